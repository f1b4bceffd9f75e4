package com.android.hybrid.view.component;

import android.app.Activity;

/**
 * 组件里的提示，同 HybridToast
 */
public class ToastUtils {

    public static void showAlertToast(Activity activity, String message) {
        HybridToast.showAlertToast(activity, message);
    }
}
