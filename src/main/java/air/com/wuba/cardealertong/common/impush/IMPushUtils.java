package air.com.wuba.cardealertong.common.impush;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * What the push side keeps of the signed-in user in its own store, so that it can work (and the
 * trace logs can name the user) before the app has loaded the user: the user's id, role
 * (industry) and whether local pushes are on.
 */
public class IMPushUtils {

    private static final String NAME = "im_push";
    private static final String KEY_UID = "uid";
    private static final String KEY_ROLE = "role";
    private static final String KEY_LOCAL_PUSH = "local_push_";

    private static SharedPreferences sp(Context context) {
        return context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void saveUserId(Context context, long uid) {
        sp(context).edit().putLong(KEY_UID, uid).apply();
    }

    public static long getUserId(Context context) {
        return sp(context).getLong(KEY_UID, 0L);
    }

    public static void saveUserRole(Context context, int role) {
        sp(context).edit().putInt(KEY_ROLE, role).apply();
    }

    public static int getUserRole(Context context) {
        return sp(context).getInt(KEY_ROLE, -1);
    }

    /** the user's choice of local pushes (on unless turned off) */
    public static void saveLocalPush(Context context, long uid, boolean on) {
        sp(context).edit().putBoolean(KEY_LOCAL_PUSH + uid, on).apply();
    }

    /** the local push choice of the user last saved */
    public static boolean getLocalPush(Context context) {
        return sp(context).getBoolean(KEY_LOCAL_PUSH + getUserId(context), true);
    }
}
