package com.dortefen.certify.core;

import com.dortefen.android.library.network.http.ServerSetting;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * 认证请求用的 OkHttp 客户端
 */
public class HttpClientFactory {
    public static OkHttpClient create() {
        return new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .addInterceptor(ServerSetting.interceptor())
                .build();
    }
}
