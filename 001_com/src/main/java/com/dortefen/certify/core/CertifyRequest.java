package com.dortefen.certify.core;

import android.content.Context;

import com.dortefen.certify.CertifyApp;
import com.dortefen.certify.thrid.parsefull.impl.JsonResponseParser;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 认证中心请求：带上 ppu、渠道、来源、用户与设备参数，结果由 parser 解析后交给 callback
 */
public class CertifyRequest {
    private final Request request;
    private final JsonResponseParser parser;
    private final ResponseCallback callback;

    private CertifyRequest(Request request, JsonResponseParser parser, ResponseCallback callback) {
        this.request = request;
        this.parser = parser;
        this.callback = callback;
    }

    public void enqueue(OkHttpClient client) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.deliver(null, -1, "网络错误");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body() == null ? null : response.body().string();
                if (!response.isSuccessful() || body == null) {
                    callback.deliver(null, response.code(), "网络错误");
                    return;
                }
                CertifyResponse<?> result;
                try {
                    result = parser.parse(body);
                } catch (Exception e) {
                    result = null;
                }
                callback.deliver(result, -2, "数据解析错误");
            }
        });
    }

    public static class Builder {
        private final Context context;
        private HttpUrl url;
        private boolean post;
        private final Map<String, String> params = new LinkedHashMap<>();
        private JsonResponseParser parser;
        private ResponseCallback callback;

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
            if (post) {
                FormBody.Builder body = new FormBody.Builder();
                for (Map.Entry<String, String> e : all.entrySet()) {
                    body.add(e.getKey(), e.getValue());
                }
                rb.url(url).post(body.build());
            } else {
                HttpUrl.Builder ub = url.newBuilder();
                for (Map.Entry<String, String> e : all.entrySet()) {
                    ub.addQueryParameter(e.getKey(), e.getValue());
                }
                rb.url(ub.build());
            }
            return new CertifyRequest(rb.build(), parser, callback);
        }

        private static void putIfSet(Map<String, String> map, String key, String value) {
            if (value != null) {
                map.put(key, value);
            }
        }
    }
}
