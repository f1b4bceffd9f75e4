package stubs.server.endpoints;

import stubs.server.AppServer;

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

    private static AppServer.Response home(String name, Map<String, String> params, Map<String, Object> state) {
        Object session = state.get("auction.sessionId");
        if (session == null || !session.equals(params.get("sessionId"))) {
            return AppServer.Response.json("{\"code\":1012,\"tip\":\"登录已失效，请重新登录\"}");
        }
        Object data = state.getOrDefault("auction.home." + name, empty(name));
        return AppServer.Response.json("{\"code\":0,\"tip\":\"\",\"data\":" + data + "}");
    }
}
