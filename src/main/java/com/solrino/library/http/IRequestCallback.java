/*
 * HTTP outcome callback for failure, invalid session or a BaseGlobalBean result, each with
 * requestType.
 */
package com.solrino.library.http;

import com.solrino.library.bean.BaseGlobalBean;

public interface IRequestCallback {
    void onFailure(Exception e, String msg, int requestType);

    void onSessionInvalid(String msg, int requestType);

    void onResponse(BaseGlobalBean result, int requestType);
}
