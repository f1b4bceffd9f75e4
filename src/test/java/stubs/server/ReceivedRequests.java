package stubs.server;

import java.util.List;
import java.util.stream.Collectors;

/**
 * The requests the server received at one place (host and path, or a path, or their start): the running
 * Application sends requests of its own at start-up (the push switch, the log upload) on other threads, which
 * may land after a test's reset(), so a test looks only at the requests of the path its own job asks.
 */
public final class ReceivedRequests {

    private ReceivedRequests() {
    }

    public static List<AppServer.Request> at(AppServer server, String place) {
        return server.received.stream()
                .filter(r -> (r.host + r.path).startsWith(place) || r.path.startsWith(place))
                .collect(Collectors.toList());
    }
}
