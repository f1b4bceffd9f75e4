package com.android.gmacs.utils;

import android.content.Context;
import android.content.res.Resources;
import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/** Sizes in dp turned to pixels of this display; the soft keyboard hidden. */
public class DisplayUtils {

    public static int dipToPixel(float dip) {
        return Math.round(dip * Resources.getSystem().getDisplayMetrics().density);
    }

    /** hides the soft keyboard shown for the window of the view */
    public static void hideKeyboard(View view) {
        if (view != null) {
            hideKeyboard(view.getWindowToken());
        }
    }

    /** hides the soft keyboard shown for the window of the token */
    public static void hideKeyboard(IBinder windowToken) {
        if (windowToken == null || AppContextHolder.appContext == null) {
            return;
        }
        InputMethodManager manager = (InputMethodManager) AppContextHolder.appContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.hideSoftInputFromWindow(windowToken, 0);
        }
    }
}
