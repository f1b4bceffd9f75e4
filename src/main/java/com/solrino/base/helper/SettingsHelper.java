package com.solrino.base.helper;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The auction module's own settings, kept in shared preferences: whether the emission check still
 * shows its prompt first (on until the dealer confirms it once).
 */
public class SettingsHelper {
    private static final String PREFS = "auction_settings";
    private static final String KEY_EMISSION_PROMPT = "emissionPrompt";

    private final SharedPreferences sp;

    private SettingsHelper(Context context) {
        sp = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static SettingsHelper getInstance(Context context) {
        return new SettingsHelper(context);
    }

    public boolean isEmissionPromptEnabled() {
        return sp.getBoolean(KEY_EMISSION_PROMPT, true);
    }

    public void setEmissionPromptEnabled(boolean enabled) {
        sp.edit().putBoolean(KEY_EMISSION_PROMPT, enabled).apply();
    }
}
