package stubs.server.endpoints;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import stubs.server.AppServer;

/**
 * Stand-in for the car screens' detail pages on the car server (api.example):
 * "/ershouche/info/detail" answers a listing of the market, kept in the state under "cars.details" (a JSON
 * object of listings by info id), with respData the listing as a JSON string; "/business/getnewstate" answers
 * the state of one of the dealer's own posts ("olpost.posts", by postid): its title, m_url and bizstate.
 * An unknown id answers respCode 1 with an errMsg.
 * "/ershouche/getcommpostlistbyuid" and "/comm/getpostlist" page the dealer's posts of the "my posts" page ("cars.myposts", a JSON array,
 * each with its "state") whose state is one of the request's states; "/ershouche/getfreerefreshcount" answers the
 * free refreshes left ("cars.freerefresh"), errorCode 1 while none is known.
 * Quick buy/sell posts: "/ershouche/jqjs/list" (here and on clue-api.example, the clue board's host) pages the posts kept under "cars.quick" (a JSON array, each with its
 * "type" and "cityId") of the request's type and, when given, city; "/ershouche/jqjs/getremain" (both hosts too) answers how many the
 * user may still publish ("cars.quick.left", 0 when unset).
 * Buyer clues of a post: "/ershouche/clue/getlist" pages the clues kept for the request's infoId under "cars.buyers"
 * (a JSON object by info id of {price, data: [clues]}).
 * Heavy-vehicle publishing's certification check (api.publish.example/ershouche/heavycar/getAuthInfo) answers no authInfo for a
 * category the dealer is certified for ("cars.certified", a comma list of cateids), else the certification
 * steps left ("cars.authinfo", or "todo") as authInfo.
 */
public class CarsEndpoints implements AppServer.Endpoints {
    public static final String HOST = "api.example";

    @Override
    public void register(AppServer server) {
        server.route(HOST, "/ershouche/info/detail", (req, s) -> {
            Object stored = s.state.get("cars.details");
            JSONObject listing = stored == null ? null : JSON.parseObject(String.valueOf(stored)).getJSONObject(req.params.get("infoid"));
            return listing == null ? missing() : answer(listing.toJSONString());
        });
        server.route(HOST, "/business/getnewstate", (req, s) -> {
            Object stored = s.state.get("olpost.posts");
            for (Object o : stored == null ? new JSONArray() : JSON.parseArray(String.valueOf(stored))) {
                JSONObject post = (JSONObject) o;
                if (post.getString("postid").equals(req.params.get("infoid"))) {
                    JSONObject data = new JSONObject();
                    data.put("title", post.getString("title"));
                    data.put("m_url", post.getString("m_url"));
                    data.put("bizstate", post.getJSONObject("bizstate"));
                    return answer(data);
                }
            }
            return missing();
        });
        AppServer.Handler myPosts = (req, s) -> {
            Object stored = s.state.get("cars.myposts");
            java.util.List<String> states = java.util.Arrays.asList(String.valueOf(req.params.get("state")).split(","));
            int size = Integer.parseInt(req.params.get("pageSize"));
            int from = (Integer.parseInt(req.params.get("pageNum")) - 1) * size;
            JSONArray page = new JSONArray();
            int index = 0;
            for (Object o : stored == null ? new JSONArray() : JSON.parseArray(String.valueOf(stored))) {
                if (states.contains(((JSONObject) o).getString("state")) && index++ >= from && page.size() < size) {
                    page.add(o);
                }
            }
            return answer(page);
        };
        server.route(HOST, "/ershouche/getcommpostlistbyuid", myPosts);
        server.route(HOST, "/comm/getpostlist", myPosts);
        AppServer.Handler quickPosts = (req, s) -> {
            Object stored = s.state.get("cars.quick");
            int size = Integer.parseInt(req.params.get("size"));
            int from = (Integer.parseInt(req.params.get("page")) - 1) * size;
            JSONArray page = new JSONArray();
            int index = 0;
            for (Object o : stored == null ? new JSONArray() : JSON.parseArray(String.valueOf(stored))) {
                JSONObject post = (JSONObject) o;
                boolean city = req.params.get("city") == null || req.params.get("city").equals(post.getString("cityId"));
                if (post.getString("type").equals(req.params.get("type")) && city && index++ >= from && page.size() < size) {
                    page.add(post);
                }
            }
            return answer(page);
        };
        server.route(HOST, "/ershouche/jqjs/list", quickPosts);
        server.route("clue-api.example", "/ershouche/jqjs/list", quickPosts);
        server.route("clue-api.example", "/ershouche/jqjs/getremain", (req, s) -> answer(s.state.getOrDefault("cars.quick.left", 0)));
        server.route(HOST, "/ershouche/clue/getlist", (req, s) -> {
            Object stored = s.state.get("cars.buyers");
            JSONObject clues = stored == null ? null : JSON.parseObject(String.valueOf(stored)).getJSONObject(req.params.get("infoId"));
            if (clues == null) {
                return missing();
            }
            int size = Integer.parseInt(req.params.get("pagesize"));
            int from = (Integer.parseInt(req.params.get("pagenum")) - 1) * size;
            JSONArray all = clues.getJSONArray("data");
            JSONObject data = new JSONObject();
            data.put("price", clues.getString("price"));
            data.put("data", new JSONArray(all.subList(Math.min(from, all.size()), Math.min(from + size, all.size()))));
            return answer(data);
        });
        server.route(HOST, "/ershouche/clue/detail", (req, s) -> {
            Object stored = s.state.get("cars.buyers");
            for (Object post : stored == null ? new JSONObject().values() : JSON.parseObject(String.valueOf(stored)).values()) {
                for (Object clue : ((JSONObject) post).getJSONArray("data")) {
                    if (((JSONObject) clue).getString("ID").equals(req.params.get("clueId"))) {
                        return answer(clue);
                    }
                }
            }
            JSONObject expired = new JSONObject();
            expired.put("respCode", -14);
            expired.put("errMsg", "线索已过期");
            return AppServer.Response.json(expired.toJSONString());
        });
        server.route("api.publish.example", "/ershouche/heavycar/getAuthInfo", (req, s) -> {
            JSONObject data = new JSONObject();
            java.util.List<String> certified = java.util.Arrays.asList(String.valueOf(s.state.getOrDefault("cars.certified", "")).split(","));
            if (!certified.contains(req.params.get("cateid"))) {
                data.put("authInfo", String.valueOf(s.state.getOrDefault("cars.authinfo", "todo")));
            }
            return answer(data.toJSONString());
        });
        server.route(HOST, "/ershouche/jqjs/getremain", (req, s) -> answer(s.state.getOrDefault("cars.quick.left", 0)));
        server.route(HOST, "/ershouche/getfreerefreshcount", (req, s) -> {
            Object left = s.state.get("cars.freerefresh");
            JSONObject data = new JSONObject();
            data.put("errorCode", left == null ? 1 : 0);
            data.put("data", left);
            return answer(data);
        });
    }

    private static AppServer.Response answer(Object respData) {
        JSONObject answer = new JSONObject();
        answer.put("respCode", 0);
        answer.put("respData", respData);
        return AppServer.Response.json(answer.toJSONString());
    }

    private static AppServer.Response missing() {
        JSONObject answer = new JSONObject();
        answer.put("respCode", 1);
        answer.put("errMsg", "信息不存在");
        return AppServer.Response.json(answer.toJSONString());
    }
}
