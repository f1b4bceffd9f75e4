/*
 * Declares analytics hooks: resume and pause per Context, page start and end by name, events with
 * or without key-value attributes and an int value, and profile sign-in and sign-off.
 */
package com.dortefen.mobile.crm.bussiness.car.sdkinterface.analytics;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public interface Analytics {
	public void onResume(Context context);

	public void onEvent(Context context, String eventID);

	public void onEventValue(Context context, String s, Map<String, String> map, int i);

	public void onEvent(Context context, String eventID, HashMap hashmap);

	public void onPageEnd(String s);

	public void onPageStart(String s);

	public void onPause(Context context);

	public void onProfileSignIn(String s);

	public void onProfileSignIn(String s1, String s2);

	public void onProfileSignOff();
}
