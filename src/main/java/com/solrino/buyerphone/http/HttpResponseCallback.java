package com.solrino.buyerphone.http;

import com.solrino.library.bean.BaseRespBean;

/**
 * Receives the replies of HttpRequestHelper's requests: the parsed reply, a failure's message, or a session that is
 * no longer valid (code 1012).
 */
public interface HttpResponseCallback {
    void handleResponseData(BaseRespBean responseBean, int requestCode);

    void handleResponseError(String error, int requestCode);

    void handleTokenInvalidError(String error, int requestCode);
}
