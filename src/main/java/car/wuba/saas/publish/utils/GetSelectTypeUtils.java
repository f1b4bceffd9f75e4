/*
 * Stores one integer selection in shared preferences under a single fixed key and reads it back,
 * returning TYPE_ESC when nothing has been stored yet.
 */
package car.wuba.saas.publish.utils;

import android.content.Context;

import car.wuba.saas.tools.SharedPreferencesUtil;

public class GetSelectTypeUtils {
    private static final String SP_SELECT_TYPE = "SP_SELECT_TYPE";
    public static final int TYPE_ESC = 0x1d;
    public static final int TYPE_GCC = 0x10c3;
    public static final int TYPE_HC = 0x10c4;
    public static final int TYPE_KC = 0x10c5;

    /**
     * Any int is stored as given; nothing checks it against the TYPE_ constants.
     */
    public static void putSelectType(Context context, int pos) {
        SharedPreferencesUtil.getInstance(context).setInt(SP_SELECT_TYPE, pos);
    }

    public static int getSelectType(Context context) {
        return SharedPreferencesUtil.getInstance(context).getInt(SP_SELECT_TYPE, TYPE_ESC);
    }
}
