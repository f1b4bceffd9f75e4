package stubs.server.endpoints;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import stubs.server.AppServer;

/**
 * Stand-in for the car screens' detail pages on the car server (api.example):
 * "/ershouche/info/detail" answers a listing of the market, kept in the state under "cars.details" (a JSON
 * object of listings by info id), with respData the listing as a JSON string; "/business/getnewstate" answers
 * the state of one of the dealer's own posts ("olpost.posts", by postid): its title, m_url and bizstate.
 * An unknown id answers respCode 1 with an errMsg.
 * "/ershouche/getcommpostlistbyuid" and "/comm/getpostlist" page the dealer's posts of the "my posts" page ("cars.myposts", a JSON array,
 * each with its "state") whose state is one of the request's states; "/ershouche/getfreerefreshcount" answers the
 * free refreshes left ("cars.freerefresh"), errorCode 1 while none is known.
 * Quick buy/sell posts: "/ershouche/jqjs/list" (here and on clue-api.example, the clue board's host; "/business/jqjs/getlist", the
 * quick buy/sell page's tabs, too) pages the posts kept under "cars.quick" (a JSON array, each with its
 * "type" and "cityId") of the request's type and, when given, city; "/ershouche/jqjs/getremain" (both hosts too) answers how many the
 * user may still publish ("cars.quick.left", 0 when unset).
 * Buyer clues of a post: "/ershouche/clue/getlist" pages the clues kept for the request's infoId under "cars.buyers"
 * (a JSON object by info id of {price, data: [clues]}).
 * The old car detail: "/business/getstate" answers the bizstate of the post infoid of "olpost.posts" (its flags, 0 when not
 * set; respCode 1 for an unknown post). The my-posts page: "/comm/transimit/postdelete" takes the post tid off "cars.myposts" and
 * "/comm/transimit/postrefresh" refreshes it, paid as the car server's refresh (result "succ", else "fail" with the
 * reason). QR codes: "/ershouche/qr/getuserbyid" answers userStatus "1" when "cars.qr.user" is "1"; "cars.qr.codes" (code to
 * the post it is bound to, "" when free) gives "getqrbyinfoid" (qrStatus, qrId), "insertqr" binds qrid to infoid (resuCode
 * 1; -102 for a code unknown or used, -101 for a post bound already) and "deleteqr" frees the post's code (1, 0 when
 * none). Auto-refresh: "/business/intelrefresh/initial" answers the offer "cars.autorefresh.offer" (pricesMap of day, desc,
 * price; daycount, nowprice, unitprice) and zhinenging "1" once the post bought one, which "/business/intelrefresh/modify"
 * does for a post of "olpost.posts" or "cars.myposts" (the day's price off "pmc.balance", the day kept under
 * "cars.autorefresh.INFOID"; respCode 1 for too little balance or an unknown day or post).
 * Precise promotion ("/comm/cpc/*"), kept under "cars.cpc.INFOID" (subscribeId, creativeId, budget and bid in fen, also as
 * defaultBudget and referencePrice, subscribeState "0" running or "1" stopped, channelInfoJson: the cities of "channel",
 * named from "cities"): "entry" answers the post infoid's, an empty record when none; "submit" makes one for a post of
 * "olpost.posts" (respCode 1 for an unknown post, a bid below 1 or above the budget, a budget above 999999, or a balance
 * "pmc.balance", in yuan, short of the budget); "update" (the same checks), "start" (the balance checked), "stop" and
 * "delete" (with its creative "id") act on the one of subid (respCode 1 for none).
 * Heavy-vehicle publishing's certification check (api.publish.example/ershouche/heavycar/getAuthInfo) answers no authInfo for a
 * category the dealer is certified for ("cars.certified", a comma list of cateids), else the certification
 * steps left ("cars.authinfo", or "todo") as authInfo; with "cars.saleGuarantee" kept (1 or 0), whether the form offers
 * the on-sale guarantee (showSaleGuarantee).
 */
public class CarsEndpoints implements AppServer.Endpoints {
    public static final String HOST = "api.example";

    @Override
    public void register(AppServer server) {
        server.route(HOST, "/ershouche/info/detail", (req, s) -> {
            Object stored = s.state.get("cars.details");
            JSONObject listing = stored == null ? null : JSON.parseObject(String.valueOf(stored)).getJSONObject(req.params.get("infoid"));
            return listing == null ? missing() : answer(listing.toJSONString());
        });
        server.route(HOST, "/business/getnewstate", (req, s) -> {
            Object stored = s.state.get("olpost.posts");
            for (Object o : stored == null ? new JSONArray() : JSON.parseArray(String.valueOf(stored))) {
                JSONObject post = (JSONObject) o;
                if (post.getString("postid").equals(req.params.get("infoid"))) {
                    JSONObject data = new JSONObject();
                    data.put("title", post.getString("title"));
                    data.put("m_url", post.getString("m_url"));
                    data.put("bizstate", post.getJSONObject("bizstate"));
                    return answer(data);
                }
            }
            return missing();
        });
        AppServer.Handler myPosts = (req, s) -> {
            Object stored = s.state.get("cars.myposts");
            java.util.List<String> states = java.util.Arrays.asList(String.valueOf(req.params.get("state")).split(","));
            int size = Integer.parseInt(req.params.get("pageSize"));
            int from = (Integer.parseInt(req.params.get("pageNum")) - 1) * size;
            JSONArray page = new JSONArray();
            int index = 0;
            for (Object o : stored == null ? new JSONArray() : JSON.parseArray(String.valueOf(stored))) {
                if (states.contains(((JSONObject) o).getString("state")) && index++ >= from && page.size() < size) {
                    page.add(o);
                }
            }
            return answer(page);
        };
        server.route(HOST, "/ershouche/getcommpostlistbyuid", myPosts);
        server.route(HOST, "/comm/getpostlist", myPosts);
        AppServer.Handler quickPosts = (req, s) -> {
            Object stored = s.state.get("cars.quick");
            int size = Integer.parseInt(req.params.get("size"));
            int from = (Integer.parseInt(req.params.get("page")) - 1) * size;
            JSONArray page = new JSONArray();
            int index = 0;
            for (Object o : stored == null ? new JSONArray() : JSON.parseArray(String.valueOf(stored))) {
                JSONObject post = (JSONObject) o;
                boolean city = req.params.get("city") == null || req.params.get("city").equals(post.getString("cityId"));
                if (post.getString("type").equals(req.params.get("type")) && city && index++ >= from && page.size() < size) {
                    page.add(post);
                }
            }
            return answer(page);
        };
        server.route(HOST, "/ershouche/jqjs/list", quickPosts);
        server.route("clue-api.example", "/ershouche/jqjs/list", quickPosts);
        server.route(HOST, "/business/jqjs/getlist", quickPosts);
        server.route("clue-api.example", "/ershouche/jqjs/getremain", (req, s) -> answer(s.state.getOrDefault("cars.quick.left", 0)));
        server.route(HOST, "/ershouche/clue/getlist", (req, s) -> {
            Object stored = s.state.get("cars.buyers");
            JSONObject clues = stored == null ? null : JSON.parseObject(String.valueOf(stored)).getJSONObject(req.params.get("infoId"));
            if (clues == null) {
                return missing();
            }
            int size = Integer.parseInt(req.params.get("pagesize"));
            int from = (Integer.parseInt(req.params.get("pagenum")) - 1) * size;
            JSONArray all = clues.getJSONArray("data");
            JSONObject data = new JSONObject();
            data.put("price", clues.getString("price"));
            data.put("data", new JSONArray(all.subList(Math.min(from, all.size()), Math.min(from + size, all.size()))));
            return answer(data);
        });
        server.route(HOST, "/ershouche/clue/detail", (req, s) -> {
            Object stored = s.state.get("cars.buyers");
            for (Object post : stored == null ? new JSONObject().values() : JSON.parseObject(String.valueOf(stored)).values()) {
                for (Object clue : ((JSONObject) post).getJSONArray("data")) {
                    if (((JSONObject) clue).getString("ID").equals(req.params.get("clueId"))) {
                        return answer(clue);
                    }
                }
            }
            JSONObject expired = new JSONObject();
            expired.put("respCode", -14);
            expired.put("errMsg", "线索已过期");
            return AppServer.Response.json(expired.toJSONString());
        });
        server.route("api.publish.example", "/ershouche/heavycar/getAuthInfo", (req, s) -> {
            JSONObject data = new JSONObject();
            java.util.List<String> certified = java.util.Arrays.asList(String.valueOf(s.state.getOrDefault("cars.certified", "")).split(","));
            if (!certified.contains(req.params.get("cateid"))) {
                data.put("authInfo", String.valueOf(s.state.getOrDefault("cars.authinfo", "todo")));
            }
            if (s.state.containsKey("cars.saleGuarantee")) {
                data.put("showSaleGuarantee", Integer.parseInt(String.valueOf(s.state.get("cars.saleGuarantee"))));
            }
            return answer(data.toJSONString());
        });
        server.route(HOST, "/ershouche/jqjs/getremain", (req, s) -> answer(s.state.getOrDefault("cars.quick.left", 0)));
        server.route(HOST, "/ershouche/getfreerefreshcount", (req, s) -> {
            Object left = s.state.get("cars.freerefresh");
            JSONObject data = new JSONObject();
            data.put("errorCode", left == null ? 1 : 0);
            data.put("data", left);
            return answer(data);
        });
        registerMore(server);
    }

    private static void registerMore(AppServer server) {
        server.route(HOST, "/business/getstate", (req, s) -> {
            JSONObject post = post(s.state, req.params.get("infoid"));
            if (post == null) {
                return missing();
            }
            JSONObject bizstate = new JSONObject();
            for (String field : new String[]{"isadvt", "canadvt", "iscpc", "cancpc", "istop", "cantop", "ispriority"}) {
                bizstate.put(field, 0);
            }
            if (post.getJSONObject("bizstate") != null) {
                bizstate.putAll(post.getJSONObject("bizstate"));
            }
            JSONObject data = new JSONObject();
            data.put("bizstate", bizstate);
            return answer(data);
        });
        registerCpc(server);
        server.route(HOST, "/comm/transimit/postdelete", (req, s) -> myPost(req.params, s.state, true));
        server.route(HOST, "/comm/transimit/postrefresh", (req, s) -> myPost(req.params, s.state, false));
        server.route(HOST, "/ershouche/qr/getuserbyid", (req, s) -> {
            JSONObject data = new JSONObject();
            data.put("errCode", "0");
            data.put("userStatus", "1".equals(String.valueOf(s.state.get("cars.qr.user"))) ? "1" : "0");
            return answer(data);
        });
        server.route(HOST, "/ershouche/qr/getqrbyinfoid", (req, s) -> {
            JSONObject data = new JSONObject();
            data.put("qrStatus", "0");
            for (java.util.Map.Entry<String, Object> code : qrCodes(s.state).entrySet()) {
                if (String.valueOf(code.getValue()).equals(req.params.get("infoid"))) {
                    data.put("qrStatus", "1");
                    data.put("qrId", code.getKey());
                }
            }
            return answer(data);
        });
        server.route(HOST, "/ershouche/qr/insertqr", (req, s) -> bindQr(req.params, s.state, true));
        server.route(HOST, "/ershouche/qr/deleteqr", (req, s) -> bindQr(req.params, s.state, false));
        server.route(HOST, "/business/intelrefresh/initial", (req, s) -> {
            Object offered = s.state.get("cars.autorefresh.offer");
            JSONObject offer = offered == null ? new JSONObject() : JSON.parseObject(String.valueOf(offered));
            JSONObject prices = new JSONObject();
            prices.put("pricesMap", offer.getJSONArray("pricesMap") == null ? new JSONArray() : offer.getJSONArray("pricesMap"));
            JSONObject data = new JSONObject();
            data.put("data", prices);
            data.put("daycount", offer.getString("daycount") == null ? "0" : offer.getString("daycount"));
            data.put("nowprice", offer.getString("nowprice") == null ? "0" : offer.getString("nowprice"));
            data.put("unitprice", offer.getString("unitprice") == null ? "0" : offer.getString("unitprice"));
            data.put("zhinenging", s.state.containsKey("cars.autorefresh." + req.params.get("infoid")) ? "1" : "0");
            return answer(data);
        });
        server.route(HOST, "/business/intelrefresh/modify", (req, s) -> {
            Object offered = s.state.get("cars.autorefresh.offer");
            JSONArray prices = offered == null ? null : JSON.parseObject(String.valueOf(offered)).getJSONArray("pricesMap");
            for (Object o : prices == null ? new JSONArray() : prices) {
                JSONObject price = (JSONObject) o;
                if (price.getString("day").equals(req.params.get("day")) && (post(s.state, req.params.get("infoid")) != null
                        || String.valueOf(s.state.get("cars.myposts")).contains("\"postId\":\"" + req.params.get("infoid") + "\""))) {
                    synchronized (s.state) {
                        double balance = Double.parseDouble(String.valueOf(s.state.getOrDefault("pmc.balance", "0")));
                        if (balance < price.getDoubleValue("price")) {
                            return refused(1, "余额不足");
                        }
                        s.state.put("pmc.balance", String.valueOf(balance - price.getDoubleValue("price")));
                        s.state.put("cars.autorefresh." + req.params.get("infoid"), price.getString("day"));
                        return answer("");
                    }
                }
            }
            return refused(1, "没有这个刷新套餐");
        });
    }

    /** a post's precise promotion ("cars.cpc.INFOID"): entry, submit, update, start, stop, delete */
    private static void registerCpc(AppServer server) {
        server.route(HOST, "/comm/cpc/entry", (req, s) -> {
            Object kept = s.state.get("cars.cpc." + req.params.get("infoid"));
            return answer(kept == null ? new JSONObject() : JSON.parseObject(String.valueOf(kept)));
        });
        server.route(HOST, "/comm/cpc/submit", (req, s) -> {
            synchronized (s.state) {
                String infoId = req.params.get("infoid");
                if (infoId == null || post(s.state, infoId) == null) {
                    return refused(1, "信息不存在");
                }
                JSONObject cpc = new JSONObject();
                cpc.put("subscribeId", "s" + infoId);
                cpc.put("creativeId", "c" + infoId);
                cpc.put("subscribeState", "0");
                String refused = setCpc(cpc, req.params, s.state);
                if (refused != null) {
                    return refused(1, refused);
                }
                s.state.put("cars.cpc." + infoId, cpc.toJSONString());
                return answer("");
            }
        });
        server.route(HOST, "/comm/cpc/update", (req, s) -> changeCpc(req.params, s.state, "update"));
        server.route(HOST, "/comm/cpc/start", (req, s) -> changeCpc(req.params, s.state, "start"));
        server.route(HOST, "/comm/cpc/stop", (req, s) -> changeCpc(req.params, s.state, "stop"));
        server.route(HOST, "/comm/cpc/delete", (req, s) -> changeCpc(req.params, s.state, "delete"));
    }

    /** the daily budget and price per click (fen) and the cities ("ID,PERCENT|..."); null, or why they are refused */
    private static String setCpc(JSONObject cpc, java.util.Map<String, String> params, java.util.Map<String, Object> state) {
        int budget;
        int bid;
        try {
            budget = Integer.parseInt(params.get("budget"));
            bid = Integer.parseInt(params.get("bid"));
        } catch (NumberFormatException e) {
            return "出价或预算有误";
        }
        if (bid < 1 || budget > 999999 || bid > budget) {
            return "出价或预算有误";
        }
        if (Double.parseDouble(String.valueOf(state.getOrDefault("pmc.balance", "0"))) * 100 < budget) {
            return "余额不足";
        }
        JSONObject names = new JSONObject();
        Object cities = state.get("cities");
        for (Object o : cities == null ? new JSONArray() : JSON.parseArray(String.valueOf(cities))) {
            names.put(((JSONObject) o).getString("cityid"), ((JSONObject) o).getString("cityname"));
        }
        JSONArray channel = new JSONArray();
        for (String place : String.valueOf(params.get("channel")).split("\\|")) {
            if (place.contains(",")) {
                JSONObject city = new JSONObject();
                String id = place.split(",")[0];
                city.put("dispLocalId", id);
                city.put("percent", place.split(",")[1]);
                city.put("dispLocalName", names.containsKey(id) ? names.getString(id) : id);
                channel.add(city);
            }
        }
        cpc.put("budget", String.valueOf(budget));
        cpc.put("defaultBudget", String.valueOf(budget));
        cpc.put("bid", String.valueOf(bid));
        cpc.put("referencePrice", String.valueOf(bid));
        cpc.put("channelInfoJson", channel);
        return null;
    }

    /** the promotion of subid changed: update, start (running, "0"), stop ("1") or delete (with its creative "id") */
    private static AppServer.Response changeCpc(java.util.Map<String, String> params, java.util.Map<String, Object> state, String action) {
        synchronized (state) {
            for (java.util.Map.Entry<String, Object> kept : state.entrySet()) {
                if (!kept.getKey().startsWith("cars.cpc.")) {
                    continue;
                }
                JSONObject cpc = JSON.parseObject(String.valueOf(kept.getValue()));
                if (!cpc.getString("subscribeId").equals(params.get("subid"))
                        || "delete".equals(action) && !cpc.getString("creativeId").equals(params.get("id"))) {
                    continue;
                }
                String refused = null;
                if ("update".equals(action)) {
                    refused = setCpc(cpc, params, state);
                } else if ("start".equals(action)) {
                    refused = Double.parseDouble(String.valueOf(state.getOrDefault("pmc.balance", "0"))) * 100
                            < cpc.getIntValue("budget") ? "余额不足" : null;
                }
                if (refused != null) {
                    return refused(1, refused);
                }
                if ("delete".equals(action)) {
                    state.remove(kept.getKey());
                } else {
                    cpc.put("subscribeState", "start".equals(action) ? "0" : "stop".equals(action) ? "1" : cpc.getString("subscribeState"));
                    state.put(kept.getKey(), cpc.toJSONString());
                }
                return answer("");
            }
            return refused(1, "推广不存在");
        }
    }

    /** a post of the dealer's ("olpost.posts", by postid) */
    private static JSONObject post(java.util.Map<String, Object> state, String id) {
        Object stored = state.get("olpost.posts");
        for (Object o : stored == null ? new JSONArray() : JSON.parseArray(String.valueOf(stored))) {
            if (((JSONObject) o).getString("postid").equals(id)) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    /** the my-posts page's delete (the post tid leaves "cars.myposts") and refresh (paid as the car server's refresh) */
    private static AppServer.Response myPost(java.util.Map<String, String> params, java.util.Map<String, Object> state, boolean delete) {
        synchronized (state) {
            Object stored = state.get("cars.myposts");
            JSONArray posts = stored == null ? new JSONArray() : JSON.parseArray(String.valueOf(stored));
            JSONObject data = new JSONObject();
            data.put("result", "fail");
            data.put("reason", "信息不存在");
            for (Object o : posts) {
                JSONObject post = (JSONObject) o;
                if (post.getString("postId").equals(params.get("tid"))) {
                    String refused = delete ? null : OLPostEndpoints.payRefresh(state);
                    if (refused != null) {
                        data.put("reason", refused);
                        return answer(data);
                    }
                    if (delete) {
                        posts.remove(post);
                    } else {
                        post.put("refreshtime", System.currentTimeMillis());
                    }
                    state.put("cars.myposts", posts.toJSONString());
                    data.put("result", "succ");
                    data.put("reason", delete ? "删除成功" : "刷新成功");
                    return answer(data);
                }
            }
            return answer(data);
        }
    }

    private static JSONObject qrCodes(java.util.Map<String, Object> state) {
        Object stored = state.get("cars.qr.codes");
        return stored == null ? new JSONObject() : JSON.parseObject(String.valueOf(stored));
    }

    /**
     * Binds the QR code qrid to the post infoid ("cars.qr.codes": code to the post it is bound to, "" when free):
     * resuCode 1, -102 for a code unknown or used, -101 for a post bound already; unbinding the post's code: 1, 0 when none.
     */
    private static AppServer.Response bindQr(java.util.Map<String, String> params, java.util.Map<String, Object> state, boolean bind) {
        synchronized (state) {
            JSONObject codes = qrCodes(state);
            String infoId = params.get("infoid");
            String bound = null;
            for (String code : codes.keySet()) {
                if (codes.getString(code).equals(infoId)) {
                    bound = code;
                }
            }
            int result;
            if (bind && (!codes.containsKey(params.get("qrid")) || !codes.getString(params.get("qrid")).isEmpty())) {
                result = -102;
            } else if (bind && bound != null) {
                result = -101;
            } else if (!bind && bound == null) {
                result = 0;
            } else {
                codes.put(bind ? params.get("qrid") : bound, bind ? infoId : "");
                state.put("cars.qr.codes", codes.toJSONString());
                result = 1;
            }
            JSONObject data = new JSONObject();
            data.put("resuCode", result);
            return answer(data);
        }
    }

    private static AppServer.Response refused(int code, String message) {
        JSONObject answer = new JSONObject();
        answer.put("respCode", code);
        answer.put("errMsg", message);
        answer.put("respData", message);
        return AppServer.Response.json(answer.toJSONString());
    }

    private static AppServer.Response answer(Object respData) {
        JSONObject answer = new JSONObject();
        answer.put("respCode", 0);
        answer.put("respData", respData);
        return AppServer.Response.json(answer.toJSONString());
    }

    private static AppServer.Response missing() {
        JSONObject answer = new JSONObject();
        answer.put("respCode", 1);
        answer.put("errMsg", "信息不存在");
        return AppServer.Response.json(answer.toJSONString());
    }
}
