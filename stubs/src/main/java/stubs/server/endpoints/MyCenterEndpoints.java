package stubs.server.endpoints;

import stubs.server.AppServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the dealer server's my-center calls (dealer-api.example, hybrid-rn-share's
 * my-center page). /ershouche/functions/listmine answers the page of the category "cateId": the
 * JSON object kept under "mycenter.page.CATEID" in the state (the dealer's membership and the
 * cards) as respData, respCode 1 when none is kept. /ershouche/common/customer/noread answers the
 * online service's unread count and page kept under "mycenter.aics" (a JSON object), respCode 1
 * when none is. /ershouche/new/functions/click files the reported entry (resourceCode, displocalId,
 * currlocalId) under "mycenter.clicks" (a list of JSON texts).
 * /member/directBind binds the auction account just opened (url/AUCTION_REGISTER) to the signed-in dealer (the
 * passport's user whose session the Cookie's PPU is, in "passport.sessions"): with the sign kept for its "thirdUid"
 * under "auction.registerSigns.THIRDUID" it sets "auction.thirdBind.UID" to 1 (bussCode 0), bussCode -1 with the
 * reason for an unknown account or a wrong sign; respCode 1 with no signed-in dealer.
 */
public class MyCenterEndpoints implements AppServer.Endpoints {
    public static final String HOST = "dealer-api.example";

    @Override
    public void register(AppServer server) {
        server.route(HOST, "/ershouche/functions/listmine", (req, s) -> {
            Object page = s.state.get("mycenter.page." + req.params.get("cateId"));
            try {
                if (page == null) {
                    return AppServer.Response.json(new JSONObject().put("respCode", 1)
                            .put("errMsg", "没有此类别的数据").toString());
                }
                return AppServer.Response.json(new JSONObject().put("respCode", 0).put("errMsg", "")
                        .put("respData", new JSONObject(page.toString())).toString());
            } catch (JSONException e) {
                return AppServer.Response.status(500);
            }
        });
        server.route(HOST, "/ershouche/common/customer/noread", (req, s) -> {
            Object aics = s.state.get("mycenter.aics");
            try {
                if (aics == null) {
                    return AppServer.Response.json(new JSONObject().put("respCode", 1).put("errMsg", "").toString());
                }
                return AppServer.Response.json(new JSONObject().put("respCode", 0).put("errMsg", "")
                        .put("respData", new JSONObject(aics.toString())).toString());
            } catch (JSONException e) {
                return AppServer.Response.status(500);
            }
        });
        server.route(HOST, "/member/directBind", (req, s) -> {
            String uid = dealer(s, req.headers.get("cookie"));
            try {
                if (uid == null) {
                    return AppServer.Response.json(new JSONObject().put("respCode", 1).put("errMsg", "请先登录").toString());
                }
                Object kept = s.state.get("auction.registerSigns." + req.params.get("thirdUid"));
                JSONObject account = new JSONObject(kept == null ? "{}" : kept.toString());
                if (!account.has("sign") || !account.getString("sign").equals(req.params.get("sign"))) {
                    return AppServer.Response.json(new JSONObject().put("respCode", 0).put("errMsg", "")
                            .put("respData", new JSONObject().put("bussCode", -1).put("bussMsg", "绑定失败，请稍后重试")).toString());
                }
                s.state.put("auction.thirdBind." + uid, 1);
                return AppServer.Response.json(new JSONObject().put("respCode", 0).put("errMsg", "")
                        .put("respData", new JSONObject().put("bussCode", 0).put("bussMsg", "")).toString());
            } catch (JSONException e) {
                return AppServer.Response.status(500);
            }
        });
        server.route(HOST, "/ershouche/new/functions/click", (req, s) -> {
            String resourceCode = req.params.get("resourceCode");
            try {
                @SuppressWarnings("unchecked")
                List<String> clicks = (List<String>) s.state.computeIfAbsent("mycenter.clicks", k -> new CopyOnWriteArrayList<String>());
                clicks.add(new JSONObject().put("resourceCode", resourceCode)
                        .put("displocalId", req.params.get("displocalId"))
                        .put("currlocalId", req.params.get("currlocalId")).toString());
                return AppServer.Response.json(new JSONObject().put("respCode", 0).put("errMsg", "").toString());
            } catch (JSONException e) {
                return AppServer.Response.status(500);
            }
        });
    }

    /** The passport user id whose session the cookie's PPU ("a=1;PPU=...") is, or null. */
    @SuppressWarnings("unchecked")
    private static String dealer(AppServer s, String cookie) {
        String ppu = null;
        for (String pair : cookie == null ? new String[0] : cookie.split(";")) {
            ppu = pair.trim().startsWith("PPU=") ? pair.trim().substring(4).replace("\"", "") : ppu;
        }
        Map<String, String> sessions = (Map<String, String>) s.state.get("passport.sessions");
        return ppu == null || sessions == null ? null : sessions.get(ppu);
    }
}
