package com.dortefen.loginsdk.thirdapi.weiboauth;

import androidx.annotation.Keep;

/**
 * 微博SSO的实现
 */
@Keep
public interface IWeiboAuth {

    /**
     * The outcome is reported through callback.onWeiBoAuthFinished.
     */
    void authorize(final IWeiboAuthCalback callback);


    @Keep
    interface IWeiboAuthCalback {
        /**
         * 重写该方法返回相关的登录信息
         * @param resultCode 结果的返回码 请使用本地的ResultCode
         * @param msg  描述信息
         * @param authInfo  授权的相关信息
         */
        void onWeiBoAuthFinished(int resultCode, String msg, WeiboAuthInfoBean authInfo);
    }
}
