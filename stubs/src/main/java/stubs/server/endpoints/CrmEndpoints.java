package stubs.server.endpoints;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import stubs.server.AppServer;

/**
 * Stand-in for the CRM SDK's server (crm.example/crm/*), form posts with a JSON "content" field.
 * "uploadCard" files each uploaded customer (with its follow-ups) as a card of the user under a new
 * id and data version, kept in the state ("crm.cards.UID", a JSON array), and answers the new cards;
 * "getCustomerCardList" answers the user's cards newer than "minVersion", newest first.
 * "addFollowUp" puts a follow-up first in the follow-ups of the user's card "customerId" and answers them (404 when
 * the user has no such card).
 * The CRM screens' customers (crm.example/crm/customer/*) are kept under "crm.customers" (a JSON array of objects with
 * customerCardId, name, telephone, type, visit, source, arrival, infoId and the times followTime, createTime,
 * remindTime): "list" answers a page of those matching the given filters (an empty filter matches all) in the given
 * order, with their total; "matched" those whose infoId is asked; "add" files a new one (selling, to call back when a
 * remindTime is given) under the next id, or answers respCode 1 when the phone is already a customer's; "delete"
 * removes one (respCode 1 when there is none); "edit" sets the name, telephone, sex, source and remark of one
 * (respCode 1 when there is none, or when the phone is another customer's). A customer's follow-ups
 * (crm.example/crm/customer/follow/list) are kept under "crm.follows.CUSTOMERID", newest first, and answered a page at
 * a time. The calls (crm.example/crm/incall/list) are kept under "crm.incalls": "incall" 0 keeps the missed ones
 * (callStatus not 1), "callBackStatus" the ones of that state.
 * A customer's detail (crm.example/crm/customer/detail) is the kept customer (its "userface", "buyCarDemand" and
 * "intentionCar" objects as kept) with the counts of its follow-ups and of its orders ("crm.orders.CUSTOMERID", listed by
 * customer/order/list), respCode 1 when there is none; "ignoreuserface" drops the named profile tags of the customer.
 * A customer's buy requirement (crm.example/crm/customer/buycar/save) is kept as its "buyCarDemand", with the names
 * the detail reads (buyTime, the colour's name, the series as title); "buycar/detail" answers it back in the editor's
 * names, respCode 1 when there is none.
 */
public class CrmEndpoints implements AppServer.Endpoints {

    public static final String HOST = "crm.example";

    @Override
    public void register(AppServer server) {
        server.route(HOST, "/crm/uploadCard", safe((req, s) -> {
            String userId = req.params.get("userId");
            if (userId == null || userId.isEmpty() || req.params.get("content") == null) {
                return AppServer.Response.status(400);
            }
            JSONArray content = new JSONArray(req.params.get("content"));
            JSONArray cards = cards(s, userId);
            JSONArray added = new JSONArray();
            String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
            for (int i = 0; i < content.length(); i++) {
                JSONObject c = content.getJSONObject(i);
                long next = Long.parseLong(String.valueOf(s.state.getOrDefault("crm.next", "1")));
                s.state.put("crm.next", String.valueOf(next + 1));
                JSONObject card = new JSONObject()
                        .put("id", String.valueOf(next))
                        .put("name", c.optString("name"))
                        .put("telephone", c.optString("telephone"))
                        .put("source", c.optString("source"))
                        .put("requires", c.optString("requires"))
                        .put("intention", c.optString("intention"))
                        .put("contactId", c.optString("contactId"))
                        .put("userId", userId)
                        .put("addDate", now)
                        .put("dataVersion", String.valueOf(next))
                        .put("followup", c.optJSONArray("followup") == null ? new JSONArray() : c.getJSONArray("followup"));
                cards.put(card);
                added.put(card);
            }
            s.state.put("crm.cards." + userId, cards.toString());
            return AppServer.Response.json(added.toString());
        }));
        server.route(HOST, "/crm/getCustomerCardList", safe((req, s) -> {
            JSONObject content = new JSONObject(req.params.get("content"));
            long min = Long.parseLong(content.optString("minVersion", "0"));
            JSONArray cards = cards(s, content.optString("userId"));
            JSONArray newer = new JSONArray();
            for (int i = cards.length() - 1; i >= 0; i--) {
                if (Long.parseLong(cards.getJSONObject(i).getString("dataVersion")) > min) {
                    newer.put(cards.getJSONObject(i));
                }
            }
            return AppServer.Response.json(newer.toString());
        }));
        server.route(HOST, "/crm/addFollowUp", safe((req, s) -> {
            JSONObject content = new JSONObject(req.params.get("content"));
            String userId = content.optString("userId");
            JSONArray cards = cards(s, userId);
            for (int i = 0; i < cards.length(); i++) {
                JSONObject card = cards.getJSONObject(i);
                if (card.optString("id").equals(content.optString("customerId"))) {
                    long next = Long.parseLong(String.valueOf(s.state.getOrDefault("crm.next", "1")));
                    s.state.put("crm.next", String.valueOf(next + 1));
                    JSONArray follows = new JSONArray().put(new JSONObject()
                            .put("id", String.valueOf(next))
                            .put("followupdate", content.optString("followupdate"))
                            .put("type", content.optString("type"))
                            .put("remark", content.optString("remark"))
                            .put("autoFlag", content.optString("autoFlag")));
                    JSONArray old = card.optJSONArray("followup");
                    for (int j = 0; old != null && j < old.length(); j++) {
                        follows.put(old.get(j));
                    }
                    card.put("followup", follows);
                    s.state.put("crm.cards." + userId, cards.toString());
                    return AppServer.Response.json(follows.toString());
                }
            }
            return AppServer.Response.status(404);
        }));
        server.route(HOST, "/crm/customer/list", safe((req, s) -> {
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject c : customers(s)) {
                if (matches(c, req, "type") && matches(c, req, "visit") && matches(c, req, "source") && matches(c, req, "arrival")) {
                    found.add(c);
                }
            }
            String sort = req.params.getOrDefault("sort", "");
            String key = sort.endsWith("_desc") ? sort.substring(0, sort.length() - 5) : "";
            String field = "followtime".equals(key) ? "followTime" : "createtime".equals(key) ? "createTime"
                    : "remindtime".equals(key) ? "remindTime" : key;
            if (!field.isEmpty()) {
                found.sort((a, b) -> b.optString(field).compareTo(a.optString(field)));
            }
            return page(req, found);
        }));
        server.route(HOST, "/crm/customer/matched", safe((req, s) -> {
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject c : customers(s)) {
                if (c.optString("infoId").equals(req.params.get("infoId"))) {
                    found.add(c);
                }
            }
            return page(req, found);
        }));
        server.route(HOST, "/crm/customer/add", safe((req, s) -> {
            String telephone = req.params.getOrDefault("telephone", "");
            long next = 1;
            for (JSONObject c : customers(s)) {
                if (c.optString("telephone").equals(telephone)) {
                    return AppServer.Response.json(new JSONObject().put("respCode", 1).put("errMsg", "该客户已存在").toString());
                }
                next = Math.max(next, c.optLong("customerCardId") + 1);
            }
            String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
            JSONObject customer = new JSONObject(req.params).put("customerCardId", next).put("type", "1")
                    .put("createTime", now).put("followTime", now).put("visit", req.params.getOrDefault("remindTime", "").isEmpty() ? "1" : "2");
            Object kept = s.state.get("crm.customers");
            s.state.put("crm.customers", (kept == null ? new JSONArray() : new JSONArray(kept.toString())).put(customer).toString());
            return AppServer.Response.json(new JSONObject().put("respCode", 0)
                    .put("respData", new JSONObject().put("customerCardId", String.valueOf(next))).toString());
        }));
        server.route(HOST, "/crm/customer/delete", safe((req, s) -> {
            List<JSONObject> all = customers(s);
            JSONArray kept = new JSONArray();
            boolean removed = false;
            for (JSONObject c : all) {
                if (c.optString("customerCardId").equals(req.params.get("customerCardId"))) {
                    removed = true;
                } else {
                    kept.put(c);
                }
            }
            if (!removed) {
                return AppServer.Response.json(new JSONObject().put("respCode", 1).put("errMsg", "客户不存在").toString());
            }
            s.state.put("crm.customers", kept.toString());
            return AppServer.Response.json(new JSONObject().put("respCode", 0).toString());
        }));
        server.route(HOST, "/crm/customer/edit", safe((req, s) -> {
            String customerId = req.params.getOrDefault("customerId", "");
            String telephone = req.params.getOrDefault("telephone", "");
            List<JSONObject> all = customers(s);
            JSONArray kept = new JSONArray();
            boolean found = false;
            for (JSONObject c : all) {
                if (c.optString("customerCardId").equals(customerId)) {
                    found = true;
                    for (String key : new String[]{"name", "telephone", "sex", "source", "remark"}) {
                        c.put(key, req.params.getOrDefault(key, ""));
                    }
                } else if (c.optString("telephone").equals(telephone)) {
                    return AppServer.Response.json(new JSONObject().put("respCode", 1).put("errMsg", "该电话已是其他客户的").toString());
                }
                kept.put(c);
            }
            if (!found) {
                return AppServer.Response.json(new JSONObject().put("respCode", 1).put("errMsg", "客户不存在").toString());
            }
            s.state.put("crm.customers", kept.toString());
            return AppServer.Response.json(new JSONObject().put("respCode", 0).toString());
        }));
        server.route(HOST, "/crm/customer/follow/list", safe((req, s) -> {
            Object kept = s.state.get("crm.follows." + req.params.get("customerId"));
            JSONArray follows = kept == null ? new JSONArray() : new JSONArray(kept.toString());
            int pageNum = Integer.parseInt(req.params.getOrDefault("pageNum", "1"));
            int pageSize = Integer.parseInt(req.params.getOrDefault("pageSize", "20"));
            JSONArray current = new JSONArray();
            for (int i = (pageNum - 1) * pageSize; i < Math.min(follows.length(), pageNum * pageSize); i++) {
                current.put(follows.get(i));
            }
            return AppServer.Response.json(new JSONObject().put("respCode", 0).put("respData", current).toString());
        }));
        server.route(HOST, "/crm/customer/detail", safe((req, s) -> {
            JSONObject customer = customer(s, req.params.get("customerId"));
            if (customer == null) {
                return AppServer.Response.json(new JSONObject().put("respCode", 1).put("errMsg", "客户不存在").toString());
            }
            JSONObject detail = new JSONObject(customer.toString()).put("id", customer.optString("customerCardId"))
                    .put("followNum", kept(s, "crm.follows." + req.params.get("customerId")).length())
                    .put("orderNum", kept(s, "crm.orders." + req.params.get("customerId")).length());
            return AppServer.Response.json(new JSONObject().put("respCode", 0).put("respData", detail).toString());
        }));
        server.route(HOST, "/crm/customer/ignoreuserface", safe((req, s) -> {
            List<JSONObject> all = customers(s);
            JSONArray kept = new JSONArray();
            boolean found = false;
            for (JSONObject c : all) {
                if (c.optString("customerCardId").equals(req.params.get("customerId")) && c.optJSONObject("userface") != null) {
                    found = true;
                    for (String key : req.params.getOrDefault("ignore", "").split(",")) {
                        c.getJSONObject("userface").remove(key);
                    }
                }
                kept.put(c);
            }
            if (!found) {
                return AppServer.Response.json(new JSONObject().put("respCode", 1).put("errMsg", "客户无画像").toString());
            }
            s.state.put("crm.customers", kept.toString());
            return AppServer.Response.json(new JSONObject().put("respCode", 0).toString());
        }));
        server.route(HOST, "/crm/customer/order/list", safe((req, s) -> AppServer.Response.json(new JSONObject()
                .put("respCode", 0).put("respData", kept(s, "crm.orders." + req.params.get("customerId"))).toString())));
        server.route(HOST, "/crm/customer/buycar/save", safe((req, s) -> {
            List<JSONObject> all = customers(s);
            JSONArray kept = new JSONArray();
            boolean found = false;
            for (JSONObject c : all) {
                if (c.optString("customerCardId").equals(req.params.get("customerCardId"))) {
                    found = true;
                    JSONObject demand = new JSONObject(req.params);
                    String id = req.params.getOrDefault("id", "");
                    // the detail reads the car age as buyTime, the colour by its name and the series as the title
                    demand.put("id", id.isEmpty() ? c.optString("customerCardId") : id)
                            .put("buyTime", req.params.getOrDefault("buytime", ""))
                            .put("colorCode", req.params.getOrDefault("color", ""))
                            .put("color", req.params.getOrDefault("colorText", ""))
                            .put("title", series(req.params.getOrDefault("brandText", ""), req.params.getOrDefault("chexiText", "")));
                    c.put("buyCarDemand", demand);
                }
                kept.put(c);
            }
            if (!found) {
                return AppServer.Response.json(new JSONObject().put("respCode", 1).put("errMsg", "客户不存在").toString());
            }
            s.state.put("crm.customers", kept.toString());
            return AppServer.Response.json(new JSONObject().put("respCode", 0).toString());
        }));
        server.route(HOST, "/crm/customer/buycar/detail", safe((req, s) -> {
            JSONObject customer = customer(s, req.params.get("customerCardId"));
            JSONObject demand = customer == null ? null : customer.optJSONObject("buyCarDemand");
            if (demand == null) {
                return AppServer.Response.json(new JSONObject().put("respCode", 1).put("errMsg", "暂无购车需求").toString());
            }
            JSONObject kept = new JSONObject(demand.toString()).put("customerCardId", customer.optString("customerCardId"))
                    .put("buytime", demand.optString("buyTime")).put("color", demand.optString("colorCode"))
                    .put("colorText", demand.optString("color"));
            return AppServer.Response.json(new JSONObject().put("respCode", 0).put("respData", kept).toString());
        }));
        server.route(HOST, "/crm/incall/list", safe((req, s) -> {
            Object kept = s.state.get("crm.incalls");
            JSONArray calls = kept == null ? new JSONArray() : new JSONArray(kept.toString());
            JSONArray found = new JSONArray();
            String callBack = req.params.getOrDefault("callBackStatus", "");
            for (int i = 0; i < calls.length(); i++) {
                JSONObject call = calls.getJSONObject(i);
                if ("0".equals(req.params.get("incall")) && call.optInt("callStatus") == 1) {
                    continue;
                }
                if (!callBack.isEmpty() && !callBack.equals(call.optString("callBackStatus"))) {
                    continue;
                }
                found.put(call);
            }
            return AppServer.Response.json(new JSONObject().put("respCode", 0)
                    .put("respData", new JSONObject().put("count", found.length()).put("currentList", found)).toString());
        }));
    }

    /** "brand series" a series, joined with "," */
    private static String series(String brands, String lines) {
        if (lines.isEmpty()) {
            return "";
        }
        String[] brand = brands.split(",");
        String[] line = lines.split(",");
        List<String> names = new ArrayList<>();
        for (int i = 0; i < line.length; i++) {
            names.add((i < brand.length ? brand[i] + " " : "") + line[i]);
        }
        return String.join(",", names);
    }

    private static boolean matches(JSONObject customer, AppServer.Request req, String filter) {
        String wanted = req.params.getOrDefault(filter, "");
        return wanted.isEmpty() || wanted.equals(customer.optString(filter));
    }

    private static List<JSONObject> customers(AppServer s) throws Exception {
        Object kept = s.state.get("crm.customers");
        JSONArray array = kept == null ? new JSONArray() : new JSONArray(kept.toString());
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            list.add(array.getJSONObject(i));
        }
        return list;
    }

    private static JSONObject customer(AppServer s, String customerId) throws Exception {
        for (JSONObject c : customers(s)) {
            if (c.optString("customerCardId").equals(customerId)) {
                return c;
            }
        }
        return null;
    }

    private static JSONArray kept(AppServer s, String key) throws Exception {
        Object kept = s.state.get(key);
        return kept == null ? new JSONArray() : new JSONArray(kept.toString());
    }

    private static AppServer.Response page(AppServer.Request req, List<JSONObject> found) throws Exception {
        int pageNum = Integer.parseInt(req.params.getOrDefault("pageNum", "1"));
        int pageSize = Integer.parseInt(req.params.getOrDefault("pageSize", "20"));
        JSONArray current = new JSONArray();
        for (int i = (pageNum - 1) * pageSize; i < Math.min(found.size(), pageNum * pageSize); i++) {
            current.put(found.get(i));
        }
        return AppServer.Response.json(new JSONObject().put("respCode", 0).put("respData",
                new JSONObject().put("totalCount", found.size()).put("currentList", current)).toString());
    }

    private interface Step {
        AppServer.Response handle(AppServer.Request req, AppServer s) throws Exception;
    }

    private static AppServer.Handler safe(Step step) {
        return (req, s) -> {
            try {
                return step.handle(req, s);
            } catch (Exception e) {
                return AppServer.Response.status(500);
            }
        };
    }

    private static JSONArray cards(AppServer s, String userId) throws Exception {
        Object list = s.state.get("crm.cards." + userId);
        return list == null ? new JSONArray() : new JSONArray(list.toString());
    }
}
