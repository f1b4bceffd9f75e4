package stubs.server.endpoints;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import stubs.server.AppServer;

/**
 * Stand-in for the publish server (api.publish.example) of the quick publish form and the publish menu.
 * "/misc/citylist" answers the provinces with their cities kept under "publish.cities" (a JSON object:
 * province name to [{id, nm}]), respCode 1 while none is kept. "/ershouche/jqjs/getremain" answers how many
 * quick posts the user may still publish today ("cars.quick.left", 0 when unset). "/ershouche/fastpost" files
 * a quick buy (jqjsleixing 678460) or sell (678461) post under "cars.quick" (as the quick board lists them) with
 * a new infoId and takes one off "cars.quick.left"; with none left, or without a user, content or phone, it
 * answers respCode 1 with an errMsg. "/ershouche/heavycar/getproperties" answers the publish categories kept
 * under "publish.categories" (a JSON array of {cateId, remark}), respCode 1 while none is kept.
 * "/ershouche/heavycar/getbrand", "/getchexi" and "/getchexing" answer the heavy-vehicle brands of a cateid
 * ("publish.brands.CATEID", a JSON array of {brandId, brandName}), the series of a brandId ("publish.series.BRANDID",
 * [{seriesId, seriesName}]) and the vehicle types of a seriesId ("publish.chexing.SERIESID", [{chexingId, chexingName}]);
 * an empty list while none is kept. "/ershouche/heavycar/getcolorlist" answers the colours of a colorid
 * ("publish.colors.COLORID", [{text, value, valueId}]), likewise.
 * "/yxzc/getvin" answers the VIN read on the posted picture: the one the car in front of the camera carries
 * ("publish.vin"); a request that posts no picture, or no VIN kept, answers respCode 1.
 * The credit-authentication server (p.webapp.company.example) "/repo/zhiMaCredit/collectUserInfo" answers the
 * credit page ("zmxyUrl") of the order orderId kept under "publish.zmrz.ORDERID" ({infoId, url}) when payInfoId
 * is that order's post; else respCode 1 with an errMsg and no page.
 */
public class PublishEndpoints implements AppServer.Endpoints {

    public static final String HOST = "api.publish.example";
    public static final String CREDIT_HOST = "p.webapp.company.example";

    @Override
    public void register(AppServer server) {
        server.route(HOST, "/misc/citylist", (req, s) -> {
            Object cities = s.state.get("publish.cities");
            return cities == null ? refuse("没有城市数据") : answer(JSON.parseObject(String.valueOf(cities)));
        });
        server.route(HOST, "/ershouche/jqjs/getremain", (req, s) -> answer(left(s)));
        server.route(HOST, "/ershouche/fastpost", (req, s) -> {
            String uid = req.params.get("UserID");
            String content = req.params.get("Content");
            String phone = req.params.get("Phone");
            if (empty(uid) || empty(content) || empty(phone)) {
                return refuse("发布信息不完整");
            }
            synchronized (s) {
                int left = left(s);
                if (left <= 0) {
                    return refuse("今日发布次数已用完");
                }
                int next = Integer.parseInt(String.valueOf(s.state.getOrDefault("publish.quick.next", "1")));
                s.state.put("publish.quick.next", String.valueOf(next + 1));
                JSONObject post = new JSONObject();
                post.put("infoId", "quick" + next);
                post.put("type", req.params.get("jqjsleixing"));
                post.put("cityId", req.params.get("DispLocalID"));
                post.put("name", req.params.get("name"));
                post.put("content", content);
                post.put("phone", phone);
                post.put("pic_url", req.params.get("Pic") == null ? "" : req.params.get("Pic"));
                post.put("userId", uid);
                post.put("timeStamp", String.valueOf(System.currentTimeMillis()));
                post.put("postDate", "刚刚");
                post.put("state", 0);
                post.put("stateTxt", "");
                Object stored = s.state.get("cars.quick");
                JSONArray posts = stored == null ? new JSONArray() : JSON.parseArray(String.valueOf(stored));
                posts.add(post);
                s.state.put("cars.quick", posts.toJSONString());
                s.state.put("cars.quick.left", left - 1);
                return answer(post.getString("infoId"));
            }
        });
        server.route(HOST, "/ershouche/heavycar/getproperties", (req, s) -> {
            Object categories = s.state.get("publish.categories");
            return categories == null ? refuse("没有配置") : answer(JSON.parseArray(String.valueOf(categories)));
        });
        server.route(HOST, "/ershouche/heavycar/getbrand", (req, s) -> list(s, "publish.brands." + req.params.get("cateid")));
        server.route(HOST, "/ershouche/heavycar/getchexi", (req, s) -> list(s, "publish.series." + req.params.get("brandId")));
        server.route(HOST, "/ershouche/heavycar/getchexing", (req, s) -> list(s, "publish.chexing." + req.params.get("seriesId")));
        server.route(HOST, "/ershouche/heavycar/getcolorlist", (req, s) -> list(s, "publish.colors." + req.params.get("colorid")));
        server.route(HOST, "/yxzc/getvin", (req, s) -> {
            Object vin = s.state.get("publish.vin");
            if (!"POST".equals(req.method) || vin == null) {
                return refuse("未识别到VIN码");
            }
            return answer(String.valueOf(vin));
        });
        server.route(CREDIT_HOST, "/repo/zhiMaCredit/collectUserInfo", (req, s) -> {
            Object kept = s.state.get("publish.zmrz." + req.params.get("orderId"));
            JSONObject order = kept == null ? null : JSON.parseObject(String.valueOf(kept));
            if (order == null || !order.getString("infoId").equals(req.params.get("payInfoId"))) {
                return refuse("订单不存在");
            }
            JSONObject page = new JSONObject();
            page.put("zmxyUrl", order.getString("url"));
            return AppServer.Response.json(page.toJSONString());
        });
    }

    private static AppServer.Response list(AppServer s, String key) {
        Object kept = s.state.get(key);
        return answer(kept == null ? new JSONArray() : JSON.parseArray(String.valueOf(kept)));
    }

    private static int left(AppServer s) {
        return Integer.parseInt(String.valueOf(s.state.getOrDefault("cars.quick.left", 0)));
    }

    private static boolean empty(String value) {
        return value == null || value.isEmpty();
    }

    private static AppServer.Response answer(Object respData) {
        JSONObject answer = new JSONObject();
        answer.put("respCode", 0);
        answer.put("respData", respData);
        return AppServer.Response.json(answer.toJSONString());
    }

    private static AppServer.Response refuse(String message) {
        JSONObject answer = new JSONObject();
        answer.put("respCode", 1);
        answer.put("errMsg", message);
        return AppServer.Response.json(answer.toJSONString());
    }
}
