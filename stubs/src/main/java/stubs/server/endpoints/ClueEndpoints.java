package stubs.server.endpoints;

import org.json.JSONArray;
import org.json.JSONObject;

import java.security.SecureRandom;

import stubs.server.AppServer;

/**
 * Stand-in for the clue server's phone settings (clue-api.example): the numbers that receive
 * collect clues (收车). "carphonesendcode" makes a six-digit code for the phone and keeps it in
 * the state ("clue.code.PHONE"); "carphoneadd" adds the phone under a new id to the user's list
 * ("clue.phones.UID", a JSON array of {idStr, phone}) when the code matches, else answers
 * respCode 1; "carphonelist" answers that list; "carphonedelbyphone" takes the phone off it.
 * The clue subscription: "cluecountinfo" answers the user's package counts ("clue.combo.UID", a JSON
 * object of paycount/consumecount as the operator left it; absent: respCode 1); "newClueSendList"
 * answers the page (pagenum, pagesize) of the clues sent so far ("clue.sent", a JSON array).
 * Coupons: "coupon/getList" answers the page (pageNum, pageSize) of the coupons in "clue.coupons" (a
 * JSON array of coupons as the operator left them) whose couPonState is the one asked and whose
 * couPonType is the one asked (-1: any type); "coupon/exchange" takes a redeem code the operator
 * issued ("clue.coupon.codes", a JSON object of code to coupon), adds that coupon to "clue.coupons"
 * as usable (couPonState 1) and uses the code up; an unknown or used code answers respCode 1.
 * Car sources (收车, on clue-api.example and api.example): "collectcar/getcollect/cars" answers the
 * page (pagenum, pagesize) of the user's collected car sources of the car type asked
 * ("clue.collected", a JSON array of car sources, each with its carType); "collectcar/deletcollect"
 * takes the infoIds (comma separated) off it, respCode 1 when none of them is there;
 * "collectcar/user/list/wholesale" answers the page of a merchant's wholesale car sources
 * ("clue.wholesale.MERID"); the shouche lists "collectcar/list/great", "/all", "/wholesale" answer
 * the page of "clue.shouche.great" (…all, …wholesale) whose title holds the "title" asked, and
 * "collectcar/filter/sort" the sort options of "clue.shouche.sorts"; the lists answer on clue-api.example
 * too (the filter dialog counts there, totalCount), where "collectcar/filter/great" (/wc, /wholesale)
 * answers the filter groups of "clue.shouche.filters", "collectcar/filter/brand" the brands by letter of
 * "clue.shouche.brands" (a JSON array of {zimu, brandList}) and "collectcar/filter/chexi" the series
 * of the brandvalue asked ("clue.shouche.series", a JSON object of brand value to its array of series).
 * A car source's detail: "collectcar/detail/data" answers the areas the operator left for the infoId
 * ("clue.details", a JSON object of infoId to its array of areas; absent: respCode 1), the "bottom"
 * area's collectStatus told from "clue.collected"; "collectcar/addcollect" adds the car source
 * (infoId, type, the head area's carModel as title) to "clue.collected"; "collectcar/offerprice/add"
 * keeps a bid (offerPrice in 万, newest first) under "clue.bids.INFOID" and "collectcar/offerprice/get"
 * answers its page (page, pageSize), no respData when nobody bid.
 * The city server (cityapi.example) the shouche filter bar's city picker asks: "api/getDispLocalList"
 * answers status 0 with the cities of "clue.cities" (a JSON array of {cityId, cityName, dispCityId,
 * listName}, listName the side-bar letter) under their letters in letter order, each letter's list
 * led by its header row (cityId "-1", the letter as its name), every row of viewType 2.
 * The clue module's city picker: "ershouche/allcities" answers resultcode 0 with the cities of "clue.allcities" (a JSON
 * array of {cityid, cityname, py}), none while none is kept.
 * The buy-request subscription of the signed-in dealer (the passport user whose session the cookie's PPU is; respCode 1
 * without one): "clue/subscribe/list" answers the page (pageNum, pageSize) of the buy clues sent to the dealer
 * ("clue.qg.sent.UID", a JSON array of buy clues as "clue/buy/list" answers them) with the package counts
 * ("clue.qg.combo.UID", {tcCount, consumeCount}, 0 while none is kept); its push conditions ("clue.qg.conditions.UID", a
 * JSON array of {propertiesId, state (1 pushing, 2 paused), brand, cityName, price, pushCount}): "buyclue/condition/getList"
 * answers them, "buyclue/condition/add" files a pushing one under the next propertiesId ("clue.qg.conditions.next") with
 * the cityId, cityName, brand, price and pushCount sent (respCode 1 without a cityId), "buyclue/condition/update" gives
 * the one of the propertiesId sent the state sent (1 or 2) or takes it off (3), respCode 1 for an unknown one or another
 * state; the phones the clues go to ("clue.qg.phones.UID", a JSON array of {phoneId, phone}): "buyclue/condition/
 * getPhoneList" answers them, "buyclue/condition/addPhone" adds the phone under the next phoneId ("clue.qg.phones.next")
 * when the verifycode is the one "carphonesendcode" keeps for it (which it uses up), else respCode 1;
 * "buyclue/condition/deletePhone" takes the phoneId off, respCode 1 for an unknown one. "clue/pay/args" answers the
 * dealer a new recharge order: the offer the operator keeps ("clue.recharge.offer", a JSON object of productName,
 * productDesc, orderMoney, ...; none: an order of no offer) with the dealer as merid, a new orderId, timeStamp and
 * nonceStr, and files it under "clue.recharges" (a JSON array).
 */
public class ClueEndpoints implements AppServer.Endpoints {

    public static final String HOST = "clue-api.example";
    private static final String CITY_HOST = "cityapi.example";
    private static final SecureRandom RANDOM = new SecureRandom();

    @Override
    public void register(AppServer server) {
        server.route(HOST, "/ershouche/carphonesendcode", safe((req, s) -> {
            String phone = req.params.get("phone");
            if (phone == null || phone.isEmpty()) {
                return answer(1, "手机号为空");
            }
            s.state.put("clue.code." + phone, String.format("%06d", RANDOM.nextInt(1000000)));
            return answer(0, "");
        }));
        server.route(HOST, "/ershouche/carphoneadd", safe((req, s) -> {
            String phone = req.params.get("phone");
            Object code = s.state.get("clue.code." + phone);
            if (code == null || !code.equals(req.params.get("code"))) {
                return answer(1, "验证码错误");
            }
            s.state.remove("clue.code." + phone);
            JSONArray phones = phones(s, req.params.get("uid"));
            int next = Integer.parseInt(String.valueOf(s.state.getOrDefault("clue.phones.next", "1")));
            s.state.put("clue.phones.next", String.valueOf(next + 1));
            phones.put(new JSONObject().put("idStr", String.valueOf(next)).put("phone", phone));
            s.state.put("clue.phones." + req.params.get("uid"), phones.toString());
            return answer(0, "");
        }));
        server.route(HOST, "/ershouche/carphonelist", safe((req, s) ->
                AppServer.Response.json(new JSONObject().put("respCode", 0)
                        .put("respData", phones(s, req.params.get("uid"))).toString())));
        server.route(HOST, "/ershouche/carphonedelbyphone", safe((req, s) -> {
            JSONArray phones = phones(s, req.params.get("uid"));
            JSONArray kept = new JSONArray();
            for (int i = 0; i < phones.length(); i++) {
                if (!phones.getJSONObject(i).optString("phone").equals(req.params.get("phone"))) {
                    kept.put(phones.getJSONObject(i));
                }
            }
            if (kept.length() == phones.length()) {
                return answer(1, "号码不存在");
            }
            s.state.put("clue.phones." + req.params.get("uid"), kept.toString());
            return answer(0, "");
        }));
        subscription(server);
        pushConditions(server);
        clueLists(server);
        quickPosts(server);
        coupons(server);
        carSources(server);
        carSourceDetail(server);
        buyRequestSubscription(server);
        server.route(HOST, "/ershouche/allcities", safe((req, s) ->
                AppServer.Response.json(new JSONObject().put("resultcode", 0).put("result", array(s, "clue.allcities")).toString())));
    }

    private static void buyRequestSubscription(AppServer server) {
        server.route(HOST, "/clue/subscribe/list", safe((req, s) -> {
            String uid = dealer(s, req);
            if (uid == null) {
                return answer(1, "请登录");
            }
            JSONArray all = array(s, "clue.qg.sent." + uid);
            int size = Integer.parseInt(req.params.get("pageSize"));
            int from = (Integer.parseInt(req.params.get("pageNum")) - 1) * size;
            JSONArray page = new JSONArray();
            for (int i = from; i < Math.min(all.length(), from + size); i++) {
                page.put(all.get(i));
            }
            Object kept = s.state.get("clue.qg.combo." + uid);
            JSONObject combo = kept == null ? new JSONObject() : new JSONObject(kept.toString());
            return AppServer.Response.json(new JSONObject().put("respCode", 0).put("respData", new JSONObject()
                    .put("tcCount", combo.optString("tcCount", "0")).put("consumeCount", combo.optString("consumeCount", "0"))
                    .put("result", page)).toString());
        }));
        server.route(HOST, "/buyclue/condition/getList", safe((req, s) -> {
            String uid = dealer(s, req);
            return uid == null ? answer(1, "请登录") : AppServer.Response.json(new JSONObject().put("respCode", 0)
                    .put("respData", array(s, "clue.qg.conditions." + uid)).toString());
        }));
        server.route(HOST, "/buyclue/condition/add", safe((req, s) -> {
            String uid = dealer(s, req);
            if (uid == null) {
                return answer(1, "请登录");
            }
            if (req.params.get("cityId") == null) {
                return answer(1, "请选择城市");
            }
            synchronized (s.state) {
                int next = Integer.parseInt(String.valueOf(s.state.getOrDefault("clue.qg.conditions.next", "1")));
                s.state.put("clue.qg.conditions.next", String.valueOf(next + 1));
                JSONObject condition = new JSONObject().put("propertiesId", String.valueOf(next)).put("state", 1);
                for (String field : new String[]{"cityId", "cityName", "brand", "price", "pushCount"}) {
                    if (req.params.get(field) != null) {
                        condition.put(field, req.params.get(field));
                    }
                }
                String key = "clue.qg.conditions." + uid;
                s.state.put(key, array(s, key).put(condition).toString());
                return AppServer.Response.json(new JSONObject().put("respCode", 0).put("respData", condition).toString());
            }
        }));
        server.route(HOST, "/buyclue/condition/update", safe((req, s) -> {
            String uid = dealer(s, req);
            if (uid == null) {
                return answer(1, "请登录");
            }
            String state = String.valueOf(req.params.get("state"));
            if (!"1".equals(state) && !"2".equals(state) && !"3".equals(state)) {
                return answer(1, "状态错误");
            }
            String key = "clue.qg.conditions." + uid;
            JSONArray all = array(s, key);
            JSONArray kept = new JSONArray();
            boolean found = false;
            for (int i = 0; i < all.length(); i++) {
                JSONObject condition = all.getJSONObject(i);
                if (condition.optString("propertiesId").equals(req.params.get("propertiesId"))) {
                    found = true;
                    if ("3".equals(state)) {
                        continue;
                    }
                    condition.put("state", Integer.parseInt(state));
                }
                kept.put(condition);
            }
            if (!found) {
                return answer(1, "条件不存在");
            }
            s.state.put(key, kept.toString());
            return answer(0, "");
        }));
        server.route(HOST, "/buyclue/condition/getPhoneList", safe((req, s) -> {
            String uid = dealer(s, req);
            return uid == null ? answer(1, "请登录") : AppServer.Response.json(new JSONObject().put("respCode", 0)
                    .put("respData", array(s, "clue.qg.phones." + uid)).toString());
        }));
        server.route(HOST, "/buyclue/condition/addPhone", safe((req, s) -> {
            String uid = dealer(s, req);
            if (uid == null) {
                return answer(1, "请登录");
            }
            String phone = req.params.get("phone");
            Object code = s.state.get("clue.code." + phone);
            if (code == null || !code.equals(req.params.get("verifycode"))) {
                return answer(1, "验证码错误");
            }
            synchronized (s.state) {
                s.state.remove("clue.code." + phone);
                int next = Integer.parseInt(String.valueOf(s.state.getOrDefault("clue.qg.phones.next", "1")));
                s.state.put("clue.qg.phones.next", String.valueOf(next + 1));
                String key = "clue.qg.phones." + uid;
                s.state.put(key, array(s, key).put(new JSONObject().put("phoneId", String.valueOf(next)).put("phone", phone)).toString());
            }
            return answer(0, "");
        }));
        server.route(HOST, "/buyclue/condition/deletePhone", safe((req, s) -> {
            String uid = dealer(s, req);
            if (uid == null) {
                return answer(1, "请登录");
            }
            String key = "clue.qg.phones." + uid;
            JSONArray phones = array(s, key);
            JSONArray kept = new JSONArray();
            for (int i = 0; i < phones.length(); i++) {
                if (!phones.getJSONObject(i).optString("phoneId").equals(req.params.get("phoneId"))) {
                    kept.put(phones.getJSONObject(i));
                }
            }
            if (kept.length() == phones.length()) {
                return answer(1, "号码不存在");
            }
            s.state.put(key, kept.toString());
            return answer(0, "");
        }));
        server.route(HOST, "/clue/pay/args", safe((req, s) -> {
            String uid = dealer(s, req);
            if (uid == null) {
                return answer(1, "请登录");
            }
            Object offer = s.state.get("clue.recharge.offer");
            JSONObject order = (offer == null ? new JSONObject() : new JSONObject(offer.toString())).put("merid", uid)
                    .put("orderId", Long.toString(RANDOM.nextLong() & Long.MAX_VALUE))
                    .put("timeStamp", String.valueOf(System.currentTimeMillis()))
                    .put("nonceStr", Long.toString(RANDOM.nextLong() & Long.MAX_VALUE, 36));
            synchronized (s.state) {
                s.state.put("clue.recharges", array(s, "clue.recharges").put(order).toString());
            }
            return AppServer.Response.json(new JSONObject().put("respCode", 0).put("respData", order).toString());
        }));
    }

    /** The passport user id whose session the request's cookie PPU is, or null. */
    @SuppressWarnings("unchecked")
    private static String dealer(AppServer s, AppServer.Request req) {
        String cookie = req.headers.get("cookie");
        Object sessions = s.state.get("passport.sessions");
        if (cookie == null || !(sessions instanceof java.util.Map)) {
            return null;
        }
        for (String pair : cookie.split(";")) {
            if (pair.trim().startsWith("PPU=")) {
                return ((java.util.Map<String, String>) sessions).get(pair.trim().substring(4).replace("\"", ""));
            }
        }
        return null;
    }

    private static void carSourceDetail(AppServer server) {
        server.route(HOST, "/esc/collectcar/detail/data", safe((req, s) -> {
            JSONArray areas = details(s).optJSONArray(String.valueOf(req.params.get("infoId")));
            if (areas == null) {
                return answer(1, "车源不存在");
            }
            boolean collected = array(s, "clue.collected").toString().contains("\"infoId\":\"" + req.params.get("infoId") + "\"");
            for (int i = 0; i < areas.length(); i++) {
                if ("bottom".equals(areas.getJSONObject(i).optString("areaCode"))) {
                    areas.getJSONObject(i).getJSONObject("areaBody").put("collectStatus", collected ? "1" : "0");
                }
            }
            return AppServer.Response.json(new JSONObject().put("respCode", 0).put("respData", areas).toString());
        }));
        server.route(HOST, "/esc/collectcar/addcollect", safe((req, s) -> {
            String infoId = req.params.get("infoId");
            JSONArray areas = details(s).optJSONArray(String.valueOf(infoId));
            if (areas == null) {
                return answer(1, "车源不存在");
            }
            String title = "";
            for (int i = 0; i < areas.length(); i++) {
                if ("headArea".equals(areas.getJSONObject(i).optString("areaCode"))) {
                    title = areas.getJSONObject(i).getJSONObject("areaBody").optString("carModel");
                }
            }
            s.state.put("clue.collected", array(s, "clue.collected").put(new JSONObject().put("infoId", infoId)
                    .put("carType", req.params.get("type")).put("title", title)).toString());
            return answer(0, "");
        }));
        server.route(HOST, "/esc/collectcar/offerprice/add", safe((req, s) -> {
            String key = "clue.bids." + req.params.get("infoId");
            JSONArray bids = new JSONArray().put(new JSONObject().put("offerPrice", req.params.get("offerPrice"))
                    .put("offerPriceDesc", req.params.get("offerPrice") + "万")
                    .put("offerTime", String.valueOf(System.currentTimeMillis())));
            JSONArray kept = array(s, key);
            for (int i = 0; i < kept.length(); i++) {
                bids.put(kept.get(i));
            }
            s.state.put(key, bids.toString());
            return answer(0, "");
        }));
        server.route(HOST, "/esc/collectcar/offerprice/get", safe((req, s) -> {
            JSONArray all = array(s, "clue.bids." + req.params.get("infoId"));
            JSONObject answer = new JSONObject().put("respCode", 0);
            if (all.length() == 0) {
                return AppServer.Response.json(answer.toString());
            }
            int page = Integer.parseInt(req.params.getOrDefault("page", "1"));
            int size = Integer.parseInt(req.params.getOrDefault("pageSize", "3"));
            JSONArray list = new JSONArray();
            for (int i = (page - 1) * size; i < Math.min(all.length(), page * size); i++) {
                list.put(all.get(i));
            }
            return AppServer.Response.json(answer.put("respData", new JSONObject().put("pageNum", page)
                    .put("totalCount", all.length()).put("lastPage", page * size >= all.length())
                    .put("dataList", list)).toString());
        }));
    }

    private static JSONObject details(AppServer s) throws Exception {
        Object kept = s.state.get("clue.details");
        return kept == null ? new JSONObject() : new JSONObject(kept.toString());
    }

    private static void carSources(AppServer server) {
        server.route(HOST, "/esc/collectcar/getcollect/cars", safe((req, s) ->
                carPage(req, s, "clue.collected", car -> car.optString("carType").equals(req.params.get("carType")))));
        server.route(HOST, "/esc/collectcar/deletcollect", safe((req, s) -> {
            java.util.List<String> ids = java.util.Arrays.asList(String.valueOf(req.params.get("infoIds")).split(","));
            JSONArray all = array(s, "clue.collected");
            JSONArray kept = new JSONArray();
            for (int i = 0; i < all.length(); i++) {
                if (!ids.contains(all.getJSONObject(i).optString("infoId"))) {
                    kept.put(all.getJSONObject(i));
                }
            }
            if (kept.length() == all.length()) {
                return answer(1, "车源不在收藏中");
            }
            s.state.put("clue.collected", kept.toString());
            return answer(0, "");
        }));
        server.route(HOST, "/esc/collectcar/user/list/wholesale", safe((req, s) ->
                carPage(req, s, "clue.wholesale." + req.params.get("merId"), car -> true)));
        for (String list : new String[]{"great", "all", "wholesale"}) {
            for (String host : new String[]{"api.example", HOST}) {
                server.route(host, "/esc/collectcar/list/" + list, safe((req, s) -> {
                    String title = req.params.get("title");
                    return carPage(req, s, "clue.shouche." + list,
                            car -> title == null || car.optString("title").contains(title));
                }));
            }
        }
        server.route(HOST, "/esc/collectcar/filter/brand", safe((req, s) ->
                AppServer.Response.json(new JSONObject().put("respCode", 0)
                        .put("respData", array(s, "clue.shouche.brands")).toString())));
        server.route(HOST, "/esc/collectcar/filter/chexi", safe((req, s) -> {
            Object lines = s.state.get("clue.shouche.series");
            JSONArray option = lines == null ? new JSONArray()
                    : new JSONObject(lines.toString()).optJSONArray(String.valueOf(req.params.get("brandvalue")));
            return AppServer.Response.json(new JSONObject().put("respCode", 0)
                    .put("respData", new JSONObject().put("option", option == null ? new JSONArray() : option)).toString());
        }));
        for (String filter : new String[]{"great", "wc", "wholesale"}) {
            server.route(HOST, "/esc/collectcar/filter/" + filter, safe((req, s) ->
                    AppServer.Response.json(new JSONObject().put("respCode", 0)
                            .put("respData", array(s, "clue.shouche.filters")).toString())));
        }
        server.route("api.example", "/esc/collectcar/filter/sort", safe((req, s) ->
                AppServer.Response.json(new JSONObject().put("respCode", 0)
                        .put("respData", array(s, "clue.shouche.sorts")).toString())));
        server.route(CITY_HOST, "/api/getDispLocalList", safe((req, s) -> {
            java.util.TreeMap<String, JSONArray> byLetter = new java.util.TreeMap<>();
            JSONArray cities = array(s, "clue.cities");
            for (int i = 0; i < cities.length(); i++) {
                JSONObject city = cities.getJSONObject(i);
                String letter = city.getString("listName");
                if (!byLetter.containsKey(letter)) {
                    byLetter.put(letter, new JSONArray().put(new JSONObject().put("cityId", "-1")
                            .put("cityName", letter).put("listName", letter).put("viewType", 2)));
                }
                byLetter.get(letter).put(new JSONObject(city.toString()).put("viewType", 2));
            }
            JSONObject result = new JSONObject();
            for (java.util.Map.Entry<String, JSONArray> letter : byLetter.entrySet()) {
                result.put(letter.getKey(), letter.getValue());
            }
            return AppServer.Response.json(new JSONObject().put("status", 0).put("result", result).toString());
        }));
    }

    /** the page (pagenum, pagesize) of the car sources under key that match */
    private static AppServer.Response carPage(AppServer.Request req, AppServer s, String key,
                                              java.util.function.Predicate<JSONObject> match) throws Exception {
        int pageNum = Integer.parseInt(req.params.getOrDefault("pagenum", "1"));
        int pageSize = Integer.parseInt(req.params.getOrDefault("pagesize", "20"));
        JSONArray all = array(s, key);
        JSONArray matching = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            if (match.test(all.getJSONObject(i))) {
                matching.put(all.getJSONObject(i));
            }
        }
        JSONArray page = new JSONArray();
        for (int i = (pageNum - 1) * pageSize; i < Math.min(matching.length(), pageNum * pageSize); i++) {
            page.put(matching.get(i));
        }
        return AppServer.Response.json(new JSONObject().put("respCode", 0)
                .put("respData", new JSONObject().put("pageNum", pageNum).put("totalCount", matching.length())
                        .put("list", page)).toString());
    }

    private static JSONArray array(AppServer s, String key) throws Exception {
        Object kept = s.state.get(key);
        return kept == null ? new JSONArray() : new JSONArray(kept.toString());
    }

    private static void coupons(AppServer server) {
        // paying for a collect clue ("clue.personalcars", by clueId): the sale less the coupon sent (one usable coupon of
        // "clue.coupons" by its id, reDeemCode or coupon code, then used, couPonState 2) comes off the account's zhb (payType 3, not a
        // member) or gift (else); the clue turns bought (state 1) and its phone is answered. respCode 1 for an unknown or
        // bought clue, or an account that falls short
        server.route(HOST, "/clue/pay", safe((req, s) -> {
            synchronized (s.state) {
                JSONArray cars = array(s, "clue.personalcars");
                JSONArray coupons = array(s, "clue.coupons");
                Object kept = s.state.get("clue.account");
                for (int i = 0; i < cars.length(); i++) {
                    JSONObject car = cars.getJSONObject(i);
                    if (!car.optString("infoId").equals(req.params.get("clueId")) || "1".equals(car.optString("state"))) {
                        continue;
                    }
                    double price = car.optDouble("sale", 0);
                    String couponCode = req.params.get("coupon");
                    for (int j = 0; couponCode != null && j < coupons.length(); j++) {
                        JSONObject coupon = coupons.getJSONObject(j);
                        if ("1".equals(coupon.optString("couPonState"))
                                && (couponCode.equals(coupon.optString("id")) || couponCode.equals(coupon.optString("reDeemCode"))
                                || couponCode.equals(coupon.optString("coupon")))) {
                            price -= coupon.optDouble("money", 0);
                            coupon.put("couPonState", "2");
                            break;
                        }
                    }
                    String purse = "3".equals(req.params.get("payType")) ? "zhb" : "gift";
                    JSONObject account = kept == null ? null : new JSONObject(kept.toString());
                    if (account == null || account.optDouble(purse, 0) < price) {
                        return answer(1, "余额不足");
                    }
                    account.put(purse, String.valueOf(account.optDouble(purse, 0) - Math.max(price, 0)));
                    car.put("state", "1");
                    s.state.put("clue.account", account.toString());
                    s.state.put("clue.coupons", coupons.toString());
                    s.state.put("clue.personalcars", cars.toString());
                    return AppServer.Response.json(new JSONObject().put("respCode", 0)
                            .put("respData", new JSONObject().put("phone", car.optString("phone"))).toString());
                }
                return answer(1, "线索不存在");
            }
        }));
        // taking a clue (its price button): the dealer's account ("clue.account", a JSON object of zhb, gift, isVip,
        // tc) with the usable coupons (couPonState 1) of "clue.coupons" of the clue's type; respCode 1 when none is kept
        server.route(HOST, "/clue/getaccount", safe((req, s) -> {
            Object account = s.state.get("clue.account");
            if (account == null) {
                return answer(1, "账户不存在");
            }
            JSONArray all = array(s, "clue.coupons");
            JSONArray usable = new JSONArray();
            for (int i = 0; i < all.length(); i++) {
                JSONObject coupon = all.getJSONObject(i);
                if ("1".equals(coupon.optString("couPonState")) && coupon.optString("couPonType").equals(req.params.get("clueType"))) {
                    usable.put(coupon);
                }
            }
            return AppServer.Response.json(new JSONObject().put("respCode", 0)
                    .put("respData", new JSONObject(account.toString()).put("coupons", usable)).toString());
        }));
        server.route(HOST, "/ershouche/coupon/getList", safe((req, s) -> {
            Object kept = s.state.get("clue.coupons");
            JSONArray all = kept == null ? new JSONArray() : new JSONArray(kept.toString());
            String type = req.params.get("couPonType");
            JSONArray matching = new JSONArray();
            for (int i = 0; i < all.length(); i++) {
                JSONObject coupon = all.getJSONObject(i);
                if (coupon.optString("couPonState").equals(req.params.get("couPonState"))
                        && ("-1".equals(type) || coupon.optString("couPonType").equals(type))) {
                    matching.put(coupon);
                }
            }
            int size = Integer.parseInt(req.params.get("pageSize"));
            int from = (Integer.parseInt(req.params.get("pageNum")) - 1) * size;
            JSONArray page = new JSONArray();
            for (int i = from; i < Math.min(matching.length(), from + size); i++) {
                page.put(matching.get(i));
            }
            return AppServer.Response.json(new JSONObject().put("respCode", 0).put("respData", page).toString());
        }));
    }

    /**
     * The collect-clue push conditions of the settings page ("clue.conditions.UID", a JSON array of
     * {idStr, state (0 pushing, 1 paused), brandtxt, chexitxt, cityName, pricetxt, count}):
     * "cluelist" answers them; "clueupdate" gives the one whose idStr is the id sent the state sent;
     * "cluedel" takes it off. An unknown id answers respCode 1. "clueadd" files a new pushing one
     * under the next id ("clue.conditions.next") with the fields sent (cityid, brand, chexi, price,
     * rundistance, year, count); respCode 1 without a cityid.
     */
    private static void pushConditions(AppServer server) {
        server.route(HOST, "/ershouche/clueadd", safe((req, s) -> {
            if (req.params.get("cityid") == null) {
                return answer(1, "请选择城市");
            }
            String key = "clue.conditions." + req.params.get("uid");
            int next = Integer.parseInt(String.valueOf(s.state.getOrDefault("clue.conditions.next", "1")));
            s.state.put("clue.conditions.next", String.valueOf(next + 1));
            JSONObject condition = new JSONObject().put("idStr", String.valueOf(next)).put("state", 0);
            for (String field : new String[]{"cityid", "brand", "chexi", "price", "rundistance", "year", "count"}) {
                if (req.params.get(field) != null) {
                    condition.put(field, req.params.get(field));
                }
            }
            s.state.put(key, array(s, key).put(condition).toString());
            return answer(0, "");
        }));
        server.route(HOST, "/ershouche/cluelist", safe((req, s) ->
                AppServer.Response.json(new JSONObject().put("respCode", 0)
                        .put("respData", array(s, "clue.conditions." + req.params.get("uid"))).toString())));
        server.route(HOST, "/ershouche/clueupdate", safe((req, s) -> {
            String key = "clue.conditions." + req.params.get("uid");
            JSONArray all = array(s, key);
            for (int i = 0; i < all.length(); i++) {
                if (all.getJSONObject(i).optString("idStr").equals(req.params.get("id"))) {
                    all.getJSONObject(i).put("state", Integer.parseInt(req.params.get("state")));
                    s.state.put(key, all.toString());
                    return answer(0, "");
                }
            }
            return answer(1, "条件不存在");
        }));
        server.route(HOST, "/ershouche/cluedel", safe((req, s) -> {
            String key = "clue.conditions." + req.params.get("uid");
            JSONArray all = array(s, key);
            JSONArray kept = new JSONArray();
            for (int i = 0; i < all.length(); i++) {
                if (!all.getJSONObject(i).optString("idStr").equals(req.params.get("id"))) {
                    kept.put(all.getJSONObject(i));
                }
            }
            if (kept.length() == all.length()) {
                return answer(1, "条件不存在");
            }
            s.state.put(key, kept.toString());
            return answer(0, "");
        }));
    }

    /**
     * The clue lists of the collect and buy pages: "clue/personalcar/list" pages the buy requests
     * ("clue.personalcars", a JSON array of {infoId, brand, chexi, buyTime, rundistance, price,
     * cityName, lianxiren, addDate, state, sale}), "clue/buy/list" the buy clues ("clue.buyclues", a
     * JSON array of {clueId, title, cityName, infoPrice, linkman, postTime, isPay, payPrice,
     * brandValue}); each answers the page (pageNum, pageSize) of those in the cityName and of the
     * brandValue asked (any when not asked).
     */
    private static void clueLists(AppServer server) {
        for (String[] list : new String[][]{{"/clue/personalcar/list", "clue.personalcars"}, {"/clue/buy/list", "clue.buyclues"}}) {
            server.route(HOST, list[0], safe((req, s) -> {
                JSONArray all = array(s, list[1]);
                JSONArray matching = new JSONArray();
                for (int i = 0; i < all.length(); i++) {
                    JSONObject clue = all.getJSONObject(i);
                    if ((req.params.get("cityName") == null || req.params.get("cityName").equals(clue.optString("cityName")))
                            && (req.params.get("brandValue") == null || req.params.get("brandValue").equals(clue.optString("brandValue")))) {
                        matching.put(clue);
                    }
                }
                int size = Integer.parseInt(req.params.get("pageSize"));
                int from = (Integer.parseInt(req.params.get("pageNum")) - 1) * size;
                JSONArray page = new JSONArray();
                for (int i = from; i < Math.min(matching.length(), from + size); i++) {
                    page.put(matching.get(i));
                }
                return AppServer.Response.json(new JSONObject().put("respCode", 0).put("respData", page).toString());
            }));
        }
    }

    /**
     * The dealer's own quick buy/sell posts on the quick board's manage page (the board's posts,
     * "cars.quick", a JSON array of posts each with its userId and type): "jqjs/manage" answers the
     * page (page, size) of those of the uid and type asked; "jqjs/del" takes the uid's post infoid
     * off, respCode 1 when the uid has no such post.
     */
    private static void quickPosts(AppServer server) {
        server.route(HOST, "/ershouche/jqjs/manage", safe((req, s) -> {
            JSONArray all = array(s, "cars.quick");
            JSONArray own = new JSONArray();
            for (int i = 0; i < all.length(); i++) {
                JSONObject post = all.getJSONObject(i);
                if (post.optString("userId").equals(req.params.get("uid")) && post.optString("type").equals(req.params.get("type"))) {
                    own.put(post);
                }
            }
            int size = Integer.parseInt(req.params.get("size"));
            int from = (Integer.parseInt(req.params.get("page")) - 1) * size;
            JSONArray page = new JSONArray();
            for (int i = from; i < Math.min(own.length(), from + size); i++) {
                page.put(own.get(i));
            }
            return AppServer.Response.json(new JSONObject().put("respCode", 0).put("respData", page).toString());
        }));
        server.route(HOST, "/ershouche/jqjs/del", safe((req, s) -> {
            JSONArray all = array(s, "cars.quick");
            JSONArray kept = new JSONArray();
            for (int i = 0; i < all.length(); i++) {
                JSONObject post = all.getJSONObject(i);
                if (!(post.optString("userId").equals(req.params.get("uid")) && post.optString("infoId").equals(req.params.get("infoid")))) {
                    kept.put(post);
                }
            }
            if (kept.length() == all.length()) {
                return answer(1, "信息不存在");
            }
            s.state.put("cars.quick", kept.toString());
            return answer(0, "");
        }));
    }

    private static void subscription(AppServer server) {
        server.route(HOST, "/ershouche/cluecountinfo", safe((req, s) -> {
            Object combo = s.state.get("clue.combo." + req.params.get("uid"));
            return combo == null ? answer(1, "没有套餐") : AppServer.Response.json(new JSONObject()
                    .put("respCode", 0).put("respData", new JSONObject(combo.toString())).toString());
        }));
        server.route(HOST, "/ershouche/newClueSendList", safe((req, s) -> {
            Object sent = s.state.get("clue.sent");
            JSONArray all = sent == null ? new JSONArray() : new JSONArray(sent.toString());
            int size = Integer.parseInt(req.params.get("pagesize"));
            int from = (Integer.parseInt(req.params.get("pagenum")) - 1) * size;
            JSONArray page = new JSONArray();
            for (int i = from; i < Math.min(all.length(), from + size); i++) {
                page.put(all.get(i));
            }
            return AppServer.Response.json(new JSONObject().put("respCode", 0).put("respData", page).toString());
        }));
        server.route(HOST, "/ershouche/coupon/exchange", safe((req, s) -> {
            Object issued = s.state.get("clue.coupon.codes");
            JSONObject codes = issued == null ? new JSONObject() : new JSONObject(issued.toString());
            String code = req.params.get("reDeemCode");
            if (code == null || !codes.has(code)) {
                return answer(1, "兑换码无效");
            }
            JSONObject coupon = codes.getJSONObject(code).put("reDeemCode", code).put("couPonState", "1");
            codes.remove(code);
            s.state.put("clue.coupon.codes", codes.toString());
            Object kept = s.state.get("clue.coupons");
            s.state.put("clue.coupons", (kept == null ? new JSONArray() : new JSONArray(kept.toString())).put(coupon).toString());
            return answer(0, "");
        }));
    }

    private interface Step {
        AppServer.Response handle(AppServer.Request req, AppServer s) throws Exception;
    }

    private static AppServer.Handler safe(Step step) {
        return (req, s) -> {
            try {
                return step.handle(req, s);
            } catch (Exception e) {
                return AppServer.Response.status(500);
            }
        };
    }

    private static JSONArray phones(AppServer s, String uid) throws Exception {
        Object list = s.state.get("clue.phones." + uid);
        return list == null ? new JSONArray() : new JSONArray(list.toString());
    }

    private static AppServer.Response answer(int code, String msg) throws Exception {
        return AppServer.Response.json(new JSONObject().put("respCode", code).put("errMsg", msg).toString());
    }
}
