package com.dortefen.mobile.crm.bussiness.car.displaylib.common;

import android.content.Context;

import com.dortefen.mobile.crm.bussiness.car.sdkinterface.analytics.Analytics;

import java.util.HashMap;
import java.util.Map;

/**
 * The CRM screens' analytics: one event id with one key and value. The analytics service itself is
 * not part of the app, so the Analytics behind it is a plain stand-in that records nothing.
 */
public class AnalysisConfig {

	private static final Analytics ANALYTICS = new Analytics() {
		public void onResume(Context context) {}
		public void onEvent(Context context, String eventID) {}
		public void onEventValue(Context context, String s, Map<String, String> map, int i) {}
		public void onEvent(Context context, String eventID, HashMap hashmap) {}
		public void onPageEnd(String s) {}
		public void onPageStart(String s) {}
		public void onPause(Context context) {}
		public void onProfileSignIn(String s) {}
		public void onProfileSignIn(String s1, String s2) {}
		public void onProfileSignOff() {}
	};

	public static Analytics getAnalytics() {
		return ANALYTICS;
	}

	public static void onEvent(Context context, String eventID, String key, String value) {
		HashMap<String, String> map = new HashMap<>();
		map.put(key, value);
		ANALYTICS.onEvent(context, eventID, map);
	}

	/**
	 * One listened recording: its length, and how long it was played in all (both in milliseconds).
	 */
	public static void setAudioInfo(Context context, String duration, int played) {
		HashMap<String, String> map = new HashMap<>();
		map.put("duration", duration);
		ANALYTICS.onEventValue(context, "crm_audio_info", map, played);
	}
}
