package com.dortefen.loginsdk.thirdapi.qqauth;

/**
 * Holds the host's QQ sign-in (LoginSdk.LoginConfig.injectQQAuth); none means no QQ login.
 */
public class QqAuthHelper {
    private static IQQAuth qqAuth;

    public static void inject(IQQAuth auth) {
        qqAuth = auth;
    }

    public static boolean isInject() {
        return qqAuth != null;
    }

    public static IQQAuth get() {
        return qqAuth;
    }
}
