package com.dortefen.loginsdk.login.callback;

/**
 * 登录回调接口
 */

public interface LoginCallback {

    /**
     * 此回调处理了所有的登录回调与取消回调与忽略回调
     */
    void onComplete();
}
