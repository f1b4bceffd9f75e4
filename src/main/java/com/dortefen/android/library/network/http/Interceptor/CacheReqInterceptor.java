/*
 * Rewrites the Cache-Control of each outgoing request before passing it down the OkHttp chain, and
 * returns the response untouched. A cache may then answer with a stored response up to an hour
 * old, and also with one up to an hour past its expiry.
 */
package com.dortefen.android.library.network.http.Interceptor;

import android.util.Log;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class CacheReqInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        request = dealRequest(request);
        return chain.proceed(request);
    }

    private Request dealRequest(Request request) {
        // OkHttp renders this CacheControl as "max-age=3600, max-stale=3600", so the header below
        // becomes "public,max-age=3600, max-stale=3600".
        CacheControl cacheControl = new CacheControl.Builder().maxAge(3600, TimeUnit.SECONDS).maxStale(3600, TimeUnit.SECONDS).build();
        String cacheValue = cacheControl.toString();
        Request.Builder builder = request.newBuilder();
        // header() replaces any Cache-Control the caller had set on the request.
        builder.header("Cache-Control", "public,"+cacheValue);
        Request request1 = builder.build();
        Log.d("CacheInterceptor", "hxin Request headers: " + request1.headers().toString());
        return request1;
    }
}
