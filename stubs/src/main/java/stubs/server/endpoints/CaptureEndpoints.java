package stubs.server.endpoints;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

import stubs.server.AppServer;

/**
 * Stand-in for the capture module's upload server (upload.example, upload-test.example) and the
 * object storage it hands out (wos.example). Apps are kept in the state under "capture.apps"
 * (appid -> {appkey, appsecret}, put in by whoever runs the server). /authorize checks appid,
 * appkey and the "sign" header (HMAC-SHA256 of the query, keyed with the app secret, in hex) and
 * opens a resource (kept under "capture.resources", resourceId -> {uploadToken, key}); its
 * data.sdkInfo is Base64 of the JSON with resourceId, uploadToken, key and wosUploadConfig.
 * A POST to wos.example/APPID/BUCKET/FILENAME with a resource's upload token in the "token" header
 * stores the file (the length of its body as read under "capture.wos", path -> length) and answers its url. /upload,
 * signed with the resource's key, takes a resource's upload token and a stored url and keeps the
 * request's JSON under "capture.uploads" (resourceId -> JSON text). /config answers the capture
 * config kept under "capture.config" (JSON text: version, files, outlines; put in by whoever runs
 * the server) as its data, and /config/NAME the config file kept under "capture.configFiles"
 * (NAME -> text). Errors answer a code other than 0 with a message.
 */
public class CaptureEndpoints implements AppServer.Endpoints {

    static final String WOS_HOST = "wos.example";
    private static final String WOS_APP = "vrcar";
    private static final AtomicLong RESOURCE_IDS = new AtomicLong(1000);

    @Override
    public void register(AppServer server) {
        for (String host : new String[]{"upload.example", "upload-test.example"}) {
            server.route(host, "/authorize", CaptureEndpoints::authorize);
            server.route(host, "/upload", CaptureEndpoints::upload);
            server.route(host, "/config", CaptureEndpoints::config);
            server.route(host, "/config/*", CaptureEndpoints::configFile);
        }
        server.route(WOS_HOST, "/" + WOS_APP + "/*", CaptureEndpoints::store);
    }

    private static AppServer.Response authorize(AppServer.Request req, AppServer s) {
        String[] app = apps(s).get(String.valueOf(req.params.get("appid")));
        if (app == null || !app[0].equals(req.params.get("appkey"))) {
            return answer(1001, "app not found", null);
        }
        if (!sign(query(req), app[1]).equals(req.headers.get("sign"))) {
            return answer(1002, "sign error", null);
        }
        long resourceId = RESOURCE_IDS.incrementAndGet();
        String uploadToken = UUID.randomUUID().toString();
        String key = UUID.randomUUID().toString();
        resources(s).put(String.valueOf(resourceId), new String[]{uploadToken, key});
        try {
            JSONObject sdkInfo = new JSONObject()
                    .put("resourceId", resourceId)
                    .put("uploadToken", uploadToken)
                    .put("key", key)
                    .put("wosUploadConfig", new JSONObject()
                            .put("host", WOS_HOST)
                            .put("appId", WOS_APP)
                            .put("bucket", "capture")
                            .put("fileName", resourceId + ".zip")
                            .put("token", uploadToken)
                            .put("exp", System.currentTimeMillis() / 1000 + 3600)
                            .put("tokenTimeout", 3600));
            String encoded = Base64.getEncoder().encodeToString(sdkInfo.toString().getBytes(StandardCharsets.UTF_8));
            return answer(0, "ok", new JSONObject().put("sdkInfo", encoded));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static AppServer.Response store(AppServer.Request req, AppServer s) {
        String token = req.headers.get("token");
        boolean known = false;
        for (String[] resource : resources(s).values()) {
            known |= resource[0].equals(token);
        }
        if (!"POST".equals(req.method) || !known) {
            return answer(2001, "token error", null);
        }
        stored(s).put(req.path, req.body.length());
        try {
            return answer(0, "ok", new JSONObject().put("url", "https://" + WOS_HOST + req.path));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static AppServer.Response upload(AppServer.Request req, AppServer s) {
        String[] resource = resources(s).get(String.valueOf(req.params.get("resourceId")));
        if (resource == null) {
            return answer(3001, "resource not found", null);
        }
        if (!sign(query(req), resource[1]).equals(req.headers.get("sign"))) {
            return answer(1002, "sign error", null);
        }
        try {
            JSONObject body = new JSONObject(req.body);
            String url = body.optString("url");
            String prefix = "https://" + WOS_HOST;
            if (!resource[0].equals(body.optString("uploadToken"))
                    || !url.startsWith(prefix) || !stored(s).containsKey(url.substring(prefix.length()))) {
                return answer(3002, "upload token or url error", null);
            }
            uploads(s).put(req.params.get("resourceId"), req.body);
            return answer(0, "ok", null);
        } catch (JSONException e) {
            return answer(3003, "body error", null);
        }
    }

    private static AppServer.Response config(AppServer.Request req, AppServer s) {
        Object config = s.state.get("capture.config");
        if (config == null) {
            return answer(4001, "no config", null);
        }
        try {
            return answer(0, "ok", new JSONObject(config.toString()));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static AppServer.Response configFile(AppServer.Request req, AppServer s) {
        String file = configFiles(s).get(req.path.substring("/config/".length()));
        return file == null ? AppServer.Response.status(404) : AppServer.Response.text(file);
    }

    /** The query as the app signed it: the parameters in the order sent, decoded. */
    private static String query(AppServer.Request req) {
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, String> e : req.params.entrySet()) {
            query.append(query.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue());
        }
        return query.toString();
    }

    private static String sign(String text, String secret) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            StringBuilder hex = new StringBuilder();
            for (byte b : mac.doFinal(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    @SuppressWarnings("unchecked")
    static Map<String, String[]> apps(AppServer s) {
        return (Map<String, String[]>) s.state.computeIfAbsent("capture.apps", k -> new ConcurrentHashMap<>());
    }

    @SuppressWarnings("unchecked")
    private static Map<String, String[]> resources(AppServer s) {
        return (Map<String, String[]>) s.state.computeIfAbsent("capture.resources", k -> new ConcurrentHashMap<>());
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Integer> stored(AppServer s) {
        return (Map<String, Integer>) s.state.computeIfAbsent("capture.wos", k -> new ConcurrentHashMap<>());
    }

    @SuppressWarnings("unchecked")
    private static Map<String, String> configFiles(AppServer s) {
        return (Map<String, String>) s.state.computeIfAbsent("capture.configFiles", k -> new ConcurrentHashMap<>());
    }

    @SuppressWarnings("unchecked")
    private static Map<String, String> uploads(AppServer s) {
        return (Map<String, String>) s.state.computeIfAbsent("capture.uploads", k -> new ConcurrentHashMap<>());
    }

    private static AppServer.Response answer(int code, String message, JSONObject data) {
        try {
            JSONObject answer = new JSONObject().put("code", code).put("message", message);
            if (data != null) {
                answer.put("data", data);
            }
            return AppServer.Response.json(answer.toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
