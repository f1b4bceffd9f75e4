package stubs.server.endpoints;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import stubs.server.AppServer;

/**
 * Stand-in for the dealer server's chat refer lookup (api.dealer.example/ershouche/message/getinfobyrefer): the car a
 * chat is about, by its "infoid", answered from "wechat.infos.INFOID" in the state (a JSON object with its "title" and
 * "cateid"); respCode 1 for a car the server does not hold.
 */
public class WechatEndpoints implements AppServer.Endpoints {
    public static final String HOST = "api.dealer.example";

    @Override
    public void register(AppServer server) {
        server.route(HOST, "/ershouche/message/getinfobyrefer", (req, s) -> {
            JSONObject answer = new JSONObject();
            String infoId = req.params.get("infoid");
            Object stored = infoId == null ? null : s.state.get("wechat.infos." + infoId);
            if (stored == null) {
                answer.put("respCode", 1);
                answer.put("errMsg", "车源不存在");
                return AppServer.Response.json(answer.toJSONString());
            }
            JSONObject info = JSON.parseObject(String.valueOf(stored));
            info.put("infoid", infoId);
            answer.put("respCode", 0);
            answer.put("respData", info);
            return AppServer.Response.json(answer.toJSONString());
        });
    }
}
