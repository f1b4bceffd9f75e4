package com.solrino.buyerphone.okhttp;

import com.solrino.library.bean.BaseRespNetBean;

/**
 * 类名：RespNetCallback
 * 描述：接口返回的回调
 * 暂时和 RespCallBack 不使用一个接口
 * 区别：具体的业务类中handle data 后正常返回的数据是不一样的
 */

public interface RespNetCallback {
    /**
     * Same shape as RespCallback, but takes BaseRespNetBean because handled data differs per
     * business class.
     */
    void handleResponseData(BaseRespNetBean baseRespNetBean, int what);

    /**
     * The what value identifies the failed request.
     */
    void handleResponseError(String message, int what);

    /**
     * 用户token失效
     * @param message
     * @param what
     */
    void handleTokenInvalidError(String message, int what);
}
