package com.solrino.library.util;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

/**
 * The status bar of the auction screens: its colour, dark or light icons, transparent or under the content.
 */
public class StatusBarUtil {

    /** A status bar of the given colour resource, with dark icons when darkText. */
    public static void setStatusBar(Activity activity, boolean darkText, int colorRes) {
        setStatusBarColor(activity, darkText, colorRes);
    }

    public static void setStatusBarColor(Activity activity, boolean darkText, int colorRes) {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(activity, colorRes));
        setDarkText(window, darkText);
    }

    /** A transparent status bar over the content. */
    public static void setTransparent(Activity activity, boolean darkText) {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        setDarkText(window, darkText);
    }

    /** Dark status bar icons when darkText, light ones otherwise. */
    public static void setStatusBarStyle(Activity activity, boolean darkText) {
        setDarkText(activity.getWindow(), darkText);
    }

    public static void setImmersive(Activity activity, boolean darkText) {
        setTransparent(activity, darkText);
    }

    private static void setDarkText(Window window, boolean darkText) {
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(darkText ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
