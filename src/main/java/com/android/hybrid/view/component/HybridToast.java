package com.android.hybrid.view.component;

import android.app.Activity;

import com.android.hybrid.widget.toast.Style;

/**
 * 组件里的错误与警示提示
 */
public class HybridToast {

    public static void showErrorToast(Activity activity, String message) {
        if (activity != null) {
            com.android.hybrid.widget.toast.HybridToast.makeText(activity, message, Style.FAIL).show();
        }
    }

    public static void showAlertToast(Activity activity, String message) {
        if (activity != null) {
            com.android.hybrid.widget.toast.HybridToast.makeText(activity, message, Style.ALERT).show();
        }
    }
}
