/*
 * Declares the text keys for login options, each built as PREFIX plus a colon and a suffix, along
 * with three int constants for the third-party login button state. The values are compile-time
 * constants, so any code that writes an option and any code that reads it must use the same exact
 * string. Changing a suffix changes the key itself, and values stored under the old text are no
 * longer found.
 */
package com.dortefen.loginsdk.internal;

import androidx.annotation.Keep;

/**
 * 登录模块参数常量。
 */
@Keep
public interface LoginParamsKey {

    /**
     * Namespace shared by the keys. For example, SPECIAL_TIP resolves to
     * "com.dortefen:loginsdk:special_tip". CITY_TYPE is the one key written without this prefix.
     */
    String PREFIX = "com.dortefen:loginsdk";

    String SPECIAL_TIP = PREFIX + ":special_tip";

    String IS_PHONEDYNAMICLOGIN_BACK_SHOW = PREFIX
            + ":phonelogin_backshow";

    String IS_SOCIAL_ENTRANCE_ENABLE = PREFIX
            + ":is_social_entrance_enable";

    String IS_REGISTER_LOGIN_ENABLE = PREFIX
            + ":is_register_login_enable";

    String IS_ACCOUNT_LOGIN_SWITCH_ENABLE = PREFIX
            + ":is_account_login_switch_enable";

    String IS_NEED_CLEAR_REMEMBER = PREFIX
            + ":is_need_clear_remember";

    String FINANCE_LOGIN_ADURL = PREFIX
            + ":finance_login_adurl";

    String FINANCE_REGIST_ADURL = PREFIX
            + ":finance_reigst_adurl";

    /**
     * 在登陆最后是否切回原页面
     */
    String LOGIN_FINISH_JUMP = PREFIX
            + ":login_finish_jump";

    /**
     * action id
     */
    String FUNCTION_ID = PREFIX
            + ":function_id";

    String INTENT_FLAGS = PREFIX + ":flags";

    String EXTRA = PREFIX + ":extra";

    /**
     * 是否等待之后再finishUI
     */
    String IS_WAIT_SECONDS_BEFORE_FINISH_UI = PREFIX
            + ":is_is_wait_seconds_before_finish_ui";

    String IS_CLOSE_ENABLE = PREFIX + ":is_close_enable";

    String LOGO_RES = PREFIX + ":logo_res";

    String GATEWAY_TYPE = PREFIX + ":gateway_type";

    /**
     * The suffix here does not follow the constant name. Code that compares raw strings must match
     * ":is_login_login_enable" exactly as written.
     */
    String IS_LOGIN_PHONE_ENABLE = PREFIX
            + ":is_login_login_enable";

    String IS_LOGIN_REGISTER_ENABLE = PREFIX
            + ":is_login_register_enable";

    String IS_LOGIN_FORGET_PWD_ENABLE = PREFIX
            + ":is_login_forget_pwd_enable";

    /**
     * 登陆成功之后跳转的WEB URL
     */
    String WEB_JUMP_URL = PREFIX
            + ":web_jump_url";

    /**
     * 登陆成功之后跳转的WEB TYPE
     */
    String WEB_JUMP_TYPE = PREFIX
            + ":web_jump_type";

    /**
     * 登陆成功之后跳转的WEB TITLE
     */
    String WEB_JUMP_TITLE = PREFIX
            + ":web_jump_title";

    String LOGIN_TO_PHONELOGIN_PHONE = PREFIX
            + ":login_to_phone_login_phone";

    /**
     * 设置是否隐藏登陆界面的指纹入口
     */
    String IS_NEED_HIDE_FINGER = PREFIX
            + ":is_need_hide_finger";

    String LOGIN_REMEMBER_NAME = PREFIX
            + ":login_remember_name";

    String LOGIN_ENTRANCE_ID = PREFIX
            + ":entrance_id";

    String BUSINESS_WITH_PHONE_NUMBER = PREFIX
            + ":business_with_phone_number";

    /**
     * The suffix is ":auth_app_source", not a form of the constant name. Readers that use the
     * literal text must match it.
     */
    String AUTH_APP_NAME = PREFIX
            + ":auth_app_source";

    /**
     * 城市类型
     */
    String CITY_TYPE = "city_type";

    /**
     * 代表第三方登录按钮正常显示状态
     */
    int THIRD_LOGIN_NORMAL = -1;
    /**
     * 代表第三方登录按钮隐藏状态
     */
    int THIRD_LOGIN_HIDE = 0;
    /**
     * 代表第三方登录按钮显示状态
     */
    int THIRD_LOGIN_SHOW = 1;

    /**
     * Built from PREFIX like the other keys, so its full value is
     * "com.dortefen:loginsdk:business_shield_params".
     */
    String BUSINESS_SHIELD_PARAMS = PREFIX + ":business_shield_params";
}
