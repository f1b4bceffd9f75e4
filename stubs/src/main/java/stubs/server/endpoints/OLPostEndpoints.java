package stubs.server.endpoints;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import stubs.server.AppServer;

import java.util.Map;

/**
 * Stand-in for the online-posts lists (api.example/ershouche/...: a dealer's car posts by state, 1 showing, 2 auditing,
 * 3 deleted). The posts are the JSON array under "olpost.posts" in the state, each with its "infoState"; a list
 * request gets the posts whose infoState is its infoType, a page of pagesize from pagenum (1 first).
 */
public class OLPostEndpoints implements AppServer.Endpoints {
    public static final String HOST = "api.example";

    @Override
    public void register(AppServer server) {
        for (String path : new String[]{"/ershouche/getnewpostlistbyuid", "/ershouche/getnewcommpostlistbyuid",
                "/ershouche/engineeringcar/getlist"}) {
            server.route(HOST, path, (req, s) -> list(req.params, s.state));
        }
    }

    private static AppServer.Response list(Map<String, String> params, Map<String, Object> state) {
        Object stored = state.get("olpost.posts");
        JSONArray posts = stored == null ? new JSONArray() : JSON.parseArray(String.valueOf(stored));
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
