/*
 * Persists login data, third-party binding flags, location, device identifiers and finance flags
 * through one static PreferenceStore that init creates as a SharedPreferenceStore. Each named
 * accessor pairs a fixed private key string with a typed private helper. Each helper forwards to
 * the store only when the key is non-empty; otherwise reads fall back to the caller's default. All
 * methods share the static store, so init has to run before any save or get call; until then the
 * field is null and the first access throws a NullPointerException. The public save method writes
 * under any key the caller gives, picking the store method from the value's runtime type.
 */
package com.dortefen.loginsdk.utils.datamanager;

import android.content.Context;
import androidx.annotation.Keep;
import android.text.TextUtils;

@Keep
public class LoginPrivatePreferencesUtils {

    /**
     * 用户userid
     */
    private static final String USERID = "USERID";

    /**
     * 用户名
     */
    private static final String USERNAME = "USERNAME";

    /**
     * 用户密码
     */
    private static final String MD5PWD = "MD5PWD";

    /**
     * 用户ppu
     */
    private static final String PPU = "ppu";

    /**
     * 用户cookieid
     */
    private static final String COOKIEID = "cookie_id_58";

    /**
     * 用户头像
     */
    private static final String USER_HEAD = "bind_head";

    /**
     * 用户的昵称
     */
    private static final String NICKNAME = "NICKNAME";

    /**
     * 用户的手机号
     */
    private static final String USERPHONE = "user_phone";

    /**
     * 记住的用户手机号
     */
    private static final String REMEMBER_USERPHONE = "remember_userphone";

    /**
     * 记住的用户密码
     */
    private static final String REMEMBER_USERPASSWORD = "remember_userpassword";

    /**
     * 用户是否登录
     */
    private static final String ISLOGIN = "ISLOGIN";

    /**
     * Written by saveOauthId and cleared by removeOauthId; it is the only key in this class that
     * is ever removed rather than overwritten.
     */
    private static final String OAUTHID = "oauthid";
    /**
     * Boolean key read with default false, so it stays false until saveLoginOnceFlag(true) has
     * run.
     */
    private static final String LOGIN_ONCE_FLAG = "login_once_flag";

    /**
     * 金融登录地址
     */
    private static final String HOME_FINACE_LOGIN = "home_finance_login";

    /**
     * 金融注册地址
     */
    private static final String HOME_FINACE_REGISTE = "home_finance_registe";

    /**
     * 金融登录动作
     */
    private static final String HOME_FINACE_LOGIN_ACTION = "home_finance_login_action";

    /**
     * 是否绑定成功
     */
    private static final String GET_BIND = "get_bind";
    /**
     * 标识是否绑定QQ
     */
    private static final String BIND_QQ = "loginsdk_bind_qq";
    /**
     * 标识是否绑定微信
     */
    private static final String BIND_WX = "loginsdk_bind_wx";
    /**
     * 标识是否绑定新浪微博
     */
    private static final String BIND_SINA = "bind_sina";
    /**
     * wx授权之后的code
     */
    private static final String REQ_WEIXIN_CODE = "req_weixin_code";
    /**
     * wx返回状态
     */
    private static final String REQ_WEIXIN_SUCCESS = "req_weixin_success";

    private static final String TEL_FEEDBACK_KEY = "tel_feedback_key";

    /**
     * 是否弹出积分绑定弹窗
     */
    private static final String BIND_POINTS = "bind_points";

    /**
     * 记录绑定积分的平台
     */
    private static final String POINTS_PLAT_KEY = "bind_plat";

    /**
     * Boolean phone-binding flag, kept under its own key apart from the other binding flags so
     * each binding is tracked separately.
     */
    private static final String BIND_TEL = "loginsdk_bind_tel";

    private static final String GOLD_TEXT = "gold_text";
    /**
     * Stored as a String like GOLD_TEXT, so a count is written in text form and callers must parse
     * it themselves.
     */
    private static final String GOLD_COUNT = "gold_count";

    /**
     * 记录最近登录方式
     */
    private static final String LOGIN_PLAT = "login_plat";
    /**
     * 定位城市id
     */
    private static final String LOCATION_CITY_ID = "location_city_id";

    /**
     * 纬度
     */
    private static final String LAT = "lat";

    /**
     * 经度
     */
    private static final String LON = "lon";

    private static final String IM_ANIMY_LOGIN_USERID = "IM_ANIMY_LOGIN_USERID_KEY";
    /**
     * The only key in this class written as an int through saveInt; every other named accessor
     * uses string or boolean storage.
     */
    private static final String RECUIT_FLAG = "recuit_flag";
    private static final String OWNER = "owner";
    /**
     * 城市名称
     */
    private static final String CITY_NAME = "hybrid_city_name";

    /**
     * 城市id
     */
    private static final String CITY_ID = "hybrid_city_id";

    /**
     * 记录之前获取到的唯一uniqueid
     */
    private static final String UNIQUE_ID_KEY = "wubaganji_uniqueid";

    /**
     * Device id, IMEI and unique id live under three separate keys, so saving one never changes
     * what the others return.
     */
    private static final String DEVICE_ID_KEY = "device_id";

    private static final String IMEI_KEY = "imei";

    /**
     * The one boolean key whose reader defaults to true: with no saved value,
     * getIsRememberPassword reports that the password is remembered.
     */
    private static final String IS_SAVE_PASSWORD = "login_is_remember_password";

    /**
     * 记住的用户名
     */
    private static final String REMEMBER_USERNAME = "remember_username";

    /**
     * 保存进入金融的手机号
     */
    private static final String FINANCE_USER_PHONE = "finance_user_phone";

    /**
     * 该用户是否为vip用户
     */
    private static final String IS_FINANCE_VIP = "is_vip";

    /**
     * 金融-该用户是否是有钱账户
     */
    private static final String IS_FINANCE_HAS_MONEY = "has_money";

    private static final String IS_QIANGUI = "is_qiangui";


    /**
     * Shared by every accessor; null until init assigns it, and replaced by each later init call.
     */
    private static PreferenceStore mPreference;

    /**
     * Must be called before any other method here; each call builds a new SharedPreferenceStore
     * and drops the previous reference.
     */
    public static void init(Context context, boolean isMultiProcess) {
        mPreference = new SharedPreferenceStore(context);
    }

    public static void saveUserId(String userId) {
        saveString(USERID, userId);
    }

    /**
     * Like the other String getters, returns the empty default when the key was never written, so
     * a missing value and a saved empty value cannot be told apart.
     */
    public static String getUserId() {
        return getString(USERID, "");
    }

    public static void saveUserName(String userName) {
        saveString(USERNAME, userName);
    }

    public static String getUserName() {
        return getString(USERNAME, "");
    }

    public static void saveMd5pwd(String md5pwd) {
        saveString(MD5PWD, md5pwd);
    }

    public static String getMd5pwd() {
        return getString(MD5PWD, "");
    }

    public static void savePPU(String ppu) {
        saveString(PPU, ppu);
    }

    public static String getPPU() {
        return getString(PPU, "");
    }

    public static String get58CookieId() {
        return getString(COOKIEID, "");
    }

    public static void save58CookieId(String cookieId) {
        saveString(COOKIEID, cookieId);
    }

    public static void saveUserHead(String userhead) {
        saveString(USER_HEAD, userhead);
    }

    public static String getUserHead() {
        return getString(USER_HEAD, "");
    }

    public static void saveNickName(String nickName) {
        saveString(NICKNAME, nickName);
    }

    public static String getNickName() {
        return getString(NICKNAME, "");
    }

    /**
     * The current phone and the remembered phone (saveRememberUserPhone) use separate keys, so
     * changing one leaves the other as it was.
     */
    public static void saveUserPhone(String phone) {
        saveString(USERPHONE, phone);
    }

    public static String getUserPhone() {
        return getString(USERPHONE, "");
    }

    public static String getRememberUserPhone() {
        return getString(REMEMBER_USERPHONE, "");
    }

    public static void saveRememberUserPhone(String phone) {
        saveString(REMEMBER_USERPHONE, phone);
    }

    public static String getRememberUserPassword() {
        return getString(REMEMBER_USERPASSWORD, "");
    }

    /**
     * Stores the given password string as is; no transformation is applied before it reaches the
     * store.
     */
    public static void saveRememberUserPassword(String password) {
        saveString(REMEMBER_USERPASSWORD, password);
    }

    /**
     * Defaults to false, so before any saveIsLogin call this reads as logged out.
     */
    public static boolean isLogin() {
        return getBoolean(ISLOGIN, false);
    }

    public static void saveIsLogin(boolean isLogin) {
        saveBoolean(ISLOGIN, isLogin);
    }

    public static String getOauthId() {
        return getString(OAUTHID, "");
    }

    public static void saveOauthId(String oauthid) {
        saveString(OAUTHID, oauthid);
    }

    /**
     * After this, getOauthId returns the empty default again; the other keys have no remove
     * accessor and can only be overwritten.
     */
    public static void removeOauthId() {
        remove(OAUTHID);
    }

    public static void saveLoginOnceFlag(boolean login_once_flag) {
        saveBoolean(LOGIN_ONCE_FLAG, login_once_flag);
    }

    public static boolean getLoginOnceFlag() {
        return getBoolean(LOGIN_ONCE_FLAG, false);
    }

    public static void saveHomeFinanceLogin(String loginUrl) {
        saveString(HOME_FINACE_LOGIN, loginUrl);
    }

    public static String getHomeFinanceLogin() {
        return getString(HOME_FINACE_LOGIN, "");
    }

    public static void saveHomeFinanceRegiste(String regUrl) {
        saveString(HOME_FINACE_REGISTE, regUrl);
    }

    public static String getHomeFinanceRegiste() {
        return getString(HOME_FINACE_REGISTE, "");
    }

    public static String getHomeFinanceLoginAction() {
        return getString(HOME_FINACE_LOGIN_ACTION, "");
    }

    public static void saveHomeFinanceLoginAction(String loginAction) {
        saveString(HOME_FINACE_LOGIN_ACTION, loginAction);
    }

    public static void saveGetBindSuccess(boolean isGetBindSuccess) {
        saveBoolean(GET_BIND, isGetBindSuccess);
    }

    public static boolean getGetBindSuccess() {
        return getBoolean(GET_BIND, false);
    }

    public static void saveQQBindState(boolean bind) {
        saveBoolean(BIND_QQ, bind);
    }

    public static boolean getQQBindState() {
        return getBoolean(BIND_QQ, false);
    }

    public static void saveWxBindState(boolean bind) {
        saveBoolean(BIND_WX, bind);
    }

    public static boolean getWxBindState() {
        return getBoolean(BIND_WX, false);
    }


    public static void saveSinaBindState(boolean bind) {
        saveBoolean(BIND_SINA, bind);
    }

    public static boolean getSinaBindState() {
        return getBoolean(BIND_SINA, false);
    }

    /**
     * The success flag and the code from saveWeixinCode are stored by separate calls under
     * separate keys, so one can be updated without the other.
     */
    public static void saveIsRevWeixin(boolean isRevWeixin) {
        saveBoolean(REQ_WEIXIN_SUCCESS, isRevWeixin);
    }

    public static boolean isRevWeinxin() {
        return getBoolean(REQ_WEIXIN_SUCCESS, false);
    }

    public static void saveWeixinCode(String code) {
        saveString(REQ_WEIXIN_CODE, code);
    }

    public static String getWeixinCode() {
        return getString(REQ_WEIXIN_CODE, "");
    }

    /**
     * 保存接照反馈是否接听电话按钮反选状态
     */
    public static void saveIsTeleponeFeedback(boolean isSwitchOn) {
        saveBoolean(TEL_FEEDBACK_KEY, isSwitchOn);
    }

    /**
     * 获得接照反馈是否接听电话按钮反选状态
     */
    public static boolean getIsTelephoneFeedback() {
        return getBoolean(TEL_FEEDBACK_KEY, false);
    }

    /**
     * get是否弹出积分确认界面
     */
    public static boolean getBindPointsPop() {
        return getBoolean(BIND_POINTS, false);
    }

    public static void saveBindPointsPop(boolean bindPointsPopValue) {
        saveBoolean(BIND_POINTS, bindPointsPopValue);
    }

    /**
     * 记录绑定积分的平台
     */
    public static void saveBindPointsPlat(String plat) {
        saveString(POINTS_PLAT_KEY, plat);

    }

    /**
     * 获取记录的绑定积分平台
     */
    public static String getBindPointsPlat() {
        return getString(POINTS_PLAT_KEY, "");
    }

    /**
     * 保存手机绑定状态
     */
    public static void saveTelBindState(boolean bind) {
        saveBoolean(BIND_TEL, bind);
    }

    /**
     * 取手机绑定状态
     */
    public static boolean getTelBindState() {
        return getBoolean(BIND_TEL, false);
    }

    /**
     * 获取金币text
     */
    public static String getGoldText() {
        return getString(GOLD_TEXT, "");
    }

    /**
     * 保存金币text
     */
    public static void saveGoldText(String goldText) {
        saveString(GOLD_TEXT, goldText);
    }

    /**
     * 保存金币count
     */
    public static void saveGoldCount(String goldCount) {
        // Accepts the count as text and stores it unchanged; no numeric conversion happens on the
        // way in.
        saveString(GOLD_COUNT, goldCount);
    }

    public static void saveRecuitFlag(int flag) {
        saveInt(RECUIT_FLAG, flag);
    }

    public static void saveLoginPlat(String lastPlat) {
        saveString(LOGIN_PLAT, lastPlat);
    }

    public static String getLoginPlat() {
        return getString(LOGIN_PLAT, "");
    }

    public static String getLocationCityId() {
        return getString(LOCATION_CITY_ID, "");
    }

    /**
     * Latitude and longitude are kept as strings under separate keys and saved by separate calls,
     * so callers parse them and must write both to keep them paired.
     */
    public static String getLat() {
        return getString(LAT, "");
    }

    public static void saveLat(String lat) {
        saveString(LAT, lat);
    }

    public static String getLon() {
        return getString(LON, "");
    }

    public static void saveLon(String lon) {
        saveString(LON, lon);
    }

    public static String getAnonymousUid() {
        return getString(IM_ANIMY_LOGIN_USERID, "");
    }

    public static void saveAnonymousUid(String animyloginuserid) {
        saveString(IM_ANIMY_LOGIN_USERID, animyloginuserid);
    }

    public static String getOwner() {
        return getString(OWNER, "");
    }

    public static void saveOwner(String owner) {
        saveString(OWNER, owner);
    }

    public static void saveCityName(String cityName) {
        saveString(CITY_NAME, cityName);
    }

    public static String getCityName() {
        return getString(CITY_NAME, "");
    }

    public static void saveCityId(String cityId) {
        saveString(CITY_ID, cityId);
    }

    public static String getCityId() {
        return getString(CITY_ID, "");
    }

    public static void saveUniqueId(String uniqueId) {
        saveString(UNIQUE_ID_KEY, uniqueId);
    }

    public static String getUniqueId() {
        return getString(UNIQUE_ID_KEY, "");
    }

    public static void saveDeviceId(String deviceId) {
        saveString(DEVICE_ID_KEY, deviceId);
    }

    public static String getDeviceId() {
        return getString(DEVICE_ID_KEY, "");
    }

    public static void saveIMEI(String imei) {
        saveString(IMEI_KEY, imei);
    }

    public static String getIMEI() {
        return getString(IMEI_KEY, "");
    }

    public static void saveIsRememberPassword(boolean isRememberPassword) {
        saveBoolean(IS_SAVE_PASSWORD, isRememberPassword);
    }

    /**
     * Defaults to true when saveIsRememberPassword has never been called, unlike every other
     * boolean getter here.
     */
    public static boolean getIsRememberPassword(Context context) {
        return getBoolean(IS_SAVE_PASSWORD, true);
    }

    public static String getRememberUserName() {
        return getString(REMEMBER_USERNAME, "");
    }

    public static void saveRememberUserName(String username) {
        saveString(REMEMBER_USERNAME, username);
    }

    public static void saveFinancePhone(String financePhone) {
        saveString(FINANCE_USER_PHONE, financePhone);
    }

    public static String getFinanceUserPhone() {
        return getString(FINANCE_USER_PHONE, "");
    }

    public static boolean isVip() {
        return getBoolean(IS_FINANCE_VIP, false);
    }

    public static void setIsVip(boolean isVip) {
        saveBoolean(IS_FINANCE_VIP, isVip);
    }

    public static boolean hasMoney() {
        return getBoolean(IS_FINANCE_HAS_MONEY, false);
    }

    public static void setHasMoney(boolean hasMoney) {
        saveBoolean(IS_FINANCE_HAS_MONEY, hasMoney);
    }

    public static boolean isQianGui() {
        return getBoolean(IS_QIANGUI, false);
    }

    public static void setIsQianGui(boolean isQianGui) {
        saveBoolean(IS_QIANGUI, isQianGui);
    }

    ////////////////////////////////////set/get value///////////////////////////////////////////////////////////////////////

    private static void saveString(String key, String value) {
        // TextUtils.isEmpty is true for a null or zero-length key, so such a write is silently
        // dropped and never reaches the store.
        if (!TextUtils.isEmpty(key)) {
            mPreference.putString(key, value);
        }
    }

    private static void saveInt(String key, int value) {
        if (!TextUtils.isEmpty(key)) {
            mPreference.putInt(key, value);
        }
    }

    private static void saveLong(String key, long value) {
        if (!TextUtils.isEmpty(key)) {
            mPreference.putLong(key, value);
        }
    }

    /**
     * Booleans go through putBoolean, so flags such as ISLOGIN are stored as booleans rather than
     * as text.
     */
    private static void saveBoolean(String key, boolean value) {
        if (!TextUtils.isEmpty(key)) {
            mPreference.putBoolean(key, value);
        }
    }

    /**
     * For a null or empty key the store is not consulted and defvalue comes straight back;
     * otherwise the store's answer is returned as is.
     */
    private static String getString(String key, String defvalue) {
        if (!TextUtils.isEmpty(key)) {
            return mPreference.getString(key, defvalue);
        }
        return defvalue;
    }

    private static int getInt(String key, int defvalue) {
        if (!TextUtils.isEmpty(key)) {
            return mPreference.getInt(key, defvalue);
        }
        return defvalue;
    }

    private static long getLong(String key, long defvalue) {
        if (!TextUtils.isEmpty(key)) {
            return mPreference.getLong(key, defvalue);
        }
        return defvalue;
    }

    /**
     * All four getters share this shape, so a new typed accessor routed through one of them gets
     * the same empty-key fallback.
     */
    private static boolean getBoolean(String key, boolean defvalue) {
        if (!TextUtils.isEmpty(key)) {
            return mPreference.getBoolean(key, defvalue);
        }
        return defvalue;
    }

    /**
     * Dispatches on the value's runtime type. For example, save("ISLOGIN", Boolean.TRUE) goes to
     * putBoolean, and afterwards isLogin() reads true because the key string matches. A value of
     * any other type, such as the Double 1.5, or a null value matches no branch, and nothing is
     * stored. Unlike the private helpers, this passes the key to the store without an emptiness
     * check.
     */
    public static void save(String key, Object data) {
        if (data instanceof String) {
            mPreference.putString(key, (String) data);
        } else if (data instanceof Integer) {
            mPreference.putInt(key, (Integer) data);
        } else if (data instanceof Long) {
            mPreference.putLong(key, (Long) data);
        } else if (data instanceof Boolean) {
            mPreference.putBoolean(key, (Boolean) data);
        }
    }

    /**
     * Skips null or empty keys like the write helpers; removeOauthId is its only caller.
     */
    private static void remove(String key) {
        if (!TextUtils.isEmpty(key)) {
            mPreference.remove(key);
        }
    }
}
