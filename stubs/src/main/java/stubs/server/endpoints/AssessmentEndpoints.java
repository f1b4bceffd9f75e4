package stubs.server.endpoints;

import stubs.server.AppServer;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

/**
 * Stand-in for the price check's servers (auction-api.example/api/NAME, forms posted by HttpPostWrapper), each
 * checked against the session under "auction.sessionId" ("sessionID"; result 1012 when it differs). The model picker:
 * the brands (api/CAR_BRANDS) are the JSON list under "auction.brands" ({letter, content: [{modelid, modelname,
 * brandImg}]}); a brand's series (api/CAR_SERIES, the brand id as "req") the list under "auction.series.BRANDID"
 * ({modelname, content: [{serialid, serialname}]}); a series' models (api/CAR_MODELS, the series id as "req") the
 * list under "auction.models.SERIALID" ({year, content: [{fld_trimid, fld_trim}]}); an empty list when none is
 * kept. The result page asks the curve at api/ASSESSMENT_CURVE_URL and the followed and bought cars' rows (util/CurveUtil)
 * at url/CURVE, both answered as api/ASSESSMENT_CURVE (the curve under "auction.curves.CARTRIMID", result 1 for a
 * model with none); the deals of the model
 * (api/ASSESSMENT_PRICE_URL, "cartrimid", "buycardate", "mileage" with their "token", the lower-case MD5 of the app's
 * salt and those three) are the JSON list under "auction.deals.CARTRIMID" (msgtype 0 with listnum; msgtype 2 when
 * none is kept; msgtype 1 for a wrong token); a verdict on the price (api/SAVE_ACCURACY_URL, the JSON "req") is added
 * to the JSON list "auction.accuracy".
 */
public class AssessmentEndpoints implements AppServer.Endpoints {
    private static final String HOST = "auction-api.example";
    private static final String TOKEN_SALT = "YOUR_TOKEN_SALT";
    private static final String EXPIRED = "{\"result\":1012,\"msg\":\"登录已失效，请重新登录\"}";

    @Override
    public void register(AppServer server) {
        server.route(HOST, "/api/CAR_BRANDS", (req, s) -> signedIn(req.params.get("sessionID"), s.state)
                ? list(s.state, "auction.brands") : AppServer.Response.json(EXPIRED));
        server.route(HOST, "/api/CAR_SERIES", (req, s) -> signedIn(req.params.get("sessionID"), s.state)
                ? list(s.state, "auction.series." + req.params.get("req")) : AppServer.Response.json(EXPIRED));
        server.route(HOST, "/api/CAR_MODELS", (req, s) -> signedIn(req.params.get("sessionID"), s.state)
                ? list(s.state, "auction.models." + req.params.get("req")) : AppServer.Response.json(EXPIRED));
        AppServer.Handler curve = (req, s) -> {
            if (!signedIn(req.params.get("sessionID"), s.state)) {
                return AppServer.Response.json("{\"result\":1012,\"data\":\"登录已失效，请重新登录\"}");
            }
            Object kept = s.state.get("auction.curves." + req.params.get("cartrimid"));
            return AppServer.Response.json(kept == null ? "{\"result\":1,\"data\":\"暂无该车型的价格\"}"
                    : "{\"result\":0,\"data\":" + kept + "}");
        };
        server.route(HOST, "/api/ASSESSMENT_CURVE_URL", curve);
        server.route(HOST, "/url/CURVE", curve);
        server.route(HOST, "/api/ASSESSMENT_PRICE_URL", (req, s) -> {
            String trim = req.params.get("cartrimid");
            String expected = md5(TOKEN_SALT + trim + req.params.get("buycardate") + req.params.get("mileage"));
            if (!expected.equals(req.params.get("token"))) {
                return AppServer.Response.json("{\"msgtype\":1,\"listnum\":0,\"msg\":\"token错误\"}");
            }
            try {
                org.json.JSONArray deals = kept(s.state, "auction.deals." + trim);
                return AppServer.Response.json(new org.json.JSONObject().put("msgtype", deals.length() == 0 ? 2 : 0)
                        .put("listnum", deals.length()).put("msg", "").put("data", deals).toString());
            } catch (org.json.JSONException e) {
                return AppServer.Response.status(400);
            }
        });
        server.route(HOST, "/api/SAVE_ACCURACY_URL", (req, s) -> {
            if (!signedIn(req.params.get("sessionID"), s.state)) {
                return AppServer.Response.json(EXPIRED);
            }
            try {
                synchronized (s.state) {
                    org.json.JSONArray saved = kept(s.state, "auction.accuracy");
                    saved.put(new org.json.JSONObject(req.params.get("req")));
                    s.state.put("auction.accuracy", saved.toString());
                }
                return AppServer.Response.json("{\"result\":0,\"msg\":\"\"}");
            } catch (org.json.JSONException | NullPointerException e) {
                return AppServer.Response.status(400);
            }
        });
    }

    private static AppServer.Response list(Map<String, Object> state, String key) {
        try {
            return AppServer.Response.json(new org.json.JSONObject().put("result", 0).put("data", kept(state, key))
                    .toString());
        } catch (org.json.JSONException e) {
            return AppServer.Response.status(400);
        }
    }

    private static org.json.JSONArray kept(Map<String, Object> state, String key) throws org.json.JSONException {
        Object kept = state.get(key);
        return new org.json.JSONArray(kept == null ? "[]" : kept.toString());
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean signedIn(String session, Map<String, Object> state) {
        Object expected = state.get("auction.sessionId");
        return expected != null && expected.equals(session);
    }
}
