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
 * respCode 1), one page of pagesize items a request, pagenum counting from 1. The home page's activity rows
 * ("home.active", a JSON array) and counts ("home.count", a JSON object of myInfoCount, couponCount, yesterdayCount),
 * respCode 1 when none is kept; the home search's tabs and the car publish form (below).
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
        laterHomeAndSellClues(server);
        answerKept(server, "/ershouche/home/active", "home.active");
        answerKept(server, "/ershouche/home/count", "home.count");
        search(server, "/ershouche/search/buyinfo", "searchStr");
        search(server, "/ershouche/search/purchase", "searchStr");
        search(server, "/ershouche/search/carstock", "keyWord");
        publish(server);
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

    /**
     * The home search's tabs: one page (pageNum from 1, pageSize) of what the state keeps whose title holds the word:
     * the buyers' wants ("home.search.buyinfo", answered with the clue price "home.search.price" as {price, data}),
     * the purchase clues ("home.search.purchase") and the dealer's stock cars ("stock.car.INFOID", postid their infoId).
     */
    private static void search(AppServer server, String path, String wordParam) {
        server.route(API, path, (req, s) -> {
            try {
                String word = req.params.getOrDefault(wordParam, "");
                JSONArray all = new JSONArray();
                if (path.endsWith("carstock")) {
                    for (Map.Entry<String, Object> e : new java.util.TreeMap<>(s.state).entrySet()) {
                        if (e.getKey().startsWith("stock.car.")) {
                            JSONObject car = new JSONObject(e.getValue().toString());
                            all.put(car.put("postid", car.optString("postid", car.optString("infoId"))));
                        }
                    }
                } else {
                    all = new JSONArray(String.valueOf(s.state.getOrDefault(path.endsWith("buyinfo")
                            ? "home.search.buyinfo" : "home.search.purchase", "[]")));
                }
                JSONArray found = new JSONArray();
                for (int i = 0; i < all.length(); i++) {
                    if (all.getJSONObject(i).optString("title").contains(word)) {
                        found.put(all.get(i));
                    }
                }
                int size = parse(req.params.get("pageSize"), found.length());
                int from = (parse(req.params.get("pageNum"), 1) - 1) * size;
                JSONArray page = new JSONArray();
                for (int i = Math.max(from, 0); i < found.length() && i < from + size; i++) {
                    page.put(found.get(i));
                }
                Object data = path.endsWith("buyinfo") ? new JSONObject().put("data", page)
                        .put("price", String.valueOf(s.state.getOrDefault("home.search.price", "0"))) : page;
                return AppServer.Response.json(new JSONObject().put("respCode", 0).put("respData", data).toString());
            } catch (JSONException e) {
                return AppServer.Response.status(500);
            }
        });
    }

    /**
     * The car publish form (CSTCarPublishActivity): the free posts left ("publish.freecount", 0 when none is kept;
     * "publish.vinpackage" true when a package was bought; "publish.cost"); the colours ("cars.colors", a JSON array of
     * {I, V, text}; those of a model "i" under "cars.colors.MODELID" when kept); the contact ("publish.contact": a JSON
     * object of contactPerson, phone, isbiz; respCode 1 when none is kept); the city's name ("displocalid" in "cities"
     * of api.example/comm/city/all, respCode 1 for one it does not hold); the dealer's roles ("publish.roles.UID", a
     * JSON array, [] when none); a post (ershouche/fabu/new) is added to "publish.posts" (a JSON array of the form's
     * fields) under a new infoId, respCode 1 without a Title or Phone, respCode 34 (the phone code asked) when the
     * Phone is neither the mobile of the passport user whose session the Cookie's PPU is nor one that dealer verified
     * ("publish.phones.verified.UID", a JSON array of phones, that api.example/comm/verifycode/verify fills). The
     * dealer's balance before a paid post (ershouche/balance/get: yuan under "pmc.balance", 0 when none is kept); a
     * post's data for the edit form (ershouche/fabu/modifydata: the JSON object kept under "publish.modify.INFOID", with
     * brand, chexi, carchexing ({text, I, V}), Phone, goblianxiren, MinPrice, rundistance, ...; respCode 1 for a post it
     * does not hold).
     */
    private static void publish(AppServer server) {
        server.route(API, "/ershouche/fabu/freecount", (req, s) -> kept(() -> new JSONObject().put("respCode", 0)
                .put("respData", new JSONObject().put("freecount", parse(String.valueOf(s.state.get("publish.freecount")), 0))
                        .put("vinpackageflag", Boolean.parseBoolean(String.valueOf(s.state.get("publish.vinpackage"))))
                        .put("cost", Double.parseDouble(String.valueOf(s.state.getOrDefault("publish.cost", "0")))))));
        server.route(API, "/ershouche/color/getlist", (req, s) -> kept(() -> {
            Object model = req.params.get("i") == null ? null : s.state.get("cars.colors." + req.params.get("i"));
            String type = model == null ? "cheshenyanse" : "chexingyanse";
            return new JSONObject().put("respCode", 0).put("respData", new JSONObject().put("type", type)
                    .put(type, new JSONArray(String.valueOf(model != null ? model : s.state.getOrDefault("cars.colors", "[]")))));
        }));
        answerKept(server, "/comm/user/info", "publish.contact");
        server.route(API, "/ershouche/balance/get", (req, s) -> kept(() -> new JSONObject().put("respCode", "0")
                .put("respData", Double.parseDouble(String.valueOf(s.state.getOrDefault("pmc.balance", "0"))))));
        server.route(API, "/ershouche/fabu/modifydata", (req, s) -> kept(() -> {
            Object post = s.state.get("publish.modify." + req.params.get("infoid"));
            return post == null ? new JSONObject().put("respCode", 1).put("errMsg", "信息不存在")
                    : new JSONObject().put("respCode", 0).put("respData", new JSONObject(post.toString()));
        }));
        server.route(API, "/comm/city/info", (req, s) -> kept(() -> {
            JSONArray cities = new JSONArray(String.valueOf(s.state.getOrDefault("cities", "[]")));
            for (int i = 0; i < cities.length(); i++) {
                if (cities.getJSONObject(i).optString("cityid").equals(req.params.get("displocalid"))) {
                    return new JSONObject().put("respCode", "0").put("respData", cities.getJSONObject(i).optString("cityname"));
                }
            }
            return new JSONObject().put("respCode", "1").put("errMsg", "unknown city");
        }));
        server.route(API, "/comm/user/isbroker", (req, s) -> kept(() -> new JSONObject().put("respCode", "0")
                .put("respData", new JSONArray(String.valueOf(s.state.getOrDefault("publish.roles." + req.params.get("uid"), "[]"))))));
        server.route(API, "/ershouche/fabu/new", (req, s) -> kept(() -> {
            for (String field : new String[]{"Title", "Phone"}) {
                if (req.params.getOrDefault(field, "").isEmpty()) {
                    return new JSONObject().put("respCode", 1).put("errMsg", "缺少" + field);
                }
            }
            String dealer = dealer(s, req);
            String phone = req.params.get("Phone");
            if (!phone.equals(mobile(s, dealer)) && !String.valueOf(s.state.getOrDefault("publish.phones.verified." + dealer, "[]"))
                    .contains("\"" + phone + "\"")) {
                return new JSONObject().put("respCode", 34).put("errMsg", "请验证联系电话");
            }
            synchronized (s.state) {
                JSONArray posts = new JSONArray(String.valueOf(s.state.getOrDefault("publish.posts", "[]")));
                String infoId = String.valueOf(1000 + posts.length());
                posts.put(new JSONObject(req.params).put("infoId", infoId));
                s.state.put("publish.posts", posts.toString());
                return new JSONObject().put("respCode", 0).put("respData", new JSONObject().put("infoId", infoId)
                        .put("code", "1").put("flag", 0).put("url", "").put("mes", "发布成功"));
            }
        }));
    }

    /** The passport user id whose session the Cookie's PPU is, or null. */
    @SuppressWarnings("unchecked")
    static String dealer(AppServer s, AppServer.Request req) {
        String cookie = req.headers.get("cookie");
        Object sessions = s.state.get("passport.sessions");
        if (cookie == null || !(sessions instanceof Map)) {
            return null;
        }
        for (String pair : cookie.split(";")) {
            if (pair.trim().startsWith("PPU=")) {
                return ((Map<String, String>) sessions).get(pair.trim().substring(4).replace("\"", ""));
            }
        }
        return null;
    }

    /** The mobile of the passport user with that id, or null. */
    @SuppressWarnings("unchecked")
    private static String mobile(AppServer s, String userId) {
        Object users = s.state.get("passport.users");
        for (Map<String, Object> user : users instanceof Map ? ((Map<String, Map<String, Object>>) users).values()
                : java.util.Collections.<Map<String, Object>>emptyList()) {
            if (userId != null && userId.equals(user.get("userid"))) {
                return String.valueOf(user.get("mobile"));
            }
        }
        return null;
    }

    private interface Answer {
        JSONObject get() throws JSONException;
    }

    private static AppServer.Response kept(Answer answer) {
        try {
            return AppServer.Response.json(answer.get().toString());
        } catch (JSONException | RuntimeException e) {
            return AppServer.Response.status(500);
        }
    }

    /**
     * The later home page's group data, at the addresses its groups' thirdUrl and feed tabs' clickUrl name: the top
     * counts ("home.topcount": a JSON object of on_sale, fail_link, visit_number), the notices ("home.notices": a JSON
     * array of title, jumpUrl) and a feed tab's items ("home.feed": a JSON object with its recommendList); respCode 1
     * when none is kept. The hybrid phone check's SMS
     * ("/comm/verifycode/sendphone"): a new four-digit code for the post's owner is kept under "home.phonecode.INFOID"
     * (respCode -35 without an infoId). The older sell-clue lists of the dealer's cars ("home.sellclues": a JSON array of rows; absent:
     * respCode 1): the members' list pages by pagenum/pagesize, the others' by pageNum/pageSize, pages counted from 1.
     */
    private static void laterHomeAndSellClues(AppServer server) {
        answerKept(server, "/ershouche/homepage/topcount", "home.topcount");
        answerKept(server, "/ershouche/homepage/notices", "home.notices");
        answerKept(server, "/ershouche/homepage/feed", "home.feed");
        server.route(API, "/comm/verifycode/sendphone", (req, s) -> {
            String infoId = req.params.get("infoId");
            try {
                if (infoId == null || infoId.isEmpty()) {
                    return AppServer.Response.json(new JSONObject().put("respCode", -35).put("errMsg", "no post").toString());
                }
                s.state.put("home.phonecode." + infoId, String.format("%04d", new java.util.Random().nextInt(10000)));
                return AppServer.Response.json(new JSONObject().put("respCode", 0).put("errMsg", "").toString());
            } catch (JSONException e) {
                return AppServer.Response.status(500);
            }
        });
        for (String path : new String[]{"/ershouche/sellclue/vip/getlist", "/ershouche/sellclue/novip/getlist"}) {
            boolean vip = path.contains("/vip/");
            server.route(API, path, (req, s) -> {
                Object rows = s.state.get("home.sellclues");
                try {
                    if (rows == null) {
                        return AppServer.Response.json(new JSONObject().put("respCode", 1).put("errMsg", "nothing kept").toString());
                    }
                    JSONArray all = new JSONArray(rows.toString());
                    int size = parse(req.params.get(vip ? "pagesize" : "pageSize"), all.length());
                    int from = (parse(req.params.get(vip ? "pagenum" : "pageNum"), 1) - 1) * size;
                    JSONArray page = new JSONArray();
                    for (int i = Math.max(from, 0); i < all.length() && i < from + size; i++) {
                        page.put(all.get(i));
                    }
                    return AppServer.Response.json(new JSONObject().put("respCode", 0).put("respData", page).toString());
                } catch (JSONException e) {
                    return AppServer.Response.status(500);
                }
            });
        }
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
