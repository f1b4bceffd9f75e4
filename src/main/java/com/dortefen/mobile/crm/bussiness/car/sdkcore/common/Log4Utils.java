package com.dortefen.mobile.crm.bussiness.car.sdkcore.common;

import android.util.Log;

/**
 * The CRM SDK's log.
 */
public class Log4Utils {

	public static void e(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}
}
