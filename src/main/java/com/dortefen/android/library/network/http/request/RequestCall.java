package com.dortefen.android.library.network.http.request;

import com.dortefen.android.library.network.http.CacheStrategy;
import com.dortefen.android.library.network.http.OkHttpUtils;
import com.dortefen.android.library.network.http.callback.BaseCallBack;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * A built request, run once: {@link #execute()} returns the raw answer; {@link #syncExecute} parses it
 * and reports through the callback on the calling thread; {@link #asyncExecute} runs it on OkHttp's
 * threads, parses there and reports on the main thread (the body stays open for a callback that keeps its stream).
 */
public class RequestCall {

    private static final int NO_RESPONSE = -1;

    private final OkHttpRequest okHttpRequest;
    private Request request;
    private Call call;

    private long readTimeOut;
    private long writeTimeOut;
    private long connTimeOut;
    private CacheStrategy cacheStrategy = CacheStrategy.DEFAULT;

    public RequestCall(OkHttpRequest request) {
        this.okHttpRequest = request;
    }

    public RequestCall readTimeOut(long readTimeOut) {
        this.readTimeOut = readTimeOut;
        return this;
    }

    public RequestCall writeTimeOut(long writeTimeOut) {
        this.writeTimeOut = writeTimeOut;
        return this;
    }

    public RequestCall connTimeOut(long connTimeOut) {
        this.connTimeOut = connTimeOut;
        return this;
    }

    public RequestCall setCacheStrategy(CacheStrategy cacheStrategy) {
        this.cacheStrategy = cacheStrategy == null ? CacheStrategy.DEFAULT : cacheStrategy;
        return this;
    }

    public Call buildCall(BaseCallBack callback) {
        request = okHttpRequest.generateRequest(callback);
        if (cacheStrategy == CacheStrategy.FORCE_NETWORK) {
            request = request.newBuilder().cacheControl(CacheControl.FORCE_NETWORK).build();
        } else if (cacheStrategy == CacheStrategy.FORCE_CACHE) {
            request = request.newBuilder().cacheControl(CacheControl.FORCE_CACHE).build();
        }
        OkHttpClient client = OkHttpUtils.getInstance().getOkHttpClient();
        if (readTimeOut > 0 || writeTimeOut > 0 || connTimeOut > 0) {
            OkHttpClient.Builder b = client.newBuilder();
            if (readTimeOut > 0) {
                b.readTimeout(readTimeOut, TimeUnit.MILLISECONDS);
            }
            if (writeTimeOut > 0) {
                b.writeTimeout(writeTimeOut, TimeUnit.MILLISECONDS);
            }
            if (connTimeOut > 0) {
                b.connectTimeout(connTimeOut, TimeUnit.MILLISECONDS);
            }
            client = b.build();
        }
        call = client.newCall(request);
        return call;
    }

    public Response execute() throws IOException {
        buildCall(null);
        return call.execute();
    }

    /** Runs the request on this thread; returns what parseNetworkResponse made, or null on an error. */
    public <T> T syncExecute(BaseCallBack<T> callback) {
        if (callback == null) {
            callback = noCallback();
        }
        buildCall(callback);
        callback.onBefore(request);
        T result = null;
        try {
            Response response = call.execute();
            try {
                if (!response.isSuccessful()) {
                    callback.onError(response.code(), new IOException("request failed, response's code is : " + response.code()));
                } else {
                    result = callback.parseNetworkResponse(response);
                    callback.onResponse(result);
                }
            } finally {
                if (response.body() != null) {
                    response.body().close();
                }
            }
        } catch (Exception e) {
            callback.onError(NO_RESPONSE, e);
        }
        callback.onAfter();
        return result;
    }

    public <T> void asyncExecute(BaseCallBack<T> callback) {
        final BaseCallBack<T> cb = callback == null ? RequestCall.<T>noCallback() : callback;
        buildCall(cb);
        final OkHttpUtils utils = OkHttpUtils.getInstance();
        final Request sent = request;
        utils.deliver(new Runnable() {
            @Override
            public void run() {
                cb.onBefore(sent);
            }
        });
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendError(cb, NO_RESPONSE, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (call.isCanceled()) {
                        closeBody(response);
                        sendError(cb, NO_RESPONSE, new IOException("Canceled!"));
                    } else if (!response.isSuccessful()) {
                        closeBody(response);
                        sendError(cb, response.code(), new IOException("request failed, response's code is : " + response.code()));
                    } else {
                        final T result = cb.parseNetworkResponse(response);
                        utils.deliver(new Runnable() {
                            @Override
                            public void run() {
                                cb.onResponse(result);
                                cb.onAfter();
                            }
                        });
                    }
                } catch (Exception e) {
                    closeBody(response);
                    sendError(cb, NO_RESPONSE, e);
                }
            }
        });
    }

    private static void closeBody(Response response) {
        if (response.body() != null) {
            response.body().close();
        }
    }

    private static <T> void sendError(final BaseCallBack<T> cb, final int code, final Exception e) {
        OkHttpUtils.getInstance().deliver(new Runnable() {
            @Override
            public void run() {
                cb.onError(code, e);
                cb.onAfter();
            }
        });
    }

    private static <T> BaseCallBack<T> noCallback() {
        return new BaseCallBack<T>() {
            @Override
            public T parseNetworkResponse(Response response) {
                return null;
            }

            @Override
            public void onError(int code, Exception e) {
            }

            @Override
            public void onResponse(T response) {
            }
        };
    }

    public Call getCall() {
        return call;
    }

    public Request getRequest() {
        return request;
    }

    public OkHttpRequest getOkHttpRequest() {
        return okHttpRequest;
    }

    public void cancel() {
        if (call != null) {
            call.cancel();
        }
    }
}
