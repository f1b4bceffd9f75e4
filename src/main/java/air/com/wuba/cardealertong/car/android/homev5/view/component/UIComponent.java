package air.com.wuba.cardealertong.car.android.homev5.view.component;

import air.com.wuba.cardealertong.App;
import air.com.wuba.cardealertong.car.android.homev5.interfaces.IEventTracking;

import car.wuba.com.analytics.analytics.agent.AnalyticsAgent;

/**
 * Shared actions of the home page's components.
 */
public class UIComponent {

    /**
     * Sends the tapped item's events; an item without events sends nothing.
     */
    public static void eventTracking(IEventTracking item) {
        if (item != null && item.getEvents() != null) {
            AnalyticsAgent.getInstance().onEvent(App.getApp(), item.getEvents());
        }
    }
}
