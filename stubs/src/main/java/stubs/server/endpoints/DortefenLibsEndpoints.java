package stubs.server.endpoints;

import stubs.server.AppServer;

/**
 * Stand-in for the action-log server (api.lego.example/v1/blood for the start logs, /v1/coke for
 * the others): an upload is a multipart form with the zipped logs in its "logfile" part. A form
 * carrying that file is counted in the state ("lego.uploads" + path) and answered {"code":0};
 * any other request gets {"code":1}.
 * The auction entries of WubaAuction (auction-api.example): /member/getThirdBindInfo tells a signed-in
 * dealer (the uid in the request's Cookie) whether an auction account is bound (bussCode 1), from
 * "auction.thirdBind.UID", else 0; with no uid it answers respCode 1. /urls/WEATHER_REGISTER
 * answers status 0 with the auction user's tvaId kept under "auction.registered.PHONE" for the
 * posted vendorUserMobilephone, status 1 when none is kept; /urls/WITCH_PAGE answers the count of
 * the dealer's own auction cars kept under "auction.personalCars.TVAID" (0 when none).
 */
public class DortefenLibsEndpoints implements AppServer.Endpoints {

    public static final String HOST = "api.lego.example";
    public static final String AUCTION_HOST = "auction-api.example";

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

        server.route(AUCTION_HOST, "/member/getThirdBindInfo", (req, s) -> {
            String uid = cookieValue(req.headers.get("cookie"), "uid");
            if (uid == null) {
                return AppServer.Response.json("{\"respCode\":1,\"errMsg\":\"请先登录\"}");
            }
            Object bound = s.state.getOrDefault("auction.thirdBind." + uid, 0);
            return AppServer.Response.json("{\"respCode\":0,\"errMsg\":\"\",\"respData\":{\"bussCode\":" + bound + "}}");
        });
        server.route(AUCTION_HOST, "/urls/WEATHER_REGISTER", (req, s) -> {
            Object tvaId = s.state.get("auction.registered." + req.params.get("vendorUserMobilephone"));
            if (tvaId == null) {
                return AppServer.Response.json("{\"code\":0,\"data\":{\"status\":1}}");
            }
            return AppServer.Response.json("{\"code\":0,\"data\":{\"status\":0,\"userInfo\":{\"tvaId\":\"" + tvaId + "\"}}}");
        });
        // the auction's page and socket addresses ("auction.serverAddress": {mobileurl, socketurl}), code 1 when none is kept
        server.route(AUCTION_HOST, "/url/SERVER_ADDRESS", (req, s) -> {
            Object kept = s.state.get("auction.serverAddress");
            return AppServer.Response.json(kept == null ? "{\"code\":1,\"tip\":\"暂无数据\"}" : "{\"code\":0,\"data\":" + kept + "}");
        });
        server.route(AUCTION_HOST, "/urls/WITCH_PAGE", (req, s) -> {
            Object count = s.state.getOrDefault("auction.personalCars." + req.params.get("tvaId"), 0);
            return AppServer.Response.json("{\"code\":0,\"data\":{\"count\":" + count + "}}");
        });
    }

    /** The value of name in a "a=1;b=2" cookie, or null. */
    private static String cookieValue(String cookie, String name) {
        if (cookie != null) {
            for (String pair : cookie.split(";")) {
                if (pair.trim().startsWith(name + "=")) {
                    return pair.trim().substring(name.length() + 1);
                }
            }
        }
        return null;
    }
}
