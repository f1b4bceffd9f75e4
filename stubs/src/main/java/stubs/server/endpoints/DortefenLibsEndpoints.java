package stubs.server.endpoints;

import java.util.Collections;
import java.util.Map;
import java.util.UUID;

import stubs.server.AppServer;

/**
 * Stand-in for the action-log server (api.lego.example/v1/blood for the start logs, /v1/coke for
 * the others): an upload is a multipart form with the zipped logs in its "logfile" part. A form
 * carrying that file is counted in the state ("lego.uploads" + path) and answered {"code":0};
 * any other request gets {"code":1}.
 * The auction entries of WubaAuction (auction-api.example): /member/getThirdBindInfo tells a signed-in
 * dealer (the passport's user whose session the Cookie's PPU is, in "passport.sessions") whether an auction
 * account is bound (bussCode 1), from "auction.thirdBind.UID", else 0; with no such dealer it answers respCode 1.
 * /url/AUCTION_LOGIN (its "Cookie" param, the dealer's PPU) signs a bound dealer in to the auction: a new session
 * id, kept as "auction.sessionId" (the session the auction servers' endpoints take), with the dealer's id, phone
 * and name, and its auction user's tvaId kept under "auction.registered.PHONE" as its vendorId; code 1 for a dealer
 * with none bound or no session. /urls/WEATHER_REGISTER
 * answers status 0 with the auction user's tvaId kept under "auction.registered.PHONE" for the
 * posted vendorUserMobilephone, status 1 when none is kept; /urls/WITCH_PAGE answers the count of
 * the dealer's own auction cars kept under "auction.personalCars.TVAID" (0 when none).
 * /url/AUCTION_REGISTER (the sign-up dialog: "vendorUserMobilephone", "supposeCity", "originStatus" and its "Cookie",
 * the dealer's PPU) opens an auction account for the signed-in dealer's phone: the phone is added to the
 * comma-separated "auction.accounts", its new tvaId kept under "auction.registered.PHONE", and the account's tvuId with
 * a new sign under "auction.registerSigns.TVUID" ({sign, phone, tvaId}), for the binding that follows
 * (dealer-api.example/member/directBind, MyCenterEndpoints); status 0 with the account as userInfo. Status 1 with the
 * reason for a phone that has an account or is not the dealer's; code 1 with no signed-in dealer.
 */
public class DortefenLibsEndpoints implements AppServer.Endpoints {

    public static final String HOST = "api.lego.example";
    public static final String AUCTION_HOST = "auction-api.example";

    @Override
    @SuppressWarnings("unchecked")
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
            String uid = dealer(s, req.headers.get("cookie"));
            if (uid == null) {
                return AppServer.Response.json("{\"respCode\":1,\"errMsg\":\"请先登录\"}");
            }
            Object bound = s.state.getOrDefault("auction.thirdBind." + uid, 0);
            return AppServer.Response.json("{\"respCode\":0,\"errMsg\":\"\",\"respData\":{\"bussCode\":" + bound + "}}");
        });
        server.route(AUCTION_HOST, "/url/AUCTION_LOGIN", (req, s) -> {
            String uid = dealer(s, req.params.get("Cookie"));
            if (uid == null || !"1".equals(String.valueOf(s.state.get("auction.thirdBind." + uid)))) {
                return AppServer.Response.json("{\"code\":1,\"tip\":\"请先绑定拍卖账号\"}");
            }
            Map<String, Object> user = null;
            Map<String, Map<String, Object>> users = (Map<String, Map<String, Object>>) s.state.get("passport.users");
            for (Map<String, Object> u : users == null ? Collections.<Map<String, Object>>emptyList() : users.values()) {
                user = uid.equals(u.get("userid")) ? u : user;
            }
            if (user == null) {
                return AppServer.Response.json("{\"code\":1,\"tip\":\"请先登录\"}");
            }
            String session = UUID.randomUUID().toString().replace("-", "");
            s.state.put("auction.sessionId", session);
            Object vendor = s.state.get("auction.registered." + user.get("mobile"));
            return AppServer.Response.json("{\"code\":0,\"tip\":\"\",\"data\":{\"status\":0,\"loginInfo\":{\"userId\":" + uid
                    + ",\"sessionId\":\"" + session + "\",\"userPhone\":\"" + user.get("mobile") + "\",\"userName\":\""
                    + user.get("username") + "\"" + (vendor == null ? "" : ",\"vendorId\":\"" + vendor + "\"") + "}}}");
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
        server.route(AUCTION_HOST, "/url/AUCTION_REGISTER", (req, s) -> {
            String uid = dealer(s, req.params.get("Cookie"));
            Map<String, Object> user = null;
            Map<String, Map<String, Object>> users = (Map<String, Map<String, Object>>) s.state.get("passport.users");
            for (Map<String, Object> u : users == null ? Collections.<Map<String, Object>>emptyList() : users.values()) {
                user = uid != null && uid.equals(u.get("userid")) ? u : user;
            }
            if (user == null) {
                return AppServer.Response.json("{\"code\":1,\"tip\":\"请先登录\"}");
            }
            String phone = req.params.get("vendorUserMobilephone");
            String accounts = String.valueOf(s.state.getOrDefault("auction.accounts", ""));
            if (phone == null || !phone.equals(user.get("mobile"))) {
                return AppServer.Response.json("{\"code\":0,\"tip\":\"\",\"data\":{\"status\":1,\"result\":\"手机号与账号不符\"}}");
            }
            if (s.state.containsKey("auction.registered." + phone) || java.util.Arrays.asList(accounts.split(",")).contains(phone)) {
                return AppServer.Response.json("{\"code\":0,\"tip\":\"\",\"data\":{\"status\":1,\"result\":\"该手机号已注册拍卖账号\"}}");
            }
            String tvaId = String.valueOf(10000 + accounts.split(",").length);
            String tvuId = "u" + tvaId;
            String sign = UUID.randomUUID().toString().replace("-", "");
            s.state.put("auction.accounts", accounts.isEmpty() ? phone : accounts + "," + phone);
            s.state.put("auction.registered." + phone, tvaId);
            s.state.put("auction.registerSigns." + tvuId, "{\"sign\":\"" + sign + "\",\"phone\":\"" + phone
                    + "\",\"tvaId\":\"" + tvaId + "\"}");
            return AppServer.Response.json("{\"code\":0,\"tip\":\"\",\"data\":{\"status\":0,\"result\":\"\",\"userInfo\":{"
                    + "\"tvaId\":\"" + tvaId + "\",\"tvuId\":\"" + tvuId + "\",\"sign\":\"" + sign
                    + "\",\"mobilephonenumber\":\"" + phone + "\",\"loginName\":\"" + phone + "\"}}}");
        });
        server.route(AUCTION_HOST, "/urls/WITCH_PAGE", (req, s) -> {
            Object count = s.state.getOrDefault("auction.personalCars." + req.params.get("tvaId"), 0);
            return AppServer.Response.json("{\"code\":0,\"data\":{\"count\":" + count + "}}");
        });
    }

    /** The passport user id whose session the cookie's PPU is, or null. */
    @SuppressWarnings("unchecked")
    private static String dealer(AppServer s, String cookie) {
        String ppu = cookieValue(cookie, "PPU");
        Map<String, String> sessions = (Map<String, String>) s.state.get("passport.sessions");
        return ppu == null || sessions == null ? null : sessions.get(ppu.replace("\"", ""));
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
