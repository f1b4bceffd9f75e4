package com.dortefen.wmdalite.api;

import android.content.Context;

import java.util.Map;

/**
 * Stand-in for the WMDA lite analytics SDK (not served by any registry): events the IM SDK and
 * the modules' WMDAUtils track are accepted and dropped.
 */
public class WmdaLiteAPI {

    public static void trackEvent(Context context, String eventId, Map<String, String> params) {
    }
}
