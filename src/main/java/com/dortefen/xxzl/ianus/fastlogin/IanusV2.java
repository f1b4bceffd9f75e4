/*
 * Public entry point for quick login, login availability checks and phone number checks. Each
 * method logs a start line, hands its arguments unchanged to the LoginDispatcher singleton, then
 * logs an end line. If the dispatcher call throws, the end line is skipped and the callback
 * receives ERR_INNER_EXCEPTION, the exception message, and null for its last two arguments. The
 * int codes below are the values such callbacks carry, and minLevel is passed through without
 * checks.
 */
package com.dortefen.xxzl.ianus.fastlogin;

import android.content.Context;
import android.os.Bundle;

import com.dortefen.xxzl.ianus.fastlogin.util.FastLoginLogger;

/**
 * 快捷登录与手机号校验的入口
 */
public class IanusV2 {
	public static final String MSG_SUCC = "";
	public static final String MSG_NO_PERMATION = "运营商SDK权限不足，请检查网络和读取手机状态的权限";
	public static final String MSG_ERR_UNSPORT_METHOD = "暂不支持该能力";
	public static final String MSG_MOBILE_NO_NET_RESPONSE = "移动SDK返回数据为空";
	public static final String MSG_CTC_ERR_ACCESS_TOKEN_NULL = "";
	public static final String MSG_CTC_NO_RESPONSE = "电信SDK返回数据为空";
	public static final String MSG_GET_CFG_FROM_SRV_FAILED = "";

	/**
	 * Codes are not grouped by numeric range: 14 belongs with the UNICOM codes, and 10 is the
	 * permission code between the CTC ones. Compare results against the named constants.
	 */
	public static final int ERR_SUCC = 0;
	public static final int ERR_GET_CFG_FROM_SRV_FAILED = 1;
	public static final int ERR_UNSPORT_METHOD = 2;
	public static final int ERR_CTC_NO_RESPONSE = 3;
	public static final int ERR_CTC_MISS_ACCESS_CODE = 4;
	public static final int ERR_UNICOM_HANDLE_RESPONSE_FAILED = 5;
	public static final int ERR_UNICOM_RESPONSE_HANDLE_FAILED = 14;
	public static final int ERR_CTC_FAILD_HANDLE_RESPONSE = 6;
	public static final int ERR_MOBILE_RESPONSE_HANDLE_FAILD = 7;
	public static final int ERR_MOBILE_NO_RESPONSE = 8;
	public static final int ERR_MOBILE_SDK_EXCEPTION = 9;
	public static final int ERR_UNICOM_EXCETION = 12;
	public static final int ERR_CTC_SDK_EXCEPTION = 11;
	public static final int ERR_PERMATION_DENY = 10;
	public static final int ERR_INIT_EXCEPTION = 13;
	public static final int OP_TYPE_CMC = 2;
	public static final int OP_TYPE_CUC = 3;
	public static final int OP_TYPE_CTC = 1;
	/**
	 * Negative codes share the same int space as the ERR_* results; only ERR_INNER_EXCEPTION is
	 * produced in this class, by the catch blocks below.
	 */
	public static final int ERR_UNKNOW_OPERATOR = -1;
	public static final int ERR_INNER_EXCEPTION = -2;
	public static final int ERR_CHANEL_DISABLE = -3;
	private static final String TAG = "IanusV2";
	public static final int LEVEL_QUIK_LOGIN = 460;
	public static final int LEVEL_PHONE_VERIFY = 470;

	public void canQuikLogin(Context ctx, String appKey, IanusV2CallBack callBack, int minLevel) {
		try {
			FastLoginLogger.log(TAG, "canQuikLogin: start");
			LoginDispatcher.getInstance().canQuikLogin(ctx, appKey, callBack, minLevel);
			FastLoginLogger.log(TAG, "canQuikLogin: end");
		} catch (Exception e) {
			e.printStackTrace();
			callBack.onResult(ERR_INNER_EXCEPTION, e.getMessage(), null, null);
		}
	}

	public void quickLogin(Context ctx, String appKey, IanusV2CallBack callBack, Bundle bundle, int minLevel) {
		try {
			FastLoginLogger.log(TAG, "quikLogin: start");
			LoginDispatcher.getInstance().quickLogin(ctx, appKey, callBack, bundle, minLevel);
			FastLoginLogger.log(TAG, "quikLogin: end");
		} catch (Exception e) {
			e.printStackTrace();
			callBack.onResult(ERR_INNER_EXCEPTION, e.getMessage(), null, null);
		}
	}

	public void checkPhoneNumber(Context ctx, String appKey, IanusV2CallBack callBack, Bundle bundle, int minLevel) {
		try {
			FastLoginLogger.log(TAG, "checkPhoneNumber: start");
			LoginDispatcher.getInstance().checkPhoneNumber(ctx, appKey, callBack, bundle, minLevel);
			FastLoginLogger.log(TAG, "checkPhoneNumber: end");
		} catch (Exception e) {
			e.printStackTrace();
			callBack.onResult(ERR_INNER_EXCEPTION, e.getMessage(), null, null);
		}
	}
}
