package com.dortefen.loginsdk.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.dortefen.loginsdk.login.LoginConfig;

/**
 * The SDK's preferences file, opened on LoginConfig.appContext.
 */
final class Prefs {
    private static final String NAME = "loginsdk_account";

    private Prefs() {
    }

    static SharedPreferences get() {
        Context context = LoginConfig.appContext;
        if (context == null) {
            throw new IllegalStateException("LoginSdk.register() has not been called");
        }
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    static String getString(String key) {
        return get().getString(key, "");
    }

    static void putString(String key, String value) {
        get().edit().putString(key, value).apply();
    }
}
