/*
 * Declares an analytics reporting contract: events go out by id alone, with a key, with a string
 * map, with an integer value, or as AnalyticEvent objects singly or in a list, plus hooks for
 * resume, pause, process kill and named page start and end.
 */
package car.wuba.com.analytics.analytics.agent;

import android.content.Context;

import car.wuba.com.analytics.analytics.model.AnalyticEvent;
import car.wuba.com.analytics.analytics.model.SingleElementMap;

import java.util.List;
import java.util.Map;

public interface IAnalytics {
    public void onEvent(Context context, String eventId);

    /**
     * A null third argument is ambiguous between this String overload and the map overloads, so
     * callers must cast it.
     */
    public void onEvent(Context context, String eventId, String key);

    public void onEvent(Context context, String eventId, Map<String, String> maps);

    public void onEvent(Context context, AnalyticEvent analyticEvent);

    public void onEvent(Context context, List<AnalyticEvent> models);

    public void onEventValue(Context context, String eventId, Map<String, String> maps, int value);

    public void onEvent(Context context, String eventId, SingleElementMap<String, String> maps);

    public void onResume(Context context);

    public void onPause(Context context);

    public void onKillProcess(Context context);

    public void onPageStart(String page);

    public void onPageEnd(String page);
}
