package com.yx.contact.utils;

import android.content.Context;

import com.yx.contact.model.USDKCallerInfoBean;
import com.yx.utils.USDKUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 缓存APP给的呼入方信息，按号码（只留数字）存取
 */
public class USDKCallerInfoCache {

	private final Map<String, USDKCallerInfoBean> cache = new HashMap<String, USDKCallerInfoBean>();

	public static USDKCallerInfoCache getInstance() {
		return SingleInstance.instance;
	}

	private static class SingleInstance {
		private static final USDKCallerInfoCache instance = new USDKCallerInfoCache();
	}

	public synchronized USDKCallerInfoBean getCallerInfoCache(Context context, String phoneNum) {
		if (phoneNum == null) {
			return null;
		}
		return cache.get(USDKUtil.getPhoneNumber(phoneNum));
	}

	public synchronized void saveCallerInfoToCache(Context context, String phoneNum, USDKCallerInfoBean infoBean) {
		if (phoneNum == null) {
			return;
		}
		if (infoBean == null) {
			cache.remove(USDKUtil.getPhoneNumber(phoneNum));
		} else {
			cache.put(USDKUtil.getPhoneNumber(phoneNum), infoBean);
		}
	}
}
