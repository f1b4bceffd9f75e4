/*
 * Collects the string keys used to pass login settings as Intent extras, plus three int view-state
 * values. Every key except CITY_TYPE is PREFIX followed by a colon and a suffix, so the keys share
 * one namespace.
 */
package com.dortefen.loginsdk.internal;

/**
 * <p>
 * 统一入口，存储登录Intent中需要传递的数据Key值
 * </p>
 *
 */
public interface LoginParamsKey {

    /** Intent 前缀 */
 	String PREFIX = "com.dortefen:loginsdk";
    /**
     * Evaluates to "com.dortefen:loginsdk:extra". Like every key here it is a compile-time
     * constant, so code compiled against it inlines the value and must be rebuilt if a suffix
     * changes.
     */
    String EXTRA = PREFIX + ":extra";

    /** Intent Flags */
    String INTENT_FLAGS = PREFIX + ":flags";

	/** 生物识别：是否展示登陆页面按钮 */
	String IS_SHOW_BIOMETRIC_LOGIN = PREFIX + ":is_show_biometric_login";

    String IS_CLOSE_ENABLE = PREFIX + ":is_close_enable";

    String IS_DIALOG_LOGIN = PREFIX + ":is_dialog_login";

    String GATEWAY_TYPE = PREFIX + ":gateway_type";

    String IS_LOGIN_PHONE_ENABLE = PREFIX + ":is_login_login_enable";

    String IS_LOGIN_REGISTER_ENABLE = PREFIX + ":is_login_register_enable";

    String IS_LOGIN_FORGET_PWD_ENABLE = PREFIX + ":is_login_forget_pwd_enable";

    String IS_SKIP_LOGIN_ENABLE = PREFIX + ":is_skip_login_enable";

    String IS_SOCIAL_ENTRANCE_ENABLE = PREFIX + ":is_social_entrance_enable";

    String IS_REGISTER_LOGIN_ENABLE = PREFIX + ":is_register_login_enable";

    String IS_ACCOUNT_LOGIN_SWITCH_ENABLE = PREFIX + ":is_account_login_switch_enable";

    String LOGIN_REMEMBER_NAME = PREFIX + ":login_remember_name";

    String AUTH_APP_NAME = PREFIX + ":auth_app_source";

    String IS_NEED_CLEAR_REMEMBER = PREFIX + ":is_need_clear_remember";

    String IS_WAIT_SECONDS_BEFORE_FINISH_UI = PREFIX + ":is_is_wait_seconds_before_finish_ui";

    /**
     * These are int states, not keys: 1 means show, 0 means hide and -1 means neither.
     */
    int VIEW_SHOW = 1;

    int VIEW_HIDE = 0;

    int VIEW_NORMAL = -1;

    String LOGIN_ENTRANCE_ID = PREFIX + ":entrance_id";

    String WEB_JUMP_TITLE = PREFIX + ":web_jump_title";

    String WEB_JUMP_URL = PREFIX + ":web_jump_url";

    String WEB_JUMP_TYPE = PREFIX + ":web_jump_type";

    String WEB_JUMP_BUSINESS_TOKEN = PREFIX + ":web_jump_business_token";

    String WEB_JUMP_GET_REAL_URL_PARAMS = PREFIX + ":web_jump_get_real_url_params";

    String LOGIN_FINISH_JUMP = PREFIX + ":login_finish_jump";

    /**
     * Unlike the other keys, this is the bare string "city_type" without PREFIX.
     */
    String CITY_TYPE = "city_type";

    String FUNCTION_ID = PREFIX + ":function_id";

    String LOGO_RES = PREFIX + ":logo_res";

    /** 弹窗特殊提示, 用于二级弹窗警告提示 */
    String SPECIAL_TIP =  PREFIX + ":special_tip";

    /** 是否有对应 Biz Function Id 的手机号，用于隐藏自动登录等登录模式bar */
    String BUSINESS_WITH_PHONE_NUMBER =  PREFIX + ":business_with_phone_number";
}
