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
    public static final String FEEDBACK_HOST = "authcenter.example";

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
        // the licence capture page: a photo of the licence, then the video it leads to
        server.route(FEEDBACK_HOST, "/authcenter/feedback/uploadImg", (req, s) -> {
            if (!req.body.contains("name=\"image\"")) {
                return fail("缺少图片");
            }
            int photo = count(s, "certify.feedback.photos");
            JSONObject upload = new JSONObject();
            upload.put("url", "https://" + FEEDBACK_HOST + "/authcenter/feedback/uploadVideo?photo=" + photo);
            JSONArray data = new JSONArray();
            data.add(upload);
            JSONObject answer = new JSONObject();
            answer.put("code", 0);
            answer.put("msg", "");
            answer.put("data", data);
            return AppServer.Response.json(answer.toJSONString());
        });
        server.route(FEEDBACK_HOST, "/authcenter/feedback/uploadVideo", (req, s) -> {
            String photo = req.params.get("photo");
            Object photos = s.state.get("certify.feedback.photos");
            if (photo == null || photos == null || Integer.parseInt(photo) >= (Integer) photos || !req.body.contains("name=\"video\"")) {
                return fail("缺少视频或照片");
            }
            s.state.put("certify.feedback.video." + photo, req.body.length());
            JSONObject answer = new JSONObject();
            answer.put("code", 0);
            answer.put("msg", "");
            return AppServer.Response.json(answer.toJSONString());
        });
    }

    /** Counts one more under the key and returns the count before it. */
    private static synchronized int count(AppServer s, String key) {
        Object before = s.state.get(key);
        int n = before == null ? 0 : (Integer) before;
        s.state.put(key, n + 1);
        return n;
    }

    private static AppServer.Response fail(String msg) {
        JSONObject answer = new JSONObject();
        answer.put("code", 1);
        answer.put("msg", msg);
        return AppServer.Response.json(answer.toJSONString());
    }
}
