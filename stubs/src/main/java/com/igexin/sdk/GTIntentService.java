package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

import java.io.Serializable;


/**
 * Stand-in for the Getui push SDK's receiving service (the SDK is not served): there is no push
 * service here, so the only callbacks are for intents started at the service, with a client id in
 * the extra "clientid" or a GTTransmitMessage, GTNotificationMessage or GTCmdMessage in the extra
 * "message"; each is handed to the callback the SDK would call.
 */
public abstract class GTIntentService extends Service {
    public static final String EXTRA_CLIENT_ID = "clientid";
    public static final String EXTRA_MESSAGE = "message";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            String clientId = intent.getStringExtra(EXTRA_CLIENT_ID);
            if (clientId != null) {
                onReceiveClientId(this, clientId);
            }
            Serializable message = intent.getSerializableExtra(EXTRA_MESSAGE);
            if (message instanceof GTTransmitMessage) {
                onReceiveMessageData(this, (GTTransmitMessage) message);
            } else if (message instanceof GTNotificationMessage) {
                onNotificationMessageArrived(this, (GTNotificationMessage) message);
            } else if (message instanceof GTCmdMessage) {
                onReceiveCommandResult(this, (GTCmdMessage) message);
            }
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public abstract void onReceiveServicePid(Context context, int pid);

    public abstract void onReceiveClientId(Context context, String clientId);

    public abstract void onReceiveMessageData(Context context, GTTransmitMessage message);

    public abstract void onReceiveOnlineState(Context context, boolean online);

    public abstract void onReceiveCommandResult(Context context, GTCmdMessage message);

    public abstract void onNotificationMessageArrived(Context context, GTNotificationMessage message);

    public abstract void onNotificationMessageClicked(Context context, GTNotificationMessage message);
}
