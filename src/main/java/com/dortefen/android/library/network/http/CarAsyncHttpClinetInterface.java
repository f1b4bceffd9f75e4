package com.dortefen.android.library.network.http;

import com.dortefen.android.library.network.http.callback.BaseCallBack;

import java.io.File;
import java.util.Map;

/**
 * The asynchronous calls of {@link CarAsyncHttpClient}; results arrive through the BaseCallBack, which may be
 * null.
 */
public interface CarAsyncHttpClinetInterface {

    void get(String url, Map<String, String> params, BaseCallBack call);

    void get(String url, Map<String, String> params, CacheStrategy cacheStrategy, BaseCallBack call);

    void post(String url, Map<String, String> params, BaseCallBack call);

    void post(String url, Map<String, String> params, CacheStrategy cacheStrategy, BaseCallBack call);

    void upload(String url, File file, BaseCallBack call);

    void upload(String url, File file, Map<String, String> headers, BaseCallBack call);

    void upload(String url, File file, Object tag, Map<String, String> params, Map<String, String> headers,
                BaseCallBack call);
}
