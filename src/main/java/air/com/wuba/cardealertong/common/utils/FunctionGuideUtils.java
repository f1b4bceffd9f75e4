/*
 * Shows a one-time guide image and remembers, per user id and app version code, that it has been
 * shown. There are two separate records. show(int, FragmentActivity) with isShown(Activity) keeps
 * a "/"-joined list of "uid versionCode" entries under a key built from the activity class name.
 * show(int, String, FragmentActivity) with isShown(String, FragmentActivity) stores an int flag
 * under key_uid_version. Callers check isShown first and then call the matching show, and a new
 * version code or a different user makes the guide appear again.
 */
package air.com.wuba.cardealertong.common.utils;

import air.com.wuba.cardealertong.common.model.bean.user.User;
import air.com.wuba.cardealertong.common.view.fragment.NewGuideFragment;

import android.app.Activity;
import androidx.fragment.app.FragmentActivity;

public final class FunctionGuideUtils {

    /**
     * split char
     */
    private static final String FUNCTION_GUIDE_SPLIT = "/";

    private static final String FUNCTION_GUIDE_TAG = "GUIDE_TAG";

    /**
     * 显示引导图，并记录当前用户在当前版本已显示过。
     *
     * @param resourseId 引导图的资源id
     */
    public static void show(int resourseId, FragmentActivity activity) {
        // A negative id or null activity does nothing and records nothing; id 0 passes the check.
        if (resourseId >= 0 && null != activity) {
            NewGuideFragment.createBuilder(activity, activity.getSupportFragmentManager())
                    .setCancelableOnTouchOutside(true).setDrawlableId(resourseId).show();
            // The guide is recorded as soon as show is called, not when it is closed.
            saveState(activity);
        }
    }

    /**
     * show guide page
     *
     * @param resourseId
     * @param key
     * @param activity
     */
    public static void show(int resourseId, String key, FragmentActivity activity) {
        if (resourseId >= 0 && null != activity) {
            NewGuideFragment.createBuilder(activity, activity.getSupportFragmentManager())
                    .setCancelableOnTouchOutside(true).setDrawlableId(resourseId).show();

            SharedPreferencesUtil sharePreference = SharedPreferencesUtil
                    .getInstance(activity);

            String spKey = generateKey(key, activity);
            // Any value above 0 makes isShown(String, FragmentActivity) return false for this user
            // and version.
            sharePreference.setInt(spKey, 1);
        }
    }

    /**
     * 本地维护记录，查询是否引导图显示过，如果没有，则显示，如果有，则忽略。
     */
    public static boolean isShown(Activity activity) {
        // Returns true when the guide has NOT been shown yet, despite the name. Each stored
        // entry is compared whole.
        String key = getGuideKey(activity.getClass().getName());
        SharedPreferencesUtil sharePreference = SharedPreferencesUtil
                .getInstance(activity);

        int versionCode = AndroidUtil.getVersionCode(activity);
        long uid = User.getInstance().getUid();

        // This must match the format saveState writes, or the entry is never found.
        String value = uid + " " + versionCode;

        return !sharePreference.isContainKey(key)
                || !containsEntry(sharePreference.getString(key), value);
    }

    /**
     * 根据key值一次性显示
     *
     * @param key
     * @param context
     * @return
     */
    public static boolean isShown(String key, FragmentActivity context) {
        SharedPreferencesUtil sharePreference = SharedPreferencesUtil
                .getInstance(context);

        String spKey = generateKey(key, context);
        int value = sharePreference.getInt(spKey);

        // True means not shown yet; a stored 1 gives false.
        return value <= 0;
    }

    private static String generateKey(String key, FragmentActivity context) {
        long uid = User.getInstance().getUid();
        int versionCode = AndroidUtil.getVersionCode(context);

        // Example: key "home", uid 1001 and version 6 give "home_1001_6".
        return key + "_" + uid + "_" + versionCode;

    }

    private static void saveState(Activity activity) {
        String key = getGuideKey(activity.getClass().getName());
        SharedPreferencesUtil sharePreference = SharedPreferencesUtil
                .getInstance(activity);

        int versionCode = AndroidUtil.getVersionCode(activity);
        long uid = User.getInstance().getUid();
        String existValue = sharePreference.getString(key);
        String value = uid + " " + versionCode;

        String result = null;
        // Example: a stored "1001 5" becomes "1001 5/1001 6" when uid 1001 opens it on version 6.
        // A duplicate entry leaves result null, so nothing is written.
        if (!StringUtils.isNullOrEmpty(existValue)) {
            if (!containsEntry(existValue, value)) {
                result = existValue + FUNCTION_GUIDE_SPLIT + value;
            }
        } else {
            result = value;
        }

        if (null != result) {
            sharePreference.setString(key, result);
        }

    }

    private static String getGuideKey(String prex) {
        return prex + FUNCTION_GUIDE_TAG;
    }

    /**
     * Splits on "/" and compares whole entries, so "1001 6" does not match inside "11001 6".
     */
    private static boolean containsEntry(String stored, String value) {
        if (stored == null) {
            return false;
        }
        for (String entry : stored.split(FUNCTION_GUIDE_SPLIT)) {
            if (entry.equals(value)) {
                return true;
            }
        }
        return false;
    }
}
