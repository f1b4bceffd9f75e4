package com.dortefen.loginsdk.thirdapi.wxauth;

/**
 * Holds the host's WeChat sign-in; none means no WeChat login.
 */
public class WxAuthHelper {
    private static IWXAuth wxAuth;

    public static void inject(IWXAuth auth) {
        wxAuth = auth;
    }

    public static boolean isInject() {
        return wxAuth != null;
    }

    public static IWXAuth get() {
        return wxAuth;
    }
}
