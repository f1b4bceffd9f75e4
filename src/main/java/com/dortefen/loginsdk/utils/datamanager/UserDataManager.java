package com.dortefen.loginsdk.utils.datamanager;

import android.content.Context;

/**
 * The signed-in user's data kept in LoginPrivatePreferencesUtils.
 */
public class UserDataManager {
    /**
     * Forgets the signed-out user's profile (head image, nickname, phone) and bind states; the
     * account keys (name, password hash, id, PPU) are cleared by the caller.
     */
    public static void clearUserData(Context context) {
        LoginPrivatePreferencesUtils.saveUserHead("");
        LoginPrivatePreferencesUtils.saveNickName("");
        LoginPrivatePreferencesUtils.saveUserPhone("");
        LoginPrivatePreferencesUtils.saveIsLogin(false);
        LoginPrivatePreferencesUtils.saveQQBindState(false);
        LoginPrivatePreferencesUtils.saveWxBindState(false);
        LoginPrivatePreferencesUtils.saveSinaBindState(false);
        LoginPrivatePreferencesUtils.saveTelBindState(false);
    }

    /** The auth code WeChat's answer left (WXCallbackEntryActivity), or null when none is kept. */
    public static String getWXCode(Context context) {
        String code = LoginPrivatePreferencesUtils.getWeixinCode();
        return code == null || code.isEmpty() ? null : code;
    }

    /** WeChat answered and its answer was not taken yet. */
    public static boolean isWXCodeAvailable(Context context) {
        return LoginPrivatePreferencesUtils.isRevWeinxin();
    }

    /** Marks WeChat's answer as taken (false): a code is used once, so it is forgotten too. */
    public static void setWXCodeAvailable(Context context, boolean available) {
        LoginPrivatePreferencesUtils.saveIsRevWeixin(available);
        if (!available) {
            LoginPrivatePreferencesUtils.saveWeixinCode("");
        }
    }
}
