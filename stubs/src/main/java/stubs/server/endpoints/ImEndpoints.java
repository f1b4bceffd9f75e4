package stubs.server.endpoints;

import stubs.server.AppServer;
import stubs.server.ImServer;

/**
 * Brings up the IM server stand-in ({@link ImServer}) with the app's servers, so that the start
 * command and the tests that start {@link AppServer} reach it too.
 */
public class ImEndpoints implements AppServer.Endpoints {

    @Override
    public void register(AppServer server) {
        ImServer.start();
    }
}
