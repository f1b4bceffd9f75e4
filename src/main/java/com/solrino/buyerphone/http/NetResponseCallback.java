package com.solrino.buyerphone.http;

import com.solrino.library.bean.BaseRespNetBean;

/**
 * Receives the replies of the .NET servers' requests (result, data, and data parsed as bean).
 */
public interface NetResponseCallback {
    void handleNetResponse(BaseRespNetBean responseBean, int requestCode);

    void handleResponseError(String error, int requestCode);

    void handleTokenInvalidError(String error, int requestCode);
}
