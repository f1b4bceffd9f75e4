package com.dortefen.lego.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Device facts sent in the headers of a log upload.
 */
public class DeviceUtils {

    /** The screen size in pixels, as "width*height". */
    public static String getDisplay(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels + "*" + dm.heightPixels;
    }

    /** Apps cannot read the MAC address since Android 6, so this is always the value Android reports then. */
    public static String getMacAddress(Context context) {
        return "02:00:00:00:00:00";
    }
}
