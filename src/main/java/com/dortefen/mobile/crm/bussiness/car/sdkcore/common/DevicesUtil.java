package com.dortefen.mobile.crm.bussiness.car.sdkcore.common;

import android.content.Context;
import android.provider.Settings;

/**
 * The device id the CRM server files customers under (driverId).
 */
public class DevicesUtil {

	private static String sDeviceId;

	public static void init(Context context) {
		if (sDeviceId == null) {
			sDeviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		}
	}

	public static String getDeviceId() {
		return sDeviceId == null ? "" : sDeviceId;
	}
}
