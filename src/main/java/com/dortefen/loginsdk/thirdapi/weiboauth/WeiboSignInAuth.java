/*
 * Static entry point for Weibo sign-in: inject stores an IWeiboAuth bridge, and authorize forwards
 * to it.
 */
package com.dortefen.loginsdk.thirdapi.weiboauth;

import com.dortefen.loginsdk.log.LOGGER;
import com.dortefen.loginsdk.thirdapi.ResultCode;

public class WeiboSignInAuth {

    /**
     * Shared by all callers; it is null until inject, and inject(null) clears it again.
     */
    private static IWeiboAuth innerWeiboBridge;

    public static void inject(IWeiboAuth bridge) {
        innerWeiboBridge = bridge;
    }

    /**
     * SDK是否已注入
     */
    public static boolean isInject() {
        return innerWeiboBridge != null;
    }

    public static void authorize(final IWeiboAuth.IWeiboAuthCalback calback) {
        if (innerWeiboBridge != null) {
            innerWeiboBridge.authorize(calback);
        } else {
            LOGGER.d("WeiboSignInAuth", "WeiboSignInFuncBridgeImpl has not been initialized");
            // Without a bridge, the callback still fires at once with NOT_SUPPORT and an empty
            // bean.
            calback.onWeiBoAuthFinished(ResultCode.NOT_SUPPORT, "未初始化微博模块", new WeiboAuthInfoBean());
        }
    }

}
