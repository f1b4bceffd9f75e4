package com.dortefen.loginsdk.internal;

import android.content.Intent;

import com.dortefen.loginsdk.external.LoginCallback;
import com.dortefen.loginsdk.external.LoginClient;
import com.dortefen.loginsdk.external.Request;

import java.lang.ref.WeakReference;

/**
 * Hands the account screens' results to the host's LoginCallbacks (registered with LoginClient).
 */
public class LoginStatisticsReporter {
    /** The bind result type of binding a phone; any other type is an unbind. */
    public static final int TYPE_BIND_PHONE = 3;

    /** The Request a screen was started with (see ResultDispatcher.getRequest). */
    public static Request getRequest(Intent intent) {
        return ResultDispatcher.getRequest(intent);
    }

    /** The flow failed: the host hears a failed login for the request. */
    public static void onFailed(String msg, Request request) {
        ResultDispatcher.dispatchResult(ResultDispatcher.TYPE_LOGIN, false, msg,
                com.dortefen.loginsdk.model.LoginDataBuilder.buildBean(msg, request));
    }

    /** The user left the flow (see ResultDispatcher.dispatchCancel). */
    public static void onCanceled(String msg, Request request) {
        ResultDispatcher.dispatchCancel(msg, request);
    }

    /** A result of the given kind (see ResultDispatcher), e.g. 1 logout. */
    public static void report(int type, boolean success, String msg) {
        ResultDispatcher.dispatch(type, success, msg);
    }

    /** A phone bind (type 3) or unbind (type 4) ended. */
    public static void onBindResult(int type, boolean success, String msg) {
        WeakReference<LoginCallback>[] refs = LoginClient.getRegisteredCallback();
        if (refs == null) {
            return;
        }
        for (WeakReference<LoginCallback> ref : refs) {
            LoginCallback callback = ref != null ? ref.get() : null;
            if (callback == null) {
                continue;
            }
            if (type == TYPE_BIND_PHONE) {
                callback.onBindPhoneFinished(success, msg);
            } else {
                callback.onUnBindPhoneFinished(success, msg);
            }
        }
    }
}
