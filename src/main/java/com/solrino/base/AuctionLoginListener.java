package com.solrino.base;

import com.solrino.base.pojo.AuctionLoginBean;

/**
 * 掌拍自己的注册登录(单点登录)监听器
 *
 */

public interface AuctionLoginListener {
    /**
     * 静默登录成功回调接口
     * @param reLoginInfo
     */
    void onLoginSuccess(AuctionLoginBean reLoginInfo);
    /**
     * 静默登录失败回调接口
     * @param code
     * @param msg
     */
    void onLoginFailed(int code, String msg);
}
