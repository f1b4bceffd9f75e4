package com.umeng.analytics;

import android.content.Context;

import java.util.Map;

/**
 * Stand-in for the Umeng analytics SDK's MobclickAgent (not served by any registry): the app's
 * session, page and event reports are accepted and dropped, so the code that reports them runs.
 */
public class MobclickAgent {

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onPageStart(String page) {
    }

    public static void onPageEnd(String page) {
    }

    public static void onEvent(Context context, String eventId) {
    }

    public static void onEvent(Context context, String eventId, String label) {
    }

    public static void onEvent(Context context, String eventId, Map<String, String> map) {
    }

    public static void onEventValue(Context context, String eventId, Map<String, String> map, int value) {
    }

    public static void onKillProcess(Context context) {
    }

    public static void openActivityDurationTrack(boolean open) {
    }

    public static void setCatchUncaughtExceptions(boolean enable) {
    }

    public static void setDebugMode(boolean debug) {
    }

    public static void setSessionContinueMillis(long millis) {
    }
}
