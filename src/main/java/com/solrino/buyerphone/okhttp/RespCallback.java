/*
 * Network response callbacks; the same int what accompanies data, errors and token-invalid
 * notices, so one callback can tell requests apart.
 */
package com.solrino.buyerphone.okhttp;

import com.solrino.library.bean.BaseRespBean;

public interface RespCallback {
    void handleResponseData(BaseRespBean baseRespBean, int what);

    void handleResponseError(String message, int what);

    /**
     * 用户token失效
     * @param message
     * @param what
     */
    void handleTokenInvalidError(String message, int what);
}
