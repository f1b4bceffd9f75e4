/*
 * Shows short centered toasts through one shared Toast built from LoginConfig.appContext, so
 * callers need no Context of their own. The resource-id and Context overloads and showError all
 * end in showToast(String).
 */
package com.dortefen.loginsdk.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.os.SystemClock;
import android.view.Gravity;
import android.widget.Toast;

import com.dortefen.loginsdk.login.LoginConfig;

import java.util.concurrent.TimeUnit;

/**
 * Description : Toast工具类
 */
public final class ToastUtils {

    /**
     * Holds 0 before the first call, which makes that call's delta the whole uptime since boot.
     */
    private static long lastToastTime = 0;
    private static final int TOAST_INTERVAL_SECONDS = 2;
    private static Toast toast;

    /**
     * Description : 多次连续弹toast只显示最后的1个
     *
     * @param message 提示消息的资源id
     */
    public static void showToast(int message) {
        String stringMessage = LoginConfig.appContext.getResources().getString(message);
        showToast(stringMessage);
    }

    /**
     * The context argument is ignored; the shared app context is used instead.
     */
    public static void showToast(Context context, String msg) {
        showToast(msg);
    }

    @SuppressLint ("ShowToast")
    public static void showToast(String msg) {
        if (toast == null) {
            toast = Toast.makeText(LoginConfig.appContext, msg, Toast.LENGTH_SHORT);
        }
        try {
            // The delta is truncated to whole seconds, so anything under 3000 ms counts as within
            // the interval. E.g. 2900 ms gives 2, which cancels the showing toast and builds a new
            // one; 3100 ms gives 3 and only swaps the text.
            long toastDelta = TimeUnit.MILLISECONDS.toSeconds(SystemClock.uptimeMillis() - lastToastTime);
            if (toastDelta <= TOAST_INTERVAL_SECONDS) {
                toast.cancel();
                toast = Toast.makeText(LoginConfig.appContext, msg, Toast.LENGTH_SHORT);
            } else {
                toast.setText(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
            toast = Toast.makeText(LoginConfig.appContext, msg, Toast.LENGTH_SHORT);
        }

        lastToastTime = SystemClock.uptimeMillis();
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /** Shows a server error's message, or its code when it has none. */
    public static void showError(Context context, int code, String msg) {
        showToast(TextUtils.isEmpty(msg) ? "错误：" + code : msg);
    }
}
