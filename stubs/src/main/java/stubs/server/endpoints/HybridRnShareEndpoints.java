package stubs.server.endpoints;

import stubs.server.AppServer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the React Native bundle server (saas-api.example/source/*). The operator publishes
 * a bundle by putting its version under "rn.bundle.BUNDLEID.version" and its package (.tgz bytes)
 * under "rn.bundle.BUNDLEID.tgz" in the state. /source/get answers the published version of the
 * bundle asked for (respCode 0; downNow when the app's version is older than it) with the address
 * of its package, which /source/file serves; respCode 1 for a bundle never published, 404 for a
 * package that is not there. /source/url answers a scanned test page (the bundle id and version a
 * developer's link names) with the address of that version's package under "business" (no
 * separate resource package); respCode 1 for a bundle never published.
 * It also answers the car-business page's cards (service-one.example/ershouche/functions/businessV2):
 * respCode 0 with the cards kept under "business.cards" (a JSON array), respCode 1 while none are;
 * a call the dealer dialled back (service-one.example/updateDailed: its id added to "business.calls.dialled",
 * respCode 1 without an id) and the call reports (/ershouche/merchantReport/recordresponse: the posted
 * "data" array's reports added to "business.calls.reports", respCode 1 without one).
 * A lead's virtual number (service-two.example/api/detail/phone/get/INFOID, the caller's callerNumber and callLogId):
 * respCode 0 with respData status 1 and the number kept for the post under "business.virtualNumbers" (a JSON object,
 * infoId -> number) as result, the binding added to "business.calls.bindings"; status 0 with msg for a post with none
 * or no callerNumber.
 */
public class HybridRnShareEndpoints implements AppServer.Endpoints {
    public static final String HOST = "saas-api.example";

    @Override
    public void register(AppServer server) {
        server.route("service-one.example", "/ershouche/functions/businessV2", (req, s) -> {
            Object cards = s.state.get("business.cards");
            try {
                if (cards == null) {
                    return AppServer.Response.json(new JSONObject().put("respCode", 1)
                            .put("errMsg", "暂无商机数据").toString());
                }
                return AppServer.Response.json(new JSONObject().put("respCode", 0).put("errMsg", "")
                        .put("respData", new org.json.JSONArray(cards.toString())).toString());
            } catch (JSONException e) {
                return AppServer.Response.status(500);
            }
        });
        server.route("service-one.example", "/updateDailed", (req, s) -> {
            String id = req.params.get("id");
            try {
                if (id == null || id.isEmpty()) {
                    return AppServer.Response.json(new JSONObject().put("respCode", 1).put("errMsg", "缺少通话").toString());
                }
                synchronized (s.state) {
                    org.json.JSONArray dialled = new org.json.JSONArray(String.valueOf(s.state.getOrDefault("business.calls.dialled", "[]")));
                    dialled.put(id);
                    s.state.put("business.calls.dialled", dialled.toString());
                }
                return AppServer.Response.json(new JSONObject().put("respCode", 0).put("errMsg", "").toString());
            } catch (JSONException e) {
                return AppServer.Response.status(500);
            }
        });
        server.route("service-one.example", "/ershouche/merchantReport/recordresponse", (req, s) -> {
            try {
                String data = req.params.get("data");
                org.json.JSONArray posted = data == null ? new org.json.JSONArray() : new org.json.JSONArray(data);
                if (posted.length() == 0) {
                    return AppServer.Response.json(new JSONObject().put("respCode", 1).put("errMsg", "没有通话记录").toString());
                }
                synchronized (s.state) {
                    org.json.JSONArray reports = new org.json.JSONArray(String.valueOf(s.state.getOrDefault("business.calls.reports", "[]")));
                    for (int i = 0; i < posted.length(); i++) {
                        reports.put(posted.getJSONObject(i));
                    }
                    s.state.put("business.calls.reports", reports.toString());
                }
                return AppServer.Response.json(new JSONObject().put("respCode", 0).put("errMsg", "").toString());
            } catch (JSONException e) {
                return AppServer.Response.status(400);
            }
        });
        server.route("service-two.example", "/api/detail/phone/get/*", (req, s) -> {
            String infoId = req.path.substring(req.path.lastIndexOf('/') + 1);
            try {
                Object number = new JSONObject(String.valueOf(s.state.getOrDefault("business.virtualNumbers", "{}"))).opt(infoId);
                if (req.params.getOrDefault("callerNumber", "").isEmpty() || number == null) {
                    return AppServer.Response.json(new JSONObject().put("respCode", 0).put("errMsg", "").put("respData", new JSONObject()
                            .put("status", 0).put("msg", number == null ? "该信息暂无虚拟号码" : "缺少主叫号码")).toString());
                }
                synchronized (s.state) {
                    s.state.put("business.calls.bindings", new org.json.JSONArray(String.valueOf(s.state.getOrDefault(
                            "business.calls.bindings", "[]"))).put(new JSONObject().put("infoId", infoId).put("number", number)
                            .put("callerNumber", req.params.get("callerNumber")).put("callLogId", req.params.get("callLogId"))).toString());
                }
                return AppServer.Response.json(new JSONObject().put("respCode", 0).put("errMsg", "").put("respData", new JSONObject()
                        .put("status", 1).put("result", number.toString()).put("msg", "")).toString());
            } catch (JSONException e) {
                return AppServer.Response.status(500);
            }
        });
        server.route(HOST, "/source/get", (req, s) -> {
            String bundleId = req.params.get("bundleId");
            Object version = bundleId == null ? null : s.state.get("rn.bundle." + bundleId + ".version");
            try {
                if (version == null) {
                    return AppServer.Response.json(new JSONObject().put("respCode", 1)
                            .put("errMsg", "没有此页面").toString());
                }
                String asked = req.params.get("version");
                boolean newer = asked == null || !asked.equals(version.toString());
                JSONObject business = new JSONObject().put("version", version.toString())
                        .put("remoteUrl", "https://" + HOST + "/source/file?bundleId=" + bundleId + "&version=" + version);
                JSONObject resource = new JSONObject().put("version", "0").put("remoteUrl", "");
                JSONObject data = new JSONObject().put("bundleId", bundleId).put("downNow", newer)
                        .put("unpacking", false).put("business", business).put("resource", resource);
                return AppServer.Response.json(new JSONObject().put("respCode", 0).put("errMsg", "")
                        .put("respData", data).toString());
            } catch (JSONException e) {
                return AppServer.Response.status(500);
            }
        });
        server.route(HOST, "/source/url", (req, s) -> {
            String bundleId = req.params.get("bundleId");
            Object published = bundleId == null ? null : s.state.get("rn.bundle." + bundleId + ".version");
            try {
                if (published == null) {
                    return AppServer.Response.json(new JSONObject().put("respCode", 1)
                            .put("errMsg", "没有此页面").toString());
                }
                String version = req.params.get("version") == null ? published.toString() : req.params.get("version");
                JSONObject data = new JSONObject().put("business",
                        "https://" + HOST + "/source/file?bundleId=" + bundleId + "&version=" + version).put("resource", "");
                return AppServer.Response.json(new JSONObject().put("respCode", 0).put("errMsg", "")
                        .put("respData", data).toString());
            } catch (JSONException e) {
                return AppServer.Response.status(500);
            }
        });
        server.route(HOST, "/source/file", (req, s) -> {
            String bundleId = req.params.get("bundleId");
            Object version = s.state.get("rn.bundle." + bundleId + ".version");
            Object tgz = s.state.get("rn.bundle." + bundleId + ".tgz");
            if (version == null || !(tgz instanceof byte[]) || !version.toString().equals(req.params.get("version"))) {
                return AppServer.Response.status(404);
            }
            return new AppServer.Response(200, "application/gzip", (byte[]) tgz);
        });
    }
}
