package com.solrino.library.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Display;

/**
 * The system navigation bar and the screen's notch, as the guide page asks them to place its last button above
 * the bar.
 */
public class NavigationBarUtils {

    /** Whether the device shows an on-screen navigation bar (the framework's config_showNavigationBar). */
    public static boolean hasNavigationBar(Context context) {
        Resources res = context.getResources();
        int id = res.getIdentifier("config_showNavigationBar", "bool", "android");
        return id > 0 && res.getBoolean(id);
    }

    /** Whether the user has hidden the navigation bar (the global setting "navigationbar_is_min" set). */
    public static boolean isNavigationBarHidden(Context context) {
        return Settings.Global.getInt(context.getContentResolver(), "navigationbar_is_min", 0) != 0;
    }

    /** Whether the built-in display has a cutout (the framework's config_mainBuiltInDisplayCutout is set). */
    public static boolean hasNotch() {
        Resources res = Resources.getSystem();
        int id = res.getIdentifier("config_mainBuiltInDisplayCutout", "string", "android");
        return id > 0 && !TextUtils.isEmpty(res.getString(id));
    }

    /** Whether the navigation bar takes room now: the screen is taller than the window's usable height. */
    public static boolean isNavigationBarShow(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        Point realSize = new Point();
        display.getSize(size);
        display.getRealSize(realSize);
        return realSize.y > size.y;
    }
}
