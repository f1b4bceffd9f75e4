package stubs.server.endpoints;

import com.alibaba.fastjson.JSONObject;

import stubs.server.AppServer;

/**
 * Stand-in for the verify service (verify-api.example/platform/getVerifyCode) that the image-check component asks for
 * a code picture: each request issues the platform a new code, numbered per platform in the state
 * ("verify.codes.PLATFORM"), and answers its picture's url in respData.validCodeUrl; respCode 1 without a platform.
 * And the SMS check of a post (api.example/platform/sendPhoneVerifyCode): the phone kept for the post under
 * "verify.phones.INFOID" gets a new six-digit code, kept under "verify.sms.INFOID"; -35 when the post has no phone.
 * And the picture server (upload.cdn.example) that the media uploads post a file to: the file, in the folder its
 * Pic-Path header names, gets a new numbered name with its File-Extensions, is kept under "pictures.FOLDERNAME"
 * and the name is answered as text; an empty body or no folder is refused (400).
 * And the SMS check of a contact's phone (dealerapi.example/ershouche/linkmanverify/*): "sendverifycode" files a new
 * six-digit code for the phone under a new response id ("linkman.checks.RESPONSEID": phone, code, encryptStr) and
 * answers the id and its encryptStr (-35 without a phone); "checkverifycode" answers 0 when the code, phone and
 * encryptStr are those filed under the response id, else 1. The publish form's phone check asks the same two on
 * api.example (/comm/verifycode/send, /comm/verifycode/verify); there a right code also adds the phone to the phones
 * that the dealer (the passport user whose session the Cookie's PPU is) verified, "publish.phones.verified.UID" (a
 * JSON array), so that his posts may name it; respCode 1 "请先登录" without a known session.
 */
public class SaasComponentEndpoints implements AppServer.Endpoints {
    public static final String HOST = "verify-api.example";
    public static final String API_HOST = "api.example";
    public static final String PICTURE_HOST = "upload.cdn.example";
    public static final String DEALER_HOST = "dealerapi.example";

    @Override
    public void register(AppServer server) {
        server.route(HOST, "/platform/getVerifyCode", (req, s) -> {
            JSONObject answer = new JSONObject();
            String platform = req.params.get("platform");
            if (platform == null || platform.isEmpty()) {
                answer.put("respCode", 1);
                answer.put("errMsg", "缺少平台");
                return AppServer.Response.json(answer.toJSONString());
            }
            String key = "verify.codes." + platform;
            int code;
            synchronized (s.state) {
                Object issued = s.state.get(key);
                code = (issued == null ? 0 : Integer.parseInt(String.valueOf(issued))) + 1;
                s.state.put(key, String.valueOf(code));
            }
            JSONObject data = new JSONObject();
            data.put("validCodeUrl", "https://" + HOST + "/platform/verifyImage/" + platform + "/" + code + ".png");
            answer.put("respCode", 0);
            answer.put("errMsg", "");
            answer.put("respData", data);
            return AppServer.Response.json(answer.toJSONString());
        });
        server.route(API_HOST, "/platform/sendPhoneVerifyCode", (req, s) -> {
            JSONObject answer = new JSONObject();
            String infoId = req.params.get("infoId");
            Object phone = infoId == null ? null : s.state.get("verify.phones." + infoId);
            if (phone == null) {
                answer.put("respCode", -35);
                answer.put("errMsg", "该信息没有可验证的手机");
                return AppServer.Response.json(answer.toJSONString());
            }
            s.state.put("verify.sms." + infoId, String.format("%06d", new java.util.Random().nextInt(1000000)));
            answer.put("respCode", 0);
            answer.put("errMsg", "");
            return AppServer.Response.json(answer.toJSONString());
        });
        server.route(PICTURE_HOST, "/", (req, s) -> {
            String folder = req.headers.get("pic-path");
            if (req.body == null || req.body.isEmpty() || folder == null || folder.isEmpty()) {
                return AppServer.Response.status(400);
            }
            String extension = req.headers.getOrDefault("file-extensions", "jpg");
            String name;
            synchronized (s.state) {
                Object count = s.state.get("pictures.count");
                int number = (count == null ? 0 : (Integer) count) + 1;
                s.state.put("pictures.count", number);
                name = "n_" + number + "." + extension;
            }
            s.state.put("pictures." + folder + name, req.body);
            return AppServer.Response.text(name);
        });
        AppServer.Handler sendCode = (req, s) -> {
            JSONObject answer = new JSONObject();
            String phone = req.params.get("phone");
            if (phone == null || phone.isEmpty()) {
                answer.put("respCode", -35);
                answer.put("errMsg", "手机号为空");
                return AppServer.Response.json(answer.toJSONString());
            }
            String id;
            synchronized (s.state) {
                Object count = s.state.get("linkman.count");
                int number = (count == null ? 0 : (Integer) count) + 1;
                s.state.put("linkman.count", number);
                id = String.valueOf(number);
            }
            JSONObject check = new JSONObject();
            check.put("phone", phone);
            check.put("code", String.format("%06d", new java.util.Random().nextInt(1000000)));
            check.put("encryptStr", java.util.UUID.randomUUID().toString());
            s.state.put("linkman.checks." + id, check.toJSONString());
            JSONObject data = new JSONObject();
            data.put("responseid", id);
            data.put("encryptStr", check.getString("encryptStr"));
            answer.put("respCode", 0);
            answer.put("errMsg", "");
            answer.put("respData", data);
            return AppServer.Response.json(answer.toJSONString());
        };
        server.route(DEALER_HOST, "/ershouche/linkmanverify/sendverifycode", sendCode);
        server.route(API_HOST, "/comm/verifycode/send", sendCode);
        server.route(DEALER_HOST, "/ershouche/linkmanverify/checkverifycode",
                (req, s) -> right(req, s) ? answer(0, "") : answer(1, "验证码错误"));
        server.route(API_HOST, "/comm/verifycode/verify", (req, s) -> {
            String dealer = AppHomeEndpoints.dealer(s, req);
            if (dealer == null) {
                return answer(1, "请先登录");
            }
            if (!right(req, s)) {
                return answer(1, "验证码错误");
            }
            synchronized (s.state) {
                String key = "publish.phones.verified." + dealer;
                com.alibaba.fastjson.JSONArray phones = com.alibaba.fastjson.JSONArray.parseArray(
                        String.valueOf(s.state.getOrDefault(key, "[]")));
                phones.add(req.params.get("phone"));
                s.state.put(key, phones.toJSONString());
            }
            return answer(0, "");
        });
    }

    /** Whether the code, phone and encryptStr are those filed under the request's response id. */
    private static boolean right(AppServer.Request req, AppServer s) {
        Object filed = s.state.get("linkman.checks." + req.params.get("responseid"));
        JSONObject check = filed == null ? null : JSONObject.parseObject(String.valueOf(filed));
        return check != null && check.getString("code").equals(req.params.get("verifycode"))
                && check.getString("phone").equals(req.params.get("phone"))
                && check.getString("encryptStr").equals(req.params.get("encryptStr"));
    }

    private static AppServer.Response answer(int code, String message) {
        JSONObject answer = new JSONObject();
        answer.put("respCode", code);
        answer.put("errMsg", message);
        return AppServer.Response.json(answer.toJSONString());
    }
}
