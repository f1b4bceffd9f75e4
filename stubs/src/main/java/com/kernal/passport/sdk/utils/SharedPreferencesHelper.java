package com.kernal.passport.sdk.utils;

import android.content.Context;

/**
 * Stand-in for the passport reader SDK's settings store (com.kernal, not served by any registry):
 * {@code getInt(context, key, default)} reads an int setting of the SDK's
 * preferences, the default while none is kept.
 */
public class SharedPreferencesHelper {
    private static final String PREFS = "kernal_passport_sdk";

    public static int getInt(Context context, String key, int defaultValue) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt(key, defaultValue);
    }
}
