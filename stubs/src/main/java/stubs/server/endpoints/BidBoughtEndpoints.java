package stubs.server.endpoints;

import stubs.server.AppServer;

import java.util.Map;

/**
 * Stand-in for the auction servers' bid list, manager replacement and appraisal record (auction-api.example/api/NAME,
 * forms with "sessionId" and the JSON "req"), each checked against the session under "auction.sessionId" (result
 * 1012 when it differs). The cars the dealer bid on (api/BID_CAR_LIST: the envelope {result, data}; and
 * api/BID_SINGLE_CAR_WHOLESALE: {code, tip, data}) are one page (currentPage, pageSize) of the JSON list
 * "auction.bidCars" with their count, the server time as ticks, the splitPoint (the ticks of the first page, sent back
 * with later pages) and isPackCar 1 while a kept car has isPackCar 1. A replacement of a manager
 * (api/replaceCustomerManager, "req" with master_name and change_reason) moves the manager of "auction.managers" from
 * appraise 7 to 6 (the request taken) and adds the request to the JSON list "auction.replacements"; result "1" with
 * the reason for an unknown manager or one in another state, or a reason under five characters. The appraisal record
 * (api/APPRAISE_RECORD, "req" with per_page) is the first per_page months of the JSON list "auction.appraiseRecords"
 * ({year, month, pl: [{fullname, city_id, appraise, huanren, new_city_id}]}), is_year "true" on the first month of
 * each year, with the totals counted from it: 100 yuan a tip (appraise 1), good reviews (2), bad reviews (3, 10),
 * replacements (11).
 */
public class BidBoughtEndpoints implements AppServer.Endpoints {
    private static final String HOST = "auction-api.example";
    private static final String EXPIRED = "{\"result\":1012,\"data\":\"登录已失效，请重新登录\"}";

    @Override
    public void register(AppServer server) {
        server.route(HOST, "/api/BID_CAR_LIST", (req, s) -> {
            if (!signedIn(req.params.get("sessionId"), s.state)) {
                return AppServer.Response.json(EXPIRED);
            }
            try {
                org.json.JSONObject page = bidCars(new org.json.JSONObject(req.params.get("req")), s.state);
                return AppServer.Response.json(new org.json.JSONObject().put("result", "0").put("data", page).toString());
            } catch (org.json.JSONException | NullPointerException e) {
                return AppServer.Response.status(400);
            }
        });
        server.route(HOST, "/api/BID_SINGLE_CAR_WHOLESALE", (req, s) -> {
            if (!signedIn(req.params.get("sessionId"), s.state)) {
                return AppServer.Response.json("{\"code\":1012,\"tip\":\"登录已失效，请重新登录\"}");
            }
            try {
                org.json.JSONObject page = bidCars(new org.json.JSONObject(req.params.get("req")), s.state);
                return AppServer.Response.json(new org.json.JSONObject().put("code", 0).put("tip", "").put("data", page).toString());
            } catch (org.json.JSONException | NullPointerException e) {
                return AppServer.Response.status(400);
            }
        });
        server.route(HOST, "/api/replaceCustomerManager", (req, s) -> {
            if (!signedIn(req.params.get("sessionId"), s.state)) {
                return AppServer.Response.json(EXPIRED);
            }
            try {
                org.json.JSONObject ask = new org.json.JSONObject(req.params.get("req"));
                String reason = ask.optString("change_reason").trim();
                if (reason.length() < 5) {
                    return refused("请输入5个字以上的说明");
                }
                org.json.JSONArray managers = kept(s.state, "auction.managers");
                for (int i = 0; i < managers.length(); i++) {
                    org.json.JSONObject manager = managers.getJSONObject(i);
                    if (manager.optString("mastername").equals(ask.optString("master_name"))) {
                        if (manager.optInt("appraise") != 7) {
                            return refused("本月已评价");
                        }
                        manager.put("appraise", 6);
                        s.state.put("auction.managers", managers.toString());
                        org.json.JSONArray asked = kept(s.state, "auction.replacements");
                        asked.put(new org.json.JSONObject().put("master_name", manager.optString("mastername"))
                                .put("change_reason", reason));
                        s.state.put("auction.replacements", asked.toString());
                        return AppServer.Response.json(new org.json.JSONObject().put("result", "0")
                                .put("data", "换人申请已提交").toString());
                    }
                }
                return refused("没有该客户经理");
            } catch (org.json.JSONException | NullPointerException e) {
                return AppServer.Response.status(400);
            }
        });
        server.route(HOST, "/api/APPRAISE_RECORD", (req, s) -> {
            if (!signedIn(req.params.get("sessionId"), s.state)) {
                return AppServer.Response.json(EXPIRED);
            }
            try {
                int perPage = Integer.parseInt(new org.json.JSONObject(req.params.get("req")).optString("per_page", "20"));
                org.json.JSONArray months = kept(s.state, "auction.appraiseRecords");
                org.json.JSONArray shown = new org.json.JSONArray();
                int tips = 0, good = 0, bad = 0, replaced = 0;
                String lastYear = null;
                for (int i = 0; i < months.length(); i++) {
                    org.json.JSONObject month = months.getJSONObject(i);
                    org.json.JSONArray pl = month.optJSONArray("pl");
                    for (int j = 0; pl != null && j < pl.length(); j++) {
                        String appraise = pl.getJSONObject(j).optString("appraise");
                        if ("1".equals(appraise)) {
                            tips += 100;
                        } else if ("2".equals(appraise)) {
                            good++;
                        } else if ("3".equals(appraise) || "10".equals(appraise)) {
                            bad++;
                        } else if ("11".equals(appraise)) {
                            replaced++;
                        }
                    }
                    if (i < perPage) {
                        String year = month.optString("year");
                        month.put("is_year", String.valueOf(!year.equals(lastYear)));
                        lastYear = year;
                        shown.put(month);
                    }
                }
                org.json.JSONObject total = new org.json.JSONObject().put("tips_count", tips).put("praise_count", good)
                        .put("bad_review", bad).put("substitution", replaced).put("appraise_sum", tips / 100 + good + bad);
                org.json.JSONObject record = new org.json.JSONObject().put("datalist", shown).put("appraise_total", total);
                return AppServer.Response.json(new org.json.JSONObject().put("result", 0)
                        .put("data", new org.json.JSONObject().put("data", record)).toString());
            } catch (org.json.JSONException | NumberFormatException | NullPointerException e) {
                return AppServer.Response.status(400);
            }
        });
    }

    /** One page of "auction.bidCars" in the bid list's answer (RespBidCar). */
    private static org.json.JSONObject bidCars(org.json.JSONObject ask, Map<String, Object> state) throws org.json.JSONException {
        int page = Math.max(1, ask.optInt("currentPage", 1));
        int size = ask.optInt("pageSize", 20);
        String ticks = String.valueOf(System.currentTimeMillis());
        String split = ask.optString("splitPoint");
        org.json.JSONArray cars = kept(state, "auction.bidCars");
        org.json.JSONArray items = new org.json.JSONArray();
        boolean packCar = false;
        for (int i = 0; i < cars.length(); i++) {
            packCar |= cars.getJSONObject(i).optInt("isPackCar") == 1;
            if (size > 0 && i >= (page - 1) * size && i < page * size) {
                items.put(cars.get(i));
            }
        }
        return new org.json.JSONObject().put("result", "0").put("message", "").put("ticks", ticks)
                .put("splitPoint", page == 1 || split.isEmpty() ? ticks : split).put("count", cars.length())
                .put("items", items).put("currentPage", page).put("index", 0).put("isPackCar", packCar ? 1 : 0);
    }

    private static AppServer.Response refused(String reason) throws org.json.JSONException {
        return AppServer.Response.json(new org.json.JSONObject().put("result", "1").put("message", reason).toString());
    }

    private static org.json.JSONArray kept(Map<String, Object> state, String key) throws org.json.JSONException {
        Object kept = state.get(key);
        return new org.json.JSONArray(kept == null ? "[]" : kept.toString());
    }

    private static boolean signedIn(String session, Map<String, Object> state) {
        Object expected = state.get("auction.sessionId");
        return expected != null && expected.equals(session);
    }
}
