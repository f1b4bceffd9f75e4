package com.solrino.buyerphone.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Hides the soft keyboard of the auction screens.
 */
public class UIUtils {

    public static void hideSoftInput(Context context) {
        if (context instanceof Activity) {
            closeKeyBoard((Activity) context);
        }
    }

    public static void closeKeyBoard(Activity activity) {
        if (activity == null) {
            return;
        }
        View focus = activity.getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (focus != null && imm != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }
}
