/*
 * Shows short toasts from any thread, using the application context held in WRTCEnvi.appContext.
 * Work already on the main looper runs at once; otherwise it is posted to a handler bound to the
 * main looper.
 */
package com.dortefen.android.wrtckit.util;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

public class ToastUtil {
    private static Handler sMainHandler = new Handler(Looper.getMainLooper());

    public static void showToast(final CharSequence content) {
        // Null or empty text is dropped silently, while the resource-id overload below has no such
        // check.
        if (!TextUtils.isEmpty(content)) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(WRTCEnvi.appContext, content, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    private static void runOnUiThread(Runnable r) {
        if (r == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            sMainHandler.post(r);
        }
    }

    public static void showToast(final int resId) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(WRTCEnvi.appContext, resId, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
