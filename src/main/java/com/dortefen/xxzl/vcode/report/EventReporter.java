package com.dortefen.xxzl.vcode.report;

import android.util.Log;

import org.json.JSONObject;

/**
 * The captcha's event log (the verify service's analytics, which this build does not send).
 */
public class EventReporter {
    public static void report(String session, String responseId, int state, String event, JSONObject param) {
        Log.d("Captcha", event + " session=" + session + " state=" + state + " " + param);
    }
}
