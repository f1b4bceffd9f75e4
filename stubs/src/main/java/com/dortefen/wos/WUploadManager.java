package com.dortefen.wos;

import android.content.Context;

import com.dortefen.android.library.network.http.ServerSetting;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the WOS (object storage) upload SDK, which no registry serves. An upload puts the
 * file's bytes with a POST to {@code https://HOST/APPID/BUCKET/FILENAME} (HOST as set by
 * {@link #setGlobalApiHost}; the app's network setting {@link ServerSetting} sends *.example hosts
 * to the server stand-in) with the token in the "token" header, on a thread of its own; an answer
 * with code 0 hands back data.url as the stored file's {@link WosUrl}, anything else fails with
 * its code and message. A cancelled upload calls neither listener.
 */
public class WUploadManager {

    public interface OnUploadListener {
        void onUploadFailed(String uploaderId, WError error);

        void onUploadSuccess(String uploaderId, WosUrl wosUrl);
    }

    public interface OnUploadProgressListener {
        void onUploadProgress(String uploaderId, long transferedBytes, long count);
    }

    /** Where an uploaded file is stored. */
    public static class WosUrl {
        public final String url;

        public WosUrl(String url) {
            this.url = url;
        }
    }

    private static final WUploadManager INSTANCE = new WUploadManager();
    private static volatile String apiHost = "";

    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Map<String, Boolean> cancelled = new ConcurrentHashMap<>();

    public static WUploadManager get() {
        return INSTANCE;
    }

    public static void setGlobalApiHost(String host) {
        apiHost = host == null ? "" : host;
    }

    public void init(Context context, boolean debug) {
    }

    public String uploadAsync(final WFilePathInfo info, final OnUploadListener listener,
                              final OnUploadProgressListener progressListener) {
        final String uploaderId = UUID.randomUUID().toString();
        final String host = apiHost;
        executor.execute(() -> {
            try {
                byte[] bytes = read(new File(info.getFilePath()));
                String url = ServerSetting.rewrite("https://" + host + "/" + info.getAppId() + "/"
                        + info.getBucket() + "/" + info.getFileName());
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/octet-stream");
                connection.setRequestProperty("token", info.getToken());
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(bytes);
                }
                if (progressListener != null && cancelled.get(uploaderId) == null) {
                    progressListener.onUploadProgress(uploaderId, bytes.length, bytes.length);
                }
                int status = connection.getResponseCode();
                String text = status == HttpURLConnection.HTTP_OK
                        ? new String(read(connection.getInputStream()), StandardCharsets.UTF_8) : "";
                if (cancelled.remove(uploaderId) != null) {
                    return;
                }
                if (status != HttpURLConnection.HTTP_OK) {
                    listener.onUploadFailed(uploaderId, new WError(status, "http " + status));
                    return;
                }
                JSONObject answer = new JSONObject(text);
                if (answer.optInt("code", -1) != 0) {
                    listener.onUploadFailed(uploaderId, new WError(answer.optInt("code", -1), answer.optString("message")));
                } else {
                    listener.onUploadSuccess(uploaderId, new WosUrl(answer.getJSONObject("data").getString("url")));
                }
            } catch (IOException | JSONException e) {
                if (cancelled.remove(uploaderId) == null) {
                    listener.onUploadFailed(uploaderId, new WError(-1, e.getMessage()));
                }
            }
        });
        return uploaderId;
    }

    public void cancelUploader(String uploaderId) {
        cancelled.put(uploaderId, Boolean.TRUE);
    }

    private static byte[] read(File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            return read(in);
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
