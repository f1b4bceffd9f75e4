/*
 * Turns a notification-click broadcast into a call on PushManager2. When the action matches
 * ReceiverActions.ACTION_NOTIFICATION_CLICKED, ignoring case, the JSON in the extra
 * "push_message_model" is decoded into a new PushMessageModel and passed with the context to
 * onNotificationClicked. Other actions do nothing, and any exception is only logged.
 */
package com.dortefen.wbpush.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dortefen.wbpush.e.PushManager2;
import com.dortefen.wbpush.e.ReceiverActions;
import com.dortefen.wbpush.h.LogUtil;
import com.dortefen.wbpush.parameter.bean.PushMessageModel;

import org.json.JSONObject;

/**
 * 厂商NotificationClicked后广播接收器.
 */
public class NotificationClickedReceiver extends BroadcastReceiver {

    private static String TAG = "NotificationClickedReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            LogUtil.i(TAG, "onReceive intent:" + intent.toString());
           if (ReceiverActions.ACTION_NOTIFICATION_CLICKED.equalsIgnoreCase(intent.getAction())) {
                PushMessageModel pushMessageModel = new PushMessageModel();
                String extra = intent.getStringExtra("push_message_model");
                // Malformed JSON in the extra throws here, so the click is logged and never
                // reaches PushManager2.
                pushMessageModel.decode(new JSONObject(extra));

                PushManager2.getInstance().onNotificationClicked(context, pushMessageModel);
            }
        } catch (Exception e) {
            LogUtil.i(TAG, "onReceive error: " + e.toString());
        }
    }
}
