package com.dortefen.loginsdk.internal;

import com.dortefen.loginsdk.model.PassportCommonBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the SDK screens' LoginEventCallbacks and tells them the flow's results (ResultDispatcher).
 */
public class LoginCallbackRegistry {
    private static final List<LoginEventCallback> callbacks = new ArrayList<>();

    public static synchronized void register(LoginEventCallback callback) {
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public static synchronized void unregister(LoginEventCallback callback) {
        callbacks.remove(callback);
    }

    public static void addCallback(LoginEventCallback callback) {
        register(callback);
    }

    public static void removeCallback(LoginEventCallback callback) {
        unregister(callback);
    }

    private static synchronized List<LoginEventCallback> copy() {
        return new ArrayList<>(callbacks);
    }

    /** A login (by any way) finished. */
    public static void notifyLogin(boolean success, String msg, PassportCommonBean bean) {
        for (LoginEventCallback callback : copy()) {
            callback.onLoginFinished(success, msg, bean);
        }
    }

    public static void notifyPhoneLogin(boolean success, String msg, PassportCommonBean bean) {
        for (LoginEventCallback callback : copy()) {
            callback.onPhoneLoginFinished(success, msg, bean);
        }
    }

    public static void notifyRegister(boolean success, String msg, PassportCommonBean bean) {
        for (LoginEventCallback callback : copy()) {
            callback.onRegisterFinished(success, msg, bean);
        }
    }

    /**
     * A step of the flow other than a login (code: -1 web back, -2 web closed, -4/-5 safeguard
     * checks done, -11 page left, -13 redirect done): handed to the host as a business result of
     * that code.
     */
    public static void notifyCallback(int code, boolean success, String msg, PassportCommonBean bean) {
        ResultDispatcher.dispatchResult(code, success, msg,
                com.dortefen.loginsdk.model.LoginDataBuilder.build(bean, null));
    }
}
