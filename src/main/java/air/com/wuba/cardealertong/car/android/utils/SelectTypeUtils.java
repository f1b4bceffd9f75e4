package air.com.wuba.cardealertong.car.android.utils;

import android.content.Context;

import car.wuba.saas.tools.SharedPreferencesUtil;

/**
 * The car category the dealer has chosen to work in (29 used cars, 4291 engineering vehicles, 4292
 * trucks, 4293 coaches), kept in the shared preferences under the key the other modules read.
 */
public class SelectTypeUtils {
    private static final String SP_SELECT_TYPE = "SP_SELECT_TYPE";
    public static final int TYPE_ESC = 29;

    /** Nothing stored yet gives used cars. */
    public static int getSelectType(Context context) {
        return SharedPreferencesUtil.getInstance(context).getInt(SP_SELECT_TYPE, TYPE_ESC);
    }

    public static void putSelectType(Context context, int cateId) {
        SharedPreferencesUtil.getInstance(context).setInt(SP_SELECT_TYPE, cateId);
    }
}
