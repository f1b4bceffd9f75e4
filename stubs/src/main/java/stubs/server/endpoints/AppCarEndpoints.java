package stubs.server.endpoints;

import org.json.JSONObject;

import stubs.server.AppServer;

/**
 * Stand-in for the car server's logistics disclaimer (api.example/ershouche/mianze/…): "save"
 * keeps the user's choice (operation, "1" agreed) in the state under "car.mianze.agreed"; "get"
 * answers the disclaimer text ("car.mianze.text" in the state) until the user has agreed, then
 * an empty text.
 */
public class AppCarEndpoints implements AppServer.Endpoints {

    public static final String HOST = "api.example";

    @Override
    public void register(AppServer server) {
        server.route(HOST, "/ershouche/mianze/get", (req, s) -> {
            boolean agreed = "1".equals(s.state.get("car.mianze.agreed"));
            Object text = s.state.get("car.mianze.text");
            return answer(agreed || text == null ? "" : text.toString());
        });
        server.route(HOST, "/ershouche/mianze/save", (req, s) -> {
            String operation = req.params.get("operation");
            if (operation == null) {
                return AppServer.Response.status(400);
            }
            s.state.put("car.mianze.agreed", operation);
            return answer("");
        });
    }

    private static AppServer.Response answer(String respData) {
        try {
            return AppServer.Response.json(new JSONObject().put("respCode", "0").put("respData", respData).toString());
        } catch (Exception e) {
            return AppServer.Response.status(500);
        }
    }
}
