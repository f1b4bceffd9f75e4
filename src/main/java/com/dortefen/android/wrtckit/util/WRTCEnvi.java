package com.dortefen.android.wrtckit.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.util.List;
import java.util.Locale;

/**
 * The call kit's environment: the application context, the screen's sizes, the kit's own
 * preferences and small format helpers. {@link #initialize(Context)} fills it when the kit starts.
 */
public class WRTCEnvi {

    private static final String PREFERENCES_NAME = "wrtc_kit_preferences";

    public static Context appContext;
    /** the screen in portrait: the shorter side is its width */
    public static int screenWidth;
    public static int screenHeight;
    public static int statusBarHeight;
    public static int navigationBarHeight;
    private static float density = 1f;

    public static void initialize(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        Resources resources = appContext.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        density = metrics.density;
        screenWidth = Math.min(metrics.widthPixels, metrics.heightPixels);
        screenHeight = Math.max(metrics.widthPixels, metrics.heightPixels);
        statusBarHeight = systemDimension(resources, "status_bar_height");
        navigationBarHeight = systemDimension(resources, "navigation_bar_height");
    }

    private static int systemDimension(Resources resources, String name) {
        int id = resources.getIdentifier(name, "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    public static int dipToPixel(float dip) {
        if (appContext != null) {
            density = appContext.getResources().getDisplayMetrics().density;
        }
        return (int) (dip * density + 0.5f);
    }

    /**
     * Whether one of this app's processes is the one the user sees.
     */
    public static boolean appIsForeground() {
        if (appContext == null) {
            return false;
        }
        ActivityManager manager = (ActivityManager) appContext.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager == null ? null : manager.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    && process.processName.equals(appContext.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * The kit's kept value under key, or defaultValue when none is kept; the default's type
     * (Boolean, Integer, Long, Float, String) tells which kind is read.
     */
    public static Object getParam(String key, Object defaultValue) {
        SharedPreferences preferences = appContext.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        if (defaultValue instanceof Boolean) {
            return preferences.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return preferences.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Long) {
            return preferences.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Float) {
            return preferences.getFloat(key, (Float) defaultValue);
        }
        return preferences.getString(key, defaultValue == null ? null : String.valueOf(defaultValue));
    }

    public static void setParam(String key, Object value) {
        SharedPreferences.Editor editor = appContext.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, value == null ? null : String.valueOf(value));
        }
        editor.apply();
    }

    /**
     * An http(s) picture address asked at the given size (the picture server's "w"/"h" query),
     * other addresses as they are.
     */
    public static String makeUpUrl(String url, int width, int height) {
        if (TextUtils.isEmpty(url) || !url.startsWith("http") || width <= 0 || height <= 0) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + "w=" + width + "&h=" + height;
    }

    /**
     * 65 gives "01:05", 3725 gives "01:02:05": the hours only when there are any.
     */
    public static String secondsToClockTime(int seconds) {
        int hours = seconds / 3600;
        int minutes = (seconds / 60) % 60;
        int rest = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, rest);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, rest);
    }
}
