package stubs.server.endpoints;

import stubs.server.AppServer;

/**
 * Stand-in for the action-log server (api.lego.example/v1/blood for the start logs, /v1/coke for
 * the others): an upload is a multipart form with the zipped logs in its "logfile" part. A form
 * carrying that file is counted in the state ("lego.uploads" + path) and answered {"code":0};
 * any other request gets {"code":1}.
 */
public class DortefenLibsEndpoints implements AppServer.Endpoints {

    public static final String HOST = "api.lego.example";

    @Override
    public void register(AppServer server) {
        AppServer.Handler upload = (req, s) -> {
            String body = req.body == null ? "" : req.body;
            if (!body.contains("name=\"logfile\"; filename=")) {
                return AppServer.Response.json("{\"code\":1}");
            }
            s.state.merge("lego.uploads" + req.path, 1, (a, b) -> (Integer) a + (Integer) b);
            return AppServer.Response.json("{\"code\":0}");
        };
        server.route(HOST, "/v1/blood", upload);
        server.route(HOST, "/v1/coke", upload);
    }
}
