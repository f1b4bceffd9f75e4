package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stand-in for the QQ open SDK's entry (qqopensdk, not served). No QQ app can be reached here, so a share to QQ or
 * Qzone ends at once with an error to the listener; nothing is sent.
 */
public class Tencent {
    public static final int ERROR_NO_QQ = -1;

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        listener.onError(new UiError(ERROR_NO_QQ, "QQ is not available"));
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        listener.onError(new UiError(ERROR_NO_QQ, "QQ is not available"));
    }

    /** No share is ever handed to QQ, so no result comes back: false (the result is not the SDK's). */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }
}
