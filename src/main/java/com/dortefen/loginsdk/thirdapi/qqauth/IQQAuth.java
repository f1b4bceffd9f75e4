/*
 * Injected QQ contract: gives the app id and delivers auth info through a callback.
 */
package com.dortefen.loginsdk.thirdapi.qqauth;

import androidx.annotation.Keep;

/**
 * 需要外部注入的QQ的功能
 */
@Keep
public interface IQQAuth {

    /**
     * 获取当前QQ登录的AppId
     */
    String getAppId();

    void getAuthInfo(final IQQAuthCallback callback);

}
