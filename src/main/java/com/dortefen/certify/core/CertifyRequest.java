package com.dortefen.certify.core;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dortefen.certify.CertifyApp;
import com.dortefen.certify.thrid.parsefull.impl.JsonResponseParser;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.LinkedHashMap;
import java.util.Map;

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
 * 认证中心请求：带上 ppu、渠道、来源、用户与设备参数，结果由 parser 解析后交给 callback
 */
public class CertifyRequest {
    private final Request request;
    private final JsonResponseParser parser;
    private final ResponseCallback callback;

    private Dialog display;

    private CertifyRequest(Request request, JsonResponseParser parser, ResponseCallback callback) {
        this.request = request;
        this.parser = parser;
        this.callback = callback;
    }

    /** The display, when set, shows while the request runs. */
    public void enqueue(OkHttpClient client) {
        if (display != null) {
            display.show();
        }
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                finish(null, -1, "网络错误");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body() == null ? null : response.body().string();
                if (!response.isSuccessful() || body == null) {
                    finish(null, response.code(), "网络错误");
                    return;
                }
                CertifyResponse<?> result;
                try {
                    result = parser.parse(body);
                } catch (Exception e) {
                    result = null;
                }
                finish(result, -2, "数据解析错误");
            }
        });
    }

    private void finish(CertifyResponse<?> result, int errorCode, String errorMsg) {
        if (display != null) {
            final Dialog shown = display;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    shown.dismiss();
                }
            });
        }
        callback.deliver(result, errorCode, errorMsg);
    }

    public static class Builder {
        private final Context context;
        private HttpUrl url;
        private boolean post;
        private final Map<String, String> params = new LinkedHashMap<>();
        private JsonResponseParser parser;
        private ResponseCallback callback;
        private final List<MultipartBody.Part> files = new ArrayList<>();
        private Dialog display;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder url(HttpUrl url) {
            this.url = url;
            return this;
        }

        public Builder addParam(String key, String value) {
            params.put(key, value);
            return this;
        }

        /** A file sent with the fields as multipart form data (the request is then a POST). */
        public Builder addImageFile(String name, String type, String path) {
            File file = new File(path);
            files.add(MultipartBody.Part.createFormData(name, file.getName(), RequestBody.create(MediaType.parse(type), file)));
            return this;
        }

        /** A dialog shown while the request runs. */
        public Builder displayer(Dialog display) {
            this.display = display;
            return this;
        }

        public Builder post() {
            post = true;
            return this;
        }

        public Builder parser(JsonResponseParser parser) {
            this.parser = parser;
            return this;
        }

        public Builder callback(ResponseCallback callback) {
            this.callback = callback;
            return this;
        }

        public CertifyRequest build() {
            CertifyApp app = CertifyApp.getInstance();
            Map<String, String> all = new LinkedHashMap<>(params);
            putIfSet(all, "channel", app.channel);
            putIfSet(all, "source", app.source);
            putIfSet(all, "userId", app.userId);
            putIfSet(all, "deviceId", app.deviceId);
            Request.Builder rb = new Request.Builder();
            if (app.getPPU() != null) {
                rb.header("PPU", app.getPPU());
            }
            if (!files.isEmpty()) {
                MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
                for (Map.Entry<String, String> e : all.entrySet()) {
                    if (e.getValue() != null) {
                        body.addFormDataPart(e.getKey(), e.getValue());
                    }
                }
                for (MultipartBody.Part part : files) {
                    body.addPart(part);
                }
                rb.url(url).post(body.build());
            } else if (post) {
                FormBody.Builder body = new FormBody.Builder();
                for (Map.Entry<String, String> e : all.entrySet()) {
                    if (e.getValue() != null) {
                        body.add(e.getKey(), e.getValue());
                    }
                }
                rb.url(url).post(body.build());
            } else {
                HttpUrl.Builder ub = url.newBuilder();
                for (Map.Entry<String, String> e : all.entrySet()) {
                    ub.addQueryParameter(e.getKey(), e.getValue());
                }
                rb.url(ub.build());
            }
            CertifyRequest request = new CertifyRequest(rb.build(), parser, callback);
            request.display = display;
            return request;
        }

        private static void putIfSet(Map<String, String> map, String key, String value) {
            if (value != null) {
                map.put(key, value);
            }
        }
    }
}
