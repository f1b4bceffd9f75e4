package stubs.server.endpoints;

import stubs.server.AppServer;

import java.util.Map;

/**
 * Stand-in for the pick-car (UX) screens' order server (auction-api.example/api/NAME, posted as forms). A request
 * whose sessionId is not the one under "auction.sessionId" in the state gets code 1012 (session no longer valid).
 * Giving up a viewing (GIVE_UP_SEE_CAR) needs the occupyId of a held car and a reason code; the reason and its text
 * are kept under "evnero.giveUp.OCCUPYID" and the reply's data is the message the screen shows.
 */
public class EvneroEndpoints implements AppServer.Endpoints {
    public static final String HOST = "auction-api.example";

    @Override
    public void register(AppServer server) {
        server.route(HOST, "/api/GIVE_UP_SEE_CAR", (req, s) -> {
            Map<String, String> p = req.params;
            Object session = s.state.get("auction.sessionId");
            if (session == null || !session.equals(p.get("sessionId"))) {
                return AppServer.Response.json("{\"code\":1012,\"tip\":\"登录已失效，请重新登录\"}");
            }
            String occupyId = p.get("occupyId");
            String type = p.get("abandonType");
            if (occupyId == null || occupyId.isEmpty() || type == null || type.isEmpty()) {
                return AppServer.Response.json("{\"code\":1,\"tip\":\"参数错误\",\"data\":\"参数错误\"}");
            }
            if (s.state.containsKey("evnero.giveUp." + occupyId)) {
                return AppServer.Response.json("{\"code\":1,\"tip\":\"已放弃\",\"data\":\"该车辆已放弃看车\"}");
            }
            String reason = p.get("abandonReason") == null ? "" : p.get("abandonReason");
            s.state.put("evnero.giveUp." + occupyId, type + ":" + reason);
            return AppServer.Response.json("{\"code\":0,\"tip\":\"\",\"data\":\"提交成功\"}");
        });
    }
}
