package air.com.wuba.cardealertong.common.push;

import android.content.Context;

import car.wuba.saas.tools.SharedPreferencesUtil;

/**
 * Whether a user wants push notices, kept on the device per user id.
 */
public class LocalPushSetting {
    private static final String KEY_PREFIX = "local_push_setting_";

    public static void savePushSetting(Context context, long uid, boolean open) {
        SharedPreferencesUtil.getInstance(context).setBoolean(KEY_PREFIX + uid, open);
    }

    /** Nothing saved yet counts as on. */
    public static boolean getPushSetting(Context context, long uid) {
        return SharedPreferencesUtil.getInstance(context).getBoolean(KEY_PREFIX + uid, true);
    }
}
