package com.umeng.analytics;

import android.content.Context;

/**
 * Stand-in for the Umeng analytics SDK's AnalyticsConfig (not served by any registry): keeps the
 * app key and channel the app sets, so the code that configures analytics runs.
 */
public class AnalyticsConfig {

    private static String appkey;
    private static String channel;

    public static void setAppkey(Context context, String key) {
        appkey = key;
    }

    public static void setChannel(String value) {
        channel = value;
    }
}
