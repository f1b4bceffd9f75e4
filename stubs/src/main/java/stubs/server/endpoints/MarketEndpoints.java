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

    private static AppServer.Response functions(Map<String, String> params, Map<String, Object> state) {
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
