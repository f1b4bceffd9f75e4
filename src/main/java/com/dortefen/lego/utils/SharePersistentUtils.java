/*
 * Reads and writes single values in one private SharedPreferences file named "lego_shared_name",
 * which every method opens by name on each call. Writers log the key and value at debug level,
 * then commit, so the value is written synchronously on the calling thread before the method
 * returns. Readers fall back to false, 0, or a caller-supplied default when the key is absent.
 */
package com.dortefen.lego.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地存储通用类
 */
public class SharePersistentUtils {
    private static final String TAG = SharePersistentUtils.class.getSimpleName();

    /**
     * saveString
     *
     * @param context
     * @param key
     * @param value
     */
    public static void saveString(final Context context, final String key,
                                  final String value) {
        Logger.d(TAG, "saveString %s = %s ", key, value);
        String sharedName = "lego_shared_name";
        SharedPreferences sp = context.getSharedPreferences(sharedName,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString(key, value);
        // commit blocks until the write finishes, and its boolean result is discarded, so a failed
        // write is not reported.
        edit.commit();
    }

    /**
     * @param context
     * @param key
     * @param value
     */
    public static void saveBoolean(Context context, String key, boolean value) {
        Logger.d(TAG, "saveBoolean %s = %b ", key, value);
        String sharedName = "lego_shared_name";
        SharedPreferences sp = context.getSharedPreferences(sharedName,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putBoolean(key, value);
        edit.commit();
    }

    /**
     * @param context
     * @param key
     * @return
     */
    public static boolean getBoolean(Context context, String key) {
        String sharedName = "lego_shared_name";
        SharedPreferences sp = context.getSharedPreferences(sharedName,
                Context.MODE_PRIVATE);
        // A missing key reads as false, the same as a stored false, so callers cannot tell the two
        // apart.
        return sp.getBoolean(key, false);
    }


    /**
     * @param context
     * @param key
     * @param value
     */
    public static void saveInt(Context context, String key, int value) {
        Logger.d(TAG, "saveInt %s = %d ", key, value);
        String sharedName = "lego_shared_name";
        SharedPreferences sp = context.getSharedPreferences(sharedName,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putInt(key, value);
        edit.commit();
    }

    public static int getInt(Context context, String key) {
        String sharedName = "lego_shared_name";
        SharedPreferences sp = context.getSharedPreferences(sharedName,
                Context.MODE_PRIVATE);
        // Reading a key that was stored as another type, such as a long, throws ClassCastException
        // from SharedPreferences.
        return sp.getInt(key, 0);
    }

    /**
     * @param context
     * @param key
     * @return
     */
    public static String getStringWithValue(Context context, String key, String defaultValueString) {
        String sharedName = "lego_shared_name";
        SharedPreferences sp = context.getSharedPreferences(sharedName,
                Context.MODE_PRIVATE);
        // Unlike the other getters, the fallback comes from the caller and may be null.
        return sp.getString(key, defaultValueString);

    }

    /**
     * @param context
     * @param key
     * @param value
     */
    public static void saveLong(Context context, String key, long value) {
        Logger.d(TAG, "saveLong  %s = %d ", key, value);
        String sharedName = "lego_shared_name";
        SharedPreferences sp = context.getSharedPreferences(sharedName,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putLong(key, value);
        edit.commit();
    }

    /**
     * @param context
     * @param key
     * @return
     */
    public static long getLong(Context context, String key) {
        String sharedName = "lego_shared_name";
        long value = context.getSharedPreferences(sharedName,
                Context.MODE_PRIVATE).getLong(key, 0);
        return value;
    }

}
