package stubs.server.endpoints;

import org.json.JSONObject;

import stubs.server.AppServer;

/**
 * Stand-in for the stock server's vehicle detection (api.dealer-platform.example/ershouche/stock/…):
 * "addCheck" keeps a car's record (checkState, remark, pic) in the state under "stock.check.INFOID";
 * "searchCheck" answers the record kept for the car, an empty respData while there is none. A
 * request without infoId answers respCode 1.
 */
public class StockEndpoints implements AppServer.Endpoints {

    public static final String HOST = "api.dealer-platform.example";

    @Override
    public void register(AppServer server) {
        server.route(HOST, "/ershouche/stock/searchCheck", (req, s) -> {
            try {
                return searchCheck(req, s);
            } catch (Exception e) {
                return AppServer.Response.status(500);
            }
        });
        server.route(HOST, "/ershouche/stock/addCheck", (req, s) -> {
            try {
                return addCheck(req, s);
            } catch (Exception e) {
                return AppServer.Response.status(500);
            }
        });
    }

    private static AppServer.Response searchCheck(AppServer.Request req, AppServer s) throws Exception {
        String infoId = req.params.get("infoId");
        if (infoId == null || infoId.isEmpty()) {
            return refused("infoId missing");
        }
        Object record = s.state.get("stock.check." + infoId);
        return AppServer.Response.json(new JSONObject().put("respCode", 0)
                .put("respData", record == null ? new JSONObject() : new JSONObject(record.toString())).toString());
    }

    private static AppServer.Response addCheck(AppServer.Request req, AppServer s) throws Exception {
        String infoId = req.params.get("infoId");
        if (infoId == null || infoId.isEmpty()) {
            return refused("infoId missing");
        }
        JSONObject record = new JSONObject()
                .put("checkState", req.params.getOrDefault("checkState", ""))
                .put("remark", req.params.getOrDefault("remark", ""))
                .put("pic", req.params.getOrDefault("pic", ""));
        s.state.put("stock.check." + infoId, record.toString());
        return AppServer.Response.json(new JSONObject().put("respCode", 0).toString());
    }

    private static AppServer.Response refused(String msg) throws Exception {
        return AppServer.Response.json(new JSONObject().put("respCode", 1).put("errMsg", msg).toString());
    }
}
