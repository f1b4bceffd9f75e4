/*
 * Declares the analytics calls the app makes: page start and end by page code, activity resume and
 * pause, and events sent plain, with an attribute map, or with an int value.
 */
package air.com.wuba.cardealertong.car.analytics;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public interface CstAnalytics {

    /**
     * 页面开始
     *
     * @param VCODE 页面code
     */
    void onPageStart(String VCODE);

    void onPageEnd(String VCODE);

    void onResume(Context cx);

    void onPause(Context cx);

    void onEvent(Context cx, String event);

    void onEvent(Context cx, String event,HashMap map);

    void onEventValue(Context context, String id, Map<String, String> map, int value);
}
