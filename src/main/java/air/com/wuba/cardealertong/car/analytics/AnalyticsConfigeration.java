/*
 * Configures Umeng analytics: init sets the session timeout, turns off automatic activity duration
 * tracking so pages must be reported by hand, enables SDK debug mode, and registers the app key
 * and a channel formed as cstchannel_ plus the app's channel; onDestory tells the SDK the process
 * is being killed.
 */
package air.com.wuba.cardealertong.car.analytics;

import air.com.wuba.cardealertong.car.analytics.constants.Constants;
import air.com.wuba.cardealertong.common.utils.AndroidUtil;

import android.content.Context;

import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;

public class AnalyticsConfigeration {

    public static void init(Context context) {

        MobclickAgent.setSessionContinueMillis(Constants.SESSION_MILLs);

        // 页面默认mAutoTrack 为false的时候。那么需要手动调用
      MobclickAgent.openActivityDurationTrack(false);

        //开发阶段调用
        MobclickAgent.setDebugMode(true);

        // 初始化App key
        AnalyticsConfig.setAppkey(context, Constants.APP_KEY);
        AnalyticsConfig.setChannel("cstchannel_" + AndroidUtil.getChannel(context));
    }

    public static void onDestory(Context cx) {
        MobclickAgent.onKillProcess(cx);
    }

}
