package stubs.server.endpoints;

import com.belnotec.imsocket.IMSocket;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

import stubs.server.AppServer;
import stubs.server.ImServer;

/**
 * Stand-in for what the app's shared layer downloads: the publish templates package that the
 * launch's template check points at (app-config.example/mobile/android/template/templates.zip,
 * the bytes under "app-config.template-zip" in the state; absent: 404), and the update check
 * (update-api.example/evasystem/version): the release published for the app under
 * "update-api.release" (a JSON object: versionCode, updateType, url, description), or data null
 * when none is.
 * The screens' calls: feedback (api.example/comm/feedback/submit) is filed under "feedback" (a JSON
 * array of {txtContent, txtPhone}); the activity list (api.example/ershouche/adv/huodong) is the page
 * pagenum/pagesize of "huodong.activities" (a JSON array an operator left); coupons
 * (web.service.example/business/coupon/*): "getlist" answers the user's coupons ("coupon.owned.UID"),
 * "add" claims an issued coupon ("coupon.issued": a JSON object, code -> coupon) into them, once; the
 * redeem codes of "my coupons" (api.example/ershouche/coupon/*): "add" turns an issued code
 * ("car-coupon.issued": code -> {money, couPonType, outDate}) into a usable coupon of "car-coupon.owned",
 * once; "getlist" answers the page pageNum/pageSize of those in couPonState (1 usable, 2 used, 3 expired).
 * Finding a lost password (account.example/forget/mclient/*): the accounts are "account.users" (a JSON
 * object, mobile -> {password, email, mobileOnly}); "forgetbymobile" sends a new code to a known mobile
 * (kept under "account.code.MOBILE"; 11 sent, 12 bad number, 13 unknown), "checkmobilecode" trades the
 * right code for a token ("account.token.MOBILE"; 21 right, 22 wrong, 23 none sent), "resetpassword"
 * sets the new password for that token (31 done, 32 token not valid, 33 empty password), "forgetbyemail"
 * files a reset mail under "account.mails" (1 sent, 2 bad address, 3 unknown, 4 mobile only).
 * The car search (api.example/ershouche/getsearchresult): the page pageNum/pageSize of the dealer's cars
 * ("cars.search", a JSON array of {postid, title, price, ...}) whose title holds keyWord; respCode 1 for an
 * empty keyWord.
 * Registering: the passport's code request (passport.dealerapp.example/appmobileauthcode/getcode) keeps a new
 * code for a mobile not yet in "account.users" under "register.code.MOBILE" (code 0; 1 bad number, 2 registered);
 * api.example/comm/register/publickey answers the RSA public key (X.509, Base64) of the key pair made on the
 * first ask and kept under "register.keypair"; api.example/comm/register checks the code, decrypts the password
 * (p3, hex) with that pair's private key and files the account in "account.users" (code 0; 2 registered,
 * 3 wrong code, 23 password not readable). The image code (passport.dealerapp.example/validatecode) is not served.
 * Leaving words (feedback.example and about.dealerapp.example /leavewordsubmit/): the form is filed under
 * "leavewords" (a JSON array of the posted fields); an empty txtContent answers 400.
 * The cities (api.example/comm/city/all): those kept under "cities" (a JSON array of {cityid, cityname, py}),
 * resultcode 0.
 * Putting a post on top (web.dealer.example/business/top/*): "getinfo" with stateId -1 answers the offer kept
 * under "posttop.offer" (a JSON object with rtTop, planTop and freeTop lists), with another stateId the
 * placement of infoid kept in "posttop.tops" (a JSON object, infoId -> {toptype, startTime, endTime,
 * cateDesc, cancelMsg, ...}); respCode 1 when there is none. "topcommit" files a placement for infoId from
 * the posted fields, "canceltop" takes the placement of infoId away (respCode 1 when there is none). The
 * dealer's balance (api.example/comm/pmc/balance) is the amount in yuan kept under "pmc.balance" ("0" when
 * none is).
 * Replying to a visitor's leave message (api.example/comm/leavemessage/reply): the messages are kept under
 * "leavemessage.messages" (a JSON array of {userId, leaveTime, content, status, replyContent}); the one of touid
 * and leavetime takes the reply and the status (1 public, 0 not), respMsg "回复成功"; respCode 1 when there is
 * no such message.
 * The reminder of a visitor's call (api.example/comm/visitor/callremind): the visitors are kept under "visitors"
 * (a JSON object, mobile -> {from, title}); a known mobile answers type "1" with its from and title, another
 * type "0".
 * The figure assistant's picture upload (pic-upload.example/upload, the JPEG as the body, md5, name, len and the
 * dealer's uid as sid in the query): filed under "pic-upload.images" (a JSON array of {md5, name, uid, len});
 * 400 without an md5, a body or a positive len.
 * The IM seed (im-seed.example/server/server_new.xml), where the socket login looks up the IM servers: one
 * node, the address of the IM stand-in ({@link ImServer}) that is running.
 * The operations screen's update check (update.example/evasystem/version) is answered by the update check's handler,
 * the same release as XML (update: versionNumber, updateType, url, description; empty when none is published); the
 * main app's other calls below.
 */
public class AppCommonEndpoints implements AppServer.Endpoints {

    @Override
    public void register(AppServer server) {
        server.route("im-seed.example", "/server/server_new.xml", (req, s) -> {
            ImServer.start();
            String address = System.getProperty(IMSocket.SERVER_PROPERTY);
            int colon = address.lastIndexOf(':');
            return new AppServer.Response(200, "text/xml; charset=utf-8", ("<servers><node ip=\"" + address.substring(0, colon)
                    + "\" port=\"" + address.substring(colon + 1) + "\"/></servers>").getBytes(StandardCharsets.UTF_8));
        });
        server.route(AppHomeEndpoints.HOST, "/mobile/android/template/templates.zip", (req, s) -> {
            Object zip = s.state.get("app-config.template-zip");
            if (!(zip instanceof byte[])) {
                return AppServer.Response.status(404);
            }
            return new AppServer.Response(200, "application/zip", (byte[]) zip);
        });
        AppServer.Handler version = safe((req, s) -> {
            Object release = s.state.get("update-api.release");
            if ("update.example".equals(req.host)) {
                JSONObject r = new JSONObject(String.valueOf(release == null ? "{}" : release));
                return new AppServer.Response(200, "text/xml; charset=utf-8", (release == null ? "" : "<update><versionNumber>"
                        + r.optString("versionCode") + "</versionNumber><updateType>" + r.optString("updateType")
                        + "</updateType><url>" + r.optString("url") + "</url><description>" + r.optString("description")
                        + "</description></update>").getBytes(StandardCharsets.UTF_8));
            }
            return AppServer.Response.json("{\"respCode\":\"200\",\"data\":"
                    + (release == null ? "null" : release) + "}");
        });
        server.route("update-api.example", "/evasystem/version", version);
        server.route("update.example", "/evasystem/version", version);
        mainAppCalls(server);
        server.route("api.example", "/comm/feedback/submit", safe((req, s) -> {
            JSONArray filed = array(s, "feedback");
            filed.put(new JSONObject(req.params));
            s.state.put("feedback", filed.toString());
            return AppServer.Response.json("{\"respCode\":0,\"respData\":null}");
        }));
        server.route("api.example", "/ershouche/adv/huodong", safe((req, s) -> {
            JSONArray all = array(s, "huodong.activities");
            int size = Integer.parseInt(req.params.getOrDefault("pagesize", "20"));
            int from = (Integer.parseInt(req.params.getOrDefault("pagenum", "1")) - 1) * size;
            JSONArray page = new JSONArray();
            for (int i = from; i < Math.min(all.length(), from + size); i++) {
                page.put(all.opt(i));
            }
            return AppServer.Response.json(new JSONObject().put("respCode", "0")
                    .put("respData", new JSONObject().put("activities", page)).toString());
        }));
        server.route("web.service.example", "/business/coupon/getlist", safe((req, s) -> AppServer.Response.json(
                new JSONObject().put("respCode", "0").put("respData", array(s, "coupon.owned." + req.params.get("userId"))).toString())));
        server.route("web.service.example", "/business/coupon/add", safe((req, s) -> {
            String key = "coupon.owned." + req.params.get("userId");
            JSONObject issued = new JSONObject(String.valueOf(s.state.getOrDefault("coupon.issued", "{}")));
            JSONObject coupon = issued.optJSONObject(String.valueOf(req.params.get("couponCode")));
            if (coupon == null) {
                return AppServer.Response.json(new JSONObject().put("respCode", "1").put("errMsg", "优惠券不存在").toString());
            }
            issued.remove(req.params.get("couponCode"));
            s.state.put("coupon.issued", issued.toString());
            s.state.put(key, array(s, key).put(coupon).toString());
            return AppServer.Response.json(new JSONObject().put("respCode", "0").put("respData", coupon).toString());
        }));
        server.route("api.example", "/ershouche/coupon/add", safe((req, s) -> {
            JSONObject issued = new JSONObject(String.valueOf(s.state.getOrDefault("car-coupon.issued", "{}")));
            String code = String.valueOf(req.params.get("reDeemCode"));
            JSONObject coupon = issued.optJSONObject(code);
            if (coupon == null) {
                return AppServer.Response.json(new JSONObject().put("respCode", 1).put("errMsg", "兑换码无效").toString());
            }
            issued.remove(code);
            s.state.put("car-coupon.issued", issued.toString());
            coupon.put("reDeemCode", code).put("couponId", code).put("couPonState", "1");
            s.state.put("car-coupon.owned", array(s, "car-coupon.owned").put(coupon).toString());
            return AppServer.Response.json(new JSONObject().put("respCode", 0).toString());
        }));
        server.route("api.example", "/ershouche/coupon/getlist", safe((req, s) -> {
            JSONArray owned = array(s, "car-coupon.owned");
            JSONArray inState = new JSONArray();
            for (int i = 0; i < owned.length(); i++) {
                if (owned.getJSONObject(i).optString("couPonState").equals(req.params.get("couPonState"))) {
                    inState.put(owned.get(i));
                }
            }
            int size = Integer.parseInt(req.params.getOrDefault("pageSize", "20"));
            int from = (Integer.parseInt(req.params.getOrDefault("pageNum", "1")) - 1) * size;
            JSONArray page = new JSONArray();
            for (int i = from; i < Math.min(inState.length(), from + size); i++) {
                page.put(inState.get(i));
            }
            return AppServer.Response.json(new JSONObject().put("respCode", 0).put("respData", page).toString());
        }));
        server.route("api.example", "/ershouche/getsearchresult", safe((req, s) -> {
            String keyWord = req.params.getOrDefault("keyWord", "");
            if (keyWord.isEmpty()) {
                return AppServer.Response.json(new JSONObject().put("respCode", 1).put("errMsg", "关键字为空").toString());
            }
            JSONArray all = array(s, "cars.search");
            JSONArray found = new JSONArray();
            for (int i = 0; i < all.length(); i++) {
                if (all.getJSONObject(i).optString("title").contains(keyWord)) {
                    found.put(all.get(i));
                }
            }
            int size = Integer.parseInt(req.params.getOrDefault("pageSize", "30"));
            int from = (Integer.parseInt(req.params.getOrDefault("pageNum", "1")) - 1) * size;
            JSONArray page = new JSONArray();
            for (int i = from; i < Math.min(found.length(), from + size); i++) {
                page.put(found.get(i));
            }
            return AppServer.Response.json(new JSONObject().put("respCode", 0).put("respData", page).toString());
        }));
        AppServer.Handler leaveWords = safe((req, s) -> {
            if (req.params.getOrDefault("txtContent", "").trim().isEmpty()) {
                return AppServer.Response.status(400);
            }
            s.state.put("leavewords", array(s, "leavewords").put(new JSONObject(req.params)).toString());
            return AppServer.Response.json("{\"code\":0}");
        });
        server.route("api.example", "/comm/city/all", safe((req, s) -> AppServer.Response.json(
                new JSONObject().put("resultcode", 0).put("result", array(s, "cities")).toString())));
        server.route("api.example", "/comm/visitor/callremind", safe((req, s) -> {
            JSONObject visitor = new JSONObject(String.valueOf(s.state.getOrDefault("visitors", "{}")))
                    .optJSONObject(String.valueOf(req.params.get("mobile")));
            JSONObject data = visitor == null ? new JSONObject().put("type", "0")
                    : new JSONObject().put("type", "1").put("from", visitor.optString("from")).put("title", visitor.optString("title"));
            return AppServer.Response.json(new JSONObject().put("respCode", "0").put("respData", data).toString());
        }));
        server.route("pic-upload.example", "/upload", safe((req, s) -> {
            String md5 = req.params.get("md5");
            if (md5 == null || md5.isEmpty() || req.body == null || req.body.isEmpty()
                    || Integer.parseInt(req.params.get("len")) <= 0) {
                return AppServer.Response.status(400);
            }
            s.state.put("pic-upload.images", array(s, "pic-upload.images").put(new JSONObject().put("md5", md5)
                    .put("name", req.params.get("name")).put("uid", req.params.get("sid")).put("len", req.params.get("len"))).toString());
            return AppServer.Response.text("ok");
        }));
        server.route("api.example", "/comm/leavemessage/reply", safe((req, s) -> {
            JSONArray messages = array(s, "leavemessage.messages");
            for (int i = 0; i < messages.length(); i++) {
                JSONObject message = messages.getJSONObject(i);
                if (message.optString("userId").equals(req.params.get("touid"))
                        && message.optString("leaveTime").equals(req.params.get("leavetime"))) {
                    message.put("replyContent", req.params.get("message")).put("status", Integer.parseInt(req.params.get("status")));
                    s.state.put("leavemessage.messages", messages.toString());
                    return AppServer.Response.json(new JSONObject().put("respCode", 0).put("respMsg", "回复成功").toString());
                }
            }
            return AppServer.Response.json(new JSONObject().put("respCode", 1).put("respMsg", "留言不存在").toString());
        }));
        server.route("api.example", "/comm/pmc/balance", safe((req, s) -> AppServer.Response.json(new JSONObject()
                .put("respCode", "0").put("respData", String.valueOf(s.state.getOrDefault("pmc.balance", "0"))).toString())));
        server.route("web.dealer.example", "/business/top/getinfo", safe((req, s) -> {
            if ("-1".equals(req.params.get("stateId"))) {
                Object offer = s.state.get("posttop.offer");
                return offer == null ? topError("暂无置顶服务") : AppServer.Response.json(
                        new JSONObject().put("respCode", 0).put("respData", new JSONObject(String.valueOf(offer))).toString());
            }
            JSONObject top = tops(s).optJSONObject(String.valueOf(req.params.get("infoid")));
            return top == null ? topError("该帖子未置顶") : AppServer.Response.json(
                    new JSONObject().put("respCode", 0).put("respData", top).toString());
        }));
        server.route("web.dealer.example", "/business/top/topcommit", safe((req, s) -> {
            JSONObject tops = tops(s);
            tops.put(String.valueOf(req.params.get("infoId")), new JSONObject(req.params));
            s.state.put("posttop.tops", tops.toString());
            return AppServer.Response.json(new JSONObject().put("respCode", 0).put("errMsg", "置顶成功").toString());
        }));
        server.route("web.dealer.example", "/business/top/canceltop", safe((req, s) -> {
            JSONObject tops = tops(s);
            if (tops.remove(String.valueOf(req.params.get("infoId"))) == null) {
                return topError("该帖子未置顶");
            }
            s.state.put("posttop.tops", tops.toString());
            return AppServer.Response.json(new JSONObject().put("respCode", 0).toString());
        }));
        server.route("feedback.example", "/leavewordsubmit/", leaveWords);
        server.route("about.dealerapp.example", "/leavewordsubmit/", leaveWords);
        // the trace log's records (logs.example/logreport/up): each record's fields are filed under "logs"
        server.route("logs.example", "/logreport/up", safe((req, s) -> {
            s.state.put("logs", array(s, "logs").put(new JSONObject(req.params)).toString());
            return AppServer.Response.json("{\"code\":0}");
        }));
        // the push switch (api.example/misc/pushswitch): the channels' flags kept under "push.switch" (a JSON object
        // {mi, xg}, "1" on, "0" off), sent as the string respData; both on when none is kept
        server.route("api.example", "/misc/pushswitch", safe((req, s) -> AppServer.Response.json(new JSONObject()
                .put("respCode", "0").put("respData", String.valueOf(s.state.getOrDefault("push.switch", "{\"mi\":\"1\",\"xg\":\"1\"}")))
                .toString())));
        // the signed-in dealer's products (api.example/comm/passport/industry): the JSON kept under
        // "passport.industry" ({wltInfo: [{productTypeid, ...}], isEscBroker}), no product when none is kept
        server.route("api.example", "/comm/passport/industry", safe((req, s) -> AppServer.Response.json(new JSONObject()
                .put("respCode", "0").put("respData", s.state.getOrDefault("passport.industry", "{\"wltInfo\":[]}"))
                .toString())));
        server.route("passport.dealerapp.example", "/appmobileauthcode/getcode", safe((req, s) -> {
            String mobile = String.valueOf(req.params.get("mobile"));
            if (!mobile.matches("1\\d{10}")) {
                return passport(1, "手机号码格式错误");
            }
            if (accounts(s).has(mobile)) {
                return passport(2, "该手机号已注册");
            }
            s.state.put("register.code." + mobile, String.format("%06d", new java.util.Random().nextInt(1000000)));
            return passport(0, "验证码已发送");
        }));
        server.route("api.example", "/comm/register/publickey", safe((req, s) -> {
            String key = java.util.Base64.getEncoder().encodeToString(keyPair(s).getPublic().getEncoded());
            return AppServer.Response.json(new JSONObject().put("code", 0)
                    .put("data", new JSONObject().put("rsapublickey", key).put("rsakeyversion", "1")).toString());
        }));
        server.route("api.example", "/comm/register", safe((req, s) -> {
            String mobile = String.valueOf(req.params.get("reg_pptmobileregmobile"));
            JSONObject users = accounts(s);
            if (users.has(mobile)) {
                return passport(2, "该手机号已注册");
            }
            Object code = s.state.get("register.code." + mobile);
            if (code == null || !code.equals(req.params.get("reg_pptmobileregmobilecode"))) {
                return passport(3, "验证码错误");
            }
            String password;
            try {
                String hex = req.params.get("p3");
                byte[] sealed = new byte[hex.length() / 2];
                for (int i = 0; i < sealed.length; i++) {
                    sealed[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
                }
                javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("RSA/ECB/PKCS1Padding");
                cipher.init(javax.crypto.Cipher.DECRYPT_MODE, keyPair(s).getPrivate());
                password = new String(cipher.doFinal(sealed), "UTF-8");
            } catch (Exception e) {
                return passport(23, "密码无法读取");
            }
            s.state.remove("register.code." + mobile);
            users.put(mobile, new JSONObject().put("password", password));
            s.state.put("account.users", users.toString());
            return passport(0, "注册成功");
        }));
        server.route("account.example", "/forget/mclient/forgetbymobile", safe((req, s) -> {
            String mobile = String.valueOf(req.params.get("mobile"));
            if (!mobile.matches("1\\d{10}")) {
                return account(12, "手机号码格式错误");
            }
            if (!accounts(s).has(mobile)) {
                return account(13, "手机号码不存在");
            }
            s.state.put("account.code." + mobile, String.format("%06d", new java.util.Random().nextInt(1000000)));
            return account(11, "验证码已发送");
        }));
        server.route("account.example", "/forget/mclient/checkmobilecode", safe((req, s) -> {
            String mobile = String.valueOf(req.params.get("mobile"));
            if (!accounts(s).has(mobile)) {
                return account(13, "手机号码不存在");
            }
            Object code = s.state.get("account.code." + mobile);
            if (code == null) {
                return account(23, "验证码已失效");
            }
            if (!code.equals(req.params.get("mobilecode"))) {
                return account(22, "验证码错误");
            }
            s.state.remove("account.code." + mobile);
            String token = java.util.UUID.randomUUID().toString();
            s.state.put("account.token." + mobile, token);
            return AppServer.Response.json(new JSONObject().put("code", 21).put("token", token).toString());
        }));
        server.route("account.example", "/forget/mclient/resetpassword", safe((req, s) -> {
            String mobile = String.valueOf(req.params.get("mobile"));
            JSONObject users = accounts(s);
            if (!users.has(mobile)) {
                return account(13, "手机号码不存在");
            }
            Object token = s.state.get("account.token." + mobile);
            if (token == null || !token.equals(req.params.get("token"))) {
                return account(32, "验证已失效，请重新获取验证码");
            }
            String password = req.params.get("newpassword");
            if (password == null || password.isEmpty()) {
                return account(33, "新密码不能为空");
            }
            s.state.remove("account.token." + mobile);
            users.getJSONObject(mobile).put("password", password);
            s.state.put("account.users", users.toString());
            return account(31, "密码已重置");
        }));
        server.route("account.example", "/forget/mclient/forgetbyemail", safe((req, s) -> {
            String email = String.valueOf(req.params.get("email"));
            if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                return account(2, "邮箱格式不正确");
            }
            JSONObject users = accounts(s);
            for (java.util.Iterator<String> it = users.keys(); it.hasNext(); ) {
                JSONObject user = users.getJSONObject(it.next());
                if (email.equals(user.optString("email"))) {
                    if (user.optBoolean("mobileOnly")) {
                        return account(4, "该帐号只能手机找回密码");
                    }
                    s.state.put("account.mails", array(s, "account.mails").put(email).toString());
                    return account(1, "邮件已发送");
                }
            }
            return account(3, "邮箱不存在");
        }));
    }

    private static JSONObject accounts(AppServer s) throws Exception {
        return new JSONObject(String.valueOf(s.state.getOrDefault("account.users", "{}")));
    }

    private static JSONObject tops(AppServer s) throws Exception {
        return new JSONObject(String.valueOf(s.state.getOrDefault("posttop.tops", "{}")));
    }

    private static AppServer.Response topError(String message) throws Exception {
        return AppServer.Response.json(new JSONObject().put("respCode", 1).put("errMsg", message).toString());
    }

    private static AppServer.Response passport(int code, String message) throws Exception {
        return AppServer.Response.json(new JSONObject().put("code", code).put("msg", message).toString());
    }

    private static synchronized java.security.KeyPair keyPair(AppServer s) throws Exception {
        Object pair = s.state.get("register.keypair");
        if (!(pair instanceof java.security.KeyPair)) {
            java.security.KeyPairGenerator generator = java.security.KeyPairGenerator.getInstance("RSA");
            generator.initialize(1024);
            pair = generator.generateKeyPair();
            s.state.put("register.keypair", pair);
        }
        return (java.security.KeyPair) pair;
    }

    private static AppServer.Response account(int code, String message) throws Exception {
        return AppServer.Response.json(new JSONObject().put("code", code).put("errorMsg", message).toString());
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

    /**
     * The main app's other calls: the old city picker's provinces (api.example/comm/city/provinces: respData the JSON
     * object kept under "cities.provinces", province name -> [{id, nm}], {} when none); the device registered at the
     * IM sign-in (api.example/comm/device/add: deviceToken, appType, version added to "devices"); a short link for
     * sharing (api.example/comm/getshorturl: each url gets a short one, kept under "shorturls" (a JSON object, short
     * link -> url), the same for the same url; respCode 1 without a url); the city of a
     * GPS fix (geo.carservice.example/api/map/zbForBang/LONGITUDE/LATITUDE: the place of "geo.places" (a JSON array of
     * {lon, lat, city, area, buss}, each [id, code, name]) nearest the fix, no result (the lookup fails) when none is kept); a post's share
     * information (share.example and w.share-service.example /share/getShareInfo: what "share.posts" (a JSON object,
     * infoId -> {title, shareUrl, picUrl, desc}) keeps for infoId, errorCode 0; errorCode 1 for a post it does not hold).
     */
    private static void mainAppCalls(AppServer server) {
        server.route("api.example", "/comm/city/provinces", safe((req, s) -> AppServer.Response.json(new JSONObject()
                .put("respCode", 0).put("respData", new JSONObject(String.valueOf(s.state.getOrDefault("cities.provinces", "{}"))))
                .toString())));
        server.route("api.example", "/comm/device/add", safe((req, s) -> {
            synchronized (s.state) {
                s.state.put("devices", array(s, "devices").put(new JSONObject().put("deviceToken", req.params.getOrDefault("deviceToken", ""))
                        .put("appType", req.params.get("appType")).put("version", req.params.get("version"))).toString());
            }
            return AppServer.Response.json(new JSONObject().put("respCode", 0).toString());
        }));
        server.route("api.example", "/comm/getshorturl", safe((req, s) -> {
            String url = req.params.getOrDefault("url", "");
            if (url.isEmpty()) {
                return AppServer.Response.json(new JSONObject().put("respCode", 1).put("errMsg", "缺少链接").toString());
            }
            synchronized (s.state) {
                JSONObject links = new JSONObject(String.valueOf(s.state.getOrDefault("shorturls", "{}")));
                String shortUrl = null;
                for (java.util.Iterator<String> it = links.keys(); it.hasNext(); ) {
                    String link = it.next();
                    shortUrl = url.equals(links.getString(link)) ? link : shortUrl;
                }
                if (shortUrl == null) {
                    shortUrl = "https://short.example/" + Integer.toString(links.length() + 1, 36);
                    s.state.put("shorturls", links.put(shortUrl, url).toString());
                }
                return AppServer.Response.json(new JSONObject().put("respCode", 0)
                        .put("respData", new JSONObject().put("shorturl", shortUrl).put("orgurl", url).toString()).toString());
            }
        }));
        server.route("geo.carservice.example", "/api/map/zbForBang/*", safe((req, s) -> {
            String[] parts = req.path.split("/");
            double lon = Double.parseDouble(parts[parts.length - 2]);
            double lat = Double.parseDouble(parts[parts.length - 1]);
            JSONArray places = array(s, "geo.places");
            JSONObject nearest = null;
            double best = Double.MAX_VALUE;
            for (int i = 0; i < places.length(); i++) {
                JSONObject place = places.getJSONObject(i);
                double d = Math.pow(place.getDouble("lon") - lon, 2) + Math.pow(place.getDouble("lat") - lat, 2);
                if (d < best) {
                    best = d;
                    nearest = place;
                }
            }
            if (nearest == null) {
                return AppServer.Response.json("{}");
            }
            JSONObject result = new JSONObject();
            for (String part : new String[]{"city", "area", "buss"}) {
                result.put(part, nearest.getJSONArray(part));
            }
            return AppServer.Response.json(new JSONObject().put("result", result).toString());
        }));
        AppServer.Handler share = safe((req, s) -> {
            JSONObject info = new JSONObject(String.valueOf(s.state.getOrDefault("share.posts", "{}")))
                    .optJSONObject(String.valueOf(req.params.get("infoId")));
            return AppServer.Response.json(info == null ? new JSONObject().put("errorCode", 1).put("errorMsg", "信息不存在").toString()
                    : new JSONObject(info.toString()).put("errorCode", 0).toString());
        });
        server.route("share.example", "/share/getShareInfo", share);
        server.route("w.share-service.example", "/share/getShareInfo", share);
    }

    private static JSONArray array(AppServer s, String key) throws Exception {
        return new JSONArray(String.valueOf(s.state.getOrDefault(key, "[]")));
    }
}
