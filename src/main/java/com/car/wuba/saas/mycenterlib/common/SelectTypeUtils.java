/*
 * Saves and reads the selected category type code as an int under one preference key, returning
 * CATE_ESC's code when none has been saved.
 */
package com.car.wuba.saas.mycenterlib.common;

import android.content.Context;

import car.wuba.saas.tools.SharedPreferencesUtil;

public class SelectTypeUtils {

    private static final String SP_SELECT_TYPE = "SP_SELECT_TYPE";

    public static int getSelectType(Context context) {
        return SharedPreferencesUtil.getInstance(context).getInt(SP_SELECT_TYPE, CateType.CATE_ESC.getCode());
    }

    public static void putSelectType(Context context, int i) {
        SharedPreferencesUtil.getInstance(context).setInt(SP_SELECT_TYPE, i);
    }
}
