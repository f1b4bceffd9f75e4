package stubs.server.endpoints;

import stubs.server.AppServer;

import java.util.Map;

/**
 * Stand-in for the auction screens' servers (auction-api.example/api/NAME, posted as forms by HttpPostWrapper). A
 * request whose sessionID is not the one under "auction.sessionId" in the state gets result 1012 (session no longer
 * valid); the notification list answers with the JSON list under "auction.notifications" (an empty list when there
 * is none). The registration check (url/CHECK_AUCTION_REGISTERED) answers status 0 when the phone is one of the
 * comma-separated phones under "auction.accounts", else 1.
 */
public class BuyerEndpoints implements AppServer.Endpoints {
    public static final String HOST = "auction-api.example";

    @Override
    public void register(AppServer server) {
        server.route(HOST, "/api/NOTIFICATION_LIST", (req, s) -> {
            if (!signedIn(req.params.get("sessionID"), s.state)) {
                return AppServer.Response.json("{\"result\":1012,\"msg\":\"登录已失效，请重新登录\"}");
            }
            Object list = s.state.get("auction.notifications");
            return AppServer.Response.json("{\"result\":0,\"data\":{\"list\":" + (list == null ? "[]" : list) + "}}");
        });
        server.route(HOST, "/url/CHECK_AUCTION_REGISTERED", (req, s) -> {
            String phone = req.params.get("vendorUserMobilephone");
            Object accounts = s.state.get("auction.accounts");
            boolean registered = phone != null && accounts != null
                    && java.util.Arrays.asList(accounts.toString().split(",")).contains(phone);
            return AppServer.Response.json("{\"code\":0,\"data\":{\"status\":" + (registered ? 0 : 1) + "}}");
        });
    }

    private static boolean signedIn(String session, Map<String, Object> state) {
        Object expected = state.get("auction.sessionId");
        return expected != null && expected.equals(session);
    }
}
