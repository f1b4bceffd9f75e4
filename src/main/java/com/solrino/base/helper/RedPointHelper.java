package com.solrino.base.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.solrino.library.util.AppContext;

/**
 * The red dots of the "mine" page, kept across starts: unread notifications (cleared once the notification list has
 * shown them) and the new large-payment entry (cleared once it is opened).
 */
public class RedPointHelper {
    private static final String PREFS = "auction_red_points";
    private static final String KEY_NOTIFICATION = "notification";
    private static final String KEY_LARGE_PAY_NEW = "large_pay_new";
    private static RedPointHelper sInstance;

    public static synchronized RedPointHelper getInstance() {
        if (sInstance == null) {
            sInstance = new RedPointHelper();
        }
        return sInstance;
    }

    private SharedPreferences prefs() {
        return AppContext.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public void setNotificationFlag(boolean hasNew) {
        prefs().edit().putBoolean(KEY_NOTIFICATION, hasNew).apply();
    }

    public boolean hasMessageRedPoint() {
        return prefs().getBoolean(KEY_NOTIFICATION, false);
    }

    public void setShowLargePayNew(boolean show) {
        prefs().edit().putBoolean(KEY_LARGE_PAY_NEW, show).apply();
    }

    public boolean isShowLargePayNew() {
        return prefs().getBoolean(KEY_LARGE_PAY_NEW, true);
    }
}
