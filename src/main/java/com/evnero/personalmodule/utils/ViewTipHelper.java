package com.evnero.personalmodule.utils;

import android.view.View;

import com.solrino.base.utils.ArrorPopWindowUtils;

/**
 * Shows a short tip in an arrow popup above a view (who took a seat of the car detail's bottom bar, and when).
 */
public class ViewTipHelper {

    public static void showTip(View target, String tip) {
        ArrorPopWindowUtils.showTipPopupWindow(target, tip, null);
    }
}
