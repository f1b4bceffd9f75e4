package com.umeng.analytics;

import android.content.Context;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the Umeng analytics SDK's MobclickAgent (not served by any registry): the app's
 * session and page reports are accepted and dropped, so the code that reports them runs; the events are kept in
 * {@link #EVENTS} as the analytics server would receive them, and go nowhere.
 */
public class MobclickAgent {

    /** Each event reported, in order: its id, then its label or attributes when it has them. */
    public static final List<String> EVENTS = new CopyOnWriteArrayList<>();

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onPageStart(String page) {
    }

    public static void onPageEnd(String page) {
    }

    public static void onEvent(Context context, String eventId) {
        EVENTS.add(eventId);
    }

    public static void onEvent(Context context, String eventId, String label) {
        EVENTS.add(eventId + " " + label);
    }

    public static void onEvent(Context context, String eventId, Map<String, String> map) {
        EVENTS.add(eventId + " " + map);
    }

    public static void onEventValue(Context context, String eventId, Map<String, String> map, int value) {
        EVENTS.add(eventId + " " + map + " " + value);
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
