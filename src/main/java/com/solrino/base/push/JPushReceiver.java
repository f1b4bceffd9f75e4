/*
 * Broadcast receiver for push intents, holding the push type codes and three handlers that act on
 * a parsed JPushBean's type t: custom messages, received notifications and tapped notifications.
 * onReceive drops intents with no action or no extras.
 */
package com.solrino.base.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;
import com.umeng.analytics.MobclickAgent;
import com.solrino.base.config.GlobalFlags;
import com.solrino.base.event.PushEvent;
import com.solrino.base.user.UserInfoHelper;
import com.solrino.base.service.UploadLogService;
import com.solrino.library.util.AppContext;

import org.greenrobot.eventbus.EventBus;

/**
 * 极光推送服务广播
 */
public class JPushReceiver extends BroadcastReceiver {

    //消息类型
    public static final int PUSH_TYPE_ANNOUNCEMENT = 100;
    public static final int PUSH_NOTIFICATION_TYPE_ATTENTION_CAR = 1;
    public static final int PUSH_NOTIFICATION_TYPE_WISH_LIST = 2;
    public static final int PUSH_NOTIFICATION_TYPE_FAVOURITE_CAR = 3;
    public static final int PUSH_NOTIFICATION_TYPE_CONTRACT = 4;
    public static final int PUSH_TYPE_NO_HANDLE_ON_CLICK = 10;
    public static final int PUSH_TYPE_PERSONAL_LIST = 9;
    public static final int PUSH_TYPE_PERSONAL_CAR_DETAIL = 11;
    public static final int PUSH_TYPE_SIGN = 1000;
    public static final int PUSH_TYPE_AUDIT = 16;
    public static final int PUSH_TYPE_FREE_ORDER_RESULT_SUCCESS = 12;
    public static final int PUSH_TYPE_FREE_ORDER_RESULT_FAIL = 13;
    public static final int PUSH_TYPE_MEMBER_POWER_LEVEL = 14;

    @Override
    public void onReceive(final Context context, final Intent intent) {
        if (intent == null || intent.getAction() == null) {
            return;
        }

        if (intent.getExtras() == null) {
            return;
        }

    }

    /**
     * 处理接收的消息
     */
    private void processReceiveMessage(Context context, JPushBean jPushBean) {
        // Type 10010 starts UploadLogService to send the local log file; any other message type is
        // ignored.
        switch (jPushBean.getT()) {
            case 10010:
                // 上传日志
                Intent mIntent = new Intent(context, UploadLogService.class);
                context.startService(mIntent);
                break;
            default:
                break;
        }
    }

    /**
     * 接收到的通知消息
     */
    private void processReceiveNotification(final Context context, JPushBean pushBean) {
        switch (pushBean.getT()) {
            // Type 1 stores the current time as the login time, then posts PushEvent(1) on the
            // default EventBus, so subscribers see the event only after the time is saved.
            case 1:
                long loginTime = System.currentTimeMillis();
                UserInfoHelper.getInstance(context).setLoginTime(loginTime);
                EventBus.getDefault().post(new PushEvent(1));
                break;
            default:
                break;
        }
    }

    /**
     * 点击了通知消息
     */
    private void processClickNotification(final Context context, JPushBean pushBean) {
        // A type-10 notification tapped while the app is in the foreground is swallowed; tapped
        // from the background it still opens a page like any other type.
        if (pushBean.getT() == PUSH_TYPE_NO_HANDLE_ON_CLICK && AppContext.isAppInForeground()) {
            return;
        }

        if (pushBean.getT() == PUSH_TYPE_PERSONAL_LIST) {
            // Type 9 only adds an analytics event; navigation still follows below.
            MobclickAgent.onEvent(context,"PersonalCarPushClickEvent");
        }

        String path;
        // A non-empty session id means logged in: the auction build opens /Home/Home and any other
        // build /Home/PersonalCars, while an empty id opens /App/LoginNew. The bean rides along as
        // "PushData" on every route.
        if (!"".equals(UserInfoHelper.getInstance(context).getSessionId())) {
            path = GlobalFlags.isAuctionApp ? "/Home/Home" : "/Home/PersonalCars";
        } else {
            path = "/App/LoginNew";
        }
        ARouter.getInstance().build(path).withSerializable("PushData", pushBean).navigation();
    }

    /**
     * 解析推送的通知消息
     */
    private JPushBean parseData(Bundle bundle) {
        JPushBean jPushBean = null;


        return jPushBean;
    }
}
