package com.dortefen.xxzl.common.net.core;

import android.os.Handler;
import android.os.Looper;

import com.dortefen.android.library.network.http.ServerSetting;
import com.dortefen.xxzl.common.net.request.HttpCallback;
import com.dortefen.xxzl.common.net.request.HttpRequest;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;

/**
 * One HTTP request, tried up to retryCount times: execute() runs it on the calling thread; start()
 * runs it in the background and hands the result or error to the callback on the main thread.
 */
public class HttpTask {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public int retryCount = 1;
    public HttpCallback callback;

    private final HttpRequest request;
    private final ResponseHandler handler;
    private HttpError error;
    private Object result;

    public HttpTask(HttpRequest request, ResponseHandler handler) {
        this.request = request;
        this.handler = handler;
    }

    public HttpError getError() {
        return error;
    }

    public Object getResult() {
        return result;
    }

    public void execute() {
        int tries = Math.max(1, retryCount);
        for (int i = 0; i < tries; i++) {
            error = null;
            try {
                result = request();
            } catch (IOException e) {
                error = new HttpError(-1, String.valueOf(e.getMessage()));
            }
            if (error == null || error.code >= 400 && error.code < 500) {
                return;
            }
        }
    }

    public void start() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                execute();
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onResult(HttpTask.this, error, result);
                        }
                    }
                });
            }
        }).start();
    }

    private Object request() throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(ServerSetting.rewrite(request.url)).openConnection();
        try {
            connection.setRequestMethod(request.method.toUpperCase());
            if (request.headers != null) {
                Iterator<String> keys = request.headers.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    connection.setRequestProperty(key, request.headers.optString(key));
                }
            }
            if (request.postBody != null) {
                byte[] body = request.postBody.encode().getBytes("UTF-8");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                OutputStream out = connection.getOutputStream();
                out.write(body);
                out.close();
            }
            int status = connection.getResponseCode();
            if (status >= 400) {
                error = new HttpError(status, connection.getResponseMessage());
                return null;
            }
            InputStream in = connection.getInputStream();
            try {
                return handler.handle(in);
            } finally {
                in.close();
            }
        } finally {
            connection.disconnect();
        }
    }
}
