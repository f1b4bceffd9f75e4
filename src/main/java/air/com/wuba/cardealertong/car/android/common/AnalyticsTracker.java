package air.com.wuba.cardealertong.car.android.common;

import android.content.Context;

import car.wuba.com.analytics.analytics.agent.AnalyticsAgent;

import java.util.Map;

/** Sends one tracking event with its parameters. */
public class AnalyticsTracker {

    public static void trackEvent(Context context, String eventId, Map<String, String> params) {
        AnalyticsAgent.getInstance().onEvent(context, eventId, params);
    }
}
