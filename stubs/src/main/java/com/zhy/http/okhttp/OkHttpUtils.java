package com.zhy.http.okhttp;

import com.dortefen.android.library.network.http.ServerSetting;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import okhttp3.OkHttpClient;

/**
 * Stand-in for the okhttputils library (com.zhy), which no registry serves: form posts on OkHttp,
 * sent through the app's server setting.
 */
public class OkHttpUtils {
    private static OkHttpClient CLIENT = new OkHttpClient.Builder()
            .addInterceptor(ServerSetting.interceptor())
            .build();

    /** The app's own client, still sent through the app's server setting. */
    public static void initClient(OkHttpClient client) {
        CLIENT = client.newBuilder().addInterceptor(ServerSetting.interceptor()).build();
    }

    public static OkHttpClient client() {
        return CLIENT;
    }

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }
}
