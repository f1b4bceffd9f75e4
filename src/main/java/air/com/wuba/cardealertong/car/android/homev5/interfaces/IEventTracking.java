package air.com.wuba.cardealertong.car.android.homev5.interfaces;

import car.wuba.com.analytics.analytics.model.AnalyticEvent;

import java.util.List;

/**
 * An item of the home page that carries the analytics events to send when it is tapped.
 */
public interface IEventTracking {
    List<AnalyticEvent> getEvents();
}
