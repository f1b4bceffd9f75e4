package com.android.gmacs.utils;

import android.text.TextUtils;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Short toasts of the IM screens, on the main thread, from the application context.
 * Empty texts show nothing.
 */
public class ToastUtils {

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

    /** a toast in the middle of the screen: the icon above the text */
    public static void showIconToast(final int textResId, final int iconResId) {
        if (AppContextHolder.appContext == null) {
            return;
        }
        ThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LinearLayout layout = new LinearLayout(AppContextHolder.appContext);
                layout.setOrientation(LinearLayout.VERTICAL);
                layout.setGravity(Gravity.CENTER);
                ImageView icon = new ImageView(AppContextHolder.appContext);
                icon.setImageResource(iconResId);
                layout.addView(icon);
                TextView text = new TextView(AppContextHolder.appContext);
                text.setText(textResId);
                layout.addView(text);
                Toast toast = new Toast(AppContextHolder.appContext);
                toast.setView(layout);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.setDuration(Toast.LENGTH_SHORT);
                toast.show();
            }
        });
    }
}
