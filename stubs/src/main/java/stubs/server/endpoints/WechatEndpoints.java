package stubs.server.endpoints;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import stubs.server.AppServer;

/**
 * Stand-in for the dealer server's chat refer lookup (api.dealer.example/ershouche/message/getinfobyrefer): the car a
 * chat is about, by its "infoid", answered from "wechat.infos.INFOID" in the state (a JSON object with its "title" and
 * "cateid"); respCode 1 for a car the server does not hold.
 * The module's settings (/ershouche/config/getconfiglist): respData holds its own respCode and, as respData, the JSON
 * text of "wechat.config" in the state (a JSON object of setting names to values, e.g.
 * "mercetool.visitor.garyscale.opencity": "1"), "{}" without it.
 * The dealer's visitors (/ershouche/visitor/list, /ershouche/visitor/count), from "wechat.visitors.BUID" in the state
 * (a JSON array of visitors: cId, userId, cName, cHeader, time, postId, postTitle, price, readStatus,
 * communicationCount, visitorType): the list gives those whose visitorType is among "types", newest first, a page of
 * "pageSize" at "page" (from 1); the count gives all (ptvisitorNumber) and the preferred ones, visitorType 1
 * (yxvisitorMumber). respCode 1 without a "buid".
 * The WeChat-account chat's sending (/ershouche/message/send): each message is kept under "wechat.sent.SESSIONID".
 * The chat's car-post picker (web.dealer.example/comm/getpostlist): the posts of "uid" kept in the state under
 * "wechat.posts.UID" (a JSON array of posts: postId, title, time, postUrl, visCount, state, vipPost, cateId), those
 * whose state is among "state", a page of "pageSize" at "pageNum" (from 1), in the order kept; respCode 1 without a
 * "uid".
 * The visitor chat's subscription check (/ershouche/read/check, the visitors' talks as the JSON array "data"): respData
 * holds its own respCode and, as respData, the JSON text of the dealer's visitor subscription kept under
 * "wechat.subscription" (a JSON object: "code", 0 when the dealer may chat, 101-104 when a subscription is wanted, and
 * its "message"), code 0 while none is kept; respCode 1 without talks.
 * The WeChat-account chat (WChatActivity): the mainland-phone switch it asks on opening
 * (/ershouche/properties/getstart) answers as respData the value kept under "wechat.phoneswitch" ("1" on: the chat
 * offers the dealer's card), "0" while none is kept. What the chat sends to the other side "cid" (or "receiveId") is
 * added to the JSON array "wechat.chat.CID", in the order sent: a car card (/misc/sendcard: "infoid" one of the
 * signed-in dealer's posts under "wechat.posts.UID", kept with its title and postUrl; respCode 1 for a post the dealer
 * does not hold), a location (/misc/sendlocation: "longitude", "latitude", "address", "map_source"; respCode 1
 * without a "cid") and the dealer's card (/ershouche/weiliao/send/usercard: the dealer, "ToSource", "customerType";
 * respCode 1 with errMsg without a "receiveId"), each with its "refer"; the
 * dealer is the passport user whose session the Cookie's PPU is ("passport.sessions"), respCode 1 "请先登录" without
 * one. The visitor chat's one-tap reply (/ershouche/quick/response, "visitorId") marks that visitor of the signed-in
 * dealer's "wechat.visitors.UID" replied (replyStatus 1), so the visitor list answers it so; respCode 1 for a visitor
 * the dealer does not have.
 * The chat's picture upload (upload.image-cdn.example/, the picture as the body, its folder in "Pic-Path" and its kind in
 * "File-Extensions"): the picture gets a new name ("wx" and its number, with its extension) and is filed under
 * "wechat.uploads" (a JSON array of {name, size, type, dir}); the answer is that bare name, which the app puts after
 * https://pic2.image-cdn.example/p1/big/. 400 without a picture.
 */
public class WechatEndpoints implements AppServer.Endpoints {
    public static final String HOST = "api.dealer.example";
    public static final String POSTS_HOST = "web.dealer.example";
    public static final String UPLOAD_HOST = "upload.image-cdn.example";

    @Override
    public void register(AppServer server) {
        server.route(HOST, "/ershouche/message/send", WechatEndpoints::send);
        server.route(HOST, "/ershouche/message/getinfobyrefer", (req, s) -> {
            JSONObject answer = new JSONObject();
            String infoId = req.params.get("infoid");
            Object stored = infoId == null ? null : s.state.get("wechat.infos." + infoId);
            if (stored == null) {
                answer.put("respCode", 1);
                answer.put("errMsg", "车源不存在");
                return AppServer.Response.json(answer.toJSONString());
            }
            JSONObject info = JSON.parseObject(String.valueOf(stored));
            info.put("infoid", infoId);
            answer.put("respCode", 0);
            answer.put("respData", info);
            return AppServer.Response.json(answer.toJSONString());
        });
        server.route(HOST, "/ershouche/config/getconfiglist", (req, s) -> {
            JSONObject settings = new JSONObject();
            Object config = s.state.get("wechat.config");
            settings.put("respCode", 0);
            settings.put("respData", config == null ? "{}" : String.valueOf(config));
            JSONObject answer = new JSONObject();
            answer.put("respCode", 0);
            answer.put("respData", settings);
            return AppServer.Response.json(answer.toJSONString());
        });
        server.route(HOST, "/ershouche/visitor/list", (req, s) -> {
            JSONObject answer = new JSONObject();
            String buid = req.params.get("buid");
            if (buid == null || buid.isEmpty()) {
                answer.put("respCode", 1);
                answer.put("errMsg", "缺少商家");
                return AppServer.Response.json(answer.toJSONString());
            }
            List<String> types = Arrays.asList(String.valueOf(req.params.getOrDefault("types", "1")).split(","));
            List<JSONObject> chosen = new ArrayList<>();
            for (JSONObject visitor : visitors(s, buid)) {
                if (types.contains(String.valueOf(visitor.getIntValue("visitorType")))) {
                    chosen.add(visitor);
                }
            }
            chosen.sort((a, b) -> Long.compare(b.getLongValue("time"), a.getLongValue("time")));
            int page = Math.max(1, Integer.parseInt(req.params.getOrDefault("page", "1")));
            int pageSize = Math.max(1, Integer.parseInt(req.params.getOrDefault("pageSize", "20")));
            int from = Math.min(chosen.size(), (page - 1) * pageSize);
            answer.put("respCode", 0);
            answer.put("respData", new JSONArray(new ArrayList<>(chosen.subList(from, Math.min(chosen.size(), from + pageSize)))));
            return AppServer.Response.json(answer.toJSONString());
        });
        server.route(POSTS_HOST, "/comm/getpostlist", WechatEndpoints::posts);
        server.route(HOST, "/ershouche/read/check", (req, s) -> {
            JSONObject answer = new JSONObject();
            String talks = req.params.get("data");
            if (talks == null || JSON.parseArray(talks).isEmpty()) {
                answer.put("respCode", 1);
                answer.put("errMsg", "缺少访客");
                return AppServer.Response.json(answer.toJSONString());
            }
            Object kept = s.state.get("wechat.subscription");
            JSONObject check = new JSONObject();
            check.put("respCode", 0);
            check.put("respData", kept == null ? "{\"code\":0}" : String.valueOf(kept));
            answer.put("respCode", 0);
            answer.put("respData", check);
            return AppServer.Response.json(answer.toJSONString());
        });
        server.route(HOST, "/ershouche/properties/getstart", (req, s) -> {
            JSONObject answer = new JSONObject();
            answer.put("respCode", 0);
            answer.put("respData", String.valueOf(s.state.getOrDefault("wechat.phoneswitch", "0")));
            return AppServer.Response.json(answer.toJSONString());
        });
        server.route(HOST, "/misc/sendcard", (req, s) -> {
            String dealer = dealer(s, req);
            if (dealer == null) {
                return refused("请先登录");
            }
            JSONObject post = null;
            Object stored = s.state.get("wechat.posts." + dealer);
            JSONArray posts = stored == null ? new JSONArray() : JSON.parseArray(String.valueOf(stored));
            for (int i = 0; i < posts.size(); i++) {
                if (String.valueOf(req.params.get("infoid")).equals(posts.getJSONObject(i).getString("postId"))) {
                    post = posts.getJSONObject(i);
                }
            }
            if (post == null) {
                return refused("车源不存在");
            }
            if (isEmpty(req.params.get("cid"))) {
                return refused("缺少接收人");
            }
            JSONObject card = new JSONObject();
            card.put("type", "car");
            card.put("infoid", post.getString("postId"));
            card.put("title", post.getString("title"));
            card.put("postUrl", post.getString("postUrl"));
            return sentInChat(s, req.params.get("cid"), card, req);
        });
        server.route(HOST, "/misc/sendlocation", (req, s) -> {
            String dealer = dealer(s, req);
            if (dealer == null) {
                return refused("请先登录");
            }
            if (isEmpty(req.params.get("cid"))) {
                return refused("缺少接收人");
            }
            JSONObject location = new JSONObject();
            location.put("type", "location");
            location.put("longitude", req.params.get("longitude"));
            location.put("latitude", req.params.get("latitude"));
            location.put("address", req.params.get("address"));
            location.put("mapSource", req.params.get("map_source"));
            return sentInChat(s, req.params.get("cid"), location, req);
        });
        server.route(HOST, "/ershouche/weiliao/send/usercard", (req, s) -> {
            String dealer = dealer(s, req);
            if (dealer == null) {
                return refused("请先登录");
            }
            if (isEmpty(req.params.get("receiveId"))) {
                return refused("缺少接收人");
            }
            JSONObject card = new JSONObject();
            card.put("type", "usercard");
            card.put("dealer", dealer);
            card.put("toSource", req.params.get("ToSource"));
            card.put("customerType", req.params.get("customerType"));
            return sentInChat(s, req.params.get("receiveId"), card, req);
        });
        server.route(HOST, "/ershouche/quick/response", (req, s) -> {
            String dealer = dealer(s, req);
            if (dealer == null) {
                return refused("请先登录");
            }
            boolean[] found = new boolean[1];
            s.state.computeIfPresent("wechat.visitors." + dealer, (key, old) -> {
                JSONArray visitors = JSON.parseArray(String.valueOf(old));
                for (int i = 0; i < visitors.size(); i++) {
                    if (String.valueOf(req.params.get("visitorId")).equals(visitors.getJSONObject(i).getString("cId"))) {
                        visitors.getJSONObject(i).put("replyStatus", 1);
                        found[0] = true;
                    }
                }
                return visitors.toJSONString();
            });
            if (!found[0]) {
                return refused("访客不存在");
            }
            JSONObject answer = new JSONObject();
            answer.put("respCode", 0);
            return AppServer.Response.json(answer.toJSONString());
        });
        server.route(UPLOAD_HOST, "/", (req, s) -> {
            String size = req.headers.getOrDefault("content-length", String.valueOf(req.body.length()));
            if (req.body.isEmpty() || Long.parseLong(size) <= 0) {
                return AppServer.Response.status(400);
            }
            String type = req.headers.getOrDefault("file-extensions", "jpg");
            String[] name = new String[1];
            s.state.compute("wechat.uploads", (key, old) -> {
                JSONArray uploads = old == null ? new JSONArray() : JSON.parseArray(String.valueOf(old));
                name[0] = "wx" + (uploads.size() + 1) + "." + type;
                JSONObject upload = new JSONObject();
                upload.put("name", name[0]);
                upload.put("size", Long.parseLong(size));
                upload.put("type", type);
                upload.put("dir", req.headers.get("pic-path"));
                uploads.add(upload);
                return uploads.toJSONString();
            });
            return AppServer.Response.text(name[0]);
        });
        server.route(HOST, "/ershouche/visitor/count", (req, s) -> {
            JSONObject answer = new JSONObject();
            String buid = req.params.get("buid");
            if (buid == null || buid.isEmpty()) {
                answer.put("respCode", 1);
                answer.put("errMsg", "缺少商家");
                return AppServer.Response.json(answer.toJSONString());
            }
            int preferred = 0;
            List<JSONObject> all = visitors(s, buid);
            for (JSONObject visitor : all) {
                if (visitor.getIntValue("visitorType") == 1) {
                    preferred++;
                }
            }
            JSONObject count = new JSONObject();
            count.put("ptvisitorNumber", all.size());
            count.put("yxvisitorMumber", preferred);
            answer.put("respCode", 0);
            answer.put("respData", count);
            return AppServer.Response.json(answer.toJSONString());
        });
    }

    private static AppServer.Response posts(AppServer.Request req, AppServer s) {
        JSONObject answer = new JSONObject();
        String uid = req.params.get("uid");
        if (uid == null || uid.isEmpty()) {
            answer.put("respCode", 1);
            answer.put("errMsg", "缺少用户");
            return AppServer.Response.json(answer.toJSONString());
        }
        List<String> states = Arrays.asList(String.valueOf(req.params.get("state")).split(","));
        List<JSONObject> chosen = new ArrayList<>();
        Object stored = s.state.get("wechat.posts." + uid);
        JSONArray all = stored == null ? new JSONArray() : JSON.parseArray(String.valueOf(stored));
        for (int i = 0; i < all.size(); i++) {
            if (states.contains(all.getJSONObject(i).getString("state"))) {
                chosen.add(all.getJSONObject(i));
            }
        }
        int page = Math.max(1, Integer.parseInt(req.params.getOrDefault("pageNum", "1")));
        int pageSize = Math.max(1, Integer.parseInt(req.params.getOrDefault("pageSize", "30")));
        int from = Math.min(chosen.size(), (page - 1) * pageSize);
        answer.put("respCode", 0);
        answer.put("respData", new JSONArray(new ArrayList<>(chosen.subList(from, Math.min(chosen.size(), from + pageSize)))));
        return AppServer.Response.json(answer.toJSONString());
    }

    /**
     * A message the dealer sends in a WeChat-account chat (CSTWXChatActivity): "sessionid", "msgType" and its "msg" (the
     * text or picture address) or, for a car, "detail_title", "detail_url", "detail_pic_url"; kept in the state under
     * "wechat.sent.SESSIONID" (a JSON array, in the order sent). respCode 1 without a session or a type.
     */
    private static AppServer.Response send(AppServer.Request req, AppServer s) {
        JSONObject answer = new JSONObject();
        String session = req.params.get("sessionid");
        String type = req.params.get("msgType");
        if (session == null || session.isEmpty() || "0".equals(session) || type == null || type.isEmpty()) {
            answer.put("respCode", 1);
            answer.put("errMsg", "缺少会话");
            return AppServer.Response.json(answer.toJSONString());
        }
        JSONObject message = new JSONObject();
        message.put("msgType", Integer.parseInt(type));
        for (String key : new String[]{"msg", "detail_title", "detail_url", "detail_pic_url"}) {
            if (req.params.containsKey(key)) {
                message.put(key, req.params.get(key));
            }
        }
        s.state.compute("wechat.sent." + session, (key, old) -> {
            JSONArray sent = old == null ? new JSONArray() : JSON.parseArray(String.valueOf(old));
            sent.add(message);
            return sent.toJSONString();
        });
        answer.put("respCode", 0);
        return AppServer.Response.json(answer.toJSONString());
    }

    /** Adds what the dealer sent to the chat's other side "cid" (with the chat's refer) to "wechat.chat.CID". */
    private static AppServer.Response sentInChat(AppServer s, String cid, JSONObject sent, AppServer.Request req) {
        sent.put("refer", req.params.get("refer"));
        s.state.compute("wechat.chat." + cid, (key, old) -> {
            JSONArray chat = old == null ? new JSONArray() : JSON.parseArray(String.valueOf(old));
            chat.add(sent);
            return chat.toJSONString();
        });
        JSONObject answer = new JSONObject();
        answer.put("respCode", 0);
        return AppServer.Response.json(answer.toJSONString());
    }

    private static AppServer.Response refused(String message) {
        JSONObject answer = new JSONObject();
        answer.put("respCode", 1);
        answer.put("errMsg", message);
        return AppServer.Response.json(answer.toJSONString());
    }

    private static boolean isEmpty(String value) {
        return value == null || value.isEmpty() || "null".equals(value);
    }

    /** The passport user id whose session the Cookie's PPU is, or null. */
    @SuppressWarnings("unchecked")
    private static String dealer(AppServer s, AppServer.Request req) {
        String cookie = req.headers.get("cookie");
        Object sessions = s.state.get("passport.sessions");
        if (cookie == null || !(sessions instanceof Map)) {
            return null;
        }
        for (String pair : cookie.split(";")) {
            if (pair.trim().startsWith("PPU=")) {
                return ((Map<String, String>) sessions).get(pair.trim().substring(4).replace("\"", ""));
            }
        }
        return null;
    }

    private static List<JSONObject> visitors(AppServer s, String buid) {
        List<JSONObject> list = new ArrayList<>();
        Object stored = s.state.get("wechat.visitors." + buid);
        if (stored != null) {
            JSONArray array = JSON.parseArray(String.valueOf(stored));
            for (int i = 0; i < array.size(); i++) {
                list.add(array.getJSONObject(i));
            }
        }
        return list;
    }
}
