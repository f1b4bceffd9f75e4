/*
 * Base class for the view listeners that report a tracking event before running their own logic.
 * Each event hook returns null unless a subclass overrides it. doAnalyticsAction sends only
 * non-empty ids, so a hook left as it is sends nothing.
 */
package com.dortefen.android.library.common.analysis;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import car.wuba.com.analytics.analytics.agent.AnalyticsAgent;

public abstract class AnalyticsListener {

    protected String eventId(View view) {
        return null;
    }

    protected String toggleTrueEvent(View view) {
        return null;
    }
    protected String toggleFalseEvent(View view) {
        return null;
    }

    protected String itemEventId(int position) {
        return null;
    }

    /**
     * TextUtils.isEmpty treats both null and "" as empty, so a hook that returns its default null
     * skips the AnalyticsAgent call entirely.
     */
    protected void doAnalyticsAction(Context context, String event) {
        if (!TextUtils.isEmpty(event)) {
            AnalyticsAgent.getInstance().onEvent(context, event);
        }
    }
}
