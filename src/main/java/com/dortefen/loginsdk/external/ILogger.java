package com.dortefen.loginsdk.external;

/**
 * Where the SDK's log lines go when logging is on (LoginSdk.LoginConfig.setLogger).
 */
public interface ILogger {
    void log(String tag, String msg, Throwable throwable);
}
