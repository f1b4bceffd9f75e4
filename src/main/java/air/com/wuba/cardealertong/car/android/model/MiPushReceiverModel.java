/*
 * Routes a Xiaomi push message to a screen. When the app process is marked live, a context is
 * given and the user is logged in, operateMessage picks a target by substring matches on the
 * message content and opens it from the current activity. Otherwise the message is wrapped in a
 * sticky DrawToggleEvent and posted, and the app's launch activity is started.
 */
package air.com.wuba.cardealertong.car.android.model;

import air.com.wuba.cardealertong.App;
import air.com.wuba.cardealertong.car.android.presenter.common.CSTMainPresenter;
import air.com.wuba.cardealertong.car.android.view.ActivityLifecycler;
import air.com.wuba.cardealertong.car.model.CarMiPushType;
import air.com.wuba.cardealertong.car.android.view.login.LoginOptManager;
import car.wuba.saas.clue.fragment.CarCollectSelectFragment;
import air.com.wuba.cardealertong.common.MiPushSkip;
import air.com.wuba.cardealertong.common.mipush.PushMessage;
import air.com.wuba.cardealertong.common.model.SimpleBackPage;
import air.com.wuba.cardealertong.common.utils.UIHelper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dortefen.android.library.common.eventbus.EventDispater;

/**
 * 小米推送处理类
 */
public class MiPushReceiverModel {

    /**
     * 首先判断App是否还活着，然后判断是否登陆，都没有就启动MainActivity，否者根据Message内容跳转
     *
     * @param context
     * @param pushMessage
     */
    public static void doOperateMessage(Context context, PushMessage pushMessage) {
        // All three conditions must hold for a direct jump; if any fails, the app is started
        // through its launch activity instead.
        if (App.isLive && null != context && LoginOptManager.getInstance().isLogin(context)) {
            operateMessage(pushMessage);
        } else {
            startLaunchActivity(context, pushMessage);
        }
    }

    /**
     * 启动MainActivity
     *
     * @param context
     * @param pushMessage
     */
    private static void startLaunchActivity(Context context, PushMessage pushMessage) {
        // The tag string is passed as it stands; the event carries the push message in its message
        // field.
        CSTMainPresenter.DrawToggleEvent drawToggleEvent = new CSTMainPresenter.DrawToggleEvent("mipuhsMessageEvent");
        drawToggleEvent.message = pushMessage;
        // Posted as sticky and before the activity starts, so the event is already queued when the
        // app comes up.
        EventDispater.getDefault().postStickyEvent(drawToggleEvent);

        // The launch intent is resolved from the app's own package name, so the activity the
        // launcher would open is started.
        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage("air.com.wuba.cardealertong");
        context.startActivity(launchIntent);
    }


    /**
     * 根据message中的跳转内容进行跳转
     * <p/>
     * message 推送内容
     */
    public static void operateMessage(PushMessage pushMessage) {
        // Whatever activity is currently tracked is used as the host for the new page.
        Activity activity = ActivityLifecycler.getInstance().getCurrentActivity();
        String content = pushMessage.getContent();
        // Checks run in order and the first match wins; for example, content containing both
        // car_vipxiansuo_list and car_coupon_list opens the lead collection page only. Content
        // that matches none of the checks does nothing.
        if (content.contains("car_vipxiansuo_list")) {
            Bundle bundle = new Bundle();
            // Marks the lead collection page as opened from the VIP button.
            bundle.putString(CarCollectSelectFragment.IS_FROM, CarCollectSelectFragment.VIP_BUTTON);
            UIHelper.showSimpleBack(activity, SimpleBackPage.CAR_COLLECT_XIANSUO, bundle);
        } else if (content.contains("car_customer_detail") || content.contains(CarMiPushType.MIPUSH_JIQIU)
                || content.contains(CarMiPushType.MIPUSH_SHOUCHE)) {
            // Customer detail and the two CarMiPushType kinds go to MiPushSkip.doOperateMessage,
            // while coupon lists go to dealMessage below.
            MiPushSkip.doOperateMessage(content);
        } else if (content.contains("car_coupon_list")) {
            MiPushSkip.dealMessage(content);
        }
    }
}
