package stubs.server.endpoints;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.Map;

import stubs.server.AppServer;

/**
 * Stand-in for the app's config host (app-config.example) that the launch asks for its settings:
 * config.xml tells the current cache version ("app-config.cacheversion" in the state, absent: no
 * cache version), update.js lists the hybrid template versions ("app-config.templates": a list of
 * maps with minAppVer, templateVer, templateURL), as a test or an operator left them.
 * The app server (api.example) answers the home page's function groups ("home.functions" in the
 * state: the JSON array of groups an operator set up; absent: respCode 1); "functionclick" marks
 * the clicked resource's notices as read (its noticeCount in the kept groups becomes 0).
 * The main screen's loads: the launch advert ("home.advert": a JSON object with lastUpdateStamp and
 * imgUrl; absent: respCode 1, no advert), the drawer's red dots ("home.redpoint": a JSON object of
 * counts and their timestamp; absent: respCode 1) and the dealer's company ("home.company": a JSON
 * object with company, head, mobile; absent: respCode 1); the search screen's hot words
 * ("home.hotwords": a JSON array of cityid, cityname, remark; absent: respCode 1); the activity list
 * and home banners ("home.activities": a JSON array of activities an operator put up; absent:
 * respCode 1), one page of pagesize items a request, pagenum counting from 1.
 */
public class AppHomeEndpoints implements AppServer.Endpoints {
    static final String HOST = "app-config.example";
    static final String API = "api.example";

    @Override
    public void register(AppServer server) {
        server.route(HOST, "/mobile/android/config.xml", (req, s) -> {
            StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<config>\n");
            Object cacheVersion = s.state.get("app-config.cacheversion");
            if (cacheVersion != null) {
                xml.append("  <cacheversion>").append(cacheVersion).append("</cacheversion>\n");
            }
            xml.append("</config>\n");
            return new AppServer.Response(200, "text/xml; charset=utf-8", xml.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
        });
        server.route(API, "/ershouche/homepage/functions", (req, s) -> {
            Object groups = s.state.get("home.functions");
            try {
                JSONObject answer = groups == null
                        ? new JSONObject().put("respCode", 1).put("errMsg", "no functions")
                        : new JSONObject().put("respCode", 0).put("respData", new JSONArray(groups.toString()));
                return AppServer.Response.json(answer.toString());
            } catch (JSONException e) {
                return AppServer.Response.status(500);
            }
        });
        server.route(API, "/ershouche/homepage/functionclick", (req, s) -> {
            String code = req.params.get("resourceCode");
            Object groups = s.state.get("home.functions");
            try {
                if (code == null || groups == null) {
                    return AppServer.Response.json(new JSONObject().put("respCode", 1).put("errMsg", "unknown resource").toString());
                }
                JSONArray kept = new JSONArray(groups.toString());
                for (int i = 0; i < kept.length(); i++) {
                    JSONArray items = kept.getJSONObject(i).optJSONArray("functionResources");
                    for (int j = 0; items != null && j < items.length(); j++) {
                        if (code.equals(items.getJSONObject(j).optString("resourceCode"))) {
                            items.getJSONObject(j).put("noticeCount", 0);
                        }
                    }
                }
                s.state.put("home.functions", kept.toString());
                return AppServer.Response.json(new JSONObject().put("respCode", 0).put("respData", "").toString());
            } catch (JSONException e) {
                return AppServer.Response.status(500);
            }
        });
        answerKept(server, "/ershouche/adv/kaiping", "home.advert");
        answerKept(server, "/ershouche/home/redpoint", "home.redpoint");
        answerKept(server, "/comm/company/info", "home.company");
        answerKept(server, "/comm/city/hot", "home.hotwords");
        server.route(API, "/ershouche/banner/getlist", (req, s) -> {
            Object kept = s.state.get("home.activities");
            try {
                if (kept == null) {
                    return AppServer.Response.json(new JSONObject().put("respCode", 1).put("errMsg", "nothing kept").toString());
                }
                JSONArray all = new JSONArray(kept.toString());
                int size = parse(req.params.get("pagesize"), all.length());
                int from = (parse(req.params.get("pagenum"), 1) - 1) * size;
                JSONArray page = new JSONArray();
                for (int i = Math.max(from, 0); i < all.length() && i < from + size; i++) {
                    page.put(all.get(i));
                }
                return AppServer.Response.json(new JSONObject().put("respCode", 0)
                        .put("respData", new JSONObject().put("activities", page)).toString());
            } catch (JSONException e) {
                return AppServer.Response.status(500);
            }
        });
        server.route(HOST, "/mobile/android/template/update.js", (req, s) -> {
            JSONArray versions = new JSONArray();
            Object templates = s.state.get("app-config.templates");
            if (templates instanceof List) {
                for (Object t : (List<?>) templates) {
                    versions.put(new JSONObject((Map<?, ?>) t));
                }
            }
            JSONObject answer = new JSONObject();
            try {
                answer.put("versionArr", versions);
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            return AppServer.Response.json(answer.toString());
        });
    }

    private static int parse(String value, int otherwise) {
        try {
            return value == null ? otherwise : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    /** respCode 0 with the object an operator kept under key, respCode 1 when none is kept. */
    private static void answerKept(AppServer server, String path, String key) {
        server.route(API, path, (req, s) -> {
            Object kept = s.state.get(key);
            try {
                JSONObject answer = kept == null
                        ? new JSONObject().put("respCode", 1).put("errMsg", "nothing kept")
                        : new JSONObject().put("respCode", 0).put("respData", kept.toString().trim().startsWith("[")
                                ? new JSONArray(kept.toString()) : new JSONObject(kept.toString()));
                return AppServer.Response.json(answer.toString());
            } catch (JSONException e) {
                return AppServer.Response.status(500);
            }
        });
    }
}
