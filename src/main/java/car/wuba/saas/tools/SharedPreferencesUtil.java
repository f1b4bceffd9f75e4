package car.wuba.saas.tools;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import car.wuba.saas.baseRes.application.BaseApp;

/**
 * The modules' settings store: one preferences file for their values, a second ("header") one
 * for the values sent along with requests.
 */
public class SharedPreferencesUtil {

    private static final String NAME = "car_saas_preferences";
    private static final String HEADER_NAME = "car_saas_header_preferences";
    private static final String FIRST_INIT_PREFIX = "app_first_init_";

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

    /** the store, through the running Application */
    public static SharedPreferencesUtil getInstance() {
        return getInstance(BaseApp.getInstance());
    }

    public static synchronized SharedPreferencesUtil getHeaderInstance(Context context) {
        if (sHeaderInstance == null) {
            sHeaderInstance = new SharedPreferencesUtil(context, HEADER_NAME);
        }
        return sHeaderInstance;
    }

    /** true until setAppIsFirstInit is called for this user */
    public static boolean appIsFirstInit(Context context, long uid) {
        return getInstance(context).getBoolean(FIRST_INIT_PREFIX + uid, true);
    }

    public static void setAppIsFirstInit(Context context, long uid) {
        getInstance(context).setBoolean(FIRST_INIT_PREFIX + uid, false);
    }

    public String getString(String key) {
        return getString(key, "");
    }

    public String getString(String key, String defValue) {
        return mPreferences.getString(key, defValue);
    }

    public void setString(String key, String value) {
        mPreferences.edit().putString(key, value).apply();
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

    /** The search keywords kept under key as a JSON array of strings, newest first; empty when none. */
    public static List<String> getSearchHistory(Context context, String key) {
        List<String> history = JSON.parseArray(getInstance(context).getString(key, "[]"), String.class);
        return history != null ? history : new ArrayList<String>();
    }

    /** A copy of every kept value, by key. */
    public Map<String, ?> getAll() {
        return mPreferences.getAll();
    }

    /** Removes the key; tells whether the store took the removal. */
    public boolean clearItem(String key) {
        return mPreferences.edit().remove(key).commit();
    }
}
