package com.solrino.library.http;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.dortefen.android.library.network.http.ServerSetting;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.solrino.library.bean.BaseGlobalBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The auction module's HTTP client. A reply is JSON {"code": .., "tip"/"msg": .., "data": ..}; its
 * data is parsed into the request's response class (kept as JSON text when the request names
 * none). Code 1012 means the session is no longer valid and goes to onSessionInvalid; every other
 * code goes to onResponse, and the callers read it. Transport faults go to onFailure. Callbacks
 * run on the main thread.
 */
public class HttpClient {
    public static final int CODE_SESSION_INVALID = 1012;
    private static volatile HttpClient sInstance;

    private final OkHttpClient okHttpClient;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Gson gson = new Gson();

    private HttpClient() {
        okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(ServerSetting.interceptor())
                .build();
    }

    public static HttpClient getInstance() {
        if (sInstance == null) {
            synchronized (HttpClient.class) {
                if (sInstance == null) {
                    sInstance = new HttpClient();
                }
            }
        }
        return sInstance;
    }

    public void execute(HttpRequest request, HttpCallback callback) {
        enqueue(request, callback);
    }

    public void request(HttpRequest request, HttpCallback callback) {
        enqueue(request, callback);
    }

    public void sendRequest(HttpRequest request, HttpCallback callback) {
        enqueue(request, callback);
    }

    public void doPost(HttpRequest request, HttpCallback callback) {
        enqueue(request, callback);
    }

    public void doGet(HttpRequest request, HttpCallback callback) {
        enqueue(request, callback);
    }

    private Request buildRequest(HttpRequest r) {
        Request.Builder b = new Request.Builder();
        Map<String, String> headers = r.getHeaders();
        if (headers != null) {
            for (Map.Entry<String, String> e : headers.entrySet()) {
                try {
                    b.header(e.getKey(), e.getValue());
                } catch (IllegalArgumentException ignore) {
                    // a header value with characters HTTP refuses is left out
                }
            }
        }
        if (r.getUploadFile() != null) {
            MultipartBody.Builder mb = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> e : r.getParams().entrySet()) {
                mb.addFormDataPart(e.getKey(), e.getValue());
            }
            File f = r.getUploadFile();
            mb.addFormDataPart("file", f.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), f));
            return b.url(r.getUrl()).post(mb.build()).build();
        }
        if (r.getMethod() == HttpRequest.GET || !TextUtils.isEmpty(r.getFileName())) {
            HttpUrl.Builder ub = HttpUrl.get(r.getUrl()).newBuilder();
            for (Map.Entry<String, String> e : r.getParams().entrySet()) {
                ub.addQueryParameter(e.getKey(), e.getValue());
            }
            return b.url(ub.build()).get().build();
        }
        FormBody.Builder fb = new FormBody.Builder();
        for (Map.Entry<String, String> e : r.getParams().entrySet()) {
            fb.add(e.getKey(), e.getValue());
        }
        return b.url(r.getUrl()).post(fb.build()).build();
    }

    private void enqueue(final HttpRequest r, final HttpCallback callback) {
        final HttpCallback cb = callback != null ? callback : r.getCallback();
        final int code = r.getRequestCode();
        Request request;
        try {
            request = buildRequest(r);
        } catch (Exception e) {
            fail(cb, e, "请求地址错误", code);
            return;
        }
        OkHttpClient client = okHttpClient.newBuilder()
                .connectTimeout(r.getConnectTimeout(), TimeUnit.MILLISECONDS)
                .readTimeout(r.getReadTimeout(), TimeUnit.MILLISECONDS)
                .writeTimeout(r.getWriteTimeout(), TimeUnit.MILLISECONDS)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(cb, e, "网络连接失败，请稍后重试", code);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        fail(cb, new IOException("HTTP " + response.code()), "服务器异常(" + response.code() + ")", code);
                        return;
                    }
                    if (!TextUtils.isEmpty(r.getFileName())) {
                        File file = save(response, r);
                        BaseGlobalBean<File> bean = new BaseGlobalBean<>();
                        bean.setData(file);
                        bean.setParams(r.getParams());
                        post(cb, bean, code);
                        return;
                    }
                    String body = response.body() == null ? "" : response.body().string();
                    handleBody(body, r, cb);
                } catch (Exception e) {
                    fail(cb, e, "数据解析失败", code);
                } finally {
                    response.close();
                }
            }
        });
    }

    @SuppressWarnings("unchecked")
    void handleBody(String body, HttpRequest r, final HttpCallback cb) {
        JsonObject json = JsonParser.parseString(body).getAsJsonObject();
        final BaseGlobalBean bean = new BaseGlobalBean();
        bean.setParams(r.getParams());
        bean.setCode(json.has("code") && !json.get("code").isJsonNull() ? json.get("code").getAsInt() : 0);
        String tip = string(json, "tip");
        bean.setTip(tip != null ? tip : string(json, "msg"));
        JsonElement data = json.get("data");
        if (data != null && !data.isJsonNull()) {
            if (r.getResponseClass() == null || r.getResponseClass() == String.class) {
                bean.setData(data.isJsonPrimitive() ? data.getAsString() : data.toString());
            } else if (r.getResponseClass() == Object.class) {
                bean.setData(data.isJsonPrimitive() ? data.getAsString() : gson.fromJson(data, Object.class));
            } else if (data.isJsonArray() && r.getResponseClass() instanceof Class
                    && !Collection.class.isAssignableFrom((Class<?>) r.getResponseClass())) {
                bean.setData(gson.fromJson(data, TypeToken.getParameterized(ArrayList.class, r.getResponseClass()).getType()));
            } else {
                bean.setData(gson.fromJson(data, r.getResponseClass()));
            }
        }
        final int code = r.getRequestCode();
        if (bean.getCode() == CODE_SESSION_INVALID) {
            mainHandler.post(() -> {
                if (cb != null) {
                    cb.onSessionInvalid(bean.getTip(), code);
                }
            });
        } else {
            post(cb, bean, code);
        }
    }

    private static String string(JsonObject json, String name) {
        JsonElement e = json.get(name);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static File save(Response response, HttpRequest r) throws IOException {
        File dir = new File(r.getFileDir() == null ? System.getProperty("java.io.tmpdir") : r.getFileDir());
        dir.mkdirs();
        File file = new File(dir, r.getFileName());
        try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
        }
        return file;
    }

    @SuppressWarnings("unchecked")
    private void post(final HttpCallback cb, final BaseGlobalBean bean, final int code) {
        mainHandler.post(() -> {
            if (cb != null) {
                cb.onResponse(bean, code);
            }
        });
    }

    private void fail(final HttpCallback cb, final Exception e, final String msg, final int code) {
        mainHandler.post(() -> {
            if (cb != null) {
                cb.onFailure(e, msg, code);
            }
        });
    }
}
