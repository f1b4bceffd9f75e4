package car.wuba.com.analytics.analytics.agent;

import android.content.Context;
import android.text.TextUtils;

import car.wuba.com.analytics.analytics.model.AnalyticEvent;
import car.wuba.com.analytics.analytics.model.SingleElementMap;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The modules' analytics entry: sessions, pages and events go to the analytics sdk
 * (MobclickAgent). An event without an id is not sent.
 */
public class AnalyticsAgent implements IAnalytics {

    private static final AnalyticsAgent INSTANCE = new AnalyticsAgent();

    private AnalyticsAgent() {
    }

    public static AnalyticsAgent getInstance() {
        return INSTANCE;
    }

    @Override
    public void onEvent(Context context, String eventId) {
        if (!TextUtils.isEmpty(eventId)) {
            MobclickAgent.onEvent(context, eventId);
        }
    }

    @Override
    public void onEvent(Context context, String eventId, String key) {
        if (!TextUtils.isEmpty(eventId)) {
            MobclickAgent.onEvent(context, eventId, key);
        }
    }

    @Override
    public void onEvent(Context context, String eventId, Map<String, String> maps) {
        if (TextUtils.isEmpty(eventId)) {
            return;
        }
        if (maps == null) {
            MobclickAgent.onEvent(context, eventId);
        } else {
            MobclickAgent.onEvent(context, eventId, maps);
        }
    }

    @Override
    public void onEvent(Context context, AnalyticEvent analyticEvent) {
        if (analyticEvent != null) {
            onEvent(context, analyticEvent.getEventId(), analyticEvent.getProperties());
        }
    }

    @Override
    public void onEvent(Context context, List<AnalyticEvent> models) {
        if (models != null) {
            for (AnalyticEvent event : models) {
                onEvent(context, event);
            }
        }
    }

    @Override
    public void onEventValue(Context context, String eventId, Map<String, String> maps, int value) {
        if (TextUtils.isEmpty(eventId)) {
            return;
        }
        MobclickAgent.onEventValue(context, eventId, maps == null ? new HashMap<String, String>() : maps, value);
    }

    @Override
    public void onEvent(Context context, String eventId, SingleElementMap<String, String> maps) {
        onEvent(context, eventId, maps == null ? null : maps.toMap());
    }

    @Override
    public void onResume(Context context) {
        MobclickAgent.onResume(context);
    }

    @Override
    public void onPause(Context context) {
        MobclickAgent.onPause(context);
    }

    @Override
    public void onKillProcess(Context context) {
        MobclickAgent.onKillProcess(context);
    }

    @Override
    public void onPageStart(String page) {
        MobclickAgent.onPageStart(page);
    }

    @Override
    public void onPageEnd(String page) {
        MobclickAgent.onPageEnd(page);
    }
}
