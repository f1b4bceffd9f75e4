package stubs.server.endpoints;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import stubs.server.AppServer;

import java.util.Map;

/**
 * Stand-in for the online-posts lists (api.example/ershouche/...: a dealer's car posts by state, 1 showing, 2 auditing,
 * 3 deleted). The posts are the JSON array under "olpost.posts" in the state, each with its "infoState"; a list
 * request gets the posts whose infoState is its infoType, a page of pagesize from pagenum (1 first); the list of
 * type "priority" (the push tab) the showing posts whose bizstate.ispriority is set. "/business/getlist" (the
 * precise-promotion tab) pages the showing posts whose bizstate.iscpc is set. "/ershouche/postoperator" with optype
 * "delete" moves the post infoid to the deleted ones (respCode 1 for an unknown post or another optype).
 * "/ershouche/promote/functions" (the managers' marketing tabs ask it here) answers as the marketing server's does.
 */
public class OLPostEndpoints implements AppServer.Endpoints {
    public static final String HOST = "api.example";

    @Override
    public void register(AppServer server) {
        for (String path : new String[]{"/ershouche/getnewpostlistbyuid", "/ershouche/getnewcommpostlistbyuid",
                "/ershouche/engineeringcar/getlist", "/ershouche/truck/getNewList", "/ershouche/passengercar/getlist"}) {
            server.route(HOST, path, (req, s) -> list(req.params, s.state,
                    "priority".equals(req.params.get("type")) ? "ispriority" : null));
        }
        server.route(HOST, "/ershouche/promote/functions", (req, s) -> MarketEndpoints.functions(req.params, s.state));
        server.route(HOST, "/business/getlist", (req, s) -> list(req.params, s.state, "iscpc"));
        server.route(HOST, "/ershouche/postoperator", (req, s) -> {
            JSONArray posts = posts(s.state);
            JSONObject answer = new JSONObject();
            answer.put("respCode", 1);
            answer.put("errMsg", "信息不存在");
            for (Object o : posts) {
                JSONObject post = (JSONObject) o;
                if (post.getString("postid").equals(req.params.get("infoid")) && "delete".equals(req.params.get("optype"))) {
                    post.put("infoState", 3);
                    s.state.put("olpost.posts", posts.toJSONString());
                    answer.put("respCode", 0);
                    answer.remove("errMsg");
                }
            }
            return AppServer.Response.json(answer.toJSONString());
        });
    }

    private static JSONArray posts(Map<String, Object> state) {
        Object stored = state.get("olpost.posts");
        return stored == null ? new JSONArray() : JSON.parseArray(String.valueOf(stored));
    }

    private static AppServer.Response list(Map<String, String> params, Map<String, Object> state, String business) {
        JSONArray posts = posts(state);
        int infoType = parse(params.get("infoType"), 1);
        int size = parse(params.get("pagesize"), 20);
        int from = (parse(params.get("pagenum"), 1) - 1) * size;
        JSONArray page = new JSONArray();
        int index = 0;
        for (Object o : posts) {
            JSONObject post = (JSONObject) o;
            if (post.getIntValue("infoState") != infoType) {
                continue;
            }
            JSONObject bizstate = post.getJSONObject("bizstate");
            if (business != null && (bizstate == null || bizstate.getIntValue(business) <= 0)) {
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
