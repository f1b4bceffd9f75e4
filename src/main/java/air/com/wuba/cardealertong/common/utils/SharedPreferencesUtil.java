package air.com.wuba.cardealertong.common.utils;

import air.com.wuba.cardealertong.App;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings store: one preferences file for the app's own values, and a second
 * ("header") one for the values the shared components keep.
 */
public class SharedPreferencesUtil {

    private static final String NAME = "cardealertong_preferences";
    private static final String HEADER_NAME = "cardealertong_header_preferences";

    private static SharedPreferencesUtil sInstance;
    private static SharedPreferencesUtil sHeaderInstance;

    private final SharedPreferences mPreferences;

    private SharedPreferencesUtil(Context context, String name) {
        mPreferences = context.getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static synchronized SharedPreferencesUtil getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new SharedPreferencesUtil(context, NAME);
        }
        return sInstance;
    }

    /** the app's store, through the running Application */
    public static SharedPreferencesUtil getInstance() {
        return getInstance(App.getApp());
    }

    public static synchronized SharedPreferencesUtil getHeaderInstance(Context context) {
        if (sHeaderInstance == null) {
            sHeaderInstance = new SharedPreferencesUtil(context, HEADER_NAME);
        }
        return sHeaderInstance;
    }

    public String getString(String key) {
        return getString(key, "");
    }

    public String getString(String key, String defValue) {
        return mPreferences.getString(key, defValue);
    }

    /** Writes at once; false when the value could not be stored. */
    public boolean setString(String key, String value) {
        return mPreferences.edit().putString(key, value).commit();
    }

    public int getInt(String key) {
        return getInt(key, 0);
    }

    public int getInt(String key, int defValue) {
        return mPreferences.getInt(key, defValue);
    }

    public void setInt(String key, int value) {
        mPreferences.edit().putInt(key, value).apply();
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return mPreferences.getBoolean(key, defValue);
    }

    public void setBoolean(String key, boolean value) {
        mPreferences.edit().putBoolean(key, value).apply();
    }

    public boolean isContainKey(String key) {
        return mPreferences.contains(key);
    }

    public void clearItem(String key) {
        mPreferences.edit().remove(key).apply();
    }
}
