package com.android.hybrid.widget.toast;

import android.content.Context;
import android.widget.Toast;

/**
 * 混合页面的提示：style 给出提示的种类
 */
public class HybridToast {

    public static Toast make(Context context, String message, Style style) {
        return Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT);
    }

    public static Toast make(Context context, int resId, Style style) {
        return make(context, context.getString(resId), style);
    }

    public static Toast makeText(Context context, String message, Style style) {
        return make(context, message, style);
    }
}
