package com.dortefen.loginsdk.activity;

import android.app.Activity;

/**
 * Helpers for the SDK's screens.
 */
public class ActivityUtils {
    /** Plays the given enter and exit animations for the screen's opening. */
    public static void acitvityTransition(Activity activity, int enterAnim, int exitAnim) {
        if (activity != null) {
            activity.overridePendingTransition(enterAnim, exitAnim);
        }
    }
}
