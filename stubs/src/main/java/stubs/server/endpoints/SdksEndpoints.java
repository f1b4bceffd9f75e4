package stubs.server.endpoints;

import java.util.Collection;
import java.util.HashMap;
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
 * /ams/changessid swaps a session the server has let expire ("callsdk.expired", phone -> ssid; the call
 * server refuses such a session) for a new one: "accountid" the phone and "ssid" its expired session give
 * result 0 with the new "ssid" (kept under "callsdk.sessions", the expired one forgotten); result 1 for a
 * session the server has not let expire for that phone. /sdk/eventreport keeps each report of the SDK's
 * event counts (the JSON object "action", with the caller "uid" and the "brand") in the JSON array
 * "callsdk.events", in the order received, and answers result 0; result 1 when "action" is no JSON object.
 * <p>
 * Also the payment SDK's payment center (paycenter.example/payservice/*), a billing service: it
 * takes no money and answers every order unpaid unless a test's own call marks its pay id paid
 * (the set "paycenter.paid"). /getinfo answers the account's balance kept under
 * "paycenter.balance" (0 while none is); /createpay and /createrecharge keep the order's form
 * under "paycenter.orders" (pay id -> form) and answer resCode 0 with the new pay id and the
 * order as the picked channel ("channelId" 119 Alipay, 117 WeChat) signs it, resCode 1 for a form
 * without "orderMoney"; /getorder answers the state of the order named by "payid" (status "0"
 * paid, "1" not); /checkappbidlimit answers the recharge offer kept under "paycenter.offer"
 * ({"data", "giftMoney"}; data "1", no offer, while none is).
 */
public class SdksEndpoints implements AppServer.Endpoints {

    static final String HOST = "callsdk.example";
    private static final Random RANDOM = new Random();

    static final String PAY_HOST = "paycenter.example";

    @Override
    public void register(AppServer server) {
        server.route(PAY_HOST, "/payservice/getinfo", pay((req, s) -> new JSONObject()
                .put("accountInfo", new JSONObject().put("balance", s.state.getOrDefault("paycenter.balance", 0)))));
        AppServer.Handler createOrder = pay((req, s) -> {
            if (req.params.get("orderMoney") == null) {
                return new JSONObject().put("resCode", "1").put("resMsg", "订单金额错误");
            }
            String payId = UUID.randomUUID().toString().replace("-", "");
            orders(s).put(payId, new HashMap<>(req.params));
            JSONObject payInfo = new JSONObject().put("payId", payId);
            if ("119".equals(req.params.get("channelId"))) {
                payInfo.put("inputCharset", "utf-8").put("outTradeNo", payId).put("partner", req.params.get("merid"))
                        .put("subject", req.params.get("productName")).put("body", req.params.get("productDesc"))
                        .put("totalFee", req.params.get("orderMoney")).put("notifyUrl", req.params.get("notifyUrl"))
                        .put("service", "mobile.securitypay.pay").put("paymentType", "1").put("signType", "RSA");
            } else if ("117".equals(req.params.get("channelId"))) {
                payInfo.put("appId", req.params.get("appid")).put("partnerId", req.params.get("merid"))
                        .put("prePayId", "prepay" + payId).put("noncestr", payId).put("signPackage", "Sign=WXPay")
                        .put("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
            }
            return new JSONObject().put("resCode", "0").put("orderinfo", new JSONObject().put("payid", payId))
                    .put("payinfo", payInfo);
        });
        server.route(PAY_HOST, "/payservice/createpay", createOrder);
        server.route(PAY_HOST, "/payservice/createrecharge", createOrder);
        server.route(PAY_HOST, "/payservice/getorder", pay((req, s) -> {
            Object paid = s.state.get("paycenter.paid");
            boolean isPaid = paid instanceof Collection && ((Collection<?>) paid).contains(req.params.get("payid"));
            return new JSONObject().put("orderinfo", new JSONObject().put("payid", req.params.get("payid"))
                    .put("status", isPaid ? "0" : "1"));
        }));
        server.route(PAY_HOST, "/payservice/checkappbidlimit", pay((req, s) -> {
            Object offer = s.state.get("paycenter.offer");
            return offer == null ? new JSONObject().put("data", "1") : new JSONObject(offer.toString());
        }));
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
        server.route(HOST, "/ams/changessid", (req, s) -> {
            String phone = nonNull(req.params.get("accountid"));
            String old = nonNull(req.params.get("ssid"));
            if (old.isEmpty() || !old.equals(expired(s).get(phone))) {
                return answer(1, "会话无效", null);
            }
            expired(s).remove(phone);
            String ssid = UUID.randomUUID().toString();
            sessions(s).put(phone, ssid);
            return answer(0, "", ssid);
        });
        server.route(HOST, "/sdk/eventreport", (req, s) -> {
            JSONObject report = new JSONObject();
            try {
                report.put("action", new JSONObject(nonNull(req.params.get("action"))));
                report.put("uid", nonNull(req.params.get("uid")));
                report.put("brand", nonNull(req.params.get("brand")));
            } catch (JSONException e) {
                return answer(1, "事件无效", null);
            }
            s.state.compute("callsdk.events", (key, old) -> {
                try {
                    return (old == null ? new JSONArray() : new JSONArray(String.valueOf(old))).put(report).toString();
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
            });
            return answer(0, "", null);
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
    private static Map<String, Map<String, String>> orders(AppServer s) {
        return (Map<String, Map<String, String>>) s.state.computeIfAbsent("paycenter.orders", k -> new ConcurrentHashMap<>());
    }

    /** A payment center answer, built as JSON. */
    private interface PayAnswer {
        JSONObject answer(AppServer.Request req, AppServer s) throws JSONException;
    }

    private static AppServer.Handler pay(PayAnswer answer) {
        return (req, s) -> {
            try {
                return AppServer.Response.json(answer.answer(req, s).toString());
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        };
    }

    @SuppressWarnings("unchecked")
    private static Map<String, String> codes(AppServer s) {
        return (Map<String, String>) s.state.computeIfAbsent("callsdk.codes", k -> new ConcurrentHashMap<>());
    }

    @SuppressWarnings("unchecked")
    private static Map<String, String> sessions(AppServer s) {
        return (Map<String, String>) s.state.computeIfAbsent("callsdk.sessions", k -> new ConcurrentHashMap<>());
    }

    /** The sessions the server has let expire, phone -> ssid. */
    @SuppressWarnings("unchecked")
    private static Map<String, String> expired(AppServer s) {
        return (Map<String, String>) s.state.computeIfAbsent("callsdk.expired", k -> new ConcurrentHashMap<>());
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
