/*
 * Base for listeners that run the app's own handler and then report an analytics event. Subclasses
 * override only the hook for their widget type. Each hook returns null by default, so no event is
 * sent unless it is overridden.
 */
package car.wuba.com.analytics.analytics.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import car.wuba.com.analytics.analytics.agent.AnalyticsAgent;

/**
 * 解决问题：便于自定义事件监听
 * 可以替换原有的View.OnClickListener，AdapterView.onItemClickListener等
 */
public abstract class AnalyticsListener {

    /**
     * A null or empty id ends the call, so hooks returning null stay silent; otherwise the id goes
     * to the shared agent instance.
     */
    protected void doAnalyticsAction(Context context, String eventId) {
        if (TextUtils.isEmpty(eventId))
            return;
        AnalyticsAgent.getInstance().onEvent(context, eventId);
    }

    protected String eventId(View view) {
        return null;
    }

    /**
     * 开关toggle按钮on时使用
     */
    protected String toggleTrueEvent(View view) {
        return null;
    }

    /**
     * 开关toggle按钮off时使用
     */
    protected String toggleFalseEvent(View view) {
        return null;
    }

    /**
     * 获取item的事件id
     */
    protected String itemEventId(int position) {
        return null;
    }
}
