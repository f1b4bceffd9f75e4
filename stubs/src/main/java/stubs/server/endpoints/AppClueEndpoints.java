package stubs.server.endpoints;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import stubs.server.AppServer;

/**
 * Stand-in for the car server's clue calls of the main app (api.example/ershouche/...), each for the dealer "uid".
 * The clue subscription settings (CarCollectionClueSettingActivity): the conditions are kept under
 * "clue.conditions.UID" (a JSON array of {idStr, brand, chexi, color, price, year, rundistance, count, state ("0"
 * receiving, "1" paused), cityid, brandtxt, chexitxt}), "collection/getlist" answers them ([] when none);
 * "collection/add" adds one under a new idStr (year or cheling, rundistance or mile; the brand's and line's names from
 * "cars.brands"/"cars.lines") and answers it, respCode 1 without a brand or a count; "collection/switch" sets the
 * state of condition "id", "collection/del" takes it off (respCode 1 for an unknown id). The notified phones are kept
 * under "clue.phones.UID" (a JSON array of {phone}): "collection/phone/get" answers them, "collection/phone/del" takes
 * one off (respCode 1 for a phone not there). Adding a phone (CarCollectPhoneAddFragment): "clue/phone/vercode" keeps
 * a new six-digit code for the phone under "clue.phonecode.UID.PHONE" (-2 without an eleven-digit phone, -1 for a
 * phone already there); "clue/phone/add" adds the phone with that code (-11 for a wrong code, -2 without a phone).
 * A buyer's phone (the home search's buyers' wants, the buyer clues): "clue/phone/get" sells the clue "clueId" of
 * "home.search.buyinfo" at the price "home.search.price" (yuan), or of a post's clues in "cars.buyers" at its price, less the usable coupon "reDeemCode" of
 * "car-coupon.owned" (which is then used), off the dealer's balance "pmc.balance"; the buyer's phone, kept under
 * "clue.buyer.phones" (a JSON object, clueId -> phone), is answered and put on the clue with its count raised, and
 * the clue is added to "clue.bought.UID"; respCode 1 for an unknown clue, -12 when the balance falls short. A bought
 * clue's feedback ("clue/detail/submit": clueId, advice) is added to "clue.feedback" (respCode 1 for a clue the
 * dealer has not bought). Applying for buyers' wants of a search ("search/apply": city, searchstr) is added to
 * "home.search.applies" (respCode 1 without a searchstr).
 */
public class AppClueEndpoints implements AppServer.Endpoints {
    static final String API = "api.example";

    @Override
    public void register(AppServer server) {
        server.route(API, "/ershouche/collection/getlist", (req, s) -> kept(() -> new JSONObject().put("respCode", "0")
                .put("respData", array(s, "clue.conditions." + req.params.get("uid")))));
        server.route(API, "/ershouche/collection/add", (req, s) -> kept(() -> {
            String brand = req.params.getOrDefault("brand", "");
            String count = req.params.getOrDefault("count", "");
            if (brand.isEmpty() || count.isEmpty()) {
                return error(1, brand.isEmpty() ? "请选择品牌" : "请填写数量");
            }
            synchronized (s.state) {
                String key = "clue.conditions." + req.params.get("uid");
                JSONArray conditions = array(s, key);
                int id = 1;
                for (int i = 0; i < conditions.length(); i++) {
                    id = Math.max(id, Integer.parseInt(conditions.getJSONObject(i).optString("idStr", "0")) + 1);
                }
                String chexi = req.params.getOrDefault("chexi", "");
                JSONObject condition = new JSONObject().put("idStr", String.valueOf(id)).put("brand", brand).put("chexi", chexi)
                        .put("color", req.params.getOrDefault("color", "")).put("price", req.params.getOrDefault("price", ""))
                        .put("year", req.params.getOrDefault("year", req.params.getOrDefault("cheling", "")))
                        .put("rundistance", req.params.getOrDefault("rundistance", req.params.getOrDefault("mile", "")))
                        .put("count", count).put("state", "0").put("cityid", req.params.getOrDefault("cityid", ""))
                        .put("brandtxt", name(new JSONArray(String.valueOf(s.state.getOrDefault("cars.brands", "[]"))), brand))
                        .put("chexitxt", name(new JSONObject(String.valueOf(s.state.getOrDefault("cars.lines", "{}")))
                                .optJSONArray(brand), chexi));
                s.state.put(key, conditions.put(condition).toString());
                return new JSONObject().put("respCode", 0).put("errMsg", "").put("respData", condition);
            }
        }));
        server.route(API, "/ershouche/collection/switch", (req, s) -> kept(() -> {
            synchronized (s.state) {
                String key = "clue.conditions." + req.params.get("uid");
                JSONArray conditions = array(s, key);
                int at = find(conditions, "idStr", req.params.get("id"));
                if (at < 0) {
                    return error(1, "条件不存在");
                }
                conditions.getJSONObject(at).put("state", "1".equals(req.params.get("state")) ? "1" : "0");
                s.state.put(key, conditions.toString());
                return new JSONObject().put("respCode", "0");
            }
        }));
        server.route(API, "/ershouche/collection/del", (req, s) -> takeOff(s, "clue.conditions." + req.params.get("uid"),
                "idStr", req.params.get("id"), "条件不存在"));
        server.route(API, "/ershouche/collection/phone/get", (req, s) -> kept(() -> new JSONObject().put("respCode", "0")
                .put("respData", array(s, "clue.phones." + req.params.get("uid")))));
        server.route(API, "/ershouche/collection/phone/del", (req, s) -> takeOff(s, "clue.phones." + req.params.get("uid"),
                "phone", req.params.get("phone"), "电话不存在"));
        server.route(API, "/ershouche/clue/phone/vercode", (req, s) -> kept(() -> {
            String phone = req.params.getOrDefault("phone", "");
            if (!phone.matches("1\\d{10}")) {
                return error(-2, "手机号码格式错误");
            }
            if (find(array(s, "clue.phones." + req.params.get("uid")), "phone", phone) >= 0) {
                return error(-1, "该电话已添加");
            }
            s.state.put("clue.phonecode." + req.params.get("uid") + "." + phone, String.format("%06d", new java.util.Random().nextInt(1000000)));
            return new JSONObject().put("respCode", 0).put("errMsg", "验证码已发送");
        }));
        server.route(API, "/ershouche/clue/phone/add", (req, s) -> kept(() -> {
            String phone = req.params.getOrDefault("phone", "");
            if (phone.isEmpty()) {
                return error(-2, "缺少电话");
            }
            String codeKey = "clue.phonecode." + req.params.get("uid") + "." + phone;
            Object code = s.state.get(codeKey);
            if (code == null || !code.equals(req.params.get("code"))) {
                return error(-11, "验证码错误");
            }
            synchronized (s.state) {
                String key = "clue.phones." + req.params.get("uid");
                s.state.remove(codeKey);
                s.state.put(key, array(s, key).put(new JSONObject().put("phone", phone)).toString());
            }
            return new JSONObject().put("respCode", 0).put("errMsg", "");
        }));
        server.route(API, "/ershouche/clue/phone/get", (req, s) -> kept(() -> {
            synchronized (s.state) {
                String clueId = req.params.get("clueId");
                JSONArray clues = array(s, "home.search.buyinfo");
                int at = find(clues, "ID", clueId);
                String price = String.valueOf(s.state.getOrDefault("home.search.price", "0"));
                JSONObject posts = new JSONObject(String.valueOf(s.state.getOrDefault("cars.buyers", "{}")));
                java.util.Iterator<String> ids = posts.keys();
                String post = null;
                while (at < 0 && ids.hasNext()) {
                    post = ids.next();
                    clues = posts.getJSONObject(post).getJSONArray("data");
                    at = find(clues, "ID", clueId);
                    price = posts.getJSONObject(post).optString("price", "0");
                }
                String phone = new JSONObject(String.valueOf(s.state.getOrDefault("clue.buyer.phones", "{}"))).optString(clueId, "");
                if (at < 0 || phone.isEmpty()) {
                    return error(1, "线索不存在");
                }
                double cost = Double.parseDouble(price);
                JSONArray coupons = array(s, "car-coupon.owned");
                int coupon = find(coupons, "reDeemCode", req.params.get("reDeemCode"));
                if (coupon >= 0 && !"1".equals(coupons.getJSONObject(coupon).optString("couPonState"))) {
                    coupon = -1;
                }
                if (coupon >= 0) {
                    cost = Math.max(0, cost - coupons.getJSONObject(coupon).optDouble("money", 0));
                }
                double balance = Double.parseDouble(String.valueOf(s.state.getOrDefault("pmc.balance", "0")));
                if (balance < cost) {
                    return error(-12, "推广余额不足");
                }
                s.state.put("pmc.balance", String.valueOf(balance - cost));
                if (coupon >= 0) {
                    coupons.getJSONObject(coupon).put("couPonState", "2");
                    s.state.put("car-coupon.owned", coupons.toString());
                }
                JSONObject clue = clues.getJSONObject(at);
                clue.put("phone", phone).put("count", clue.optInt("count") + 1);
                if (post == null) {
                    s.state.put("home.search.buyinfo", clues.toString());
                } else {
                    s.state.put("cars.buyers", posts.toString());
                }
                String bought = "clue.bought." + req.params.get("uid");
                s.state.put(bought, array(s, bought).put(clueId).toString());
                return new JSONObject().put("respCode", 0).put("errMsg", "")
                        .put("respData", new JSONObject().put("phone", phone).put("clueId", clueId));
            }
        }));
        server.route(API, "/ershouche/clue/detail/submit", (req, s) -> kept(() -> {
            JSONArray bought = array(s, "clue.bought." + req.params.get("uid"));
            boolean has = false;
            for (int i = 0; i < bought.length(); i++) {
                has |= bought.getString(i).equals(req.params.get("clueId"));
            }
            if (!has) {
                return error(1, "未获取该线索");
            }
            synchronized (s.state) {
                s.state.put("clue.feedback", array(s, "clue.feedback").put(new JSONObject().put("clueId", req.params.get("clueId"))
                        .put("uid", req.params.get("uid")).put("advice", req.params.get("advice"))).toString());
            }
            return new JSONObject().put("respCode", 0).put("errMsg", "");
        }));
        server.route(API, "/ershouche/search/apply", (req, s) -> kept(() -> {
            String word = req.params.getOrDefault("searchstr", "");
            if (word.isEmpty()) {
                return error(1, "缺少搜索词");
            }
            synchronized (s.state) {
                s.state.put("home.search.applies", array(s, "home.search.applies")
                        .put(new JSONObject().put("city", req.params.get("city")).put("searchstr", word)).toString());
            }
            return new JSONObject().put("respCode", 0).put("errMsg", "");
        }));
    }

    /** Takes the entry whose field is value off the JSON array under key; respCode 1 with the message when none is. */
    private static AppServer.Response takeOff(AppServer s, String key, String field, String value, String unknown) {
        return kept(() -> {
            synchronized (s.state) {
                JSONArray all = array(s, key);
                int at = find(all, field, value);
                if (at < 0) {
                    return error(1, unknown);
                }
                all.remove(at);
                s.state.put(key, all.toString());
                return new JSONObject().put("respCode", "0");
            }
        });
    }

    private static int find(JSONArray all, String field, String value) throws JSONException {
        for (int i = 0; value != null && i < all.length(); i++) {
            if (value.equals(all.getJSONObject(i).optString(field))) {
                return i;
            }
        }
        return -1;
    }

    /** The text of the entry {text, I, V} whose V is value ("" when none). */
    private static String name(JSONArray entries, String value) throws JSONException {
        int at = entries == null ? -1 : find(entries, "V", value);
        return at < 0 ? "" : entries.getJSONObject(at).optString("text");
    }

    private static JSONArray array(AppServer s, String key) throws JSONException {
        return new JSONArray(String.valueOf(s.state.getOrDefault(key, "[]")));
    }

    private static JSONObject error(int code, String message) throws JSONException {
        return new JSONObject().put("respCode", code).put("errMsg", message);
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
}
