package stubs.server.endpoints;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import stubs.server.AppServer;

/**
 * Stand-in for the publish server (api.publish.example) of the quick publish form and the publish menu.
 * "/misc/citylist" answers the provinces with their cities kept under "publish.cities" (a JSON object:
 * province name to [{id, nm}]), respCode 1 while none is kept. "/ershouche/jqjs/getremain" answers how many
 * quick posts the user may still publish today ("cars.quick.left", 0 when unset). "/ershouche/fastpost" files
 * a quick buy (jqjsleixing 678460) or sell (678461) post under "cars.quick" (as the quick board lists them) with
 * a new infoId and takes one off "cars.quick.left"; with none left, or without a user, content or phone, it
 * answers respCode 1 with an errMsg. "/ershouche/heavycar/getproperties" answers the publish categories kept
 * under "publish.categories" (a JSON array of {cateId, remark}), respCode 1 while none is kept.
 * "/ershouche/heavycar/getbrand", "/getchexi" and "/getchexing" answer the heavy-vehicle brands of a cateid
 * ("publish.brands.CATEID", a JSON array of {brandId, brandName}), the series of a brandId ("publish.series.BRANDID",
 * [{seriesId, seriesName}]) and the vehicle types of a seriesId ("publish.chexing.SERIESID", [{chexingId, chexingName}]);
 * an empty list while none is kept. "/ershouche/heavycar/getcolorlist" answers the colours of a colorid
 * ("publish.colors.COLORID", [{text, value, valueId}]), likewise.
 * "/yxzc/getvin" answers the VIN read on the posted picture: the one the car in front of the camera carries
 * ("publish.vin"); a request that posts no picture, or no VIN kept, answers respCode 1.
 * The credit-authentication server (p.webapp.company.example) "/repo/zhiMaCredit/collectUserInfo" answers the
 * credit page ("zmxyUrl") of the order orderId kept under "publish.zmrz.ORDERID" ({infoId, url}) when payInfoId
 * is that order's post; else respCode 1 with an errMsg and no page.
 * The heavy-vehicle forms (coach/truck, engineering vans: equipment, parts, maintenance): "/ershouche/linkmanverify/phone"
 * answers the store's contact ("publish.linkman", {contactPerson, phone, isbiz}; an empty record while none is kept);
 * "/ershouche/getpostprompt" the tip of the cateid asked ("publish.prompt.CATEID", answered as {prompt}; an empty record
 * while none is kept); "/ershouche/heavycar/getobjecttype" the machine types ("publish.objecttypes", [{objecttype,
 * cmcstype}]), "/heavycar/getNewObjectType" those of the parts or maintenance paramId ("publish.objecttypes.PARAMID",
 * [{I, V, text}]), "/heavycar/getParts" the part names of the machine type named jixingName ("publish.parts.JIXINGNAME",
 * [{I, V, text}]) and "/heavycar/getchuchangnianxian" the delivery years ("publish.deliveryyears", [{text, value}]), each
 * an empty list while none is kept. "/ershouche/linkmanverify/sendverifycode" keeps a six-digit code for the phone with a
 * new responseid and encryptStr ("publish.verify.PHONE", {code, responseid, encryptStr}; the code is what the phone
 * receives) and answers the two (respCode -35 without a phone); "/linkmanverify/checkverifycode" takes the phone's code
 * with its responseid and encryptStr, uses it up and adds the phone to the verified ones ("publish.verifiedPhones", a JSON
 * array), else respCode 1 with an errMsg. "/ershouche/heavycar/fabunew" and "/heavycar/parts/fabu" take a post: respCode 1
 * without phone, displocalid or Paras, or when "sign" is not the signature of Paras and "t"; 34 when the phone is neither
 * the store's contact phone nor a verified one; a new post (no infoid) is kept with a new infoid under
 * "publish.heavy.posts" (a JSON object, infoid to the post: the form's fields and the "key|value" pairs of Paras, an expiry's year and month kept as "YEAR|MONTH"), a post
 * with an infoid takes the fields sent (a field kept as {text, value} or {I, V, text} its value), respCode 1 for an
 * infoid not kept; answers respData {code 0, infoid}. "/ershouche/heavycar/modify" answers the kept post of infoid,
 * respCode 1 for one not kept. "/misc/citylist" answers on the clue server (clue-api.example) too.
 */
public class PublishEndpoints implements AppServer.Endpoints {

    public static final String HOST = "api.publish.example";
    public static final String CREDIT_HOST = "p.webapp.company.example";
    private static final java.security.SecureRandom RANDOM = new java.security.SecureRandom();

    @Override
    public void register(AppServer server) {
        for (String host : new String[]{HOST, "clue-api.example"}) {
            server.route(host, "/misc/citylist", (req, s) -> {
                Object cities = s.state.get("publish.cities");
                return cities == null ? refuse("没有城市数据") : answer(JSON.parseObject(String.valueOf(cities)));
            });
        }
        server.route(HOST, "/ershouche/jqjs/getremain", (req, s) -> answer(left(s)));
        server.route(HOST, "/ershouche/fastpost", (req, s) -> {
            String uid = req.params.get("UserID");
            String content = req.params.get("Content");
            String phone = req.params.get("Phone");
            if (empty(uid) || empty(content) || empty(phone)) {
                return refuse("发布信息不完整");
            }
            synchronized (s) {
                int left = left(s);
                if (left <= 0) {
                    return refuse("今日发布次数已用完");
                }
                int next = Integer.parseInt(String.valueOf(s.state.getOrDefault("publish.quick.next", "1")));
                s.state.put("publish.quick.next", String.valueOf(next + 1));
                JSONObject post = new JSONObject();
                post.put("infoId", "quick" + next);
                post.put("type", req.params.get("jqjsleixing"));
                post.put("cityId", req.params.get("DispLocalID"));
                post.put("name", req.params.get("name"));
                post.put("content", content);
                post.put("phone", phone);
                post.put("pic_url", req.params.get("Pic") == null ? "" : req.params.get("Pic"));
                post.put("userId", uid);
                post.put("timeStamp", String.valueOf(System.currentTimeMillis()));
                post.put("postDate", "刚刚");
                post.put("state", 0);
                post.put("stateTxt", "");
                Object stored = s.state.get("cars.quick");
                JSONArray posts = stored == null ? new JSONArray() : JSON.parseArray(String.valueOf(stored));
                posts.add(post);
                s.state.put("cars.quick", posts.toJSONString());
                s.state.put("cars.quick.left", left - 1);
                return answer(post.getString("infoId"));
            }
        });
        server.route(HOST, "/ershouche/heavycar/getproperties", (req, s) -> {
            Object categories = s.state.get("publish.categories");
            return categories == null ? refuse("没有配置") : answer(JSON.parseArray(String.valueOf(categories)));
        });
        server.route(HOST, "/ershouche/heavycar/getbrand", (req, s) -> list(s, "publish.brands." + req.params.get("cateid")));
        server.route(HOST, "/ershouche/heavycar/getchexi", (req, s) -> list(s, "publish.series." + req.params.get("brandId")));
        server.route(HOST, "/ershouche/heavycar/getchexing", (req, s) -> list(s, "publish.chexing." + req.params.get("seriesId")));
        server.route(HOST, "/ershouche/heavycar/getcolorlist", (req, s) -> list(s, "publish.colors." + req.params.get("colorid")));
        server.route(HOST, "/yxzc/getvin", (req, s) -> {
            Object vin = s.state.get("publish.vin");
            if (!"POST".equals(req.method) || vin == null) {
                return refuse("未识别到VIN码");
            }
            return answer(String.valueOf(vin));
        });
        heavyVehicles(server);
        server.route(CREDIT_HOST, "/repo/zhiMaCredit/collectUserInfo", (req, s) -> {
            Object kept = s.state.get("publish.zmrz." + req.params.get("orderId"));
            JSONObject order = kept == null ? null : JSON.parseObject(String.valueOf(kept));
            if (order == null || !order.getString("infoId").equals(req.params.get("payInfoId"))) {
                return refuse("订单不存在");
            }
            JSONObject page = new JSONObject();
            page.put("zmxyUrl", order.getString("url"));
            return AppServer.Response.json(page.toJSONString());
        });
    }

    private static void heavyVehicles(AppServer server) {
        server.route(HOST, "/ershouche/linkmanverify/phone", (req, s) -> answer(record(s, "publish.linkman")));
        server.route(HOST, "/ershouche/getpostprompt", (req, s) -> {
            Object prompt = s.state.get("publish.prompt." + req.params.get("cateid"));
            JSONObject tip = new JSONObject();
            if (prompt != null) {
                tip.put("prompt", String.valueOf(prompt));
            }
            return answer(tip);
        });
        server.route(HOST, "/ershouche/heavycar/getobjecttype", (req, s) -> list(s, "publish.objecttypes"));
        server.route(HOST, "/ershouche/heavycar/getNewObjectType", (req, s) -> list(s, "publish.objecttypes." + req.params.get("paramId")));
        server.route(HOST, "/ershouche/heavycar/getParts", (req, s) -> list(s, "publish.parts." + req.params.get("jixingName")));
        server.route(HOST, "/ershouche/heavycar/getchuchangnianxian", (req, s) -> list(s, "publish.deliveryyears"));
        server.route(HOST, "/ershouche/linkmanverify/sendverifycode", (req, s) -> {
            String phone = req.params.get("phone");
            if (empty(phone)) {
                JSONObject answer = new JSONObject();
                answer.put("respCode", -35);
                answer.put("errMsg", "手机号为空");
                return AppServer.Response.json(answer.toJSONString());
            }
            JSONObject code = new JSONObject();
            code.put("code", String.format("%06d", RANDOM.nextInt(1000000)));
            code.put("responseid", Long.toString(RANDOM.nextLong() & Long.MAX_VALUE, 36));
            code.put("encryptStr", Long.toString(RANDOM.nextLong() & Long.MAX_VALUE, 36));
            s.state.put("publish.verify." + phone, code.toJSONString());
            JSONObject sent = new JSONObject();
            sent.put("responseid", code.getString("responseid"));
            sent.put("encryptStr", code.getString("encryptStr"));
            return answer(sent);
        });
        server.route(HOST, "/ershouche/linkmanverify/checkverifycode", (req, s) -> {
            String phone = req.params.get("phone");
            JSONObject code = record(s, "publish.verify." + phone);
            if (code.isEmpty() || !code.getString("code").equals(req.params.get("verifycode"))
                    || !code.getString("responseid").equals(req.params.get("responseid"))
                    || !code.getString("encryptStr").equals(req.params.get("encryptStr"))) {
                return refuse("验证码错误");
            }
            synchronized (s) {
                s.state.remove("publish.verify." + phone);
                Object kept = s.state.get("publish.verifiedPhones");
                JSONArray verified = kept == null ? new JSONArray() : JSON.parseArray(String.valueOf(kept));
                verified.add(phone);
                s.state.put("publish.verifiedPhones", verified.toJSONString());
            }
            return answer(new JSONObject());
        });
        for (String path : new String[]{"/ershouche/heavycar/fabunew", "/ershouche/heavycar/parts/fabu"}) {
            server.route(HOST, path, PublishEndpoints::heavyPost);
        }
        server.route(HOST, "/ershouche/heavycar/modify", (req, s) -> {
            JSONObject post = record(s, "publish.heavy.posts").getJSONObject(String.valueOf(req.params.get("infoid")));
            return post == null ? refuse("信息不存在") : answer(post);
        });
    }

    private static AppServer.Response heavyPost(AppServer.Request req, AppServer s) {
        String phone = req.params.get("phone");
        String paras = req.params.get("Paras");
        if (empty(phone) || empty(req.params.get("displocalid")) || empty(paras)) {
            return refuse("发布信息不完整");
        }
        if (!sign(paras, req.params.get("t")).equals(req.params.get("sign"))) {
            return refuse("签名错误");
        }
        Object verified = s.state.get("publish.verifiedPhones");
        if (!phone.equals(record(s, "publish.linkman").getString("phone"))
                && (verified == null || !JSON.parseArray(String.valueOf(verified)).contains(phone))) {
            JSONObject answer = new JSONObject();
            answer.put("respCode", 34);
            answer.put("errMsg", "联系电话未验证");
            return AppServer.Response.json(answer.toJSONString());
        }
        JSONObject fields = new JSONObject();
        for (java.util.Map.Entry<String, String> field : req.params.entrySet()) {
            if (!field.getKey().equals("Paras") && !field.getKey().equals("sign") && !field.getKey().equals("t")) {
                fields.put(field.getKey(), field.getValue());
            }
        }
        for (String pair : paras.split("\\$")) {
            int bar = pair.indexOf('|');
            String key = bar < 0 ? pair : pair.substring(0, bar);
            String value = bar < 0 ? "" : pair.substring(bar + 1);
            // an expiry sent as year and month run together ("20275") is kept as the form reads it back ("2027|5")
            if (key.matches("cjshijian|qxshijian|syshijian") && value.matches("\\d{5,6}")) {
                value = value.substring(0, 4) + "|" + value.substring(4);
            }
            fields.put(key, value);
        }
        synchronized (s) {
            JSONObject posts = record(s, "publish.heavy.posts");
            String infoid = req.params.get("infoid");
            JSONObject post;
            if (empty(infoid)) {
                int next = Integer.parseInt(String.valueOf(s.state.getOrDefault("publish.heavy.next", "1")));
                s.state.put("publish.heavy.next", String.valueOf(next + 1));
                infoid = "heavy" + next;
                post = fields;
                post.put("infoid", infoid);
            } else {
                post = posts.getJSONObject(infoid);
                if (post == null) {
                    return refuse("信息不存在");
                }
                for (java.util.Map.Entry<String, Object> field : fields.entrySet()) {
                    Object kept = post.get(field.getKey());
                    if (kept instanceof JSONObject) {
                        ((JSONObject) kept).put(((JSONObject) kept).containsKey("V") ? "V" : "value", field.getValue());
                    } else {
                        post.put(field.getKey(), field.getValue());
                    }
                }
            }
            posts.put(infoid, post);
            s.state.put("publish.heavy.posts", posts.toJSONString());
            JSONObject result = new JSONObject();
            result.put("code", 0);
            result.put("infoid", infoid);
            return answer(result);
        }
    }

    /** The signature of the publish form: its sorted "key|value" pairs and the time, as the form signs them. */
    private static String sign(String paras, String time) {
        java.util.List<String> pairs = new java.util.ArrayList<>(java.util.Arrays.asList(paras.split("\\$")));
        java.util.Collections.sort(pairs);
        String key = md5(String.valueOf(time)).substring(0, 16).toUpperCase();
        return md5("DES" + key + String.join("$", pairs) + "RES").substring(5, 21).toUpperCase();
    }

    private static String md5(String text) {
        try {
            byte[] digest = java.security.MessageDigest.getInstance("MD5").digest(text.getBytes(java.nio.charset.StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JSONObject record(AppServer s, String key) {
        Object kept = s.state.get(key);
        return kept == null ? new JSONObject() : JSON.parseObject(String.valueOf(kept));
    }

    private static AppServer.Response list(AppServer s, String key) {
        Object kept = s.state.get(key);
        return answer(kept == null ? new JSONArray() : JSON.parseArray(String.valueOf(kept)));
    }

    private static int left(AppServer s) {
        return Integer.parseInt(String.valueOf(s.state.getOrDefault("cars.quick.left", 0)));
    }

    private static boolean empty(String value) {
        return value == null || value.isEmpty();
    }

    private static AppServer.Response answer(Object respData) {
        JSONObject answer = new JSONObject();
        answer.put("respCode", 0);
        answer.put("respData", respData);
        return AppServer.Response.json(answer.toJSONString());
    }

    private static AppServer.Response refuse(String message) {
        JSONObject answer = new JSONObject();
        answer.put("respCode", 1);
        answer.put("errMsg", message);
        return AppServer.Response.json(answer.toJSONString());
    }
}
