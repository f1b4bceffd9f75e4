package com.dortefen.wbpush.e;

import air.com.wuba.cardealertong.App;
import air.com.wuba.cardealertong.car.android.view.ActivityLifecycler;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;

import com.dortefen.wbpush.Push;
import com.dortefen.wbpush.f.JsonParser;
import com.dortefen.wbpush.h.LogUtil;
import com.dortefen.wbpush.parameter.bean.MessageInfo;
import com.dortefen.wbpush.parameter.bean.PushMessageModel;

import java.util.HashMap;
import java.util.Map;

import car.wuba.saas.router.Router;

/**
 * The push core the channels' receivers report to. It keeps each channel's registration id; a
 * message passed through to the app is shown as a notification whose tap is broadcast back
 * (ACTION_NOTIFICATION_CLICKED, to NotificationClickedReceiver); a tapped message opens the app
 * through the router's push service with the message's custom content.
 */
public class PushManager2 {

    private static final String TAG = "PushManager2";
    private static final String CHANNEL_ID = "wbpush";
    private static final PushManager2 INSTANCE = new PushManager2();

    private final Map<String, String> registrations = new HashMap<>();
    private int notifyId;

    public static PushManager2 getInstance() {
        return INSTANCE;
    }

    public void onRegisterResult(String pushType, String registrationId, boolean success) {
        LogUtil.i(TAG, pushType + " register " + success + ": " + registrationId);
        if (success) {
            registrations.put(pushType, registrationId);
        }
    }

    public void onError(int errorCode, String message) {
        LogUtil.e(TAG, "error " + errorCode + ": " + message);
    }

    public void requestPermissions(String[] permissions) {
        Activity activity = ActivityLifecycler.getInstance().getCurrentActivity();
        if (activity != null) {
            ActivityCompat.requestPermissions(activity, permissions, 0);
        }
    }

    /** A notification the vendor showed is only logged; a passed-through message is shown here. */
    public void onMessageReceived(PushMessageModel model) {
        LogUtil.i(TAG, model.pushType + " message " + model.messageType + ": " + model.title);
        if (model.messageType != Push.MessageType.PassThrough) {
            return;
        }
        Context context = App.getApp();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, CHANNEL_ID,
                    NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        Intent clicked = new Intent(ReceiverActions.ACTION_NOTIFICATION_CLICKED).setPackage(context.getPackageName());
        try {
            clicked.putExtra("push_message_model", model.encode().toString());
        } catch (Exception e) {
            LogUtil.e(TAG, "encode error: " + e);
            return;
        }
        int id = ++notifyId;
        builder.setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(model.title)
                .setContentText(model.description)
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getBroadcast(context, id, clicked,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        manager.notify(id, builder.build());
    }

    public void onNotificationClicked(Context context, PushMessageModel model) {
        String content = model.serveMessage == null ? null : model.serveMessage.customer;
        LogUtil.i(TAG, model.pushType + " clicked: " + content);
        Router.get().route("CarRouter://mainProvider/pushService", "startLaunch", content);
    }

    /** A vendor's tapped notification: its content is read as the pass-through payloads are. */
    public void onNotificationClicked(Context context, Push.MessageType messageType, String content, String title,
                                      String description, String pushType) {
        PushMessageModel model = new PushMessageModel();
        model.pushType = pushType;
        model.messageType = messageType;
        model.title = title;
        model.description = description;
        if (!TextUtils.isEmpty(content)) {
            content = LogUtil.decode(content);
            try {
                model.serveMessage = JsonParser.parse(content, MessageInfo.class);
            } catch (Exception e) {
                LogUtil.e(TAG, "clicked content format error: " + e);
            }
        }
        if (model.serveMessage == null) {
            model.serveMessage = new MessageInfo();
            model.serveMessage.customer = content;
        }
        onNotificationClicked(context, model);
    }
}
