package com.dortefen.android.library.network.http.request;

import com.dortefen.android.library.network.http.callback.BaseCallBack;

import java.util.Map;

import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.RequestBody;

/** One request as the builders describe it; each kind makes its own body. */
public abstract class OkHttpRequest {

    protected String url;
    protected Object tag;
    protected Map<String, String> params;
    protected Map<String, String> headers;

    protected Request.Builder builder = new Request.Builder();

    protected OkHttpRequest(String url, Object tag, Map<String, String> params, Map<String, String> headers) {
        if (url == null) {
            throw new IllegalArgumentException("url can not be null.");
        }
        this.url = url;
        this.tag = tag;
        this.params = params;
        this.headers = headers;
        builder.url(url).tag(tag);
        if (headers != null) {
            Headers.Builder headerBuilder = new Headers.Builder();
            for (Map.Entry<String, String> e : headers.entrySet()) {
                headerBuilder.add(e.getKey(), e.getValue());
            }
            builder.headers(headerBuilder.build());
        }
    }

    protected abstract RequestBody buildRequestBody();

    protected RequestBody wrapRequestBody(RequestBody requestBody, BaseCallBack callback) {
        return requestBody;
    }

    protected abstract Request buildRequest(RequestBody requestBody);

    public RequestCall build() {
        return new RequestCall(this);
    }

    public Request generateRequest(BaseCallBack callback) {
        RequestBody requestBody = buildRequestBody();
        return buildRequest(wrapRequestBody(requestBody, callback));
    }

    /** The body reports the share written to {@code callback.inProgress}. */
    protected static RequestBody counting(RequestBody body, final BaseCallBack callback) {
        if (body == null || callback == null) {
            return body;
        }
        return new CountingRequestBody(body, new CountingRequestBody.Listener() {
            @Override
            public void onRequestProgress(final long bytesWritten, final long contentLength) {
                com.dortefen.android.library.network.http.OkHttpUtils.getInstance().deliver(new Runnable() {
                    @Override
                    public void run() {
                        callback.inProgress(bytesWritten * 1.0f / contentLength);
                    }
                });
            }
        });
    }
}
