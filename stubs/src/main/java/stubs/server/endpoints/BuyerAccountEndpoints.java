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
 */
public class BuyerAccountEndpoints implements AppServer.Endpoints {
    private static final String HOST = "auction-api.example";
    private static final String EXPIRED = "{\"code\":1012,\"tip\":\"登录已失效，请重新登录\"}";

    @Override
    public void register(AppServer server) {
        registerHugePayApplication(server);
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
