/*
 * Static pass-throughs that save and read the caller's phone number, the ssid and the uid through
 * the USDKUserManager singleton, passing the context along. This class keeps none of these values
 * itself.
 */
package com.yx.utils;

import android.content.Context;

import com.yx.common.manager.USDKUserManager;

public class USDKSSIDUtil {

	/** 保存主叫方注册手机号 */
	public static void saveCallerPhone(Context context, String phone)
	{
		USDKUserManager.getInstance().setCallerPhone(context, phone);
	}
	
	/** 取出主叫方注册手机号 */
	public static String getCallerPhone(Context context)
	{
		return USDKUserManager.getInstance().getCallerPhone(context);
	}
	
	/**
	 * 保存ssid
	 */
	public static void saveSSID(Context context, String ssid) {
		USDKUserManager.getInstance().setSsid( context, ssid);
	}

	/**
	 * 获取ssid
	 */
	public static String getSSID(Context context) {
		String ssid = USDKUserManager.getInstance().getSsid( context);
		return ssid;
	}
	
	/**
	 * 保存uid
	 */
	public static void setUid(Context context, String uid) {
		USDKUserManager.getInstance().setUid(context, uid);
	}

	/**
	 * 获取uid
	 */
	public static String getUid(Context context) {
		String uid = USDKUserManager.getInstance().getUid(context);
		return uid;
	}
}
