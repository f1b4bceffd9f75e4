package air.com.wuba.cardealertong.car.analytics.impl;

import air.com.wuba.cardealertong.car.analytics.CstAnalytics;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's CstAnalytics: hands pages, sessions and events to the analytics backend that
 * AnalyticsConfigeration sets up (MobclickAgent).
 */
public class CstAnalyticsImpl implements CstAnalytics {

    private static final CstAnalyticsImpl INSTANCE = new CstAnalyticsImpl();

    private CstAnalyticsImpl() {
    }

    public static CstAnalyticsImpl getInstance() {
        return INSTANCE;
    }

    @Override
    public void onPageStart(String VCODE) {
        MobclickAgent.onPageStart(VCODE);
    }

    @Override
    public void onPageEnd(String VCODE) {
        MobclickAgent.onPageEnd(VCODE);
    }

    @Override
    public void onResume(Context cx) {
        MobclickAgent.onResume(cx);
    }

    @Override
    public void onPause(Context cx) {
        MobclickAgent.onPause(cx);
    }

    @Override
    public void onEvent(Context cx, String event) {
        MobclickAgent.onEvent(cx, event);
    }

    @Override
    public void onEvent(Context cx, String event, HashMap map) {
        MobclickAgent.onEvent(cx, event, (Map<String, String>) map);
    }

    @Override
    public void onEventValue(Context context, String id, Map<String, String> map, int value) {
        MobclickAgent.onEventValue(context, id, map, value);
    }
}
