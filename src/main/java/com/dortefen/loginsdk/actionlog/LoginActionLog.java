package com.dortefen.loginsdk.actionlog;

import android.content.Context;

import com.dortefen.loginsdk.external.ILoginAction;

/**
 * The login screens' client action log: each entry goes to the host's ILoginAction
 * (LoginSdk.LoginConfig.setLoginActionLog); nothing is sent when the host gives none.
 */
public class LoginActionLog {
    private static ILoginAction loginAction;

    public static void setLoginActionLog(ILoginAction action) {
        loginAction = action;
    }

    public static void writeClientLog(Context context, String pageType, String actionType, String... params) {
        if (loginAction != null) {
            loginAction.writeClientLog(pageType, actionType, params);
        }
    }
}
