package car.wuba.com.analytics.analytics.model;

import java.io.Serializable;
import java.util.Map;

/**
 * One analytics event: its id and the properties sent with it.
 */
public class AnalyticEvent implements Serializable {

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
}
