package com.evnero.personalmodule.helper;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The personal module's stored settings: whether the car detail's follow-up tip has been shown once.
 */
public class PersonalPrefs {
    private static final String NAME = "personal_prefs";
    private static final String KEY_TIP_SHOWN = "follow_up_tip_shown";

    private final SharedPreferences preferences;

    private PersonalPrefs(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static PersonalPrefs get(Context context) {
        return new PersonalPrefs(context);
    }

    public boolean isTipShown() {
        return preferences.getBoolean(KEY_TIP_SHOWN, false);
    }

    public void setTipShown(boolean shown) {
        preferences.edit().putBoolean(KEY_TIP_SHOWN, shown).apply();
    }
}
