package com.solrino.library.util;

import android.text.TextUtils;
import android.widget.Toast;

/**
 * Shows short toasts with the application context; one toast is reused so that messages replace
 * each other instead of queueing.
 */
public class ToastUtil {
    private static Toast sToast;

    public static void showToast(String msg) {
        if (TextUtils.isEmpty(msg) || AppContext.getContext() == null) {
            return;
        }
        if (sToast == null) {
            sToast = Toast.makeText(AppContext.getContext(), msg, Toast.LENGTH_SHORT);
        } else {
            sToast.setText(msg);
            sToast.setDuration(Toast.LENGTH_SHORT);
        }
        sToast.show();
    }

    public static void toast(String msg) {
        showToast(msg);
    }

    public static void showTip(String msg) {
        if (TextUtils.isEmpty(msg) || AppContext.getContext() == null) {
            return;
        }
        reset();
        sToast = Toast.makeText(AppContext.getContext(), msg, Toast.LENGTH_LONG);
        sToast.show();
    }

    public static void reset() {
        if (sToast != null) {
            sToast.cancel();
            sToast = null;
        }
    }
}
