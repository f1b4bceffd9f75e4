package car.wuba.saas.component.events.impls;

import android.content.Context;

import car.wuba.com.analytics.analytics.agent.AnalyticsAgent;
import car.wuba.saas.component.events.BasicEvent;

import org.json.JSONArray;

/**
 * The page's "/multiAnalytics" data: a JSON array of event ids, each counted as
 * SimpleAnalyticsEvent counts one.
 */
public class MultiAnalyticsEvent extends BasicEvent {
    @Override
    public void doEvent(Context context, String data) {
        try {
            JSONArray events = new JSONArray(data);
            for (int i = 0; i < events.length(); i++) {
                AnalyticsAgent.getInstance().onEvent(context, events.getString(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
