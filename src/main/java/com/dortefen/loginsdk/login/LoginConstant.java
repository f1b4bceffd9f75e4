/*
 * Collects the login SDK's shared constants: a log tag, bundle, extra and stored-value keys,
 * callback action and page names, verification-code types, carrier ids, input limits, crop options
 * and request or result codes. Nearly all are static finals grouped in nested classes and
 * interfaces, so callers read them by qualified name such as LoginConstant.Config.PHONE_LENGTH.
 * wxAppId is the one mutable value and is set at runtime. @Keep on the outer class and on several
 * nested types keeps these names through code shrinking.
 */
package com.dortefen.loginsdk.login;

import androidx.annotation.Keep;

/**
 * 登录常量
 */
@Keep
public class LoginConstant {
    /**
     * 日志标识
     */
    public static final String TAG = "LoginSDK";
    /**
     * The host's WeChat app id, which the WeChat entry (WXCallbackEntryActivity) registers with
     * WeChat; the host sets it before a WeChat login.
     */
    public static String wxAppId = "";
    /**
     * A bare name with no path separator.
     */
    public static final String WEBVIEW_CACHE_PATH = "wbcache";

    /**
     * A string, not an int, so it has to be compared with equals.
     */
    public final static String MAPTYPE_VALUE = "2";
    // 设备号
    public static final String DEVICE_ID = "device_id";

    /**
     * Used as a key, so any reader has to look it up with exactly this string.
     */
    public static final String EXTRA_FROM = "extra_from";

    // IMEI串号
    public static final String IMEI = "imei";
    // ticket号
    public static final String TICKET = "ticket";
    /**
     * 校验码
     */
    public static final class VerifyActions {
        // 换绑手机
        public static final String TRANSFER_TEL = "transferTel";
        // 身份核实
        public static final String IDENTITY_VERIFY = "identityVerify";
    }
    /**
     * 回调动作名
     */
    public static final class CallbackActions {

        /**
         * Each value is a camelCase action name; code that matches an incoming name against these
         * compares exact strings, so case matters.
         */
        public static final String DO_REQUEST = "doRequest";

        // 注销账号
        public static final String OFF_ACCOUNT = "offAccount";

        /**
         * The value is spelled "ressurePwd" and has to be matched exactly as written.
         */
        public static final String RESSURE_PWD = "ressurePwd";

        // 绑定手机号
        public static final String PHONE_BIND = "phoneBind";

        public static final String RESET_PWD = "resetPwd";

        public static final String TEL_VERIFY = "telVerify";

        public static final String CALL_PHONE_LOGIN = "callPhoneLogin";

        // 面部识别
        public static final String FACE_VERIFY = "faceVerify";

        public static final String PASSPORT_SAFE_GUARD = "passportSafeGuard";

        public static final String UNLOCK_FINISHED = "unlockFinished";

        public static final String EVENT_NOTIFY = "eventNotify";

        public static final String CHALLENGE_FINISHED = "challengeFinished";

        public static final String PAGE_TRANS = "pageTrans";

        public static final String BUSINESS_FINISH = "businessFinish";

        public static final String VERIFY_CHALLENGE = "verifyChallenge";
        // 设置本地用户信息
        public static final String SET_TICKETS = "setTickets";

        public static final String AUTH_FINISHED = "authFinished";

        public static final String HYBRID_REQUEST = "hybridRequest";
    }

    /**
     * loginsdk 界面名
     */
    public static final class PageNames {
        /**
         * Page names mix styles (for example "TelVerify", "ressure_password",
         * "ThirdBindRegisterFragment"), so each has to be matched exactly as written.
         */
        public static final String TEL_VERIFY_PAGE = "TelVerify";

        public static final String THIRD_BIND_REGISTER_PAGE = "ThirdBindRegisterFragment";

        public static final String RESSURE_PASSWORD_PAGE = "ressure_password";

        // 绑定手机号
        public static final String PHONE_BIND_PAGE = "PhoneBind";

        public static final String RESET_PWD_PAGE = "ResetPWD";

        public static final String PASSPORT_SAFE_GUARD_PAGE = "PassportSafeGuard";


    }

    @Keep
    public final static class Config {
        /**
         * 1 * 60 * 1000 = 60000 milliseconds, one minute of countdown.
         */
        public static final long SMS_COUNTING_MILLS = 1 * 60 * 1000;

        public static final int PASSWORD_MIN_LENGTH = 6;
        /**
         * A minimum of 0 sets no lower bound, so an empty user name passes a length >= check.
         */
        public static final int USER_MIN_LENGTH = 0;

        /**
         * Eleven characters, compared by length only.
         */
        public static final int PHONE_LENGTH = 11;

        public static final int SMS_CODE_LENGTH = 6;

        /**
         * Two SMS lengths exist, 6 and 5; VOICE_CODE_LENGTH is also 5.
         */
        public static final int SMS_CODE_LENGTH_FIVE = 5;

        // 语音验证码
        public static final int VOICE_CODE_LENGTH = 5;
    }

    @Keep
    public interface SMSCodeType {
        // 登录时手机号验证码
        String LOGIN_PHONE = "0";
        // 找回密码
        String FORGET_PWD = "4";
        // 注册时手机号验证码
        String PHONE_REGISTER = "1";
        // 手机绑定时手机号验证码
        String LOGIN_PHONE_BIND = "2";
        // 手机解绑时手机号验证码
        String LOGIN_PHONE_UNBIND = "3";
        // 安全防护时
        String PHONE_SAFEGUARD = "5";
        // 手机核实时
        String PHONE_TELVERIFY = "6";

        // 强制手机绑定场景
        String FORCE_PHONE_BIND = "15";
        String MOBILE_AUTH = "26";
    }

    @Keep
    public final static class Gateway {
        //中国移动
        public static final int ChinaMobile = 2;
        public static final String ChinaMobileName = "中国移动";
        //中国联通
        public static final int ChinaUnicom = 3;
        public static final String ChinaUnicomName = "中国联通";
        //中国电信
        public static final int ChinaTelecom = 1;
        public static final String ChinaTelecomName = "中国电信";
        //默认三网
        public static final int ChinaGatewayDefault = -1;
    }

    public static final class OptionValues {
        public static final int OPTION_FIRST = 1;
        public static final int OPTION_SECOND = 2;
    }

    public interface ModeValues {
        String MODE_ZERO = "0";
        String MODE_ONE = "1";
        String MODE_TWO = "2";
        String MODE_THREE = "3";
    }

    public interface FlagValues {
        /**
         * BASE and FLAG_LEVEL_1 share the value 1. The levels are distinct powers of two, so ORing
         * them gives a unique sum; for example 1 | 4 = 5.
         */
        int BASE = 1;

        int FLAG_LEVEL_1 = 1;
        int FLAG_LEVEL_2 = 2;
        int FLAG_LEVEL_4 = 4;
        int FLAG_LEVEL_8 = 8;

    }

    public final static class PrefKeys {
        //设备id
        public static final String DEVICE_ID = "login_device_id";
        // 是否登录过
        public static final String IS_LOGIN_KEY = "ISLOGIN";

        public static final String NICKNAME = "NICKNAME";
        public static final String USERNAME = "USERNAME";

        // 记住用户名
        public static final String REMEMBER_USERNAME = "remember_username";
        // 记住手机号
        public static final String REMEMBER_USERPHONE = "remember_userphone";

        /**
         * Three of the bind flags carry a "loginsdk_" prefix, while BIND_SINA_FLAG and
         * BIND_HEAD_FLAG do not.
         */
        public static final String BIND_QQ_FLAG = "loginsdk_bind_qq";
        public static final String BIND_WX_FLAG = "loginsdk_bind_wx";
        public static final String BIND_TEL_FLAG = "loginsdk_bind_tel";
        public static final String BIND_SINA_FLAG = "bind_sina";
        // 是否绑定过头像
        public static final String BIND_HEAD_FLAG = "bind_head";

        public static final String ENCODED_SECRET_KEY = "YOUR_ENCODED_SECRET_KEY";
        // 用户指纹登录支持状态
        public static final String USER_FINGER_SUPPORT_STATE = "user_finger_support_state";
        // 手机指纹支持状态
        public static final String MOBILE_FINGER_SUPPORT_STATE = "mobile_finger_support_state";

        public static final String USER_PHONE = "user_phone";
        public static final String USER_GENDER = "user_gender";
        public static final String USER_BIRTHDAY = "user_birthday";
        public static final String FINANCE_USER_PHONE = "finance_user_phone";

        public static final String STATE_NEED_SYNC = "state_need_sync";

    }

    public final static class ParamKeys {
        public static final String PPU = "ppu";

    }

    public static final class UserIdKey {
        public static final String USER_ID_KEY = "USERID";
    }

    public static final class HttpMethods {
        public static final String POST_METHOD = "POST";
        public static final String GET_METHOD = "GET";

    }

    @Keep
    public static final class BUNDLE {
        public static final String MOBILE = "mobile";
        // 验证码
        public static final String VERIFY_NUM = "mobilecode";
        // 用户id
        public static final String USER_ID = "userid";
        public static final String AUTH_TOKEN = "authtoken";
        public static final String ACCESS_TOKEN = "accessToken";
        public static final String USER_TOKEN = "usertoken";
        public static final String NICKNAME = "nickname";
        public static final String HEADURL = "headurl";
        // 是否是三方登录
        public static final String ISTHIRD = "isthird";
        // 三方登录时的标识
        public static final String THIRD_LOGIN_TYPE = "thirdlogintype";
        // 三方登录的授权码
        public static final String TOKEN_CODE = "tokencode";
        // 三方预警id
        public static final String WARNKEY = "warnkey";

        public static final String PASSWORD = "password";

        public static final String USERNAME = "username";

        // 登录态的功能标识
        public static final String FUNCTION = "function";

        // 验证码类型
        public static final String VERIFY_CODE_TYPE = "verifyCodeType";
        public static final String VERIFY_CODE_LABEL = "verifyCodeLabel";
        // token，授权码
        public static final String TOKEN = "token";
        // 是否显示语音验证
        public static final String IS_SHOW_VOICE_VERIFY = "isShowVoiceVerify";
        // 验证码长度
        public static final String SMS_LENGTH = "smscodelength";
        // 倒计时时长
        public static final String COUNT_DOWN_TIME = "countDownTime";

    }

    public final static class FinanceLoginKeys {
        public static final String HOME_FINANCE_LOGIN = "home_finance_login";
    }

    public final static class LocationKeys {
        public static final String LAT = "lat";
        public static final String LON = "lon";
    }

    /**
     * 剪切参数
     */
    public static class CropKeys {
        //输出的文件路径
        public static final String EXTRA_OUTPUT = "output";
        public static final String OUTPUT_FORMAT = "outputFormat";
        //是否裁剪为圆形
        public static final String CIRCLE_CROP = "circleCrop";

        public static final String ASPECT_X = "aspectX";

        public static final String ASPECT_Y = "aspectY";

        //是否可以放大图片
        public static final String SCALE_UP_IF_NEEDED = "scaleUpIfNeeded";
        //源文件类型
        public static final String SOURCE_TYPE = "soucceType";

        public static final String CROP_SIZE = "crop-size";
        //默认裁剪尺寸
        public static final int DEFAULT_CROP_SIZE = 400;

        public static final String NEED_CROP = "need-crop";
    }


    public static class ThirdPartyBindConstants {

        public static final int BIND_QQ = 50;

        public static final int BIND_WX = 51;

        public static final int BIND_SINA = 52;

        public static final int REQUEST_CODE_53 = 53;

        public static final int REQUEST_CODE_55 = 55;

        public static final int UNBIND_WX = 58;

        public static final int UNBIND_QQ = 59;

        public static final int REQUEST_CODE_56 = 56;

        public static final int REQUEST_CODE_61 = 61;

        public static final int REQUEST_CODE_62 = 62;

        public static final int REQUEST_CODE_63 = 63;

        public static final int REQUEST_CODE_101 = 101;

        /**
         * The type names "qq", "weixin" and "sina" are plain strings; BIND_KEY "bind" has the same
         * value as PhoneBindKeys.LOGIN_PHONE_BIND.
         */
        public static final String QQ_TYPE = "qq";

        public static final String WEIXIN_TYPE = "weixin";

        public static final String SINA_TYPE = "sina";

        public static final String LOGIN_KEY = "login";

        public static final String BIND_KEY = "bind";

        public static final String FLAG_KEY = "flag";


        public static final String FROM_LOGIN_KEY = "from_login";
        public static final String BIND_DATA_BEAN_KEY = "bind_data_bean";

        public static final String ACCOUNT_ACCESS = "accountAccess";

        /**
         * The two pairs hold identical values: both enabled flags are true and both disabled flags
         * are false.
         */
        public static final boolean ENABLED_FLAG = true;
        public static final boolean DISABLED_FLAG = false;

        public static final boolean ENABLED_FLAG_2 = true;
        public static final boolean DISABLED_FLAG_2 = false;

    }

    public static class PhoneBindKeys {
        /**
         * Same field name as SMSCodeType.LOGIN_PHONE_BIND, but here the value is the word "bind"
         * rather than the code "2".
         */
        public static final String LOGIN_PHONE_BIND = "bind";
        public static final String LOGIN_PHONE_UNBIND = "unbind";

        /**
         * A fully qualified class name stored as text, so renaming that class is not caught by the
         * compiler.
         */
        public static final String SINGLE_LINKED_ACTIVITY = "com.dortefen.activity.webactivity.SingleLinkedActivity";

        public static final String APP_ID_58 = "58app-android";

        /**
         * Same value as BUNDLE.TOKEN.
         */
        public static final String TOKEN_KEY = "token";

        public static final String TEL_BIND_KEY = "TEL_BIND";

        public static final int CODE_40 = 40;

        public static final int CODE_999 = 999;

        public static final int CODE_0 = 0;
    }

    public static class ResultCodes {

        public static final int CODE_250 = 250;

        public static final int CODE_304 = 304;

        public static final int CODE_305 = 305;

        public static final int CODE_306 = 306;

    }
}
