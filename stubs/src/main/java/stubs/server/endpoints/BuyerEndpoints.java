package stubs.server.endpoints;

import stubs.server.AppServer;

import java.util.Map;

/**
 * Stand-in for the auction screens' servers (auction-api.example/api/NAME, posted as forms by HttpPostWrapper). A
 * request whose sessionID is not the one under "auction.sessionId" in the state gets result 1012 (session no longer
 * valid); the notification list answers with the JSON list under "auction.notifications" (an empty list when there
 * is none). The registration check (url/CHECK_AUCTION_REGISTERED) answers status 0 when the phone is one of the
 * comma-separated phones under "auction.accounts", else 1. The push switches (api/pushSwitchGetUrl, pushSwitchSaveUrl,
 * checked against "sessionId") are kept under "auction.pushSwitch" as the JSON the get answers with; a save stores
 * the posted switches ("1" on, anything else off). The emission check (api/QUERY_EMISSION_DMV, the city number as
 * "req") answers with the JSON kept under "auction.emissionDmv.CITYNO" (emission standard and vehicle offices), or
 * result "1" for a city with none.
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
        server.route(HOST, "/api/pushSwitchGetUrl", (req, s) -> {
            if (!signedIn(req.params.get("sessionId"), s.state)) {
                return AppServer.Response.json("{\"code\":1012,\"tip\":\"登录已失效，请重新登录\"}");
            }
            Object saved = s.state.get("auction.pushSwitch");
            return AppServer.Response.json("{\"code\":0,\"tip\":\"\",\"data\":" + (saved == null ? "{}" : saved) + "}");
        });
        server.route(HOST, "/api/pushSwitchSaveUrl", (req, s) -> {
            if (!signedIn(req.params.get("sessionId"), s.state)) {
                return AppServer.Response.json("{\"code\":1012,\"tip\":\"登录已失效，请重新登录\"}");
            }
            StringBuilder saved = new StringBuilder("{");
            for (String name : new String[]{"mainSwitch", "favoriteSwitch", "interestSwitch", "wishSwitch", "personalSwitch"}) {
                String value = req.params.get(name);
                saved.append(saved.length() > 1 ? "," : "").append('"').append(name).append("\":")
                        .append("1".equals(value) ? 1 : 0);
            }
            s.state.put("auction.pushSwitch", saved.append('}').toString());
            return AppServer.Response.json("{\"code\":0,\"tip\":\"\",\"data\":{}}");
        });
        server.route(HOST, "/api/QUERY_EMISSION_DMV", (req, s) -> {
            if (!signedIn(req.params.get("sessionID"), s.state)) {
                return AppServer.Response.json("{\"result\":1012,\"data\":\"登录已失效，请重新登录\"}");
            }
            Object dmv = s.state.get("auction.emissionDmv." + req.params.get("req"));
            return AppServer.Response.json("{\"result\":0,\"data\":" + (dmv == null ? "{\"result\":\"1\"}" : dmv) + "}");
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
