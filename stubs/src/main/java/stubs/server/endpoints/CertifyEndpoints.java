package stubs.server.endpoints;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import stubs.server.AppServer;

/**
 * Stand-in for the certify center (authcenter.certify.example/authcenter/...): the signed-in user's certification
 * states are the JSON array under "certify.auths" in the state, each {"authType":"2","authState":1}; authlist
 * answers them to a request that carries the user's PPU, and refuses one without it.
 */
public class CertifyEndpoints implements AppServer.Endpoints {
    public static final String HOST = "authcenter.certify.example";

    @Override
    public void register(AppServer server) {
        server.route(HOST, "/authcenter/authlist", (req, s) -> {
            JSONObject answer = new JSONObject();
            String ppu = req.headers.get("ppu");
            if (ppu == null || ppu.isEmpty()) {
                answer.put("code", 1);
                answer.put("msg", "请先登录");
                return AppServer.Response.json(answer.toJSONString());
            }
            Object stored = s.state.get("certify.auths");
            JSONObject result = new JSONObject();
            result.put("list", stored == null ? new JSONArray() : JSON.parseArray(String.valueOf(stored)));
            JSONArray data = new JSONArray();
            data.add(result);
            answer.put("code", 0);
            answer.put("msg", "");
            answer.put("data", data);
            return AppServer.Response.json(answer.toJSONString());
        });
    }
}
