/*
 * Passes the incoming string unchanged as an event to the AnalyticsAgent singleton, along with the
 * context; no result is returned.
 */
package car.wuba.saas.component.events.impls;

import android.content.Context;

import car.wuba.com.analytics.analytics.agent.AnalyticsAgent;
import car.wuba.saas.component.events.BasicEvent;

public class SimpleAnalyticsEvent extends BasicEvent {
    @Override
    public void doEvent(Context context, String str) {
        AnalyticsAgent.getInstance().onEvent(context,str);
    }
}
