package com.solrino.base.user;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The signed-in auction user, kept in shared preferences: session, user and dealer ids, names,
 * phone, location and device id.
 */
public class UserInfoHelper {
    private static final String PREFS = "auction_user_info";
    private static UserInfoHelper sInstance;

    private final SharedPreferences sp;

    protected UserInfoHelper(Context context) {
        sp = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static synchronized UserInfoHelper getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new UserInfoHelper(context);
        }
        return sInstance;
    }

    public static UserInfoHelper getUserInfo(Context context) {
        return getInstance(context);
    }

    public static UserInfoHelper getUser(Context context) {
        return getInstance(context);
    }

    public static UserInfoHelper from(Context context) {
        return getInstance(context);
    }

    private String str(String key) {
        return sp.getString(key, "");
    }

    private void put(String key, String value) {
        sp.edit().putString(key, value == null ? "" : value).apply();
    }

    public String getSessionId() {
        return str("sessionId");
    }

    public void setSessionId(String sessionId) {
        put("sessionId", sessionId);
    }

    public void setLoginStatus(int loginStatus) {
        sp.edit().putInt("loginStatus", loginStatus).apply();
    }

    public void setNeedLogin(boolean needLogin) {
        sp.edit().putBoolean("needLogin", needLogin).apply();
    }

    public String getLastLoginDate() {
        return str("lastLoginDate");
    }

    public void setLastLoginDate(String date) {
        put("lastLoginDate", date);
    }

    public void setNeedRelogin(boolean needRelogin) {
        sp.edit().putBoolean("needRelogin", needRelogin).apply();
    }

    public int getUserId() {
        return sp.getInt("userId", 0);
    }

    public void setUserId(int userId) {
        sp.edit().putInt("userId", userId).apply();
    }

    public int getUserType() {
        return sp.getInt("userType", 0);
    }

    public int getCompanyType() {
        return sp.getInt("companyType", 0);
    }

    public void setCompanyType(int companyType) {
        sp.edit().putInt("companyType", companyType).apply();
    }

    public String getVendorId() {
        return str("vendorId");
    }

    public void setVendorId(String vendorId) {
        put("vendorId", vendorId);
    }

    /** The dealer is the vendor the user belongs to. */
    public String getDealerId() {
        return getVendorId();
    }

    public String getVendorName() {
        return str("vendorName");
    }

    public void setVendorName(String vendorName) {
        put("vendorName", vendorName);
    }

    public String getUserKey() {
        return str("userKey");
    }

    public void setUserKey(String userKey) {
        put("userKey", userKey);
    }

    public String getUserPhone() {
        return str("userPhone");
    }

    public void setUserPhone(String userPhone) {
        put("userPhone", userPhone);
    }

    public String getUserName() {
        return str("userName");
    }

    public void setUserName(String userName) {
        put("userName", userName);
    }

    public String getLoginName() {
        return str("loginName");
    }

    public void setLoginName(String loginName) {
        put("loginName", loginName);
    }

    public long getLoginTime() {
        return sp.getLong("loginTime", 0L);
    }

    public void setLoginTime(long loginTime) {
        sp.edit().putLong("loginTime", loginTime).apply();
    }

    public int getTvaId() {
        return sp.getInt("tvaId", 0);
    }

    /** The buyer's trading account (its tvaId), which the auction socket and the tender requests name. */
    public int getAccountId() {
        return getTvaId();
    }

    /** When the attention list was last seen (the detail page sets -1 as it opens the list). */
    public void setLastAttentionTime(long time) {
        sp.edit().putLong("lastAttentionTime", time).apply();
    }

    /** When the attention list was last marked (a detail page shows the list's red point for five minutes after). */
    public long getLastAttentionTime() {
        return sp.getLong("lastAttentionTime", 0L);
    }

    public void setLoginToken(String loginToken) {
        put("loginToken", loginToken);
    }

    /** Signed out: the login status goes to 0 and the session the requests carry is dropped. */
    public void setLoggedOut(boolean loggedOut) {
        setLoginStatus(loggedOut ? 0 : 1);
        if (loggedOut) {
            setSessionId("");
        }
    }

    /** Whether the splash page has led on since the app started; it is dropped as the splash leaves. */
    public void setLoggedIn(boolean loggedIn) {
        sp.edit().putBoolean("loggedIn", loggedIn).apply();
    }

    /** True on the app's first start only: the first read records that the app has been started. */
    public boolean isFirstLaunch() {
        boolean first = sp.getBoolean("firstLaunch", true);
        if (first) {
            sp.edit().putBoolean("firstLaunch", false).apply();
        }
        return first;
    }

    /** Whether the user has agreed to the privacy policy (the splash page asks until then). */
    public boolean isPrivacyAgreed() {
        return sp.getBoolean("privacyAgreed", false);
    }

    public void setPrivacyAgreed() {
        sp.edit().putBoolean("privacyAgreed", true).apply();
    }

    public void setImei(String imei) {
        put("imei", imei);
    }

    /** The settings page's switches: sound and vibration (on until turned off), videos playing by themselves. */
    public boolean isSoundOn() {
        return sp.getBoolean("soundOn", true);
    }

    public void setSoundOn(boolean on) {
        sp.edit().putBoolean("soundOn", on).apply();
    }

    public boolean isVibrationOn() {
        return sp.getBoolean("vibrationOn", true);
    }

    public void setVibrationOn(boolean on) {
        sp.edit().putBoolean("vibrationOn", on).apply();
    }

    public boolean isAutoPlayVideo() {
        return sp.getBoolean("autoPlayVideo", false);
    }

    public void setAutoPlayVideo(boolean autoPlay) {
        sp.edit().putBoolean("autoPlayVideo", autoPlay).apply();
    }

    public String getLat() {
        return str("lat");
    }

    public String getLon() {
        return str("lon");
    }

    /** A random id made on first use and kept. */
    public String getDeviceId() {
        String id = str("deviceId");
        if (id.isEmpty()) {
            id = java.util.UUID.randomUUID().toString();
            put("deviceId", id);
        }
        return id;
    }
}
