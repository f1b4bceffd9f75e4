package com.solrino.library.settings;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;

/**
 * Opens the system settings pages the auction screens send the user to.
 */
public class SettingsUtil {

    /** The location services page, where the user turns location on. */
    public static void openLocationSettings(Activity activity) {
        if (activity == null) {
            return;
        }
        activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }
}
