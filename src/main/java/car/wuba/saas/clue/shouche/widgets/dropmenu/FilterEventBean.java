package car.wuba.saas.clue.shouche.widgets.dropmenu;

import java.io.Serializable;
import java.util.Map;

import car.wuba.com.analytics.analytics.model.AnalyticEvent;

/**
 * An analytics event a filter option carries; sent when the option is picked.
 */
public class FilterEventBean implements Serializable {
    private String eventId;
    private Map<String, String> properties;

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public Map<String, String> getProperties() {
        return properties;
    }

    public void setProperties(Map<String, String> properties) {
        this.properties = properties;
    }

    public AnalyticEvent convertToAnalyticEvent() {
        AnalyticEvent event = new AnalyticEvent();
        event.setEventId(eventId);
        event.setProperties(properties);
        return event;
    }
}
