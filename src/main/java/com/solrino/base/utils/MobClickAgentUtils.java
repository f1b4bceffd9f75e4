/*
 * Reports an analytics event to Umeng's MobclickAgent and shows the same event name and parameter
 * map in a debug floating window, so each reported event can also be checked on screen.
 */
package com.solrino.base.utils;

import android.content.Context;

import car.wuba.saas.developer.window.AnalyticsWindowManager;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class MobClickAgentUtils {

    /**
     * 友盟统计
     *
     * @param event    EventName
     */
    public static void uMAnalytics(Context mContext, String event) {
        // Delegates with a null map, so events without parameters take the same two-step path.
        uMAnalytics(mContext, event, null);
    }

    /**
     * 友盟统计
     *
     * @param event    EventName
     * @param map      KEY/VALUE
     */
    public static void uMAnalytics(Context mContext, String event, HashMap map) {
        //统计友盟
        MobclickAgent.onEvent(mContext, event, map);
        /**
         * 调试Event上报到悬浮窗
         */
        AnalyticsWindowManager.getInstance().showAnalyticsEvent(mContext, event, map);
    }

}
