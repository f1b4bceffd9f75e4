package com.dortefen.android.library.network.http.callback;

import okhttp3.Request;
import okhttp3.Response;

/**
 * What a request reports back. parseNetworkResponse runs on the network thread (for a synchronous call,
 * on the caller's); the others run on the main thread for an asynchronous call. The code given to
 * onError is the HTTP status of an unsuccessful answer, or -1 when no usable answer came.
 */
public abstract class BaseCallBack<T> {

    public void onBefore(Request request) {
    }

    public void onAfter() {
    }

    /** Share of the body sent (upload) or read (download), 0 to 1. */
    public void inProgress(float progress) {
    }

    public abstract T parseNetworkResponse(Response response) throws Exception;

    public abstract void onError(int code, Exception e);

    public abstract void onResponse(T response);
}
