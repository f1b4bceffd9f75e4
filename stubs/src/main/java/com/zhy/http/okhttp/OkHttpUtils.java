package com.zhy.http.okhttp;

import com.dortefen.android.library.network.http.ServerSetting;
import com.zhy.http.okhttp.builder.GetBuilder;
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

    public static OkHttpUtils getInstance() {
        return new OkHttpUtils();
    }

    /** Cancels the calls under the given tag that are queued or running. */
    public void cancelTag(Object tag) {
        for (okhttp3.Call call : CLIENT.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (okhttp3.Call call : CLIENT.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    public static GetBuilder get() {
        return new GetBuilder();
    }
}
