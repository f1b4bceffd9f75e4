package stubs.server.endpoints;

import org.json.JSONObject;

import stubs.server.AppServer;

/**
 * Stand-in for the stock server's vehicle detection (api.dealer-platform.example/ershouche/stock/…):
 * "addCheck" keeps a car's record (checkState, remark, pic) in the state under "stock.check.INFOID";
 * "searchCheck" answers the record kept for the car, an empty respData while there is none. A
 * request without infoId answers respCode 1.
 * "detail" answers the car kept under "stock.car.INFOID" (a JSON object an operator set up), with
 * the checkState of its kept check; an unknown car answers respCode 1. "updatestate" changes the
 * kept car's state. "order/add" keeps a sold car's order (the form's fields) under
 * "stock.order.INFOID" and marks the kept car sold (state 2); "order/query" answers the kept order.
 * "updateWarn" turns the kept car's warning ("type" priceWarn or operationWarn) off ("-1", its text
 * kept under "stock.warn.INFOID.TYPE") or on again (that kept text), answering the car.
 * "getList" answers the kept cars in the asked state and price range ("LOW_HIGH", in 10k yuan), by
 * infoId, each with intention "1" when it is
 * the asking customer's intended car ("crm.intent.CUSTOMERCARDID"), which
 * "/customercard/addIntentionCar" sets (answering the intention's id); a "sync" asked for keeps
 * the cars of that sync state ("1" synced, "2" failed, "3" not synced).
 * "countList" counts the kept cars for the stock homepage: all, synced (on 58), on sale (state 1),
 * sold (state 2) and not synced. "/ershouche/info/search" answers the kept cars whose title holds
 * the keyword.
 * The new stock detail: "/ershouche/info/detail" answers the groups of functions kept for the car
 * under "stock.detail.INFOID" (a JSON array); "/ershouche/info/business/state" answers the kept
 * car's bizFunctions and bizTag; "/ershouche/info/sale/out" marks the kept car "saleOut" "1". An
 * unknown car answers respCode 1.
 * The stock lists: "/ershouche/info/list" answers a page of the kept cars of the asked "stateCode" (the car's list
 * state: show, noshow, saleoff, delete), "/ershouche/info/count/data" the number of cars in each;
 * "/ershouche/info/personal/delete" moves the car to "delete", "/ershouche/info/recovery" back to "show".
 */
public class StockEndpoints implements AppServer.Endpoints {

    public static final String HOST = "api.dealer-platform.example";

    @Override
    public void register(AppServer server) {
        server.route(HOST, "/ershouche/stock/searchCheck", (req, s) -> {
            try {
                return searchCheck(req, s);
            } catch (Exception e) {
                return AppServer.Response.status(500);
            }
        });
        server.route(HOST, "/ershouche/stock/detail", (req, s) -> {
            try {
                return detail(req, s);
            } catch (Exception e) {
                return AppServer.Response.status(500);
            }
        });
        server.route(HOST, "/ershouche/stock/updatestate", (req, s) -> {
            try {
                return updateState(req, s);
            } catch (Exception e) {
                return AppServer.Response.status(500);
            }
        });
        server.route(HOST, "/ershouche/stock/order/add", (req, s) -> {
            try {
                return addOrder(req, s);
            } catch (Exception e) {
                return AppServer.Response.status(500);
            }
        });
        server.route(HOST, "/ershouche/stock/order/query", (req, s) -> {
            try {
                Object order = s.state.get("stock.order." + req.params.get("infoId"));
                return order == null ? refused("没有订单")
                        : AppServer.Response.json(new JSONObject().put("respCode", 0).put("respData", new JSONObject(order.toString())).toString());
            } catch (Exception e) {
                return AppServer.Response.status(500);
            }
        });
        server.route(HOST, "/ershouche/stock/getList", (req, s) -> {
            try {
                return list(req, s);
            } catch (Exception e) {
                return AppServer.Response.status(500);
            }
        });
        server.route(HOST, "/customercard/addIntentionCar", (req, s) -> {
            try {
                JSONObject content = new JSONObject(req.params.get("content"));
                String customer = content.getString("customerCardId");
                if (s.state.get("stock.car." + content.getString("infoId")) == null) {
                    return refused("车辆不存在");
                }
                s.state.put("crm.intent." + customer, content.getString("infoId"));
                return AppServer.Response.json(new JSONObject().put("respCode", 0)
                        .put("respData", new JSONObject().put("id", "intent-" + customer)).toString());
            } catch (Exception e) {
                return AppServer.Response.status(500);
            }
        });
        server.route(HOST, "/ershouche/stock/countList", (req, s) -> {
            try {
                return countList(s);
            } catch (Exception e) {
                return AppServer.Response.status(500);
            }
        });
        server.route(HOST, "/ershouche/info/list", (req, s) -> {
            try {
                java.util.List<JSONObject> cars = inState(s, req.params.get("stateCode"));
                int page = Integer.parseInt(req.params.getOrDefault("page", "1"));
                int size = Integer.parseInt(req.params.getOrDefault("pageSize", "20"));
                org.json.JSONArray rows = new org.json.JSONArray();
                for (int i = (page - 1) * size; i < Math.min(cars.size(), page * size); i++) {
                    rows.put(cars.get(i));
                }
                return AppServer.Response.json(new JSONObject().put("respCode", 0).put("respData", rows).toString());
            } catch (Exception e) {
                return AppServer.Response.status(500);
            }
        });
        server.route(HOST, "/ershouche/info/count/data", (req, s) -> {
            try {
                JSONObject counts = new JSONObject();
                for (String state : new String[]{"show", "noshow", "saleoff", "delete"}) {
                    counts.put(state, String.valueOf(inState(s, state).size()));
                }
                return AppServer.Response.json(new JSONObject().put("respCode", 0).put("respData", counts).toString());
            } catch (Exception e) {
                return AppServer.Response.status(500);
            }
        });
        for (String[] move : new String[][]{{"/ershouche/info/personal/delete", "infoId", "delete"}, {"/ershouche/info/recovery", "infoid", "show"}}) {
            server.route(HOST, move[0], (req, s) -> {
                try {
                    String key = "stock.car." + req.params.get(move[1]);
                    Object car = s.state.get(key);
                    if (car == null) {
                        return refused("车辆不存在");
                    }
                    s.state.put(key, new JSONObject(car.toString()).put("stateCode", move[2]).toString());
                    return AppServer.Response.json(new JSONObject().put("respCode", 0).toString());
                } catch (Exception e) {
                    return AppServer.Response.status(500);
                }
            });
        }
        server.route(HOST, "/ershouche/info/search", (req, s) -> {
            try {
                return search(req, s);
            } catch (Exception e) {
                return AppServer.Response.status(500);
            }
        });
        server.route(HOST, "/ershouche/info/detail", (req, s) -> {
            try {
                Object groups = s.state.get("stock.detail." + req.params.get("infoId"));
                return groups == null ? refused("车辆不存在")
                        : AppServer.Response.json(new JSONObject().put("respCode", 0).put("respData", new org.json.JSONArray(groups.toString())).toString());
            } catch (Exception e) {
                return AppServer.Response.status(500);
            }
        });
        server.route(HOST, "/ershouche/info/business/state", (req, s) -> {
            try {
                Object car = s.state.get("stock.car." + req.params.get("infoId"));
                if (car == null) {
                    return refused("车辆不存在");
                }
                JSONObject kept = new JSONObject(car.toString());
                return AppServer.Response.json(new JSONObject().put("respCode", 0).put("respData", new JSONObject()
                        .put("infoId", kept.getString("infoId"))
                        .put("bizFunctions", kept.optJSONArray("bizFunctions") == null ? new org.json.JSONArray() : kept.getJSONArray("bizFunctions"))
                        .put("bizTag", kept.opt("bizTag"))).toString());
            } catch (Exception e) {
                return AppServer.Response.status(500);
            }
        });
        server.route(HOST, "/ershouche/info/sale/out", (req, s) -> {
            try {
                String key = "stock.car." + req.params.get("infoId");
                Object car = s.state.get(key);
                if (car == null) {
                    return refused("车辆不存在");
                }
                s.state.put(key, new JSONObject(car.toString()).put("saleOut", "1").toString());
                return AppServer.Response.json(new JSONObject().put("respCode", 0).toString());
            } catch (Exception e) {
                return AppServer.Response.status(500);
            }
        });
        server.route(HOST, "/ershouche/stock/updateWarn", (req, s) -> {
            try {
                return updateWarn(req, s);
            } catch (Exception e) {
                return AppServer.Response.status(500);
            }
        });
        server.route(HOST, "/ershouche/stock/addCheck", (req, s) -> {
            try {
                return addCheck(req, s);
            } catch (Exception e) {
                return AppServer.Response.status(500);
            }
        });
    }

    private static AppServer.Response searchCheck(AppServer.Request req, AppServer s) throws Exception {
        String infoId = req.params.get("infoId");
        if (infoId == null || infoId.isEmpty()) {
            return refused("infoId missing");
        }
        Object record = s.state.get("stock.check." + infoId);
        return AppServer.Response.json(new JSONObject().put("respCode", 0)
                .put("respData", record == null ? new JSONObject() : new JSONObject(record.toString())).toString());
    }

    private static AppServer.Response addCheck(AppServer.Request req, AppServer s) throws Exception {
        String infoId = req.params.get("infoId");
        if (infoId == null || infoId.isEmpty()) {
            return refused("infoId missing");
        }
        JSONObject record = new JSONObject()
                .put("checkState", req.params.getOrDefault("checkState", ""))
                .put("remark", req.params.getOrDefault("remark", ""))
                .put("pic", req.params.getOrDefault("pic", ""));
        s.state.put("stock.check." + infoId, record.toString());
        return AppServer.Response.json(new JSONObject().put("respCode", 0).toString());
    }

    private static AppServer.Response detail(AppServer.Request req, AppServer s) throws Exception {
        Object car = s.state.get("stock.car." + req.params.get("infoId"));
        if (car == null) {
            return refused("车辆不存在");
        }
        JSONObject answer = new JSONObject(car.toString());
        Object check = s.state.get("stock.check." + req.params.get("infoId"));
        if (check != null) {
            answer.put("checkState", new JSONObject(check.toString()).getString("checkState"));
        }
        return AppServer.Response.json(new JSONObject().put("respCode", 0).put("respData", answer).toString());
    }

    private static AppServer.Response updateState(AppServer.Request req, AppServer s) throws Exception {
        String key = "stock.car." + req.params.get("infoId");
        Object car = s.state.get(key);
        if (car == null || req.params.get("state") == null) {
            return refused("车辆不存在");
        }
        s.state.put(key, new JSONObject(car.toString()).put("state", req.params.get("state")).toString());
        return AppServer.Response.json(new JSONObject().put("respCode", 0).toString());
    }

    private static AppServer.Response updateWarn(AppServer.Request req, AppServer s) throws Exception {
        String key = "stock.car." + req.params.get("infoId");
        String type = req.params.get("type");
        Object car = s.state.get(key);
        if (car == null || !("priceWarn".equals(type) || "operationWarn".equals(type))) {
            return refused("车辆不存在");
        }
        JSONObject kept = new JSONObject(car.toString());
        String keptText = "stock.warn." + req.params.get("infoId") + "." + type;
        if ("1".equals(req.params.get("isWarn"))) {
            Object text = s.state.get(keptText);
            kept.put(type, text == null ? "" : text.toString());
        } else {
            if (!"-1".equals(kept.optString(type, "-1"))) {
                s.state.put(keptText, kept.getString(type));
            }
            kept.put(type, "-1");
        }
        s.state.put(key, kept.toString());
        return AppServer.Response.json(new JSONObject().put("respCode", 0).put("respData", kept).toString());
    }

    private static AppServer.Response addOrder(AppServer.Request req, AppServer s) throws Exception {
        String infoId = req.params.get("infoId");
        Object car = s.state.get("stock.car." + infoId);
        if (car == null) {
            return refused("车辆不存在");
        }
        s.state.put("stock.order." + infoId, new JSONObject(req.params).toString());
        s.state.put("stock.car." + infoId, new JSONObject(car.toString()).put("state", "2").toString());
        return AppServer.Response.json(new JSONObject().put("respCode", 0).toString());
    }

    private static AppServer.Response list(AppServer.Request req, AppServer s) throws Exception {
        java.util.TreeMap<String, JSONObject> cars = new java.util.TreeMap<>();
        for (java.util.Map.Entry<String, Object> e : s.state.entrySet()) {
            if (e.getKey().startsWith("stock.car.")) {
                JSONObject car = new JSONObject(e.getValue().toString());
                String state = req.params.get("state");
                String range = req.params.get("priceRange");
                double price = car.optDouble("price", 0);
                boolean inRange = range == null || (price >= Double.parseDouble(range.split("_")[0])
                        && price <= Double.parseDouble(range.split("_")[1]));
                String sync = req.params.get("sync");
                if ((state == null || state.equals(car.optString("state"))) && inRange
                        && (sync == null || sync.equals(car.optString("sync")))) {
                    cars.put(e.getKey(), car);
                }
            }
        }
        Object intended = s.state.get("crm.intent." + req.params.get("customerCardId"));
        org.json.JSONArray rows = new org.json.JSONArray();
        for (JSONObject car : cars.values()) {
            rows.put(car.put("intention", car.getString("infoId").equals(intended) ? "1" : "0"));
        }
        return AppServer.Response.json(new JSONObject().put("respCode", 0).put("respData", rows).toString());
    }

    private static AppServer.Response countList(AppServer s) throws Exception {
        int all = 0, synced = 0, onSale = 0, sold = 0, notSynced = 0;
        for (java.util.Map.Entry<String, Object> e : s.state.entrySet()) {
            if (e.getKey().startsWith("stock.car.")) {
                JSONObject car = new JSONObject(e.getValue().toString());
                all++;
                synced += "1".equals(car.optString("sync")) ? 1 : 0;
                notSynced += "3".equals(car.optString("sync")) ? 1 : 0;
                onSale += "1".equals(car.optString("state")) ? 1 : 0;
                sold += "2".equals(car.optString("state")) ? 1 : 0;
            }
        }
        return AppServer.Response.json(new JSONObject().put("respCode", 0).put("respData", new JSONObject()
                .put("allCount", all).put("infoCount", synced).put("notSold", onSale).put("sold", sold)
                .put("notsync", notSynced)).toString());
    }

    private static AppServer.Response search(AppServer.Request req, AppServer s) throws Exception {
        String keyword = req.params.get("keyword");
        if (keyword == null || keyword.isEmpty()) {
            return refused("keyword missing");
        }
        java.util.TreeMap<String, JSONObject> cars = new java.util.TreeMap<>();
        for (java.util.Map.Entry<String, Object> e : s.state.entrySet()) {
            if (e.getKey().startsWith("stock.car.")) {
                JSONObject car = new JSONObject(e.getValue().toString());
                if (car.optString("title").contains(keyword)) {
                    cars.put(e.getKey(), car);
                }
            }
        }
        return AppServer.Response.json(new JSONObject().put("respCode", 0)
                .put("respData", new org.json.JSONArray(cars.values())).toString());
    }

    /** The kept cars of a stock list state ("stateCode": show, noshow, saleoff, delete), by infoId. */
    private static java.util.List<JSONObject> inState(AppServer s, String stateCode) throws Exception {
        java.util.TreeMap<String, JSONObject> cars = new java.util.TreeMap<>();
        for (java.util.Map.Entry<String, Object> e : s.state.entrySet()) {
            if (e.getKey().startsWith("stock.car.")) {
                JSONObject car = new JSONObject(e.getValue().toString());
                if (car.optString("stateCode").equals(stateCode)) {
                    cars.put(e.getKey(), car);
                }
            }
        }
        return new java.util.ArrayList<>(cars.values());
    }

    private static AppServer.Response refused(String msg) throws Exception {
        return AppServer.Response.json(new JSONObject().put("respCode", 1).put("errMsg", msg).toString());
    }
}
