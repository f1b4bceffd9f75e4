/*
 * Hands callers the whole response body as text, which consumes the body.
 */
package com.dortefen.android.library.network.http.callback;

import java.io.IOException;

import okhttp3.Response;

/**
 * 返回值为String类型
 */
public abstract class StringCallback<T> extends BaseCallBack {

    @Override
    public String parseNetworkResponse(Response response) throws IOException {
        return response.body().string();
    }

}
