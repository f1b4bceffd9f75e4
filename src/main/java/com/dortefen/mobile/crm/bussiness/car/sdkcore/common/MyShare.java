package com.dortefen.mobile.crm.bussiness.car.sdkcore.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's own preferences file (upload flags, the logged-in card params).
 */
public class MyShare {

	private static final String NAME = "crm_sdk";

	public static SharedPreferences getSp(Context context) {
		return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	public static SharedPreferences.Editor getEdit(Context context) {
		return getSp(context).edit();
	}
}
