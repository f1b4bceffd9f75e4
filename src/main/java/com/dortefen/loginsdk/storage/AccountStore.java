package com.dortefen.loginsdk.storage;

/**
 * The signed-in account's values as the passport returned them, kept in the SDK's preferences;
 * LocalStore.save writes them, LocalStore.clear removes them.
 */
public class AccountStore {
    static final String KEY_USER_ID = "user_id";
    static final String KEY_USER_NAME = "user_name";
    static final String KEY_NICK_NAME = "nick_name";
    static final String KEY_HEAD = "head_url";
    static final String KEY_PHONE = "phone";
    static final String KEY_PPU = "ppu";
    static final String KEY_GENDER = "gender";
    private static final String KEY_LAST_LOGIN_NAME = "last_login_name";
    private static final String KEY_LOGIN_OPERATE = "login_operate";
    private static final String KEY_LOGIN_MOBILE = "login_mobile";
    private static final String KEY_DEVICE_ID = "device_id";
    private static final String KEY_LOCATION_KEY = "location_key";
    private static final String KEY_LOCATION_VALUE = "location_value";
    private static final String KEY_USER_FINGER = "user_finger";
    private static final String KEY_MOBILE_FINGER = "mobile_finger";

    public static String getUserId() {
        return Prefs.getString(KEY_USER_ID);
    }

    public static String getUserName() {
        return Prefs.getString(KEY_USER_NAME);
    }

    public static String getNickName() {
        return Prefs.getString(KEY_NICK_NAME);
    }

    public static String getUserHeaderImageUrl() {
        return Prefs.getString(KEY_HEAD);
    }

    public static String getUserPhone() {
        return Prefs.getString(KEY_PHONE);
    }

    /** Signed in: a user id and a PPU are kept (LocalStore.isLogin). */
    public static boolean isLogin() {
        return LocalStore.getInstance().isLogin();
    }

    public static String getPPU() {
        return Prefs.getString(KEY_PPU);
    }

    public static int getGender() {
        return Prefs.get().getInt(KEY_GENDER, 0);
    }

    public static String getLastLoginName() {
        return Prefs.getString(KEY_LAST_LOGIN_NAME);
    }

    public static void setLastLoginName(String name) {
        Prefs.putString(KEY_LAST_LOGIN_NAME, name);
    }

    /** The name a login or password reset was done with; the login screen offers it next time. */
    public static void saveLoginName(String name) {
        setLastLoginName(name);
    }

    /** The phone a code login was done with; the phone login screen fills it in next time. */
    public static void saveLoginMobile(String mobile) {
        Prefs.putString(KEY_LOGIN_MOBILE, mobile);
    }

    public static String getSavedPhone() {
        return Prefs.getString(KEY_LOGIN_MOBILE);
    }

    public static void saveDeviceId(String deviceId) {
        Prefs.putString(KEY_DEVICE_ID, deviceId);
    }

    public static void saveLoginOperate(int operate) {
        Prefs.get().edit().putInt(KEY_LOGIN_OPERATE, operate).apply();
    }

    public static void setLocationKey(String key) {
        Prefs.putString(KEY_LOCATION_KEY, key);
    }

    public static void setLocationValue(String value) {
        Prefs.putString(KEY_LOCATION_VALUE, value);
    }

    public static boolean isUserFingerEnabled() {
        return Prefs.get().getBoolean(KEY_USER_FINGER, false);
    }

    public static boolean isMobileFingerEnabled() {
        return Prefs.get().getBoolean(KEY_MOBILE_FINGER, false);
    }
}
