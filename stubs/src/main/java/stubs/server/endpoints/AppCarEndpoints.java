package stubs.server.endpoints;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;

import stubs.server.AppServer;

/**
 * Stand-in for the car server's logistics disclaimer (api.example/ershouche/mianze/…): "save"
 * keeps the user's choice (operation, "1" agreed) in the state under "car.mianze.agreed"; "get"
 * answers the disclaimer text ("car.mianze.text" in the state) until the user has agreed, then
 * an empty text.
 * Priority showing (api.example/yellowpage/…): "promote/get" answers the offer kept in the state
 * ("priority.days", "priority.prices": JSON arrays of {k,v} and {i,k,m,v}; "priority.balance";
 * "priority.type", default 1; "priority.msg") with how many posts are already shown first; "transimit/promote"
 * buys the price asked (priceId = its "i") for the post when the balance covers its "m", takes it
 * off the balance and marks the post ("priority.info.ID"), else answers errorCode 1.
 * Post categories (templates.example/mobile/android/template/catgory.xml): the category file kept
 * in the state ("post.catgory.xml"), 404 while there is none.
 * Car brands and their lines for the clue filters (api.example/ershouche/brand, /ershouche/chexi):
 * the brands kept in the state ("cars.brands", a JSON array of {text, I, V}) and the lines of the
 * brand asked by its id "i" ("cars.lines", a JSON object of such arrays by brand id; none for an
 * unknown brand).
 * The publish brand picker's next levels (api.example/ershouche/subparam): paramid 1 answers the lines of
 * the brand "i" under "chexi" (from "cars.lines"); paramid 2 answers what "cars.series" (a JSON object by
 * line id) keeps for the line "i" (its "carchexing" models, "madein", "ObjectType", "chexibieming"), an
 * empty object for a line it does not hold.
 * A purchase clue's car (api.example/ershouche/getpostdetailinfo): the details "cars.collect.details" (a JSON
 * object by infoid) keeps for the infoid asked, respCode 1 for one it does not hold.
 * The quick board's manage page (api.example/ershouche/jqjs/manage, /jqjs/del): a page (page from 1, size)
 * of the posts in "cars.quick" of the uid and type asked; del takes the uid's post infoid off "cars.quick",
 * respCode 1 when the uid has no such post.
 * The promotion tab's lists by kind (api.example/business/top/getlist, /business/advt/getlist,
 * /business/cpc/getlist): a page (pagenum from 1, pagesize) of the showing posts kept under
 * "olpost.posts" (infoState 1) whose bizstate marks the kind (istop, isadvt, iscpc above 0).
 * Quick buy/sell publishing (api.example/ershouche/fastpost): adds the post to the board's "cars.quick"
 * (type from jqjsleixing, cityId from DispLocalID, content, name, phone, userId) and takes one off
 * "cars.quick.left" when that is kept; empty Content or Phone answers respCode 1 with the message in respData.
 * The brand, line and subparam pickers answer on clue-api.example too, and the brands on api.market.example.
 * Refreshing a quick post (api.example and clue-api.example /ershouche/jqjs/refresh): the uid's post infoid in "cars.quick"
 * gets state 1 and the time now as postDate and timeStamp, respCode 1 "信息不存在" when the uid has no such post.
 * A car's share info (/ershouche/share/ordinary on api.example and clue-api.example, /ershouche/share/shareWechatMiniprogram
 * on api.example and api.dealer-platform.example): what "cars.share" (a JSON object by infoId of title, desc, shareUrl,
 * picUrl, wxminiproid, wxminipropath) keeps for infoId, with errorCode "0"; respCode 1 for one it does not hold.
 * A post's card (/misc/getpostinfo on api.example and web.chatservice.example): the record "posts.info" (a JSON object by
 * postid of type, id, c, m, u, ...) keeps for postid, an empty object for one it does not hold.
 */
public class AppCarEndpoints implements AppServer.Endpoints {

    public static final String HOST = "api.example";

    @Override
    public void register(AppServer server) {
        // the workbench's counts: the posts' visits of the asked days ("workbench.visits", a JSON array of {count}, []
        // when none) and the new posts of two days ("workbench.infoCount", respCode 1 when none is kept)
        server.route(HOST, "/misc/allpostvisitcount", (req, s) -> {
            try {
                return list(new JSONArray(String.valueOf(s.state.getOrDefault("workbench.visits", "[]"))));
            } catch (Exception e) {
                return AppServer.Response.status(500);
            }
        });
        server.route(HOST, "/comm/getInfoCount", (req, s) -> {
            Object count = s.state.get("workbench.infoCount");
            return AppServer.Response.json(count == null ? "{\"respCode\":\"1\",\"errMsg\":\"nothing kept\"}"
                    : "{\"respCode\":\"0\",\"respData\":{\"infoCount\":" + Integer.parseInt(count.toString()) + "}}");
        });
        server.route(HOST, "/ershouche/mianze/get", (req, s) -> {
            boolean agreed = "1".equals(s.state.get("car.mianze.agreed"));
            Object text = s.state.get("car.mianze.text");
            return answer(agreed || text == null ? "" : text.toString());
        });
        server.route(HOST, "/ershouche/mianze/save", (req, s) -> {
            String operation = req.params.get("operation");
            if (operation == null) {
                return AppServer.Response.status(400);
            }
            s.state.put("car.mianze.agreed", operation);
            return answer("");
        });
        server.route("templates.example", "/mobile/android/template/catgory.xml", (req, s) -> {
            Object xml = s.state.get("post.catgory.xml");
            return xml == null ? AppServer.Response.status(404) : AppServer.Response.text(xml.toString());
        });
        AppServer.Handler brands = (req, s) -> {
            try {
                return list(new JSONArray(String.valueOf(s.state.getOrDefault("cars.brands", "[]"))));
            } catch (Exception e) {
                return AppServer.Response.status(500);
            }
        };
        AppServer.Handler brandLines = (req, s) -> {
            try {
                JSONArray lines = new JSONObject(String.valueOf(s.state.getOrDefault("cars.lines", "{}")))
                        .optJSONArray(String.valueOf(req.params.get("i")));
                return list(lines == null ? new JSONArray() : lines);
            } catch (Exception e) {
                return AppServer.Response.status(500);
            }
        };
        AppServer.Handler subparam = (req, s) -> {
            try {
                String key = "2".equals(req.params.get("paramid")) ? "cars.series" : "cars.lines";
                Object level = new JSONObject(String.valueOf(s.state.getOrDefault(key, "{}")))
                        .opt(String.valueOf(req.params.get("i")));
                JSONObject data = "cars.lines".equals(key)
                        ? new JSONObject().put("chexi", level == null ? new JSONArray() : level)
                        : level == null ? new JSONObject() : (JSONObject) level;
                return AppServer.Response.json(new JSONObject().put("respCode", "0").put("respData", data).toString());
            } catch (Exception e) {
                return AppServer.Response.status(500);
            }
        };
        for (String host : new String[]{HOST, "clue-api.example"}) {
            server.route(host, "/ershouche/brand", brands);
            server.route(host, "/ershouche/chexi", brandLines);
            server.route(host, "/ershouche/subparam", subparam);
        }
        server.route(MarketEndpoints.HOST, "/ershouche/brand", brands);
        AppServer.Handler quickRefresh = (req, s) -> {
            try {
                return quickRefresh(req, s);
            } catch (Exception e) {
                return AppServer.Response.status(500);
            }
        };
        AppServer.Handler share = (req, s) -> {
            try {
                JSONObject info = new JSONObject(String.valueOf(s.state.getOrDefault("cars.share", "{}")))
                        .optJSONObject(String.valueOf(req.params.get("infoId")));
                return AppServer.Response.json(info == null
                        ? new JSONObject().put("respCode", 1).put("errMsg", "信息不存在").toString()
                        : new JSONObject().put("respCode", 0).put("respData", info.put("errorCode", "0")).toString());
            } catch (Exception e) {
                return AppServer.Response.status(500);
            }
        };
        for (String host : new String[]{HOST, "clue-api.example"}) {
            server.route(host, "/ershouche/jqjs/refresh", quickRefresh);
            server.route(host, "/ershouche/share/ordinary", share);
        }
        server.route(HOST, "/ershouche/share/shareWechatMiniprogram", share);
        server.route(StockEndpoints.HOST, "/ershouche/share/shareWechatMiniprogram", share);
        AppServer.Handler postInfo = (req, s) -> {
            try {
                JSONObject info = new JSONObject(String.valueOf(s.state.getOrDefault("posts.info", "{}")))
                        .optJSONObject(String.valueOf(req.params.get("postid")));
                return AppServer.Response.json((info == null ? new JSONObject() : info).toString());
            } catch (Exception e) {
                return AppServer.Response.status(500);
            }
        };
        server.route(HOST, "/misc/getpostinfo", postInfo);
        server.route("web.chatservice.example", "/misc/getpostinfo", postInfo);
        server.route(HOST, "/ershouche/getpostdetailinfo", (req, s) -> {
            try {
                JSONObject car = new JSONObject(String.valueOf(s.state.getOrDefault("cars.collect.details", "{}")))
                        .optJSONObject(String.valueOf(req.params.get("infoid")));
                return car == null ? AppServer.Response.json(new JSONObject().put("respCode", "1").toString())
                        : AppServer.Response.json(new JSONObject().put("respCode", "0").put("respData", car).toString());
            } catch (Exception e) {
                return AppServer.Response.status(500);
            }
        });
        server.route(HOST, "/ershouche/jqjs/manage", (req, s) -> {
            try {
                JSONArray all = new JSONArray(String.valueOf(s.state.getOrDefault("cars.quick", "[]")));
                int size = Integer.parseInt(req.params.get("size"));
                int from = (Integer.parseInt(req.params.get("page")) - 1) * size;
                JSONArray page = new JSONArray();
                int index = 0;
                for (int i = 0; i < all.length(); i++) {
                    JSONObject post = all.getJSONObject(i);
                    if (post.optString("userId").equals(req.params.get("uid")) && post.optString("type").equals(req.params.get("type"))) {
                        if (index >= from && index < from + size) {
                            page.put(post);
                        }
                        index++;
                    }
                }
                return AppServer.Response.json(new JSONObject().put("respCode", 0).put("respData", page).toString());
            } catch (Exception e) {
                return AppServer.Response.status(500);
            }
        });
        server.route(HOST, "/ershouche/jqjs/del", (req, s) -> {
            try {
                JSONArray all = new JSONArray(String.valueOf(s.state.getOrDefault("cars.quick", "[]")));
                JSONArray kept = new JSONArray();
                for (int i = 0; i < all.length(); i++) {
                    JSONObject post = all.getJSONObject(i);
                    if (!(post.optString("userId").equals(req.params.get("uid")) && post.optString("infoId").equals(req.params.get("infoid")))) {
                        kept.put(post);
                    }
                }
                if (kept.length() == all.length()) {
                    return AppServer.Response.json(new JSONObject().put("respCode", 1).put("respData", "信息不存在").toString());
                }
                s.state.put("cars.quick", kept.toString());
                return AppServer.Response.json(new JSONObject().put("respCode", 0).put("respData", "").toString());
            } catch (Exception e) {
                return AppServer.Response.status(500);
            }
        });
        server.route(HOST, "/ershouche/fastpost", (req, s) -> {
            try {
                return quickPost(req, s);
            } catch (Exception e) {
                return AppServer.Response.status(500);
            }
        });
        String[][] spreads = {{"/business/top/getlist", "istop"}, {"/business/advt/getlist", "isadvt"},
                {"/business/cpc/getlist", "iscpc"}};
        for (String[] spread : spreads) {
            server.route(HOST, spread[0], (req, s) -> {
                try {
                    return spreadList(req, s, spread[1]);
                } catch (Exception e) {
                    return AppServer.Response.status(500);
                }
            });
        }
        server.route(HOST, "/yellowpage/promote/get", (req, s) -> {
            try {
                return priorityOffer(req, s);
            } catch (Exception e) {
                return AppServer.Response.status(500);
            }
        });
        server.route(HOST, "/yellowpage/transimit/promote", (req, s) -> {
            try {
                return priorityBuy(req, s);
            } catch (Exception e) {
                return AppServer.Response.status(500);
            }
        });
    }

    private static AppServer.Response priorityOffer(AppServer.Request req, AppServer s) throws Exception {
        JSONObject data = new JSONObject()
                .put("type", Integer.parseInt(String.valueOf(s.state.getOrDefault("priority.type", "1"))))
                .put("balance", String.valueOf(s.state.getOrDefault("priority.balance", "0")))
                .put("pushing", pushing(s))
                .put("system", System.currentTimeMillis() / 1000);
        if (s.state.containsKey("priority.msg")) {
            data.put("msg", s.state.get("priority.msg").toString());
        }
        if (s.state.containsKey("priority.days")) {
            data.put("days", new JSONArray(s.state.get("priority.days").toString()));
        }
        if (s.state.containsKey("priority.prices")) {
            data.put("pricesforday", new JSONArray(s.state.get("priority.prices").toString()));
        }
        return AppServer.Response.json(new JSONObject().put("respCode", "0").put("respData", data).toString());
    }

    private static AppServer.Response priorityBuy(AppServer.Request req, AppServer s) throws Exception {
        JSONObject price = null;
        JSONArray prices = new JSONArray(String.valueOf(s.state.getOrDefault("priority.prices", "[]")));
        for (int i = 0; i < prices.length(); i++) {
            if (prices.getJSONObject(i).getString("i").equals(req.params.get("priceId"))) {
                price = prices.getJSONObject(i);
            }
        }
        double balance = Double.parseDouble(String.valueOf(s.state.getOrDefault("priority.balance", "0")));
        JSONObject data = new JSONObject();
        if (price == null || req.params.get("infoId") == null) {
            data.put("errorCode", 2).put("msg", "no such offer");
        } else if (balance < Double.parseDouble(price.getString("m"))) {
            data.put("errorCode", 1).put("msg", "balance too low");
        } else {
            s.state.put("priority.balance", String.valueOf(balance - Double.parseDouble(price.getString("m"))));
            s.state.put("priority.info." + req.params.get("infoId"), req.params.get("promotionDays"));
            data.put("errorCode", 0).put("msg", "ok");
        }
        return AppServer.Response.json(new JSONObject().put("respCode", "0").put("respData", data).toString());
    }

    private static AppServer.Response spreadList(AppServer.Request req, AppServer s, String kind) throws Exception {
        JSONArray posts = new JSONArray(String.valueOf(s.state.getOrDefault("olpost.posts", "[]")));
        int size = req.params.get("pagesize") == null ? 20 : Integer.parseInt(req.params.get("pagesize"));
        int from = (req.params.get("pagenum") == null ? 0 : Integer.parseInt(req.params.get("pagenum")) - 1) * size;
        JSONArray page = new JSONArray();
        int index = 0;
        for (int i = 0; i < posts.length(); i++) {
            JSONObject post = posts.getJSONObject(i);
            JSONObject bizstate = post.optJSONObject("bizstate");
            if (post.optInt("infoState") != 1 || bizstate == null || bizstate.optInt(kind) <= 0) {
                continue;
            }
            if (index >= from && index < from + size) {
                page.put(post);
            }
            index++;
        }
        return list(page);
    }

    private static int pushing(AppServer s) {
        int n = 0;
        for (Map.Entry<String, Object> e : s.state.entrySet()) {
            if (e.getKey().startsWith("priority.info.")) {
                n++;
            }
        }
        return n;
    }

    private static AppServer.Response quickRefresh(AppServer.Request req, AppServer s) throws Exception {
        JSONArray all = new JSONArray(String.valueOf(s.state.getOrDefault("cars.quick", "[]")));
        for (int i = 0; i < all.length(); i++) {
            JSONObject post = all.getJSONObject(i);
            if (post.optString("userId").equals(req.params.get("uid")) && post.optString("infoId").equals(req.params.get("infoid"))) {
                long now = System.currentTimeMillis();
                post.put("state", 1).put("timeStamp", String.valueOf(now))
                        .put("postDate", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date(now)));
                s.state.put("cars.quick", all.toString());
                return AppServer.Response.json(new JSONObject().put("respCode", 0).put("errMsg", "").toString());
            }
        }
        return AppServer.Response.json(new JSONObject().put("respCode", 1).put("errMsg", "信息不存在").toString());
    }

    private static AppServer.Response quickPost(AppServer.Request req, AppServer s) throws Exception {
        String content = req.params.get("Content");
        String phone = req.params.get("Phone");
        if (content == null || content.isEmpty() || phone == null || phone.isEmpty()) {
            return AppServer.Response.json(new JSONObject().put("respCode", 1).put("respData", "内容和电话不能为空").toString());
        }
        JSONArray posts = new JSONArray(String.valueOf(s.state.getOrDefault("cars.quick", "[]")));
        posts.put(new JSONObject().put("infoId", "q" + (posts.length() + 1)).put("type", req.params.get("jqjsleixing"))
                .put("cityId", req.params.get("DispLocalID")).put("content", content).put("name", req.params.get("name"))
                .put("phone", phone).put("userId", req.params.get("UserID")));
        s.state.put("cars.quick", posts.toString());
        if (s.state.containsKey("cars.quick.left")) {
            s.state.put("cars.quick.left", Integer.parseInt(String.valueOf(s.state.get("cars.quick.left"))) - 1);
        }
        return answer("");
    }

    private static AppServer.Response list(JSONArray respData) throws Exception {
        return AppServer.Response.json(new JSONObject().put("respCode", "0").put("respData", respData).toString());
    }

    private static AppServer.Response answer(String respData) {
        try {
            return AppServer.Response.json(new JSONObject().put("respCode", "0").put("respData", respData).toString());
        } catch (Exception e) {
            return AppServer.Response.status(500);
        }
    }
}
