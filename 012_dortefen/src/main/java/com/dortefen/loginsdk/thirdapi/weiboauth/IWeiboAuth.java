package com.dortefen.loginsdk.thirdapi.weiboauth;

/**
 * 微博授权接入抽象层
 */
public interface IWeiboAuth {

    /**
     * Reports the outcome of an authorize call; on cancel or error, userInfo may carry no useful
     * data.
     */
    interface IWeiboAuthCalback{
        /**
         * @param code 0成功 -1 取消 -2 错误
         * @param errCode 错误码
         * @param userInfo 授权数据业务序列化
         */
        void onWeiBoAuthFinished(int code, String errCode, WeiboAuthInfoBean userInfo);
    }

    /**
     * Returns the app id used for Weibo authorization.
     */
    String getAppId();

    /**
     * Check this before authorize so the Weibo app is not launched when it is absent.
     */
    boolean isWeiboInstalled();

    //准备微博sdk的初始化
    void prepareWeiboSdk();

    //拉起微博授权
    void authorize(IWeiboAuth.IWeiboAuthCalback callback);
}
