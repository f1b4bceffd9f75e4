package com.solrino.library.http;

import com.solrino.library.bean.BaseGlobalBean;

/**
 * Where HttpClient hands a request's outcome, on the main thread, under the request's code.
 */
public interface HttpCallback<T> {
    void onResponse(BaseGlobalBean<T> bean, int requestCode);

    void onFailure(Exception e, String msg, int requestCode);

    void onSessionInvalid(String msg, int requestCode);
}
