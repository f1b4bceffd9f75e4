/*
 * Configures the MobclickAgent analytics library at application start: the session continuation
 * interval, activity duration tracking, debug mode, app key and channel. doDestory tells the agent
 * the process is being killed.
 */
package com.dortefen.android.library.common.analysis;

import android.content.Context;

import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;

public class AnalysisConfiger {

	public static void doOnCreate(Context context, String key, String channel,
			boolean openActivityDurationTrack, long sessionMillis,
			boolean isDebug) {
		MobclickAgent.setSessionContinueMillis(sessionMillis);
		MobclickAgent.openActivityDurationTrack(openActivityDurationTrack);
		MobclickAgent.setDebugMode(isDebug);
		AnalyticsConfig.setAppkey(context, key);
		AnalyticsConfig.setChannel(channel);
	}

	public static void doDestory(Context context) {
		MobclickAgent.onKillProcess(context);
	}

}
