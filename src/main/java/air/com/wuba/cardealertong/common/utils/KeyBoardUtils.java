/*
 * Hides the soft keyboard by setting the activity window's soft-input mode to always hidden; a
 * null activity is ignored.
 */
package air.com.wuba.cardealertong.common.utils;

import android.app.Activity;
import android.view.WindowManager;

public class KeyBoardUtils {


    /**
     * 隐藏软键盘
     *
     * @param activity
     */
    public static void cancelSoft(Activity activity) {
        if (activity == null) {
            return;
        } else {
            activity.getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        }
    }
}
