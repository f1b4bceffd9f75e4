package com.yx.utils;

import android.content.Context;

/**
 * Looks up the app's resources by name, so the SDK's screens and notifications need no R.
 */
public class USDKCommon {

	private static final USDKCommon INSTANCE = new USDKCommon();

	public static USDKCommon getInstance() {
		return INSTANCE;
	}

	public int getResid(Context context, String name, String type) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

	public int getResidWithLayout(Context context, String name) {
		return getResid(context, name, "layout");
	}

	public int getResidWithDrawable(Context context, String name) {
		return getResid(context, name, "drawable");
	}

	public String getStringWithStringName(Context context, String name) {
		int id = getResid(context, name, "string");
		return id == 0 ? "" : context.getString(id);
	}
}
