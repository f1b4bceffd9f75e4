package com.zhy.http.okhttp.request;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Stand-in for okhttputils' request call: sends the request and tells the callback on the main
 * thread.
 */
public class RequestCall {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final Request request;
    private final int id;
    private long readTimeOut;

    public RequestCall(Request request, int id) {
        this.request = request;
        this.id = id;
    }

    /** Milliseconds to wait for the answer; 0 keeps the client's default. */
    public RequestCall readTimeOut(long readTimeOut) {
        this.readTimeOut = readTimeOut;
        return this;
    }

    public <T> void execute(final Callback<T> callback) {
        okhttp3.OkHttpClient client = readTimeOut > 0
                ? OkHttpUtils.client().newBuilder().readTimeout(readTimeOut, java.util.concurrent.TimeUnit.MILLISECONDS).build()
                : OkHttpUtils.client();
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                MAIN.post(() -> callback.onError(call, e, id));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        IOException e = new IOException("HTTP " + response.code());
                        MAIN.post(() -> callback.onError(call, e, id));
                        return;
                    }
                    T result = callback.parseNetworkResponse(response, id);
                    MAIN.post(() -> callback.onResponse(result, id));
                } catch (Exception e) {
                    MAIN.post(() -> callback.onError(call, e, id));
                } finally {
                    response.close();
                }
            }
        });
    }
}
