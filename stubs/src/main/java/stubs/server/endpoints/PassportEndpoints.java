package stubs.server.endpoints;

import org.json.JSONArray;
import org.json.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

import stubs.server.AppServer;

/**
 * Stand-in for the passport sign-in service (passport.example) the login SDK calls: accounts,
 * phone codes and sessions live in the server's state ("passport.users" by name and phone,
 * "passport.codes" by phone, "passport.sessions" by PPU, "passport.wxcodes": WeChat auth codes
 * by code, each naming the openid a user's "third.wx" holds; "passport.warnkeys": accounts a login left
 * without a phone, by warnkey; "passport.bindkeys": accounts a force bind bound, by the key of the
 * directurl that signs them in) as the requests leave them.
 * Answers are the passport's JSON: {"code":0,"msg":"...","data":{...}}.
 * A password login counts an account's wrong passwords (its "failures"); after two, the account's logins need an
 * image code: without a known "vcodekey" the answer is code 785 with a new vcodekey ("passport.vcodes": vcodekey ->
 * the code its last image showed), a "vcode" other than that code gets 786; the right one is used up and the
 * password checked. The image (/vcode/image?vcodekey=...) draws a new four-digit code for a known key (kept under
 * that key) as a PNG; 404 for an unknown key. A right password clears the count.
 */
public class PassportEndpoints implements AppServer.Endpoints {
    static final String HOST = "passport.example";
    private static final Random RANDOM = new Random();

    @Override
    public void register(AppServer server) {
        server.route(HOST, "/login/dologin", (req, s) -> {
            Map<String, Object> user = users(s).get(nonNull(req.params.get("username")));
            int failures = user == null ? 0 : (Integer) user.getOrDefault("failures", 0);
            if (failures >= 2) {
                // an account with wrong passwords behind it needs the code of its image first
                String key = nonNull(req.params.get("vcodekey"));
                String shown = vcodes(s).get(key);
                JSONObject data = new JSONObject();
                if (shown == null) {
                    key = UUID.randomUUID().toString().replace("-", "");
                    vcodes(s).put(key, "");
                    put(data, "vcodekey", key);
                    return answer(785, "请输入图片验证码", data);
                }
                if (shown.isEmpty() || !shown.equals(nonNull(req.params.get("vcode")))) {
                    put(data, "vcodekey", key);
                    return answer(786, "图片验证码错误", data);
                }
                vcodes(s).remove(key);
            }
            if (user == null || !nonNull(req.params.get("password")).equals(user.get("password"))) {
                if (user != null) {
                    user.put("failures", failures + 1);
                }
                return answer(1, "用户名或密码错误", null);
            }
            user.remove("failures");
            return signIn(s, user, 0);
        });
        server.route(HOST, "/vcode/image", (req, s) -> {
            String key = nonNull(req.params.get("vcodekey"));
            if (!vcodes(s).containsKey(key)) {
                return AppServer.Response.status(404);
            }
            String code = String.format("%04d", RANDOM.nextInt(10000));
            vcodes(s).put(key, code);
            return new AppServer.Response(200, "image/png", image(code));
        });
        server.route(HOST, "/login/sendcode", (req, s) -> {
            String mobile = nonNull(req.params.get("mobile"));
            if (!mobile.matches("^1[3-9]\\d{9}$")) {
                return answer(5, "手机号格式不正确", null);
            }
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            String token = UUID.randomUUID().toString();
            codes(s).put(mobile, code + ":" + token);
            JSONObject data = new JSONObject();
            put(data, "tokencode", token);
            put(data, "length", 6);
            return answer(0, "验证码已发送", data);
        });
        server.route(HOST, "/login/phonelogin", (req, s) -> {
            String mobile = nonNull(req.params.get("mobile"));
            if (!takeCode(s, mobile, req.params.get("mobilecode"))) {
                return answer(3, "验证码错误", null);
            }
            Map<String, Object> user = users(s).get(mobile);
            int isReg = 0;
            if (user == null) {
                user = newUser(s, mobile, mobile, null);
                isReg = 1;
            }
            return signIn(s, user, isReg);
        });
        server.route(HOST, "/register", (req, s) -> {
            String mobile = nonNull(req.params.get("mobile"));
            if (users(s).containsKey(mobile)) {
                return answer(2, "该手机号已注册", null);
            }
            if (!takeCode(s, mobile, req.params.get("mobilecode"))) {
                return answer(3, "验证码错误", null);
            }
            String name = req.params.get("username");
            Map<String, Object> user = newUser(s, name == null || name.isEmpty() ? mobile : name, mobile,
                    req.params.get("password"));
            return signIn(s, user, 1);
        });
        server.route(HOST, "/resetpwd", (req, s) -> {
            String mobile = nonNull(req.params.get("mobile"));
            Map<String, Object> user = users(s).get(mobile);
            if (user == null) {
                return answer(4, "该手机号未注册", null);
            }
            if (!takeCode(s, mobile, req.params.get("mobilecode"))) {
                return answer(3, "验证码错误", null);
            }
            user.put("password", nonNull(req.params.get("password")));
            return signIn(s, user, 0);
        });
        server.route(HOST, "/user/info", (req, s) -> {
            Map<String, Object> user = sessionUser(s, req);
            return user == null ? answer(7, "PPU无效", null) : answer(0, "", userData(user, null));
        });
        server.route(HOST, "/user/update", (req, s) -> {
            Map<String, Object> user = sessionUser(s, req);
            if (user == null) {
                return answer(7, "PPU无效", null);
            }
            if (req.params.get("nickname") != null) {
                user.put("nickname", req.params.get("nickname"));
            }
            return answer(0, "修改成功", userData(user, null));
        });
        server.route(HOST, "/logout", (req, s) -> {
            String ppu = ppu(req);
            if (ppu != null) {
                sessions(s).remove(ppu);
            }
            return answer(0, "退出登录", null);
        });
        server.route(HOST, "/login/config", (req, s) -> answer(0, "", null));
        server.route(HOST, "/auth/mobilecode", (req, s) -> {
            String mobile = nonNull(req.params.get("mobile"));
            if (!takeCode(s, mobile, req.params.get("mobilecode"))) {
                return answer(3, "验证码错误", null);
            }
            Map<String, Object> user = users(s).get(mobile);
            if (user == null) {
                user = newUser(s, mobile, mobile, null);
            }
            String userToken = UUID.randomUUID().toString();
            userTokens(s).put(userToken, mobile);
            JSONObject data = new JSONObject();
            put(data, "usertoken", userToken);
            return answer(0, "", data);
        });
        server.route(HOST, "/auth/gateway", (req, s) -> answer(6, "运营商网关不可用", null));
        server.route(HOST, "/third/wx/login", (req, s) -> {
            // the code WeChat gave the app names a WeChat user (its openid); a code is used once
            String openId = wxCodes(s).remove(nonNull(req.params.get("code")));
            if (openId == null) {
                return answer(10, "微信授权码无效", null);
            }
            for (Map<String, Object> user : users(s).values()) {
                if (openId.equals(user.get("third.wx"))) {
                    return signIn(s, user, 0);
                }
            }
            return answer(9, "该微信未绑定账号", null);
        });
        server.route(HOST, "/third/wx/bind", (req, s) -> {
            // binds the WeChat user of the code (used once) to the signed-in account (PPU cookie)
            Map<String, Object> user = sessionUser(s, req);
            if (user == null) {
                return answer(7, "PPU无效", null);
            }
            String openId = wxCodes(s).remove(nonNull(req.params.get("code")));
            if (openId == null) {
                return answer(10, "微信授权码无效", null);
            }
            for (Map<String, Object> other : users(s).values()) {
                if (other != user && openId.equals(other.get("third.wx"))) {
                    return answer(12, "该微信已绑定其他账号", null);
                }
            }
            user.put("third.wx", openId);
            return signIn(s, user, 0);
        });
        server.route(HOST, "/third/bind", (req, s) -> {
            String mobile = userTokens(s).remove(nonNull(req.params.get("usertoken")));
            Map<String, Object> user = mobile == null ? null : users(s).get(mobile);
            if (user == null) {
                return answer(8, "绑定凭证无效", null);
            }
            user.put("third." + nonNull(req.params.get("thirdtype")), nonNull(req.params.get("thirdtoken")));
            return signIn(s, user, 0);
        });
        server.route(HOST, "/bind/force", (req, s) -> {
            // the warnkey names the account a login left without a phone, else the signed-in user (PPU)
            String warnKey = nonNull(req.params.get("warnkey"));
            Map<String, Object> user = warnKey.isEmpty() ? sessionUser(s, req) : userById(s, warnKeys(s).get(warnKey));
            if (user == null) {
                return answer(7, "PPU无效", null);
            }
            String mobile = nonNull(req.params.get("mobile"));
            String sent = codes(s).get(mobile);
            if (sent == null || !sent.endsWith(":" + nonNull(req.params.get("tokencode")))
                    || !takeCode(s, mobile, req.params.get("mobilecode"))) {
                return answer(3, "验证码错误", null);
            }
            Map<String, Object> holder = users(s).get(mobile);
            if (holder != null && holder != user) {
                return answer(11, "该手机号已绑定其他账号", null);
            }
            user.put("mobile", mobile);
            users(s).put(mobile, user);
            if (!warnKey.isEmpty()) {
                warnKeys(s).remove(warnKey);
            }
            String bindKey = UUID.randomUUID().toString();
            bindKeys(s).put(bindKey, (String) user.get("userid"));
            JSONObject data = new JSONObject();
            put(data, "directurl", "/bind/login?bindkey=" + bindKey);
            return answer(0, "", data);
        });
        server.route(HOST, "/bind/login", (req, s) -> {
            // the directurl a force bind answered: signs in the account just bound, once
            Map<String, Object> user = userById(s, bindKeys(s).remove(nonNull(req.params.get("bindkey"))));
            return user == null ? answer(8, "绑定凭证无效", null) : signIn(s, user, 0, "绑定成功");
        });
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Map<String, Object>> users(AppServer s) {
        return (Map<String, Map<String, Object>>) s.state.computeIfAbsent("passport.users", k -> new ConcurrentHashMap<>());
    }

    @SuppressWarnings("unchecked")
    private static Map<String, String> codes(AppServer s) {
        return (Map<String, String>) s.state.computeIfAbsent("passport.codes", k -> new ConcurrentHashMap<>());
    }

    @SuppressWarnings("unchecked")
    private static Map<String, String> sessions(AppServer s) {
        return (Map<String, String>) s.state.computeIfAbsent("passport.sessions", k -> new ConcurrentHashMap<>());
    }

    /** WeChat auth codes (as WeChat issued them to the app) by code, each naming a WeChat openid. */
    @SuppressWarnings("unchecked")
    private static Map<String, String> wxCodes(AppServer s) {
        return (Map<String, String>) s.state.computeIfAbsent("passport.wxcodes", k -> new ConcurrentHashMap<>());
    }

    /** Image codes by vcodekey: the code the key's last image showed ("" before its first image). */
    @SuppressWarnings("unchecked")
    private static Map<String, String> vcodes(AppServer s) {
        return (Map<String, String>) s.state.computeIfAbsent("passport.vcodes", k -> new ConcurrentHashMap<>());
    }

    /** Digits 0-9, each five rows of three dots (bit 2 the left one). */
    private static final int[][] DIGITS = {
            {7, 5, 5, 5, 7}, {2, 6, 2, 2, 7}, {7, 1, 7, 4, 7}, {7, 1, 7, 1, 7}, {5, 5, 7, 1, 1},
            {7, 4, 7, 1, 7}, {7, 4, 7, 5, 7}, {7, 1, 1, 1, 1}, {7, 5, 7, 5, 7}, {7, 5, 7, 1, 7}};

    /** The code drawn in black on white, each dot a square of six pixels, as PNG. */
    private static byte[] image(String code) {
        int dot = 6;
        BufferedImage image = new BufferedImage((code.length() * 4 + 1) * dot, 7 * dot, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                int column = x / dot - 1;
                int row = y / dot - 1;
                boolean ink = column >= 0 && column % 4 < 3 && column / 4 < code.length() && row >= 0 && row < 5
                        && (DIGITS[code.charAt(column / 4) - '0'][row] >> (2 - column % 4) & 1) == 1;
                image.setRGB(x, y, ink ? 0x000000 : 0xFFFFFF);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", png);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return png.toByteArray();
    }

    @SuppressWarnings("unchecked")
    private static Map<String, String> userTokens(AppServer s) {
        return (Map<String, String>) s.state.computeIfAbsent("passport.usertokens", k -> new ConcurrentHashMap<>());
    }

    /** Accounts a login left without a phone, by the warnkey its answer carried. */
    @SuppressWarnings("unchecked")
    private static Map<String, String> warnKeys(AppServer s) {
        return (Map<String, String>) s.state.computeIfAbsent("passport.warnkeys", k -> new ConcurrentHashMap<>());
    }

    /** Accounts a force bind has bound, by the key of the directurl that signs them in. */
    @SuppressWarnings("unchecked")
    private static Map<String, String> bindKeys(AppServer s) {
        return (Map<String, String>) s.state.computeIfAbsent("passport.bindkeys", k -> new ConcurrentHashMap<>());
    }

    private static Map<String, Object> userById(AppServer s, String userId) {
        if (userId == null) {
            return null;
        }
        for (Map<String, Object> user : users(s).values()) {
            if (userId.equals(user.get("userid"))) {
                return user;
            }
        }
        return null;
    }

    /** A new account, kept under its name and its phone. */
    private static Map<String, Object> newUser(AppServer s, String name, String mobile, String password) {
        Map<String, Object> user = new ConcurrentHashMap<>();
        user.put("userid", String.valueOf(10000 + users(s).size() + 1));
        user.put("username", name);
        user.put("nickname", name);
        user.put("mobile", mobile);
        user.put("password", password == null ? "" : password);
        users(s).put(name, user);
        users(s).put(mobile, user);
        return user;
    }

    /** The code sent to the phone matches; it can be used once. */
    private static boolean takeCode(AppServer s, String mobile, String code) {
        String sent = codes(s).get(mobile);
        if (sent == null || code == null || !sent.startsWith(code + ":")) {
            return false;
        }
        codes(s).remove(mobile);
        return true;
    }

    private static AppServer.Response signIn(AppServer s, Map<String, Object> user, int isReg) {
        return signIn(s, user, isReg, "登录成功");
    }

    private static AppServer.Response signIn(AppServer s, Map<String, Object> user, int isReg, String msg) {
        String ppu = UUID.randomUUID().toString().replace("-", "");
        sessions(s).put(ppu, (String) user.get("userid"));
        JSONObject data = userData(user, ppu);
        put(data, "isreg", isReg);
        JSONArray tickets = new JSONArray();
        JSONObject ticket = new JSONObject();
        put(ticket, "name", "PPU");
        put(ticket, "value", ppu);
        put(ticket, "domain", "58.com");
        tickets.put(ticket);
        put(data, "tickets", tickets);
        return answer(0, msg, data);
    }

    private static JSONObject userData(Map<String, Object> user, String ppu) {
        JSONObject data = new JSONObject();
        put(data, "userid", user.get("userid"));
        put(data, "username", user.get("username"));
        put(data, "nickname", user.get("nickname"));
        put(data, "mobile", user.get("mobile"));
        if (ppu != null) {
            put(data, "ppu", ppu);
        }
        return data;
    }

    private static String ppu(AppServer.Request req) {
        String cookie = req.headers.get("cookie");
        if (cookie == null) {
            return null;
        }
        for (String part : cookie.split(";")) {
            String[] kv = part.trim().split("=", 2);
            if (kv.length == 2 && kv[0].equals("PPU")) {
                return kv[1];
            }
        }
        return null;
    }

    private static Map<String, Object> sessionUser(AppServer s, AppServer.Request req) {
        String ppu = ppu(req);
        String userId = ppu == null ? null : sessions(s).get(ppu);
        if (userId == null) {
            return null;
        }
        for (Map<String, Object> user : users(s).values()) {
            if (userId.equals(user.get("userid"))) {
                return user;
            }
        }
        return null;
    }

    private static AppServer.Response answer(int code, String msg, JSONObject data) {
        JSONObject json = new JSONObject();
        put(json, "code", code);
        put(json, "msg", msg);
        if (data != null) {
            put(json, "data", data);
        }
        return AppServer.Response.json(json.toString());
    }

    private static void put(JSONObject json, String key, Object value) {
        try {
            json.put(key, value);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }
}
