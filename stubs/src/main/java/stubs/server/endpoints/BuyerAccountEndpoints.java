package stubs.server.endpoints;

import org.json.JSONException;
import org.json.JSONObject;

import stubs.server.AppServer;

import java.util.Map;
import java.util.Random;

/**
 * Stand-in for the auction servers' registration and city pickers (auction-api.example/url/NAME). A code asked for a
 * phone (url/SEND_VCODE, "mobile") is made and kept under "auction.registerCodes.MOBILE" (Code "1" for a phone of
 * "auction.users"); a registration (url/REGISTER, the JSON "json" with cityId, mobile, password, recommendCode,
 * realName, os, vcode) with the kept code adds the phone and password to "auction.users" and the form to the JSON list
 * "auction.registrations" (Code 0; 1 for a phone already there, 2 for a wrong code). The sign-in after it is url/LOGIN
 * (answered as api/login). The buying-city picker: the cities (url/ALL_CITY_LIST) are the JSON under
 * "auction.allCities" ({hotCities, bidCities: [{citySpellGroup, cityList: [{cityId, cityName}]}]}); whether the city
 * may change (url/CHECK_BUY_CITY) is the JSON under "auction.buyCityCheck" ({code, msg}), code 0 when none is kept;
 * a city saved (url/SAVE_BUY_CITY, "cityId", "cityType" 1) is kept under "auction.buyCity". The list is open to all (the
 * registration asks it before any sign-in); the check and the save are checked against "auction.sessionId" (code 1012
 * when it differs). The large-pay application form: the applicant's details kept for it (url/URL_GET_APPLY_INFORMATION)
 * are the JSON under "auction.applyInformation" ({tvaName, identityCard, phoneNumber, operatingCityId,
 * operatingCityName, operatingAddress, operatingMode, monthlySales}), empty when none is kept; an application
 * (url/URL_APPLY_INFORMATION, the JSON "param") is added to the JSON list "auction.hugePayApplications" (code 0), code
 * 1 with the reason while the dealer has one under it already; both checked against "auction.sessionId".
 * The account's personal info (api/personalInfoUrl) is the JSON under "auction.personalInfo" ({picUrl, tvaId, linkMan,
 * mobile, buyCityName, sellCityName}), an empty record when none is kept; a new avatar (api/avatarUpdateUrl,
 * "facePic") becomes its picUrl (code 1 without one). The phone's change: the account's phone (api/GET_USER_MOBILE) is
 * its mobile (resultCode "1" when it has none); a code (api/GET_CHECK_CODE with type OLD for the account's own phone,
 * url/GET_CHECK_CODE with type NEW for a phone of no account, "param" with the mobile) is kept under
 * "auction.mobileCodes.MOBILE" (resultCode "1" with the reason for another phone); the own phone's code
 * (api/CHECK_MOBILE_INFO, checkInfo and smsCode) or the account's password (api/CHECK_PASSWORD, the client's AES of it
 * Base64-encoded twice, checked against "auction.users" of the phone) answers a new sign, kept under
 * "auction.mobileChangeSign" (resultCode "1" with the reason when wrong); the change (url/UPDATE_USER_MOBILE, sign,
 * smsCode, mobile) with the kept sign and the new phone's code moves the account (its mobile, its password in
 * "auction.users") to the new phone. The password's change (api/revisePassword, the JSON "req" with a key, the MD5 of
 * the current password and the key, the new one DES-encrypted with the key) with the current password of the account's
 * phone sets the new one in "auction.users" (data result "0", else "1" with the reason); finding a lost one: a code for
 * an account of "auction.users" (api/findPswVercodeApi, "loginName") is kept under "auction.findPswCodes.LOGINNAME",
 * and with it (api/findPswApi, the JSON "req" with loginName, key, checkCode and the password DES-encrypted with the
 * key) the new password is set (data result "1" with the reason for an unknown account or a wrong code; neither asks
 * a session). The sale city: the hot cities (url/GET_HOT_BUSINESS_CITY) are the JSON list
 * "auction.hotBusinessCities" ({cityID, cityName}), the cities (url/GET_CITY_LIST) the JSON list
 * "auction.saleCityGroups" ({citySpellGroup, cityList: [{cityId, cityName}]}), empty when none is kept; the city chosen
 * (url/SELECT_SALE_CITY, "cityId") of those is kept under "auction.saleCity" and named as the personal info's
 * sellCityName (code 1 for another). All but the lost password's are checked against "auction.sessionId".
 */
public class BuyerAccountEndpoints implements AppServer.Endpoints {
    private static final String HOST = "auction-api.example";
    private static final String EXPIRED = "{\"code\":1012,\"tip\":\"登录已失效，请重新登录\"}";

    @Override
    public void register(AppServer server) {
        registerHugePayApplication(server);
        registerPersonalInfo(server);
        registerPasswords(server);
        registerSaleCity(server);
        server.route(HOST, "/url/SEND_VCODE", (req, s) -> {
            String mobile = req.params.get("mobile");
            if (mobile == null || mobile.isEmpty()) {
                return AppServer.Response.status(400);
            }
            if (users(s.state).has(mobile)) {
                return AppServer.Response.json("{\"Code\":\"1\",\"Msg\":\"该手机号已注册\"}");
            }
            s.state.put("auction.registerCodes." + mobile, String.valueOf(100000 + new Random().nextInt(900000)));
            return AppServer.Response.json("{\"Code\":\"0\",\"Msg\":\"\"}");
        });
        server.route(HOST, "/url/REGISTER", (req, s) -> {
            try {
                JSONObject form = new JSONObject(req.params.get("json"));
                String mobile = form.optString("mobile");
                JSONObject users = users(s.state);
                if (users.has(mobile)) {
                    return AppServer.Response.json("{\"Code\":1,\"Msg\":\"该手机号已注册\"}");
                }
                Object code = s.state.get("auction.registerCodes." + mobile);
                if (code == null || !code.equals(form.optString("vcode"))) {
                    return AppServer.Response.json("{\"Code\":2,\"Msg\":\"验证码错误\"}");
                }
                s.state.remove("auction.registerCodes." + mobile);
                s.state.put("auction.users", users.put(mobile, form.optString("password")).toString());
                Object list = s.state.get("auction.registrations");
                s.state.put("auction.registrations",
                        new org.json.JSONArray(list == null ? "[]" : list.toString()).put(form).toString());
                return AppServer.Response.json("{\"Code\":0,\"Msg\":\"\"}");
            } catch (JSONException | NullPointerException e) {
                return AppServer.Response.status(400);
            }
        });
        server.route(HOST, "/url/ALL_CITY_LIST", (req, s) -> {
            Object cities = s.state.get("auction.allCities");
            return AppServer.Response.json("{\"code\":0,\"data\":"
                    + (cities == null ? "{\"hotCities\":[],\"bidCities\":[]}" : cities) + "}");
        });
        server.route(HOST, "/url/CHECK_BUY_CITY", (req, s) -> {
            if (!signedIn(req.params.get("sessionId"), s.state)) {
                return AppServer.Response.json(EXPIRED);
            }
            Object check = s.state.get("auction.buyCityCheck");
            return AppServer.Response.json("{\"code\":0,\"data\":"
                    + (check == null ? "{\"code\":0,\"msg\":\"\"}" : check) + "}");
        });
        server.route(HOST, "/url/SAVE_BUY_CITY", (req, s) -> {
            if (!signedIn(req.params.get("sessionId"), s.state)) {
                return AppServer.Response.json(EXPIRED);
            }
            String cityId = req.params.get("cityId");
            if (cityId == null || cityId.isEmpty()) {
                return AppServer.Response.json("{\"code\":0,\"data\":{\"code\":1,\"msg\":\"请选择城市\"}}");
            }
            s.state.put("auction.buyCity", cityId);
            return AppServer.Response.json("{\"code\":0,\"data\":{\"code\":0,\"msg\":\"\"}}");
        });
    }

    private static void registerHugePayApplication(AppServer server) {
        server.route(HOST, "/url/URL_GET_APPLY_INFORMATION", (req, s) -> {
            if (!signedIn(req.params.get("sessionId"), s.state)) {
                return AppServer.Response.json(EXPIRED);
            }
            Object info = s.state.get("auction.applyInformation");
            return AppServer.Response.json("{\"code\":0,\"data\":" + (info == null ? "{}" : info) + "}");
        });
        server.route(HOST, "/url/URL_APPLY_INFORMATION", (req, s) -> {
            if (!signedIn(req.params.get("sessionId"), s.state)) {
                return AppServer.Response.json(EXPIRED);
            }
            try {
                JSONObject application = new JSONObject(req.params.get("param"));
                Object list = s.state.get("auction.hugePayApplications");
                org.json.JSONArray applications = new org.json.JSONArray(list == null ? "[]" : list.toString());
                if (applications.length() > 0) {
                    return AppServer.Response.json("{\"code\":1,\"msg\":\"您已提交过申请，请耐心等待\"}");
                }
                s.state.put("auction.hugePayApplications", applications.put(application).toString());
                return AppServer.Response.json("{\"code\":0,\"msg\":\"\"}");
            } catch (JSONException | NullPointerException e) {
                return AppServer.Response.status(400);
            }
        });
    }

    private static void registerPersonalInfo(AppServer server) {
        server.route(HOST, "/api/personalInfoUrl", (req, s) -> {
            if (!signedIn(req.params.get("sessionId"), s.state)) {
                return AppServer.Response.json(EXPIRED);
            }
            return AppServer.Response.json("{\"code\":0,\"tip\":\"\",\"data\":" + object(s.state, "auction.personalInfo") + "}");
        });
        server.route(HOST, "/api/avatarUpdateUrl", (req, s) -> {
            if (!signedIn(req.params.get("sessionId"), s.state)) {
                return AppServer.Response.json(EXPIRED);
            }
            String picture = req.params.get("facePic");
            if (picture == null || picture.isEmpty()) {
                return AppServer.Response.json("{\"code\":1,\"tip\":\"请选择头像\"}");
            }
            try {
                s.state.put("auction.personalInfo", object(s.state, "auction.personalInfo").put("picUrl", picture).toString());
                return AppServer.Response.json(new JSONObject().put("code", 0).put("tip", "")
                        .put("data", new JSONObject().put("facePicUrl", picture)).toString());
            } catch (JSONException e) {
                return AppServer.Response.status(500);
            }
        });
        server.route(HOST, "/api/GET_USER_MOBILE", (req, s) -> {
            if (!signedIn(req.params.get("sessionId"), s.state)) {
                return AppServer.Response.json(EXPIRED);
            }
            String mobile = object(s.state, "auction.personalInfo").optString("mobile");
            return AppServer.Response.json("{\"code\":0,\"tip\":\"\",\"data\":" + (mobile.isEmpty()
                    ? "{\"resultCode\":\"1\",\"resultMsg\":\"未绑定手机号\"}"
                    : "{\"resultCode\":\"0\",\"resultMsg\":\"\",\"mobile\":\"" + mobile + "\"}") + "}");
        });
        // a code for the account's own phone (OLD, api/) or for the phone it is to change to (NEW, url/)
        AppServer.Handler checkCode = (req, s) -> {
            if (!signedIn(req.params.get("sessionId"), s.state)) {
                return AppServer.Response.json(EXPIRED);
            }
            JSONObject ask = ask(req.params);
            String mobile = ask.optString("mobile");
            boolean own = mobile.equals(object(s.state, "auction.personalInfo").optString("mobile"));
            String refused = mobile.isEmpty() ? "请输入手机号码" : "NEW".equals(ask.optString("type"))
                    ? (users(s.state).has(mobile) || own ? "该手机号已注册" : null)
                    : (own ? null : "手机号码与账号不符");
            if (refused != null) {
                return AppServer.Response.json("{\"code\":0,\"tip\":\"\",\"data\":{\"resultCode\":\"1\",\"resultMsg\":\"" + refused + "\"}}");
            }
            s.state.put("auction.mobileCodes." + mobile, String.valueOf(100000 + new Random().nextInt(900000)));
            return AppServer.Response.json("{\"code\":0,\"tip\":\"\",\"data\":{\"resultCode\":\"0\",\"resultMsg\":\"\"}}");
        };
        server.route(HOST, "/api/GET_CHECK_CODE", checkCode);
        server.route(HOST, "/url/GET_CHECK_CODE", checkCode);
        server.route(HOST, "/api/CHECK_MOBILE_INFO", (req, s) -> {
            if (!signedIn(req.params.get("sessionId"), s.state)) {
                return AppServer.Response.json(EXPIRED);
            }
            JSONObject ask = ask(req.params);
            String mobile = ask.optString("checkInfo");
            Object code = s.state.get("auction.mobileCodes." + mobile);
            if (!mobile.equals(object(s.state, "auction.personalInfo").optString("mobile")) || code == null
                    || !code.equals(ask.optString("smsCode"))) {
                return AppServer.Response.json("{\"code\":0,\"tip\":\"\",\"data\":{\"resultCode\":\"1\",\"resultMsg\":\"验证码错误\"}}");
            }
            s.state.remove("auction.mobileCodes." + mobile);
            return AppServer.Response.json(identified(s.state));
        });
        server.route(HOST, "/api/CHECK_PASSWORD", (req, s) -> {
            if (!signedIn(req.params.get("sessionId"), s.state)) {
                return AppServer.Response.json(EXPIRED);
            }
            String password;
            try {
                // the client's AES (ECB, PKCS5 padding) of the password, Base64-encoded twice
                java.util.Base64.Decoder base64 = java.util.Base64.getMimeDecoder();
                javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("AES/ECB/PKCS5Padding");
                cipher.init(javax.crypto.Cipher.DECRYPT_MODE, new javax.crypto.spec.SecretKeySpec(
                        "AES_KEY_16_CHARS".getBytes(java.nio.charset.StandardCharsets.UTF_8), "AES"));
                password = new String(cipher.doFinal(base64.decode(new String(base64.decode(
                        ask(req.params).optString("password")), java.nio.charset.StandardCharsets.UTF_8))),
                        java.nio.charset.StandardCharsets.UTF_8);
            } catch (Exception e) {
                password = null;
            }
            String mobile = object(s.state, "auction.personalInfo").optString("mobile");
            if (password == null || !password.equals(users(s.state).optString(mobile, null))) {
                return AppServer.Response.json("{\"code\":0,\"tip\":\"\",\"data\":{\"resultCode\":\"1\",\"resultMsg\":\"密码错误\"}}");
            }
            return AppServer.Response.json(identified(s.state));
        });
        server.route(HOST, "/url/UPDATE_USER_MOBILE", (req, s) -> {
            if (!signedIn(req.params.get("sessionId"), s.state)) {
                return AppServer.Response.json(EXPIRED);
            }
            JSONObject ask = ask(req.params);
            String mobile = ask.optString("mobile");
            Object code = s.state.get("auction.mobileCodes." + mobile);
            Object sign = s.state.get("auction.mobileChangeSign");
            String refused = sign == null || !sign.equals(ask.optString("sign")) ? "身份验证已失效，请重新验证"
                    : code == null || !code.equals(ask.optString("smsCode")) ? "验证码错误" : null;
            if (refused != null) {
                return AppServer.Response.json("{\"code\":0,\"tip\":\"\",\"data\":{\"resultCode\":\"1\",\"resultMsg\":\"" + refused + "\"}}");
            }
            try {
                JSONObject info = object(s.state, "auction.personalInfo");
                JSONObject users = users(s.state);
                if (users.has(info.optString("mobile"))) {
                    users.put(mobile, users.remove(info.optString("mobile")));
                    s.state.put("auction.users", users.toString());
                }
                s.state.put("auction.personalInfo", info.put("mobile", mobile).toString());
                s.state.remove("auction.mobileChangeSign");
                s.state.remove("auction.mobileCodes." + mobile);
                return AppServer.Response.json("{\"code\":0,\"tip\":\"\",\"data\":{\"resultCode\":\"0\",\"resultMsg\":\"\"}}");
            } catch (JSONException e) {
                return AppServer.Response.status(500);
            }
        });
    }

    private static void registerPasswords(AppServer server) {
        server.route(HOST, "/api/revisePassword", (req, s) -> {
            if (!signedIn(req.params.get("sessionId"), s.state)) {
                return AppServer.Response.json("{\"result\":1012,\"data\":\"登录已失效，请重新登录\"}");
            }
            JSONObject ask = ask(req.params);
            String key = ask.optString("key");
            String mobile = object(s.state, "auction.personalInfo").optString("mobile");
            JSONObject users = users(s.state);
            String answer;
            try {
                if (!users.has(mobile) || !md5Hex(users.getString(mobile) + key).equals(ask.optString("oldPassword"))) {
                    answer = "{\"result\":\"1\",\"mesaage\":\"原密码错误\"}";
                } else {
                    s.state.put("auction.users", users.put(mobile, desDecrypt(ask.optString("newPassword"), key)).toString());
                    answer = "{\"result\":\"0\",\"mesaage\":\"\"}";
                }
                return AppServer.Response.json(new JSONObject().put("result", 0).put("data", answer).toString());
            } catch (Exception e) {
                return AppServer.Response.status(400);
            }
        });
        server.route(HOST, "/api/findPswVercodeApi", (req, s) -> {
            String name = req.params.get("loginName");
            if (name == null || !users(s.state).has(name)) {
                return AppServer.Response.json("{\"result\":0,\"data\":{\"result\":\"1\",\"mesaage\":\"用户不存在\"}}");
            }
            s.state.put("auction.findPswCodes." + name, String.valueOf(100000 + new Random().nextInt(900000)));
            return AppServer.Response.json("{\"result\":0,\"data\":{\"result\":\"0\",\"mesaage\":\"\",\"mobile\":\"" + name + "\"}}");
        });
        server.route(HOST, "/api/findPswApi", (req, s) -> {
            JSONObject ask = ask(req.params);
            String name = ask.optString("loginName");
            Object code = s.state.get("auction.findPswCodes." + name);
            JSONObject users = users(s.state);
            if (!users.has(name)) {
                return AppServer.Response.json("{\"result\":0,\"data\":{\"result\":\"1\",\"mesaage\":\"用户不存在\"}}");
            }
            if (code == null || !code.equals(ask.optString("checkCode"))) {
                return AppServer.Response.json("{\"result\":0,\"data\":{\"result\":\"1\",\"mesaage\":\"验证码错误\"}}");
            }
            try {
                s.state.put("auction.users", users.put(name, desDecrypt(ask.optString("password"), ask.optString("key"))).toString());
                s.state.remove("auction.findPswCodes." + name);
                return AppServer.Response.json("{\"result\":0,\"data\":{\"result\":\"0\",\"mesaage\":\"\"}}");
            } catch (Exception e) {
                return AppServer.Response.status(400);
            }
        });
    }

    private static void registerSaleCity(AppServer server) {
        server.route(HOST, "/url/GET_HOT_BUSINESS_CITY", (req, s) -> {
            if (!signedIn(req.params.get("sessionId"), s.state)) {
                return AppServer.Response.json(EXPIRED);
            }
            Object hot = s.state.get("auction.hotBusinessCities");
            return AppServer.Response.json("{\"code\":0,\"tip\":\"\",\"data\":{\"centerCityList\":" + (hot == null ? "[]" : hot) + "}}");
        });
        server.route(HOST, "/url/GET_CITY_LIST", (req, s) -> {
            if (!signedIn(req.params.get("sessionId"), s.state)) {
                return AppServer.Response.json(EXPIRED);
            }
            Object groups = s.state.get("auction.saleCityGroups");
            return AppServer.Response.json("{\"code\":0,\"tip\":\"\",\"data\":" + (groups == null ? "[]" : groups) + "}");
        });
        server.route(HOST, "/url/SELECT_SALE_CITY", (req, s) -> {
            if (!signedIn(req.params.get("sessionId"), s.state)) {
                return AppServer.Response.json(EXPIRED);
            }
            String cityId = req.params.get("cityId");
            String name = null;
            try {
                Object groups = s.state.get("auction.saleCityGroups");
                org.json.JSONArray all = new org.json.JSONArray(groups == null ? "[]" : groups.toString());
                for (int i = 0; i < all.length(); i++) {
                    org.json.JSONArray cities = all.getJSONObject(i).optJSONArray("cityList");
                    for (int j = 0; cities != null && j < cities.length(); j++) {
                        name = String.valueOf(cities.getJSONObject(j).opt("cityId")).equals(cityId)
                                ? cities.getJSONObject(j).optString("cityName") : name;
                    }
                }
                if (name == null) {
                    return AppServer.Response.json("{\"code\":1,\"tip\":\"请选择城市\"}");
                }
                s.state.put("auction.saleCity", cityId);
                s.state.put("auction.personalInfo", object(s.state, "auction.personalInfo").put("sellCityName", name).toString());
                return AppServer.Response.json("{\"code\":0,\"tip\":\"\",\"data\":{}}");
            } catch (JSONException e) {
                return AppServer.Response.status(500);
            }
        });
    }

    /** The account's identity checked (by its phone's code or its password): a sign kept for the phone change. */
    private static String identified(Map<String, Object> state) {
        String sign = java.util.UUID.randomUUID().toString().replace("-", "");
        state.put("auction.mobileChangeSign", sign);
        return "{\"code\":0,\"tip\":\"\",\"data\":{\"resultCode\":\"0\",\"resultMsg\":\"\",\"sign\":\"" + sign + "\"}}";
    }

    /** The request's JSON ("param", or "req"); an empty object when it holds none. */
    private static JSONObject ask(Map<String, String> params) {
        String json = params.containsKey("param") ? params.get("param") : params.get("req");
        try {
            return new JSONObject(json == null || json.isEmpty() ? "{}" : json);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    private static JSONObject object(Map<String, Object> state, String key) {
        Object kept = state.get(key);
        try {
            return new JSONObject(kept == null ? "{}" : kept.toString());
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    /** The client's DES (CBC, PKCS5 padding, the key's first 8 bytes as key and IV) of a Base64 text. */
    private static String desDecrypt(String text, String key) throws Exception {
        byte[] k = java.util.Arrays.copyOf(key.getBytes(java.nio.charset.StandardCharsets.UTF_8), 8);
        javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("DES/CBC/PKCS5Padding");
        cipher.init(javax.crypto.Cipher.DECRYPT_MODE, javax.crypto.SecretKeyFactory.getInstance("DES")
                .generateSecret(new javax.crypto.spec.DESKeySpec(k)), new javax.crypto.spec.IvParameterSpec(k));
        return new String(cipher.doFinal(java.util.Base64.getMimeDecoder().decode(text)),
                java.nio.charset.StandardCharsets.UTF_8);
    }

    /** MD5 of the text's UTF-8 bytes as 32 lower-case hex digits. */
    private static String md5Hex(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : java.security.MessageDigest.getInstance("MD5").digest(text.getBytes(java.nio.charset.StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }

    private static JSONObject users(Map<String, Object> state) {
        Object users = state.get("auction.users");
        try {
            return new JSONObject(users == null ? "{}" : users.toString());
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    private static boolean signedIn(String session, Map<String, Object> state) {
        Object kept = state.get("auction.sessionId");
        return kept != null && kept.equals(session);
    }
}
