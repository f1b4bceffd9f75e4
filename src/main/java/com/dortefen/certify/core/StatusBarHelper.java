package com.dortefen.certify.core;

import android.os.Build;
import android.view.View;
import android.view.Window;

/**
 * 浅色状态栏：深色图标
 */
public class StatusBarHelper {
    public static void setLightMode(Window window, boolean light) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (light) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }
}
