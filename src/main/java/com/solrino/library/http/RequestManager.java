package com.solrino.library.http;

import com.solrino.library.bean.BaseGlobalBean;

/**
 * 请求入口：按 RequestOptions 由 HttpClient 发出，回答交给 IRequestCallback（主线程）
 */
public class RequestManager {
    private static final RequestManager INSTANCE = new RequestManager();

    public static RequestManager getRequestManager() {
        return INSTANCE;
    }

    public void post(RequestOptions options, final IRequestCallback callback) {
        HttpClient.getInstance().request(options.toHttpRequest(HttpRequest.POST, new HttpCallback() {
            @Override
            public void onResponse(BaseGlobalBean bean, int requestCode) {
                callback.onResponse(bean, requestCode);
            }

            @Override
            public void onFailure(Exception e, String msg, int requestCode) {
                callback.onFailure(e, msg, requestCode);
            }

            @Override
            public void onSessionInvalid(String msg, int requestCode) {
                callback.onSessionInvalid(msg, requestCode);
            }
        }), null);
    }
}
