package stubs.server.endpoints;

import stubs.server.AppServer;

import java.util.Map;

/**
 * Stand-in for the auction servers' home data (auction-api.example/home/NAME, posted by the home
 * model's loaders). A request whose sessionId is not the one under "auction.sessionId" in the state
 * gets code 1012 (session no longer valid); otherwise the JSON under "auction.home.NAME" is the
 * reply's data (code 0), and a name with none gets code 1 and a tip.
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
    }

    private static AppServer.Response home(String name, Map<String, String> params, Map<String, Object> state) {
        Object session = state.get("auction.sessionId");
        if (session == null || !session.equals(params.get("sessionId"))) {
            return AppServer.Response.json("{\"code\":1012,\"tip\":\"登录已失效，请重新登录\"}");
        }
        Object data = state.get("auction.home." + name);
        if (data == null) {
            return AppServer.Response.json("{\"code\":1,\"tip\":\"暂无数据\"}");
        }
        return AppServer.Response.json("{\"code\":0,\"tip\":\"\",\"data\":" + data + "}");
    }
}
