/*
 * Describes one home page tab: a title, the function items shown under it and analytics events.
 * The title and item getters never return null, but getEvents returns the field as is, so it may
 * be null.
 */
package air.com.wuba.cardealertong.car.android.homev5.model.bean;

import air.com.wuba.cardealertong.car.android.home.model.bean.HomeFunctionItemBean;

import car.wuba.com.analytics.analytics.model.AnalyticEvent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TabBean implements Serializable {
    private String title;
    private List<HomeFunctionItemBean> functionResources;
    private List<AnalyticEvent> events;

    public String getTitle() {
        // A null title is returned as "", so callers can use the result without a null check.
        return title == null ? "" : title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<HomeFunctionItemBean> getFunctionResources() {
        // A new empty list is returned without being stored, so items added to it are not kept in
        // the bean.
        if (functionResources == null) {
            return new ArrayList<>();
        }
        return functionResources;
    }

    public void setFunctionResources(List<HomeFunctionItemBean> functionResources) {
        this.functionResources = functionResources;
    }

    public List<AnalyticEvent> getEvents() {
        return events;
    }

    public void setEvents(List<AnalyticEvent> events) {
        this.events = events;
    }
}
