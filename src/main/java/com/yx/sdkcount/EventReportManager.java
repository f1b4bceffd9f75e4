/*
 * Counts named events in a preferences file and sends the positive counts to the server as one
 * JSON object, on demand or from a background loop. onEvent adds to a per-event counter.
 * reportEvent snapshots all positive counters through getEventJson and hands them to HttpManager;
 * no request is made when getEventJson returns null. Counter updates and report snapshots share
 * the class-level lock. openReportEventTimer starts a thread that reports every 60 seconds.
 */
package com.yx.sdkcount;

import android.content.Context;
import android.text.TextUtils;

import com.yx.common.manager.SPManager;
import com.yx.common.manager.USDKUserManager;
import com.yx.common.net.interfaces.IUSDKHttpCallback;
import com.yx.common.net.manager.HttpManager;
import com.yx.utils.USDKCustomLog;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * 事件统计上报
 *
 */
public class EventReportManager {
    private final String TAG = EventReportManager.class.getSimpleName();

    private ReportEventTimer reportEventTimer;
    /**
     * All event counters live in this one preferences file, keyed by event name; a successful
     * report takes off the counts it sent, and the file is cleared once no count is left.
     */
    private static final String FILENAME = "EVENT_COMMON_REPORT";

    /**
     * 事件：
     * SDK获取授权码
     */
    public static final String EVENT_KEY_SDK_GET_AUTH_CODE = "sdk_get_auth_code";
    /**
     * 事件：
     * SDK登陆
     */
    public static final String EVENT_KEY_SDK_LOGIN = "sdk_login";
    /**
     * 事件：
     * SDK登陆成功
     */
    public static final String EVENT_KEY_SDK_LOGIN_CS = "sdk_login_cs";
    /**
     * 事件：
     * SDK展示登陆界面
     */
    public static final String EVENT_KEY_SDK_LOGIN_SHOW = "sdk_login_show";

    private static class SingletonStaticInternalClass {
        private static final EventReportManager instance = new EventReportManager();
    }

    private EventReportManager() {

    }

    public static EventReportManager getInstance() {
        return EventReportManager.SingletonStaticInternalClass.instance;
    }

    public void onEvent(Context context, String event) {
        onEvent(context, event, 1);
    }

    /**
     * The read-add-write runs under the class lock, so concurrent calls and the success handler's
     * subtraction do not lose updates. Example: stored 3 plus count 2 stores 5; a negative count
     * lowers the stored value.
     */
    public void onEvent(Context context, String event, int count) {
        synchronized (EventReportManager.class) {
            // A name not yet stored reads as 0, so its first event stores exactly count.
            int eventCount = (Integer) SPManager.getInstance().get(context, FILENAME, event, 0);
            eventCount = eventCount + count;
            SPManager.getInstance().put(context, FILENAME, event, eventCount);
        }
    }

    public void reportEvent(final Context context) {
        synchronized (EventReportManager.class) {
            // The snapshot is final so the success handler can subtract exactly the counts that
            // were sent, not whatever is stored when the answer arrives.
            final String eventJson = getEventJson(context);
            USDKCustomLog.d(TAG, "eventJson = " + eventJson);
            // getEventJson gives null when no counter is above zero, and then no request is sent.
            if (TextUtils.isEmpty(eventJson)) {
                USDKCustomLog.d(TAG, "don't report eventJson = " + eventJson);
                return;
            }

            HttpManager.getInstance().reportEvent(context, eventJson, new IUSDKHttpCallback() {

                @Override
                public void onSuccess(Object result) {
                    try {
                        String response = (String) result;
                        JSONObject jsonObject = new JSONObject(response);
                        int reportResult = jsonObject.getInt("result");
                        // Sent counts are taken off only when the server answers result 0; on any other
                        // result, failure or parse error they are kept and resent with later
                        // counts added.
                        if (reportResult != 0) {
                            USDKCustomLog.d(TAG, "event report fail reportResult = " + reportResult);
                            return;
                        }

                        // Only the sent counts are taken off, under the lock, so events counted
                        // while the request was in flight are kept.
                        synchronized (EventReportManager.class) {
                            JSONObject sent = new JSONObject(eventJson);
                            Iterator<String> keys = sent.keys();
                            while (keys.hasNext()) {
                                String key = keys.next();
                                int current = (Integer) SPManager.getInstance().get(context, FILENAME, key, 0);
                                // Example: 3 sdk_login events were sent and 2 more were counted
                                // meanwhile, so stored 5 minus sent 3 leaves 2 for the next
                                // report.
                                SPManager.getInstance().put(context, FILENAME, key, current - sent.getInt(key));
                            }
                            // Once every counter is zero or below, the whole file is cleared,
                            // which removes the zero-valued keys.
                            if (getEventJson(context) == null) {
                                SPManager.getInstance().clear(context, FILENAME);
                            }
                        }
                        USDKCustomLog.d(TAG, "event report success");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailed(Object result) {
                    USDKCustomLog.d(TAG, "event report fail result = " + result);
                }
            });
        }
    }

    /**
     * Puts every key whose stored value is above zero into one JSON object and returns null, not
     * "{}", when none is. A null or non-Integer value throws inside the try, so only that key is
     * skipped.
     */
    private String getEventJson(Context context) {
        Map<String, Integer> map = (Map<String, Integer>) SPManager.getInstance().getAll(context, FILENAME);
        JSONObject jsonObject = new JSONObject();

        boolean hasData = false;
        Set<String> get = map.keySet();
        for (String key : get) {
            try {
                int value = map.get(key);
                if (value > 0) {
                    jsonObject.put(key, value);
                    hasData = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (!hasData) {
            return null;
        }
        return jsonObject.toString();
    }

    /**
     * Creates and starts the timer only on the first call, using the context held by
     * USDKUserManager; later calls do nothing.
     */
    public void openReportEventTimer() {
        if (reportEventTimer == null) {
            Context context = USDKUserManager.getInstance().getContext();
            reportEventTimer = new ReportEventTimer(context);
            reportEventTimer.startReportEvent();
        }
    }

    /**
     * Runs reportEvent on a plain thread in a loop that sleeps first, so the first report comes
     * one interval after start.
     */
    private class ReportEventTimer {
        private Context context;
        /**
         * Set on the first startReportEvent call, so a second call returns without starting
         * another thread.
         */
        private boolean hasReport = false;
        private boolean isReport = true;
        /**
         * Interval between reports in milliseconds: 60 * 1000 = 60000, one minute.
         */
        private long sleepTime = 60 * 1000;

        public ReportEventTimer(Context context) {
            this.context = context;
        }

        public void startReportEvent() {
            if (hasReport) {
                return;
            }

            hasReport = true;
            USDKCustomLog.d(TAG, "startReportEvent");
            new Thread(new Runnable() {

                @Override
                public void run() {
                    while (isReport) {
                        try {
                            // An exception from sleep or from a report is printed, and the loop
                            // goes on to the next sleep.
                            Thread.sleep(sleepTime);
                            reportEvent(context);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }).start();
        }

    }
}
