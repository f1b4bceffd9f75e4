package stubs.server.endpoints;

import stubs.server.AppServer;

import java.util.Map;

/**
 * Stand-in for the auction servers' answers to the 2.0 report's car page (buyer-ui's UiAuction; auction-api.example/api/NAME,
 * forms with "sessionId" and "req"), each checked against the session under "auction.sessionId" (result 1012 when it
 * differs). A car on sale (api/AUCTION_DETAIL, its id as "req") is the car of that id in the JSON list "auction.cars"
 * as kept (its state, sourceFrom, prices…), with its id, title and start price also under the detail's names
 * (publishID, auctionName, startPrice); result 1 for an unknown car. Its report (api/CAR_REPORT, the JSON "req" with
 * userId and auctionId) is the JSON kept under "auction.pubInfos.AUCTIONID" ({detail: {carName…}, carFile: […],
 * detectInfo…}); result 1 when none is kept. Its follow button (auction-node.example/auction_attention, the JSON "req"
 * naming the publishId) turns the kept car's "isAttention" over and answers {result 0, data: the JSON text of the inner
 * answer}: result 0, 99 for unfollowing a car the buyer has bid on ("isBid" "1"), 1 for an unknown car.
 * Bidding on a kept car (prices in ten thousands: "pricesStart", "highPrice" (the current price), "tenderHighPrice", "resPrice"; fees in
 * yuan: "tradeFee", "agentFee"; "state" 0 tenders, 1 waiting, 3 bidding, above 3 ended): an add-price
 * (auction-node.example/auction_bid_price and api url/PRICE_BIDDING, the JSON "req" with auctionId, the currentPrice
 * the page saw and the step pd in yuan) raises the car's highPrice by the step and counts the bid (totalBidCount,
 * isBid "1"), answering {result 0, data: the JSON text of {result 0, data: the new price as pushed}}; it is refused
 * with -9 for an unknown car, -12 before the bidding, -3 after its end, -2 for no step, -10 when the page's price is
 * not the current one. A tender (url/AUCTION_TENDER and api/TENDER_CHECK check it; api/TENDER keeps it as the car's
 * myTenderPrice and tenderHighPrice when higher) is refused with -3 once the car is past its tender state, -2 for no
 * price, -15 below the start price; else result 0 with the fees and the total. The total of a price
 * (api/CALC_TOTAL_PRICE, api/CALC_BID_PRICE, "req" {myPrice, publishId}) is the price and the car's fees. The bid car
 * (api/BID_CAR_DETAIL, the id as "req") is the kept car as api/AUCTION_DETAIL gives it; the bought car
 * (api/BUYER_CAR_DETAIL, api/BOUGHT_CAR_DETAIL) is the entry of "auction.boughtCars" of that auctionId with its id as
 * publishID. The deal (api/MANUAL_DEAL) is the car's kept "returnType" outcome as the deal push ({result "5", uType
 * deal, highPrice...}), {result 0} while there is none. The repair records' page (api/CAR_MAINTENANCE, "param" with
 * publishId) is the address kept under "auction.maintenance.PUBLISHID" (code 1 without one). The next channel's car
 * (url/MULTI_CHANNEL_LIST, the channel id as "req") is the first kept car of that "channelID", result 1 for none; the
 * title's multi-channel ask (api/MULTI_CHANNEL_URL) is answered alike. The detail page's add-price (api/ADD_PRICE, the
 * "req" of an add-price) is the same bid, its inner data the buyer's new price (in ten thousands) as text. The car's
 * current price as the socket pushes it (result 5, uType update; api/AUCTION_PUSH_DATA and api/MANUAL_NEW_PRICE, the
 * JSON "req" naming the publishid) is read from the kept car, result 1 for an unknown car. The manual flip
 * (api/MANUAL_FLIP) is answered as api/MANUAL_DEAL (its result "5" as text, as the flip reads it). The waiting state
 * (api/WAITING_STATUS) is the electronic contract's state kept under "auction.contract" ({status, ...}), status "0"
 * when none is kept.
 */
public class AuctionEndpoints implements AppServer.Endpoints {
    private static final String HOST = "auction-api.example";
    private static final String EXPIRED = "{\"result\":1012,\"data\":\"登录已失效，请重新登录\"}";

    @Override
    public void register(AppServer server) {
        server.route(HOST, "/api/AUCTION_DETAIL", (req, s) -> {
            if (!signedIn(req.params.get("sessionId"), s.state)) {
                return AppServer.Response.json(EXPIRED);
            }
            try {
                org.json.JSONObject detail = detail(String.valueOf(req.params.get("req")), s.state);
                return AppServer.Response.json(detail == null ? "{\"result\":1}"
                        : new org.json.JSONObject().put("result", 0).put("data", detail.toString()).toString());
            } catch (org.json.JSONException e) {
                return AppServer.Response.status(400);
            }
        });
        server.route("auction-node.example", "/auction_attention", (req, s) -> {
            if (!signedIn(req.params.get("sessionId"), s.state)) {
                return AppServer.Response.json(EXPIRED);
            }
            try {
                return AppServer.Response.json(new org.json.JSONObject().put("result", 0).put("data",
                        attention(new org.json.JSONObject(req.params.get("req")).optString("publishId"), s.state)).toString());
            } catch (org.json.JSONException | NullPointerException e) {
                return AppServer.Response.status(400);
            }
        });
        server.route(HOST, "/api/CAR_REPORT", (req, s) -> {
            if (!signedIn(req.params.get("sessionId"), s.state)) {
                return AppServer.Response.json(EXPIRED);
            }
            try {
                Object report = s.state.get("auction.pubInfos." + new org.json.JSONObject(req.params.get("req")).optString("auctionId"));
                return AppServer.Response.json(report == null ? "{\"result\":1}"
                        : new org.json.JSONObject().put("result", 0).put("data", report.toString()).toString());
            } catch (org.json.JSONException | NullPointerException e) {
                return AppServer.Response.status(400);
            }
        });
        AppServer.Handler bid = (req, s) -> outer(req, s.state, r -> bid(r, s.state));
        server.route("auction-node.example", "/auction_bid_price", bid);
        server.route(HOST, "/url/PRICE_BIDDING", bid);
        server.route(HOST, "/api/ADD_PRICE", (req, s) -> outer(req, s.state, r -> {
            org.json.JSONObject done = bid(r, s.state);
            return done.optInt("result") != 0 ? done : new org.json.JSONObject().put("result", 0)
                    .put("data", String.valueOf(done.getJSONObject("data").getDouble("currPrice")));
        }));
        AppServer.Handler price = (req, s) -> outer(req, s.state, r -> {
            org.json.JSONObject car = car(new org.json.JSONObject(r).optString("publishid"), s.state);
            return car == null ? null : pushed(car, s.state);
        });
        server.route(HOST, "/api/AUCTION_PUSH_DATA", price);
        server.route(HOST, "/api/MANUAL_NEW_PRICE", price);
        server.route(HOST, "/api/WAITING_STATUS", (req, s) -> outer(req, s.state, r -> {
            org.json.JSONObject contract = new org.json.JSONObject(String.valueOf(s.state.getOrDefault("auction.contract", "{}")));
            return contract.put("status", contract.optString("status", "0"));
        }));
        AppServer.Handler check = (req, s) -> outer(req, s.state, r -> tender(r, s.state, false));
        server.route(HOST, "/url/AUCTION_TENDER", check);
        server.route(HOST, "/api/TENDER_CHECK", check);
        server.route(HOST, "/api/TENDER", (req, s) -> outer(req, s.state, r -> tender(r, s.state, true)));
        AppServer.Handler total = (req, s) -> outer(req, s.state, r -> {
            org.json.JSONObject ask = new org.json.JSONObject(r);
            org.json.JSONObject car = car(ask.optString("publishId"), s.state);
            return car == null ? null : fees(car, ask.optDouble("myPrice", 0));
        });
        server.route(HOST, "/api/CALC_TOTAL_PRICE", total);
        server.route(HOST, "/api/CALC_BID_PRICE", total);
        server.route(HOST, "/api/BID_CAR_DETAIL", (req, s) -> outer(req, s.state, r -> detail(r, s.state)));
        AppServer.Handler bought = (req, s) -> outer(req, s.state, r -> {
            org.json.JSONArray cars = list(s.state, "auction.boughtCars");
            for (int i = 0; i < cars.length(); i++) {
                if (r.equals(cars.getJSONObject(i).optString("auctionId"))) {
                    return new org.json.JSONObject(cars.getJSONObject(i).toString()).put("publishID", cars.getJSONObject(i).optInt("auctionId"));
                }
            }
            return null;
        });
        server.route(HOST, "/api/BUYER_CAR_DETAIL", bought);
        server.route(HOST, "/api/BOUGHT_CAR_DETAIL", bought);
        AppServer.Handler deal = (req, s) -> outer(req, s.state, r -> {
            org.json.JSONObject car = car(r, s.state);
            if (car == null) {
                return null;
            }
            if (!car.has("returnType")) {
                return new org.json.JSONObject().put("result", 0);
            }
            double high = car.optDouble("highPrice", car.optDouble("pricesStart", 0));
            return new org.json.JSONObject().put("result", "5").put("uType", "deal").put("publishID", car.optInt("id"))
                    .put("returnType", car.optInt("returnType")).put("highPrice", high)
                    .put("myHighPrice", car.optDouble("myPrice", 0)).put("isHighPrice", car.optDouble("myPrice", 0) == high ? 1 : 0)
                    .put("tradeServiceFee", car.optDouble("tradeFee", 0)).put("serviceDeliveryFee", car.optDouble("agentFee", 0));
        });
        server.route(HOST, "/api/MANUAL_DEAL", deal);
        server.route(HOST, "/api/MANUAL_FLIP", deal);
        server.route(HOST, "/api/CAR_MAINTENANCE", (req, s) -> {
            if (!signedIn(req.params.get("sessionId"), s.state)) {
                return AppServer.Response.json("{\"code\":1012,\"tip\":\"登录已失效，请重新登录\"}");
            }
            try {
                Object url = s.state.get("auction.maintenance." + new org.json.JSONObject(req.params.get("param")).optString("publishId"));
                org.json.JSONObject data = url == null ? new org.json.JSONObject().put("code", 1)
                        : new org.json.JSONObject().put("code", 0).put("url", url.toString());
                return AppServer.Response.json(new org.json.JSONObject().put("code", 0).put("tip", "").put("data", data).toString());
            } catch (org.json.JSONException | NullPointerException e) {
                return AppServer.Response.status(400);
            }
        });
        AppServer.Handler channel = (req, s) -> outer(req, s.state, r -> {
            org.json.JSONArray cars = list(s.state, "auction.cars");
            for (int i = 0; i < cars.length(); i++) {
                if (r.equals(cars.getJSONObject(i).optString("channelID"))) {
                    return cars.getJSONObject(i);
                }
            }
            return null;
        });
        server.route(HOST, "/url/MULTI_CHANNEL_LIST", channel);
        server.route(HOST, "/api/MULTI_CHANNEL_URL", channel);
    }

    private interface Answer {
        org.json.JSONObject of(String req) throws org.json.JSONException;
    }

    /** {result 0, data: the JSON text of the answer}, result 1 when there is none, 1012 for another session. */
    private static AppServer.Response outer(AppServer.Request req, Map<String, Object> state, Answer answer) {
        if (!signedIn(req.params.get("sessionId"), state)) {
            return AppServer.Response.json(EXPIRED);
        }
        try {
            org.json.JSONObject data = answer.of(String.valueOf(req.params.get("req")));
            return AppServer.Response.json(data == null ? "{\"result\":1}"
                    : new org.json.JSONObject().put("result", 0).put("data", data.toString()).toString());
        } catch (org.json.JSONException e) {
            return AppServer.Response.status(400);
        }
    }

    private static org.json.JSONArray list(Map<String, Object> state, String key) throws org.json.JSONException {
        Object kept = state.get(key);
        return new org.json.JSONArray(kept == null ? "[]" : kept.toString());
    }

    private static org.json.JSONObject car(String id, Map<String, Object> state) throws org.json.JSONException {
        org.json.JSONArray cars = list(state, "auction.cars");
        for (int i = 0; i < cars.length(); i++) {
            if (id.equals(cars.getJSONObject(i).optString("id"))) {
                return cars.getJSONObject(i);
            }
        }
        return null;
    }

    /** Puts the changed car back in place of the kept one of its id. */
    private static void keep(org.json.JSONObject car, Map<String, Object> state) throws org.json.JSONException {
        org.json.JSONArray cars = list(state, "auction.cars");
        for (int i = 0; i < cars.length(); i++) {
            if (car.optString("id").equals(cars.getJSONObject(i).optString("id"))) {
                cars.put(i, car);
            }
        }
        state.put("auction.cars", cars.toString());
    }

    /** A price with the car's fees: the fees in ten thousands, the total. */
    private static org.json.JSONObject fees(org.json.JSONObject car, double price) throws org.json.JSONException {
        double trade = car.optDouble("tradeFee", 0) / 10000;
        double agent = car.optDouble("agentFee", 0) / 10000;
        return new org.json.JSONObject().put("buyerTradeFee", trade).put("buyerAgentFee", agent)
                .put("buyerTotalFee", round(price + trade + agent));
    }

    private static double round(double price) {
        return java.math.BigDecimal.valueOf(price).setScale(4, java.math.RoundingMode.HALF_UP).doubleValue();
    }

    /** An add-price: the inner answer {result, data: the car's new price as the socket pushes it}. */
    private static org.json.JSONObject bid(String req, Map<String, Object> state) throws org.json.JSONException {
        org.json.JSONObject ask = new org.json.JSONObject(req);
        org.json.JSONObject car = car(ask.optString("auctionId"), state);
        if (car == null) {
            return new org.json.JSONObject().put("result", -9);
        }
        int stage = car.optInt("state");
        if (stage < 3) {
            return new org.json.JSONObject().put("result", -12);
        }
        if (stage > 3) {
            return new org.json.JSONObject().put("result", -3);
        }
        double step = ask.optDouble("pd", 0);
        if (!(step > 0)) {
            return new org.json.JSONObject().put("result", -2);
        }
        double current = car.optDouble("highPrice", car.optDouble("pricesStart", 0));
        if (Math.abs(ask.optDouble("currentPrice", -1) - current) > 0.00005) {
            return new org.json.JSONObject().put("result", -10);
        }
        double price = round(current + step / 10000);
        int count = car.optInt("totalBidCount") + 1;
        car.put("highPrice", String.valueOf(price)).put("myPrice", String.valueOf(price)).put("totalBidCount", count).put("isBid", "1");
        keep(car, state);
        return new org.json.JSONObject().put("result", 0).put("data", pushed(car, state));
    }

    /** The car's current price as the socket pushes it (result 5, uType update). */
    private static org.json.JSONObject pushed(org.json.JSONObject car, Map<String, Object> state) throws org.json.JSONException {
        double price = car.optDouble("highPrice", car.optDouble("pricesStart", 0));
        double reserve = car.optDouble("resPrice", 0);
        org.json.JSONObject pushed = fees(car, price);
        return pushed.put("buyerTradeFee", car.optDouble("tradeFee", 0)).put("buyerAgentFee", car.optDouble("agentFee", 0))
                .put("result", 5).put("uType", "update").put("state", car.optInt("state")).put("publishID", car.optInt("id"))
                .put("currPrice", price).put("totalBidCount", car.optInt("totalBidCount")).put("restTime", car.optInt("restTime"))
                .put("resPrice", reserve * 10000).put("isOverReservationPrice", price >= reserve ? 1 : 0)
                .put("isOverHighTenderPrice", price >= car.optDouble("tenderHighPrice", 0) ? 1 : 0)
                .put("finalTvaId", Integer.parseInt(String.valueOf(state.getOrDefault("auction.tvaId", "0"))));
    }

    /** A tender checked, and kept when asked: the inner answer. */
    private static org.json.JSONObject tender(String req, Map<String, Object> state, boolean record) throws org.json.JSONException {
        org.json.JSONObject ask = new org.json.JSONObject(req);
        org.json.JSONObject car = car(ask.optString("auctionId"), state);
        if (car == null) {
            return new org.json.JSONObject().put("result", -7);
        }
        if (car.optInt("state") != 0) {
            return new org.json.JSONObject().put("result", -3);
        }
        double price = ask.optDouble("tenderPrice", 0);
        if (!(price > 0)) {
            return new org.json.JSONObject().put("result", -2);
        }
        if (price < car.optDouble("pricesStart", 0)) {
            return new org.json.JSONObject().put("result", -15);
        }
        boolean highest = price > car.optDouble("tenderHighPrice", 0);
        if (record) {
            car.put("myTenderPrice", String.valueOf(price)).put("isBid", "1").put("tenderCount", car.optInt("tenderCount") + 1);
            if (highest) {
                car.put("tenderHighPrice", String.valueOf(price));
            }
            keep(car, state);
        }
        return fees(car, price).put("result", 0).put("tenderPrice", price).put("isHighestPrice", highest ? 1 : 0)
                .put("tenderCount", car.optInt("tenderCount")).put("startPrice", car.optDouble("pricesStart", 0));
    }

    /** Turns the follow state of the kept car of that id over: the inner answer (0; 99 for unfollowing a car bid on; 1 for an unknown car). */
    private static String attention(String publishId, Map<String, Object> state) throws org.json.JSONException {
        Object kept = state.get("auction.cars");
        org.json.JSONArray cars = new org.json.JSONArray(kept == null ? "[]" : kept.toString());
        for (int i = 0; i < cars.length(); i++) {
            org.json.JSONObject car = cars.getJSONObject(i);
            if (publishId.equals(car.optString("id"))) {
                boolean followed = "1".equals(car.optString("isAttention"));
                if (followed && "1".equals(car.optString("isBid"))) {
                    return "{\"result\":99}";
                }
                car.put("isAttention", followed ? "0" : "1");
                state.put("auction.cars", cars.toString());
                return "{\"result\":0}";
            }
        }
        return "{\"result\":1}";
    }

    /** The kept car of that id with the detail's names; null for an unknown car. */
    private static org.json.JSONObject detail(String publishId, Map<String, Object> state) throws org.json.JSONException {
        Object kept = state.get("auction.cars");
        org.json.JSONArray cars = new org.json.JSONArray(kept == null ? "[]" : kept.toString());
        for (int i = 0; i < cars.length(); i++) {
            org.json.JSONObject car = cars.getJSONObject(i);
            if (publishId.equals(car.optString("id"))) {
                return new org.json.JSONObject(car.toString()).put("publishID", car.optString("id"))
                        .put("auctionName", car.optString("auctionTitle")).put("startPrice", car.optString("pricesStart"));
            }
        }
        return null;
    }

    private static boolean signedIn(String session, Map<String, Object> state) {
        Object expected = state.get("auction.sessionId");
        return expected != null && expected.equals(session);
    }
}
