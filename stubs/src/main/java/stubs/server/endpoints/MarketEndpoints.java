package stubs.server.endpoints;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import stubs.server.AppServer;

import java.util.Map;

/**
 * Stand-in for the marketing server (api.market.example): the marketing functions a category offers
 * (/ershouche/promote/functions, the object under "market.functions.CATEID" in the state: its
 * promoteMoney, showCountBtn, countBtnUrl, vipPage and functions; respCode 1 when the category has none),
 * and the dealer's showing cars a marketing function works on (the posts under "olpost.posts" whose
 * infoState is 1, a page of pagesize from pagenum, 1 first); and the cars to make a price tag, poster or
 * nine-box for (/ershouche/pricetag/info/list: the cars under "market.stockCars" of the asked cateId and
 * state, and of brandValue when one is asked, a page of pageSize from pageNum).
 * And a car's refresh times (/reservation/refresh/INFOID/PRODUCTID): the day's times the server offers, under
 * "market.refresh.times" (a JSON array of times), each with the reserveId of the car's booking of it (the JSON
 * object of time to reserveId under "market.refresh.booked.INFOID"), 0 when not booked; with the product's price
 * and days from "market.refresh.product.PRODUCTID" (price, oneday, lastday, endTime, radio); respCode 1 when no
 * time is offered. Booking them (/reservation/refresh/add: infoId, productId, and reserveIds, times and checks,
 * each a list joined by commas, one entry a time): the times checked "1" are the car's bookings, each keeping its
 * reserveId or, when 0, given a new one ("market.refresh.count"); endDay is kept under
 * "market.refresh.endDay.INFOID"; respCode 1 without infoId.
 * The category picker's groups (/ershouche/function/categroup): the categories under "market.cateGroups" (a JSON
 * array of cateId, cateName and the functions as items) with the membership page "market.vipPage"; respCode 1
 * when none are kept. The nine-box share text of a car (/ershouche/stock/shareweixin, infoId): the car of that
 * infoId under "market.stockCars" as key/value lines (its title, its price in 万, its age when it has one);
 * respCode 1 when there is no such car.
 * The priority push, its days left, the phone code and postoperator answer here as OLPostEndpoints' do.
 */
public class MarketEndpoints implements AppServer.Endpoints {
    public static final String HOST = "api.market.example";

    @Override
    public void register(AppServer server) {
        server.route(HOST, "/ershouche/promote/functions", (req, s) -> functions(req.params, s.state));
        for (String path : new String[]{"/ershouche/getnewpostlistbyuid", "/ershouche/getnewcommpostlistbyuid",
                "/ershouche/engineeringcar/getlist", "/ershouche/truck/getNewList", "/ershouche/passengercar/getlist"}) {
            server.route(HOST, path, (req, s) -> cars(req.params, s.state));
        }
        server.route(HOST, "/ershouche/pricetag/info/list", (req, s) -> stockCars(req.params, s.state));
        server.route(HOST, "/reservation/refresh/add", (req, s) -> bookRefresh(req.params, s.state));
        server.route(HOST, "/ershouche/function/categroup", (req, s) -> cateGroups(s.state));
        server.route(HOST, "/ershouche/stock/shareweixin", (req, s) -> shareText(req.params, s.state));
        server.route(HOST, "/reservation/refresh/*", (req, s) -> refreshTimes(req.path, s.state));
    }

    private static AppServer.Response cateGroups(Map<String, Object> state) {
        Object stored = state.get("market.cateGroups");
        JSONObject answer = new JSONObject();
        if (stored == null) {
            answer.put("respCode", 1);
            answer.put("errMsg", "暂无车辆类别");
            return AppServer.Response.json(answer.toJSONString());
        }
        JSONObject data = new JSONObject();
        data.put("vipPage", state.get("market.vipPage"));
        data.put("groups", JSON.parseArray(String.valueOf(stored)));
        answer.put("respCode", 0);
        answer.put("errMsg", "");
        answer.put("respData", data);
        return AppServer.Response.json(answer.toJSONString());
    }

    private static AppServer.Response shareText(Map<String, String> params, Map<String, Object> state) {
        Object stored = state.get("market.stockCars");
        JSONArray cars = stored == null ? new JSONArray() : JSON.parseArray(String.valueOf(stored));
        JSONObject answer = new JSONObject();
        for (Object o : cars) {
            JSONObject car = (JSONObject) o;
            if (!String.valueOf(car.get("infoId")).equals(params.get("infoId"))) {
                continue;
            }
            JSONArray lines = new JSONArray();
            lines.add(line("车型：", car.getString("title")));
            lines.add(line("价格：", car.getString("price") + "万"));
            if (car.getString("age") != null) {
                lines.add(line("车龄：", car.getString("age")));
            }
            answer.put("respCode", 0);
            answer.put("errMsg", "");
            answer.put("respData", lines);
            return AppServer.Response.json(answer.toJSONString());
        }
        answer.put("respCode", 1);
        answer.put("errMsg", "车源不存在");
        return AppServer.Response.json(answer.toJSONString());
    }

    private static JSONObject line(String key, String value) {
        JSONObject line = new JSONObject();
        line.put("key", key);
        line.put("value", value);
        return line;
    }

    private static AppServer.Response refreshTimes(String path, Map<String, Object> state) {
        String[] ids = path.substring("/reservation/refresh/".length()).split("/");
        JSONObject answer = new JSONObject();
        Object offered = state.get("market.refresh.times");
        JSONArray times = offered == null ? new JSONArray() : JSON.parseArray(String.valueOf(offered));
        if (times.isEmpty()) {
            answer.put("respCode", 1);
            answer.put("errMsg", "暂无可预约的刷新时间");
            return AppServer.Response.json(answer.toJSONString());
        }
        Object stored = state.get("market.refresh.booked." + ids[0]);
        JSONObject booked = stored == null ? new JSONObject() : JSON.parseObject(String.valueOf(stored));
        Object product = ids.length > 1 ? state.get("market.refresh.product." + ids[1]) : null;
        JSONObject data = product == null ? new JSONObject() : JSON.parseObject(String.valueOf(product));
        JSONArray timeList = new JSONArray();
        for (int i = 0; i < times.size(); i++) {
            JSONObject item = new JSONObject();
            item.put("reserveId", booked.getLongValue(times.getString(i)));
            item.put("time", times.getString(i));
            timeList.add(item);
        }
        data.put("timeList", timeList);
        answer.put("respCode", 0);
        answer.put("errMsg", "");
        answer.put("respData", data);
        return AppServer.Response.json(answer.toJSONString());
    }

    private static AppServer.Response bookRefresh(Map<String, String> params, Map<String, Object> state) {
        JSONObject answer = new JSONObject();
        String infoId = params.get("infoId");
        if (infoId == null || infoId.isEmpty()) {
            answer.put("respCode", 1);
            answer.put("errMsg", "缺少车源");
            return AppServer.Response.json(answer.toJSONString());
        }
        String[] reserveIds = params.getOrDefault("reserveIds", "").split(",");
        String[] times = params.getOrDefault("times", "").split(",");
        String[] checks = params.getOrDefault("checks", "").split(",");
        JSONObject booked = new JSONObject();
        synchronized (state) {
            for (int i = 0; i < times.length && i < checks.length && i < reserveIds.length; i++) {
                if (!"1".equals(checks[i])) {
                    continue;
                }
                long reserveId = parse(reserveIds[i], 0);
                if (reserveId == 0) {
                    Object count = state.get("market.refresh.count");
                    reserveId = (count == null ? 0 : Long.parseLong(String.valueOf(count))) + 1;
                    state.put("market.refresh.count", String.valueOf(reserveId));
                }
                booked.put(times[i], reserveId);
            }
        }
        state.put("market.refresh.booked." + infoId, booked.toJSONString());
        state.put("market.refresh.endDay." + infoId, params.getOrDefault("endDay", "0"));
        answer.put("respCode", 0);
        answer.put("errMsg", "");
        return AppServer.Response.json(answer.toJSONString());
    }

    private static AppServer.Response stockCars(Map<String, String> params, Map<String, Object> state) {
        Object stored = state.get("market.stockCars");
        JSONArray cars = stored == null ? new JSONArray() : JSON.parseArray(String.valueOf(stored));
        int size = parse(params.get("pageSize"), 20);
        int from = (parse(params.get("pageNum"), 1) - 1) * size;
        String brand = params.get("brandValue");
        JSONArray page = new JSONArray();
        int index = 0;
        for (Object o : cars) {
            JSONObject car = (JSONObject) o;
            if (!String.valueOf(car.get("cateId")).equals(params.get("cateId"))
                    || !String.valueOf(car.get("state")).equals(params.get("state"))
                    || (brand != null && !brand.equals(car.getString("brandValue")))) {
                continue;
            }
            if (index >= from && index < from + size) {
                page.add(car);
            }
            index++;
        }
        JSONObject answer = new JSONObject();
        answer.put("respCode", 0);
        answer.put("respData", page);
        return AppServer.Response.json(answer.toJSONString());
    }

    static AppServer.Response functions(Map<String, String> params, Map<String, Object> state) {
        Object stored = state.get("market.functions." + params.get("cateid"));
        JSONObject answer = new JSONObject();
        if (stored == null) {
            answer.put("respCode", 1);
            answer.put("errMsg", "该类别暂无营销功能");
        } else {
            answer.put("respCode", 0);
            answer.put("respData", JSON.parseObject(String.valueOf(stored)));
        }
        return AppServer.Response.json(answer.toJSONString());
    }

    private static AppServer.Response cars(Map<String, String> params, Map<String, Object> state) {
        Object stored = state.get("olpost.posts");
        JSONArray posts = stored == null ? new JSONArray() : JSON.parseArray(String.valueOf(stored));
        int size = parse(params.get("pagesize"), 20);
        int from = (parse(params.get("pagenum"), 1) - 1) * size;
        JSONArray page = new JSONArray();
        int index = 0;
        for (Object o : posts) {
            JSONObject post = (JSONObject) o;
            if (post.getIntValue("infoState") != 1) {
                continue;
            }
            if (index >= from && index < from + size) {
                page.add(post);
            }
            index++;
        }
        JSONObject answer = new JSONObject();
        answer.put("respCode", 0);
        answer.put("respData", page);
        return AppServer.Response.json(answer.toJSONString());
    }

    private static int parse(String value, int otherwise) {
        try {
            return Integer.parseInt(value);
        } catch (RuntimeException e) {
            return otherwise;
        }
    }
}
