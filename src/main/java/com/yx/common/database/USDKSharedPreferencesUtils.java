package com.yx.common.database;

import android.content.Context;

import com.yx.utils.UXSPUtil;

/**
 * The SDK's own settings file.
 */
public class USDKSharedPreferencesUtils {

	private static final String FILE_NAME = "usdk_share_data";

	public static void setParam(Context context, String key, Object object) {
		UXSPUtil.put(context, FILE_NAME, key, object);
	}

	public static Object getParam(Context context, String key, Object defaultObject) {
		return UXSPUtil.get(context, FILE_NAME, key, defaultObject);
	}
}
