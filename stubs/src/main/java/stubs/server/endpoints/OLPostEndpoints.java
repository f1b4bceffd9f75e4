package stubs.server.endpoints;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import stubs.server.AppServer;

import java.util.Map;

/**
 * Stand-in for the online-posts lists (api.example/ershouche/...: a dealer's car posts by state, 1 showing, 2 auditing,
 * 3 deleted). The posts are the JSON array under "olpost.posts" in the state, each with its "infoState"; a list
 * request gets the posts whose infoState is its infoType, a page of pagesize from pagenum (1 first); the list of
 * type "priority" (the push tab) the showing posts whose bizstate.ispriority is set. "/business/getlist" (the
 * precise-promotion tab) pages the showing posts whose bizstate.iscpc is set, as "/ershouche/getaccuratepostlistbyuid"
 * does; the list of type "refresh" holds the showing posts not pushed first (a pushed post is not refreshed).
 * "/ershouche/promote/functions" (the managers' marketing tabs ask it here) answers as the marketing server's does.
 * "/ershouche/postoperator" (here and on api.market.example) works on the post infoid: "delete" moves it to the deleted
 * ones; "refresh" (a showing post) takes a free refresh off "cars.refresh.free", else "cars.refresh.price" yuan off
 * "pmc.balance" (respData result "error" with the reason when neither), counting it in bizstate.refresh; "push" takes
 * pushdays off the priority-push days left ("cars.push.remain") and sets bizstate.ispriority (respCode 1 when too few
 * are left or the post is pushed); "cancel_push" clears it (respCode 1 when not pushed); respCode 1 "信息不存在" for an
 * unknown post or another optype. While "cars.verify.phone" is kept, refresh and push answer respCode 2 with that phone:
 * "/ershouche/verificationcode/sendverifycode" keeps a new six-digit code under "cars.verify.code" (-31 without a phone to
 * verify) and "/ershouche/verificationcode/verify" with that verifycode takes the phone off (respCode 1 for another).
 * "/ershouche/getpushremaincount" answers "cars.push.remain" (0 when none is kept). "/business/yxts/identify" checks a
 * push of pushDay days for each post of infoId (a comma list): 50 when the days left cover it, 52 when "pmc.balance" pays
 * the rest at "cars.push.price" a day, 53 when it does not, 51 when all are pushed already, respCode 1 for an unknown or
 * not showing post; "/business/yxts/push" does it (respData succ and error, the posts pushed already in error);
 * "/ershouche/postoperator/batchpush" (pushdays, infoids) pushes each post while the days left last. These answer on
 * api.market.example too. "/business/freerefreshcountandcash" answers the refresh's condition: code 0 with free
 * refreshes left, 1 when the balance pays the price, 2 (recharge) otherwise. "/ershouche/info/recovery" shows a deleted
 * post again; "/ershouche/fxc/reCertification" books the re-certification of a post whose check failed (bizstate
 * canfxc 1 and fxcstate 1: fxcstate 2, respCode 1 otherwise); "/ershouche/order/getprompt" answers the delete warning (another for a post in a promotion); "/ershouche/order/getorder"
 * the post's unpaid order under "cars.orders" (by infoid, respCode 1 without one); "/ershouche/yxts/priceInfo" the
 * priority-push package "cars.push.package" (nums, total) with the balance, which "/ershouche/yxts/order" buys (the nums
 * days added to those left; respCode 1 when the balance falls short or no package is kept).
 */
public class OLPostEndpoints implements AppServer.Endpoints {
    public static final String HOST = "api.example";

    @Override
    public void register(AppServer server) {
        for (String path : new String[]{"/ershouche/getnewpostlistbyuid", "/ershouche/getnewcommpostlistbyuid",
                "/ershouche/engineeringcar/getlist", "/ershouche/truck/getNewList", "/ershouche/passengercar/getlist"}) {
            server.route(HOST, path, (req, s) -> list(req.params, s.state,
                    "priority".equals(req.params.get("type")) ? "ispriority"
                            : "refresh".equals(req.params.get("type")) ? "refresh" : null));
        }
        server.route(HOST, "/ershouche/promote/functions", (req, s) -> MarketEndpoints.functions(req.params, s.state));
        server.route(HOST, "/business/getlist", (req, s) -> list(req.params, s.state, "iscpc"));
        AppServer.Handler operator = (req, s) -> operate(req.params, s.state);
        AppServer.Handler remain = (req, s) -> answer(0, null, intOf(s.state, REMAIN));
        AppServer.Handler identify = (req, s) -> identify(req.params, s.state);
        AppServer.Handler push = (req, s) -> push(req.params, s.state);
        AppServer.Handler sendCode = (req, s) -> sendCode(s.state);
        AppServer.Handler verify = (req, s) -> verify(req.params, s.state);
        for (String host : new String[]{HOST, MarketEndpoints.HOST}) {
            server.route(host, "/ershouche/postoperator", operator);
            server.route(host, "/ershouche/getpushremaincount", remain);
            server.route(host, "/business/yxts/identify", identify);
            server.route(host, "/business/yxts/push", push);
            server.route(host, "/ershouche/verificationcode/sendverifycode", sendCode);
            server.route(host, "/ershouche/verificationcode/verify", verify);
        }
        server.route(HOST, "/business/freerefreshcountandcash", (req, s) -> refreshCondition(s.state));
        server.route(HOST, "/ershouche/postoperator/batchpush", (req, s) -> batchPush(req.params, s.state));
        server.route(HOST, "/ershouche/getaccuratepostlistbyuid", (req, s) -> list(req.params, s.state, "iscpc"));
        server.route(HOST, "/ershouche/info/recovery", (req, s) -> recover(req.params, s.state));
        server.route(HOST, "/ershouche/fxc/reCertification", (req, s) -> reCertify(req.params, s.state));
        server.route(HOST, "/ershouche/order/getprompt", (req, s) -> {
            JSONObject post = find(posts(s.state), req.params.get("infoid"));
            if (post == null) {
                return answer(1, "信息不存在", null);
            }
            JSONObject bizstate = bizstate(post);
            boolean promoted = bizstate.getIntValue("istop") > 0 || bizstate.getIntValue("iscpc") > 0
                    || bizstate.getIntValue("ispriority") > 0 || bizstate.getIntValue("isadvt") > 0;
            return answer(0, null, promoted ? "该车源正在推广中，删除后推广将停止，确定删除吗？" : "确定删除该车源吗？");
        });
        server.route(HOST, "/ershouche/order/getorder", (req, s) -> {
            Object orders = s.state.get("cars.orders");
            JSONObject order = orders == null ? null : JSON.parseObject(String.valueOf(orders)).getJSONObject(req.params.get("infoid"));
            return order == null ? answer(1, "没有待支付的订单", null) : answer(0, null, order);
        });
        server.route(HOST, "/ershouche/yxts/priceInfo", (req, s) -> {
            Object offer = s.state.get(PACKAGE);
            if (offer == null) {
                return answer(1, "暂无优先推送套餐", null);
            }
            JSONObject data = JSON.parseObject(String.valueOf(offer));
            data.put("balance", String.valueOf(doubleOf(s.state, "pmc.balance")));
            return answer(0, null, data);
        });
        server.route(HOST, "/ershouche/yxts/order", (req, s) -> buyPackage(s.state));
    }

    private static final String PACKAGE = "cars.push.package";

    /** buys the priority-push package ("cars.push.package": nums days for total yuan) off "pmc.balance" */
    private static AppServer.Response buyPackage(Map<String, Object> state) {
        synchronized (state) {
            Object offer = state.get(PACKAGE);
            if (offer == null) {
                return answer(1, "暂无优先推送套餐", null);
            }
            JSONObject pack = JSON.parseObject(String.valueOf(offer));
            double total = pack.getDoubleValue("total");
            double balance = doubleOf(state, "pmc.balance");
            if (balance < total) {
                return answer(1, "余额不足", null);
            }
            state.put("pmc.balance", String.valueOf(balance - total));
            state.put(REMAIN, intOf(state, REMAIN) + pack.getIntValue("nums"));
            return answer(0, null, "购买成功");
        }
    }

    /** a deleted post (infoState 3) shows again; respCode 1 for an unknown or not deleted one */
    private static AppServer.Response recover(Map<String, String> params, Map<String, Object> state) {
        synchronized (state) {
            JSONArray posts = posts(state);
            JSONObject post = find(posts, params.get("infoid"));
            if (post == null || post.getIntValue("infoState") != 3) {
                return answer(1, "该车源不能恢复", null);
            }
            post.put("infoState", 1);
            state.put("olpost.posts", posts.toJSONString());
            return answer(0, null, "");
        }
    }

    /** books the re-certification of a post whose check failed (bizstate canfxc 1, fxcstate 1): fxcstate 2; respCode 1 otherwise */
    private static AppServer.Response reCertify(Map<String, String> params, Map<String, Object> state) {
        synchronized (state) {
            JSONArray posts = posts(state);
            JSONObject post = find(posts, params.get("infoid"));
            if (post == null) {
                return answer(1, "信息不存在", null);
            }
            JSONObject bizstate = bizstate(post);
            if (bizstate.getIntValue("canfxc") != 1 || bizstate.getIntValue("fxcstate") != 1) {
                return answer(1, "该车源无需重新认证", null);
            }
            bizstate.put("fxcstate", 2);
            state.put("olpost.posts", posts.toJSONString());
            return answer(0, null, "已预约重新认证");
        }
    }

    /** the old batch push: each showing post of infoids not pushed yet is pushed pushdays while the days left last */
    private static AppServer.Response batchPush(Map<String, String> params, Map<String, Object> state) {
        synchronized (state) {
            JSONArray posts = posts(state);
            int days = parse(params.get("pushdays"), 0);
            java.util.List<JSONObject> chosen = chosen(posts, params.get("infoids"));
            if (chosen == null || days <= 0) {
                return answer(1, "信息不存在", null);
            }
            if (state.containsKey(PHONE)) {
                JSONObject data = new JSONObject();
                data.put("phone", state.get(PHONE));
                return answer(2, "请验证手机号", data);
            }
            JSONArray succ = new JSONArray();
            JSONArray error = new JSONArray();
            int left = intOf(state, REMAIN);
            for (JSONObject post : chosen) {
                if (bizstate(post).getIntValue("ispriority") > 0 || left < days) {
                    error.add(post.getString("postid"));
                } else {
                    left -= days;
                    bizstate(post).put("ispriority", 1);
                    bizstate(post).put("pushdays", days);
                    succ.add(post.getString("postid"));
                }
            }
            state.put(REMAIN, left);
            state.put("olpost.posts", posts.toJSONString());
            JSONObject data = new JSONObject();
            data.put("succ", succ);
            data.put("error", error);
            return answer(0, null, data);
        }
    }

    private static final String REMAIN = "cars.push.remain";

    /** delete, refresh, push and cancel_push of one post of "olpost.posts" */
    private static AppServer.Response operate(Map<String, String> params, Map<String, Object> state) {
        synchronized (state) {
            JSONArray posts = posts(state);
            JSONObject post = find(posts, params.get("infoid"));
            String optype = String.valueOf(params.get("optype"));
            if (post == null || !java.util.Arrays.asList("delete", "refresh", "push", "cancel_push").contains(optype)) {
                return answer(1, "信息不存在", null);
            }
            JSONObject bizstate = bizstate(post);
            if ("delete".equals(optype)) {
                post.put("infoState", 3);
            } else if (post.getIntValue("infoState") != 1) {
                return answer(1, "车源不在显示中", null);
            } else if (state.containsKey(PHONE) && !"cancel_push".equals(optype)) {
                JSONObject data = new JSONObject();
                data.put("phone", state.get(PHONE));
                return answer(2, "请验证手机号", data);
            } else if ("refresh".equals(optype)) {
                JSONObject data = new JSONObject();
                String refused = payRefresh(state);
                if (refused != null) {
                    data.put("result", "error");
                    data.put("reason", refused);
                    return answer(0, null, data);
                }
                post.put("refreshtime", System.currentTimeMillis());
                bizstate.put("refresh", bizstate.getIntValue("refresh") + 1);
                data.put("result", "success");
                data.put("reason", "");
                data.put("code", 0);
                data.put("msg", "刷新成功");
                state.put("olpost.posts", posts.toJSONString());
                return answer(0, null, data);
            } else if ("push".equals(optype)) {
                int days = parse(params.get("pushdays"), 0);
                int left = intOf(state, REMAIN);
                if (days <= 0 || bizstate.getIntValue("ispriority") > 0) {
                    return answer(1, "该车源不能优先推送", null);
                }
                if (left < days) {
                    return answer(1, "优先推送剩余天数不足", null);
                }
                state.put(REMAIN, left - days);
                bizstate.put("ispriority", 1);
                bizstate.put("pushdays", days);
            } else {
                if (bizstate.getIntValue("ispriority") <= 0) {
                    return answer(1, "该车源未在优先推送中", null);
                }
                bizstate.put("ispriority", 0);
            }
            state.put("olpost.posts", posts.toJSONString());
            JSONObject data = new JSONObject();
            data.put("code", 0);
            data.put("msg", "操作成功");
            return answer(0, null, data);
        }
    }

    /** one refresh: a free one of "cars.refresh.free", else "cars.refresh.price" off "pmc.balance"; the reason when neither */
    static String payRefresh(Map<String, Object> state) {
        int free = intOf(state, "cars.refresh.free");
        double price = doubleOf(state, "cars.refresh.price");
        double balance = doubleOf(state, "pmc.balance");
        if (free > 0) {
            state.put("cars.refresh.free", free - 1);
        } else if (balance >= price && state.containsKey("cars.refresh.price")) {
            state.put("pmc.balance", String.valueOf(balance - price));
        } else {
            return "免费刷新已用完，余额不足";
        }
        return null;
    }

    /** the free refreshes left and the price of one ("cars.refresh.free", "cars.refresh.price", "pmc.balance") */
    private static AppServer.Response refreshCondition(Map<String, Object> state) {
        int free = intOf(state, "cars.refresh.free");
        double price = doubleOf(state, "cars.refresh.price");
        JSONObject data = new JSONObject();
        if (free > 0) {
            data.put("code", 0);
            data.put("msg", "今日还有" + free + "次免费刷新，确定刷新吗？");
        } else if (state.containsKey("cars.refresh.price") && doubleOf(state, "pmc.balance") >= price) {
            data.put("code", 1);
            data.put("msg", "免费刷新已用完，本次刷新将扣除" + price + "元，确定刷新吗？");
        } else {
            data.put("code", 2);
            data.put("msg", "免费刷新已用完，余额不足，请充值");
        }
        return answer(0, null, data);
    }

    /**
     * The check before a priority push (pushDay days for each post of infoId): 50 when the days left cover it, 52
     * when the balance pays for the rest at "cars.push.price" a day, 53 when it does not, 51 when every post is
     * pushed already; respCode 1 for an unknown or not showing post.
     */
    private static AppServer.Response identify(Map<String, String> params, Map<String, Object> state) {
        JSONArray posts = posts(state);
        int days = parse(params.get("pushDay"), 0);
        java.util.List<JSONObject> chosen = chosen(posts, params.get("infoId"));
        if (chosen == null || days <= 0) {
            return answer(1, "信息不存在", null);
        }
        int fresh = 0;
        for (JSONObject post : chosen) {
            fresh += bizstate(post).getIntValue("ispriority") > 0 ? 0 : 1;
        }
        JSONObject data = new JSONObject();
        if (fresh == 0) {
            data.put("errMsg", "所选车源已在优先推送中");
            return answer(51, null, data);
        }
        if (fresh * days <= intOf(state, REMAIN)) {
            return answer(50, null, data);
        }
        double cost = cost(state, fresh * days);
        if (state.containsKey("cars.push.price") && doubleOf(state, "pmc.balance") >= cost) {
            data.put("errMsg", "优先推送剩余" + intOf(state, REMAIN) + "天，不足部分将从余额扣除" + cost + "元，确定推送吗？");
            return answer(52, null, data);
        }
        data.put("errMsg", "优先推送天数不足，余额不足，请充值");
        return answer(53, null, data);
    }

    /** the priority push itself: the posts not pushed yet are pushed (succ), the days taken from those left, the rest paid */
    private static AppServer.Response push(Map<String, String> params, Map<String, Object> state) {
        synchronized (state) {
            JSONArray posts = posts(state);
            int days = parse(params.get("pushDay"), 0);
            java.util.List<JSONObject> chosen = chosen(posts, params.get("infoId"));
            if (chosen == null || days <= 0) {
                return answer(1, "信息不存在", null);
            }
            if (state.containsKey(PHONE)) {
                JSONObject data = new JSONObject();
                data.put("phone", state.get(PHONE));
                return answer(2, "请验证手机号", data);
            }
            JSONArray succ = new JSONArray();
            JSONArray error = new JSONArray();
            for (JSONObject post : chosen) {
                (bizstate(post).getIntValue("ispriority") > 0 ? error : succ).add(post.getString("postid"));
            }
            double cost = cost(state, succ.size() * days);
            if (succ.size() * days > intOf(state, REMAIN) && !(state.containsKey("cars.push.price") && doubleOf(state, "pmc.balance") >= cost)) {
                return answer(1, "优先推送天数不足，余额不足，请充值", null);
            }
            int left = intOf(state, REMAIN);
            state.put(REMAIN, Math.max(0, left - succ.size() * days));
            if (cost > 0) {
                state.put("pmc.balance", String.valueOf(doubleOf(state, "pmc.balance") - cost));
            }
            for (JSONObject post : chosen) {
                if (succ.contains(post.getString("postid"))) {
                    bizstate(post).put("ispriority", 1);
                    bizstate(post).put("pushdays", days);
                }
            }
            state.put("olpost.posts", posts.toJSONString());
            JSONObject data = new JSONObject();
            data.put("succ", succ);
            data.put("error", error);
            return answer(0, null, data);
        }
    }

    private static final String PHONE = "cars.verify.phone";

    /** a new six-digit code for the phone to verify ("cars.verify.phone"), kept under "cars.verify.code"; -31 without one */
    private static AppServer.Response sendCode(Map<String, Object> state) {
        if (!state.containsKey(PHONE)) {
            return answer(-31, "没有待验证的手机号", null);
        }
        state.put("cars.verify.code", String.valueOf(100000 + new java.util.Random().nextInt(900000)));
        return answer(0, null, "");
    }

    /** the sent code verifies the phone (its key goes); respCode 1 for another code */
    private static AppServer.Response verify(Map<String, String> params, Map<String, Object> state) {
        Object code = state.get("cars.verify.code");
        if (code == null || !code.toString().equals(params.get("verifycode"))) {
            return answer(1, "验证码错误", null);
        }
        state.remove("cars.verify.code");
        state.remove(PHONE);
        return answer(0, null, "");
    }

    /** what days beyond those left ("cars.push.remain") cost at "cars.push.price" yuan a day */
    private static double cost(Map<String, Object> state, int days) {
        return Math.max(0, days - intOf(state, REMAIN)) * doubleOf(state, "cars.push.price");
    }

    /** the showing posts of a comma list of ids, null when one is unknown or not showing */
    private static java.util.List<JSONObject> chosen(JSONArray posts, String ids) {
        java.util.List<JSONObject> chosen = new java.util.ArrayList<>();
        for (String id : String.valueOf(ids).split(",")) {
            JSONObject post = find(posts, id);
            if (post == null || post.getIntValue("infoState") != 1) {
                return null;
            }
            chosen.add(post);
        }
        return chosen;
    }

    private static JSONObject find(JSONArray posts, String id) {
        for (Object o : posts) {
            if (((JSONObject) o).getString("postid").equals(id)) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    private static JSONObject bizstate(JSONObject post) {
        if (post.getJSONObject("bizstate") == null) {
            post.put("bizstate", new JSONObject());
        }
        return post.getJSONObject("bizstate");
    }

    private static int intOf(Map<String, Object> state, String key) {
        return parse(String.valueOf(state.get(key)), 0);
    }

    private static double doubleOf(Map<String, Object> state, String key) {
        try {
            return Double.parseDouble(String.valueOf(state.get(key)));
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static AppServer.Response answer(int code, String errMsg, Object data) {
        JSONObject answer = new JSONObject();
        answer.put("respCode", code);
        if (errMsg != null) {
            answer.put("errMsg", errMsg);
        }
        if (data != null) {
            answer.put("respData", data);
        }
        return AppServer.Response.json(answer.toJSONString());
    }

    private static JSONArray posts(Map<String, Object> state) {
        Object stored = state.get("olpost.posts");
        return stored == null ? new JSONArray() : JSON.parseArray(String.valueOf(stored));
    }

    private static AppServer.Response list(Map<String, String> params, Map<String, Object> state, String business) {
        JSONArray posts = posts(state);
        int infoType = parse(params.get("infoType"), 1);
        int size = parse(params.get("pagesize"), 20);
        int from = (parse(params.get("pagenum"), 1) - 1) * size;
        JSONArray page = new JSONArray();
        int index = 0;
        for (Object o : posts) {
            JSONObject post = (JSONObject) o;
            if (post.getIntValue("infoState") != infoType) {
                continue;
            }
            JSONObject bizstate = post.getJSONObject("bizstate");
            if ("refresh".equals(business)) {
                if (bizstate != null && bizstate.getIntValue("ispriority") > 0) {
                    continue;
                }
            } else if (business != null && (bizstate == null || bizstate.getIntValue(business) <= 0)) {
                continue;
            }
            if (index >= from && index < from + size) {
                page.add(post);
            }
            index++;
        }
        JSONObject answer = new JSONObject();
        answer.put("respCode", 0);
        answer.put("respData", page);
        return AppServer.Response.json(answer.toJSONString());
    }

    private static int parse(String value, int otherwise) {
        try {
            return Integer.parseInt(value);
        } catch (RuntimeException e) {
            return otherwise;
        }
    }
}
