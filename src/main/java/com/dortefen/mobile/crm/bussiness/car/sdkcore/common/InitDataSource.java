package com.dortefen.mobile.crm.bussiness.car.sdkcore.common;

import android.content.Context;

import com.dortefen.mobile.crm.bussiness.car.manager.SDKManager;

/**
 * The signed-in user's card params that SDKManager.login keeps in the SDK's preferences.
 */
public class InitDataSource {

	public static String getUserId() {
		return get("uid");
	}

	public static String getDriverId() {
		Context context = SDKManager.getInitManger().getContext();
		if (context == null) {
			return "";
		}
		DevicesUtil.init(context);
		return DevicesUtil.getDeviceId();
	}

	private static String get(String key) {
		Context context = SDKManager.getInitManger().getContext();
		return context == null ? "" : MyShare.getSp(context).getString(key, "");
	}
}
