package com.dortefen.loginsdk.external;

/**
 * Receives the login screens' client action logs (LoginSdk.LoginConfig.setLoginActionLog).
 */
public interface ILoginAction {
    void writeClientLog(String pageType, String actionType, String... params);
}
