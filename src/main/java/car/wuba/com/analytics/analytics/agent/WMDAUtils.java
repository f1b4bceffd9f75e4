package car.wuba.com.analytics.analytics.agent;

import android.app.Activity;
import android.text.TextUtils;

import car.wuba.saas.baseRes.application.BaseApp;

import com.dortefen.wmdalite.api.WmdaLiteAPI;

import java.util.HashMap;
import java.util.Map;

/**
 * The modules' WMDA events: an event (its numeric id, or the event text the server hands with an
 * item) and its parameters go to the WMDA sdk. An event without an id is not sent.
 */
public class WMDAUtils {

    /** The event the server hands with a list item or function, sent as given. */
    public static void trackEvent(Activity activity, String wmdaEvent) {
        if (TextUtils.isEmpty(wmdaEvent)) {
            return;
        }
        WmdaLiteAPI.trackEvent(activity, wmdaEvent, new HashMap<String, String>());
    }

    /** An event with its name as the one parameter, under the key "name". */
    public static void trackEvent(Activity activity, long eventId, String name) {
        Map<String, String> params = new HashMap<>();
        params.put("name", name);
        trackEvent(activity, eventId, params);
    }

    /** An event with one parameter. */
    public static void trackEvent(Activity activity, long eventId, String key, String value) {
        Map<String, String> params = new HashMap<>();
        params.put(key, value);
        trackEvent(activity, eventId, params);
    }

    /** An event with one parameter, sent with the application's context. */
    public static void trackEvent(long eventId, String key, String value) {
        Map<String, String> params = new HashMap<>();
        params.put(key, value);
        WmdaLiteAPI.trackEvent(BaseApp.getInstance(), String.valueOf(eventId), params);
    }

    public static void trackEvent(Activity activity, long eventId, Map<String, String> params) {
        WmdaLiteAPI.trackEvent(activity, String.valueOf(eventId),
                params == null ? new HashMap<String, String>() : new HashMap<>(params));
    }

    /** A click on a recommended item: its recommendation log goes as the click event's parameters. */
    public static void trackEventClick(Activity activity, Map<String, String> recommendLog) {
        if (recommendLog == null || recommendLog.isEmpty()) {
            return;
        }
        WmdaLiteAPI.trackEvent(activity, "click", new HashMap<>(recommendLog));
    }
}
