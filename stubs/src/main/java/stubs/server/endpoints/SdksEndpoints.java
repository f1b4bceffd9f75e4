package stubs.server.endpoints;

import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import stubs.server.AppServer;

/**
 * Stand-in for the call SDK's account server (callsdk.example) that its login screen asks:
 * /ams/getauthcode sends a phone a new four-digit code (kept in the state under "callsdk.codes",
 * phone -> code; result 1 for a phone that is not 11 digits); /ams/authcodelogin signs the phone
 * in with that code (used once): result 0 with a new session id ("ssid", kept under
 * "callsdk.sessions", phone -> ssid), result 2 for a wrong code. /sdk/getcsaddr hands out the call
 * server kept under "callsdk.csaddr" (the {@link stubs.server.CallServer} stand-in puts its address
 * there as it starts) as the only entry of cs_result's csaddr; result 1 while none is kept.
 */
public class SdksEndpoints implements AppServer.Endpoints {

    static final String HOST = "callsdk.example";
    private static final Random RANDOM = new Random();

    @Override
    public void register(AppServer server) {
        server.route(HOST, "/ams/getauthcode", (req, s) -> {
            String phone = nonNull(req.params.get("phone"));
            if (!phone.matches("^\\d{11}$")) {
                return answer(1, "手机号码格式错误", null);
            }
            codes(s).put(phone, String.format("%04d", RANDOM.nextInt(10000)));
            return answer(0, "验证码已发送", null);
        });
        server.route(HOST, "/ams/authcodelogin", (req, s) -> {
            String phone = nonNull(req.params.get("phone"));
            String code = codes(s).get(phone);
            if (code == null || !code.equals(req.params.get("authcode"))) {
                return answer(2, "验证码错误", null);
            }
            codes(s).remove(phone);
            String ssid = UUID.randomUUID().toString();
            sessions(s).put(phone, ssid);
            return answer(0, "登录成功", ssid);
        });
        server.route(HOST, "/sdk/getcsaddr", (req, s) -> {
            Object address = s.state.get("callsdk.csaddr");
            JSONObject answer = new JSONObject();
            try {
                answer.put("result", address == null ? 1 : 0);
                if (address != null) {
                    answer.put("cs_result", new JSONObject().put("result", 0)
                            .put("data", new JSONObject().put("csaddr", new JSONArray().put(address))));
                }
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            return AppServer.Response.json(answer.toString());
        });
    }

    @SuppressWarnings("unchecked")
    private static Map<String, String> codes(AppServer s) {
        return (Map<String, String>) s.state.computeIfAbsent("callsdk.codes", k -> new ConcurrentHashMap<>());
    }

    @SuppressWarnings("unchecked")
    private static Map<String, String> sessions(AppServer s) {
        return (Map<String, String>) s.state.computeIfAbsent("callsdk.sessions", k -> new ConcurrentHashMap<>());
    }

    private static String nonNull(String value) {
        return value == null ? "" : value;
    }

    private static AppServer.Response answer(int result, String msg, String ssid) {
        JSONObject answer = new JSONObject();
        try {
            answer.put("result", result);
            answer.put("msg", msg);
            if (ssid != null) {
                answer.put("ssid", ssid);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return AppServer.Response.json(answer.toString());
    }
}
