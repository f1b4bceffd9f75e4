package com.dortefen.loginsdk.activity;

import android.app.Activity;

import com.dortefen.loginsdk.R;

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

    /** Plays the closing transition of a screen that opened as a dialog (it slides out to the right). */
    public static void closeDialogAcitvityTrans(Activity activity) {
        acitvityTransition(activity, R.anim.loginsdk_push_right_in, R.anim.loginsdk_push_right_out);
    }
}
