package stubs.server.endpoints;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

import stubs.server.AppServer;
import stubs.server.ImServer;

/**
 * Brings up the IM server stand-in ({@link ImServer}) with the app's servers, so that the start
 * command and the tests that start {@link AppServer} reach it too; and the IM file server
 * (im-file.example/im/...), which hands out the pictures, videos and files of chat messages: the
 * bytes kept under "im.files" (a map, path -> byte[]), 404 for a path that holds none.
 * The old chat's file server: a message's picture or voice (files.example/download, /voicedownload: the form's md5) is
 * the bytes kept under "chat.files" (a map, md5 -> byte[]), 404 for one it does not hold; the dealer's picture and
 * voice uploads (pic.chatservice.example/upload, /voiceupload: the file as the body, sid, did, md5, name, len in the
 * query) are filed under "chat.uploads" (a JSON array of {md5, name, sid, did, len, voice}), 400 without an md5, a
 * body or a positive len. The old chat's post picker (web.postservice.example/comm/getpostlist): the posts of "uid"
 * under "wechat.posts.UID" (as the chat's car-post picker keeps them: postId, title, time, postUrl, visCount, state,
 * vipPost, cateId) whose state is among "state", a page of pageSize at pageNum (from 1); respCode 1 without a uid.
 */
public class ImEndpoints implements AppServer.Endpoints {

    @Override
    public void register(AppServer server) {
        ImServer.start();
        server.route("im-file.example", "/im/*", (request, s) -> {
            @SuppressWarnings("unchecked")
            Map<String, byte[]> files = (Map<String, byte[]>) s.state.get("im.files");
            byte[] bytes = files == null ? null : files.get(request.path);
            if (bytes == null) {
                return AppServer.Response.status(404);
            }
            return new AppServer.Response(200, "application/octet-stream", bytes);
        });
        AppServer.Handler download = (request, s) -> {
            @SuppressWarnings("unchecked")
            Map<String, byte[]> files = (Map<String, byte[]>) s.state.get("chat.files");
            byte[] bytes = files == null || request.params.get("md5") == null ? null : files.get(request.params.get("md5"));
            if (bytes == null) {
                return AppServer.Response.status(404);
            }
            return new AppServer.Response(200, "application/octet-stream", bytes);
        };
        server.route("files.example", "/download", download);
        server.route("files.example", "/voicedownload", download);
        AppServer.Handler upload = (request, s) -> {
            try {
                String md5 = request.params.getOrDefault("md5", "");
                if (md5.isEmpty() || request.body == null || request.body.isEmpty()
                        || Integer.parseInt(request.params.getOrDefault("len", "0")) <= 0) {
                    return AppServer.Response.status(400);
                }
                synchronized (s.state) {
                    s.state.put("chat.uploads", new JSONArray(String.valueOf(s.state.getOrDefault("chat.uploads", "[]")))
                            .put(new JSONObject().put("md5", md5).put("name", request.params.get("name"))
                                    .put("sid", request.params.get("sid")).put("did", request.params.get("did"))
                                    .put("len", request.params.get("len")).put("voice", request.path.equals("/voiceupload")))
                            .toString());
                }
                return AppServer.Response.text("ok");
            } catch (JSONException | NumberFormatException e) {
                return AppServer.Response.status(400);
            }
        };
        server.route("pic.chatservice.example", "/upload", upload);
        server.route("pic.chatservice.example", "/voiceupload", upload);
        server.route("web.postservice.example", "/comm/getpostlist", (request, s) -> {
            try {
                String uid = request.params.get("uid");
                if (uid == null || uid.isEmpty()) {
                    return AppServer.Response.json(new JSONObject().put("respCode", "1").put("errMsg", "缺少用户").toString());
                }
                java.util.List<String> states = java.util.Arrays.asList(String.valueOf(request.params.get("state")).split(","));
                JSONArray all = new JSONArray(String.valueOf(s.state.getOrDefault("wechat.posts." + uid, "[]")));
                JSONArray chosen = new JSONArray();
                for (int i = 0; i < all.length(); i++) {
                    if (states.contains(all.getJSONObject(i).optString("state"))) {
                        chosen.put(all.get(i));
                    }
                }
                int size = Math.max(1, Integer.parseInt(request.params.getOrDefault("pageSize", "30")));
                int from = (Math.max(1, Integer.parseInt(request.params.getOrDefault("pageNum", "1"))) - 1) * size;
                JSONArray page = new JSONArray();
                for (int i = from; i < Math.min(chosen.length(), from + size); i++) {
                    page.put(chosen.get(i));
                }
                return AppServer.Response.json(new JSONObject().put("respCode", "0").put("respData", page).toString());
            } catch (JSONException | NumberFormatException e) {
                return AppServer.Response.status(500);
            }
        });
    }
}
