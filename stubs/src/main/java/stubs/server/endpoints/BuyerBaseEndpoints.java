package stubs.server.endpoints;

import stubs.server.AppServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * Stand-in for the auction servers' home data (auction-api.example/home/NAME, posted by the home
 * model's loaders). A request whose sessionId is not the one under "auction.sessionId" in the state
 * gets code 1012 (session no longer valid); otherwise the JSON under "auction.home.NAME" is the
 * reply's data (code 0), and a name with none kept answers code 0 with what a server with no records
 * holds: an empty list for the lists (continuePurchase, newBanners, orderNums, searchKeywords), an
 * empty order count list for individualOrderNum ({"result": []}), else an empty record.
 * The log upload (/url/UPLOAD_LOG, a multipart form with "sessionId" and the log in its "file" part)
 * keeps the file's text under "auction.logs.FILENAME" and answers result 0; a form of another session
 * gets result 1012, one without a file result 1.
 * The dealer's POS machine is the record under "auction.home.posManageState" ({goodStatus, name, mobile, address,
 * deviceSn, reason}; goodStatus -1 never applied, 10 applied, 20 sent, 30 in use, 40 being returned, 50 refused,
 * 60 may apply), which /home/posManageState answers. Applying (/pos/apply: name, mobile of 11 digits, address) keeps
 * them with goodStatus 10, for a dealer with no record or one at -1, 50 or 60; code 1 for another state or missing
 * details. Confirming receipt (/pos/confirmReceipt) turns a sent machine (20) into one in use (30); code 1 otherwise.
 */
public class BuyerBaseEndpoints implements AppServer.Endpoints {
    public static final String HOST = "auction-api.example";

    @Override
    public void register(AppServer server) {
        String[] names = {"laPayStatus", "personCenter", "hall", "hotFilters", "searchKeywords", "c2bInfo",
                "c2bClue", "activityInfo", "electronicContract", "faceSignStatus", "orderNums", "depositTotal",
                "continuePurchase", "privilegeRank", "posManageState", "individualOrderNum", "newBanners",
                "packPaymentConfirm", "lowestDiscount", "signStatusChange", "signStatusChangeAlt", "newSignUrl",
                "identityCardStatus", "popCount", "popCountAlt", "auctionSubscribe"};
        for (String name : names) {
            server.route(HOST, "/home/" + name, (req, s) -> home(name, req.params, s.state));
        }
        server.route(HOST, "/pos/apply", (req, s) -> pos(req.params, s.state, true));
        server.route(HOST, "/pos/confirmReceipt", (req, s) -> pos(req.params, s.state, false));
        server.route(HOST, "/url/UPLOAD_LOG", (req, s) -> uploadLog(req.body == null ? "" : req.body, s.state));
    }

    private static AppServer.Response uploadLog(String body, Map<String, Object> state) {
        Object session = state.get("auction.sessionId");
        if (session == null || !session.equals(part(body, "name=\"sessionId\""))) {
            return AppServer.Response.json("{\"result\":1012,\"msg\":\"登录已失效，请重新登录\"}");
        }
        int at = body.indexOf("name=\"file\"; filename=\"");
        if (at < 0) {
            return AppServer.Response.json("{\"result\":1,\"msg\":\"没有日志文件\"}");
        }
        int start = at + "name=\"file\"; filename=\"".length();
        String fileName = body.substring(start, body.indexOf('"', start));
        state.put("auction.logs." + fileName, part(body, "name=\"file\""));
        return AppServer.Response.json("{\"result\":0,\"msg\":\"\"}");
    }

    /** The content of the multipart form's part whose header names it, or null. */
    private static String part(String body, String name) {
        int at = body.indexOf(name);
        int start = at < 0 ? -1 : body.indexOf("\r\n\r\n", at);
        int end = start < 0 ? -1 : body.indexOf("\r\n--", start + 4);
        return end < 0 ? null : body.substring(start + 4, end);
    }

    /** What a name answers when nothing is kept for it: the lists an empty list, the rest an empty record. */
    private static String empty(String name) {
        switch (name) {
            case "continuePurchase":
            case "newBanners":
            case "orderNums":
            case "searchKeywords":
                return "[]";
            case "individualOrderNum":
                return "{\"result\":[]}";
            default:
                return "{}";
        }
    }

    /** An application for a POS machine (apply) or the receipt of the sent one. */
    private static AppServer.Response pos(Map<String, String> params, Map<String, Object> state, boolean apply) {
        Object session = state.get("auction.sessionId");
        if (session == null || !session.equals(params.get("sessionId"))) {
            return AppServer.Response.json("{\"code\":1012,\"tip\":\"登录已失效，请重新登录\"}");
        }
        try {
            Object kept = state.get("auction.home.posManageState");
            JSONObject pos = new JSONObject(kept == null ? "{}" : String.valueOf(kept));
            int status = pos.optInt("goodStatus", -1);
            if (apply) {
                if (status != -1 && status != 50 && status != 60) {
                    return AppServer.Response.json("{\"code\":1,\"tip\":\"您已申请过POS机\"}");
                }
                String mobile = params.get("mobile");
                if (blank(params.get("name")) || blank(params.get("address")) || mobile == null || !mobile.matches("\\d{11}")) {
                    return AppServer.Response.json("{\"code\":1,\"tip\":\"请填写完整的收货信息\"}");
                }
                pos = new JSONObject().put("goodStatus", 10).put("name", params.get("name")).put("mobile", mobile)
                        .put("address", params.get("address"));
            } else {
                if (status != 20) {
                    return AppServer.Response.json("{\"code\":1,\"tip\":\"POS机尚未发货\"}");
                }
                pos.put("goodStatus", 30);
            }
            state.put("auction.home.posManageState", pos.toString());
            return AppServer.Response.json("{\"code\":0,\"tip\":\"提交成功\"}");
        } catch (JSONException e) {
            return AppServer.Response.status(400);
        }
    }

    private static boolean blank(String value) {
        return value == null || value.trim().isEmpty();
    }

    private static AppServer.Response home(String name, Map<String, String> params, Map<String, Object> state) {
        Object session = state.get("auction.sessionId");
        if (session == null || !session.equals(params.get("sessionId"))) {
            return AppServer.Response.json("{\"code\":1012,\"tip\":\"登录已失效，请重新登录\"}");
        }
        Object data = state.getOrDefault("auction.home." + name, empty(name));
        return AppServer.Response.json("{\"code\":0,\"tip\":\"\",\"data\":" + data + "}");
    }
}
