package com.android.gmacs.utils;

import android.text.TextUtils;
import android.widget.Toast;

/**
 * Short toasts of the IM screens, on the main thread, from the application context.
 * Empty texts show nothing.
 */
public class ToastUtils2 {

    public static void showToast(int resId) {
        if (AppContextHolder.appContext == null) {
            return;
        }
        showToast(AppContextHolder.appContext.getText(resId));
    }

    public static void showToast(final CharSequence text) {
        if (TextUtils.isEmpty(text) || AppContextHolder.appContext == null) {
            return;
        }
        ThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(AppContextHolder.appContext, text, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
