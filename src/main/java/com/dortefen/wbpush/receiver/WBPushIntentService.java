/*
 * Receives callbacks from the GT push SDK and forwards the ones that matter to the PushManager2
 * singleton. Pass-through data is decoded and parsed into GTMessageInfo, then wrapped in a
 * PushMessageModel tagged "gt" before onMessageReceived is called. A new client id is reported to
 * onRegisterResult as a successful registration. Notification arrival and click callbacks only
 * write to the log when the message is non-null, and so does the online-state callback.
 */
package com.dortefen.wbpush.receiver;

import android.content.Context;
import android.text.TextUtils;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.dortefen.wbpush.Push;
import com.dortefen.wbpush.e.PushManager2;
import com.dortefen.wbpush.f.JsonParser;
import com.dortefen.wbpush.h.LogUtil;
import com.dortefen.wbpush.parameter.bean.GTMessageInfo;
import com.dortefen.wbpush.parameter.bean.MessageInfo;
import com.dortefen.wbpush.parameter.bean.PushMessageModel;

public class WBPushIntentService extends GTIntentService {

    public static final String TAG = "WBPushIntentService";

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage gtCmdMessage) {

    }

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage gtNotificationMessage) {
        if (gtNotificationMessage != null) {
            LogUtil.i(TAG, "gt onNotificationMessageArrived: " + gtNotificationMessage.getContent());
        }
    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage gtNotificationMessage) {
        if (gtNotificationMessage != null) {
            LogUtil.i(TAG, "gt onNotificationMessageClicked: " + gtNotificationMessage.getContent());
        }
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage gtTransmitMessage) {

        try {
            // A null payload makes the String constructor below throw, so the outer catch logs it
            // and nothing is forwarded.
            byte[] payload = gtTransmitMessage.getPayload();
            String taskId = gtTransmitMessage.getTaskId();
            String messageId = gtTransmitMessage.getMessageId();
            LogUtil.i(TAG, "taskid:" + taskId + " messageid:" + messageId);
            // The payload bytes are decoded with the platform default charset before
            // LogUtil.decode is applied.
            String data = new String(payload);
            data = LogUtil.decode(data);

            GTMessageInfo messageInfo = null;
            // TextUtils.isEmpty covers both null and "", so empty data skips parsing and goes
            // straight to the fallback model.
            if (!TextUtils.isEmpty(data)) {
                LogUtil.i(TAG, "receive payload : " + data);
                try {
                    // A parse failure is only logged; messageInfo stays null and the fallback
                    // branch below is taken.
                    messageInfo = JsonParser.parse(data, GTMessageInfo.class);
                } catch (Exception e) {
                    LogUtil.e(TAG, "parse gt MessageInfo exception: " + e.toString());
                }
            }

            // Every GT data message is reported as PassThrough with isReceiver set, whatever its
            // content.
            PushMessageModel pushMessageModel = new PushMessageModel();
            pushMessageModel.pushType = "gt";
            pushMessageModel.isReceiver = true;
            pushMessageModel.messageType = Push.MessageType.PassThrough;

            // JSON that parses but lacks custom_content is treated like unparseable data. Title
            // and description become empty, the decoded text itself is kept in customer, and the
            // GT message id becomes msgid.
            if (messageInfo == null || messageInfo.custom_content == null) {
                LogUtil.i(TAG, "gt customContent is null or format error");
                pushMessageModel.description = "";
                pushMessageModel.title = "";
                MessageInfo mInfo = new MessageInfo();
                mInfo.msgid = messageId;
                mInfo.customer = data;
                mInfo.passthrough = LogUtil.DEFAULT_PASSTHROUGH;
                mInfo.intent_uri = "";
                mInfo.web_uri = "";
                mInfo.appid = "";
                mInfo.custom_info_type = 0;
                mInfo.channel_id = "";
                mInfo.channel_name = "";

                pushMessageModel.serveMessage = mInfo;
            } else {
                // Here the visible text comes from the parsed payload, with content mapped to
                // description, and custom_content is passed on unchanged as serveMessage.
                pushMessageModel.description = messageInfo.content;
                pushMessageModel.title = messageInfo.title;
                pushMessageModel.serveMessage = messageInfo.custom_content;
            }

            PushManager2.getInstance().onMessageReceived(pushMessageModel);
        } catch (Exception e) {
            LogUtil.e(TAG, "gt passthrough exception: " + e.toString());
        }
    }

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        LogUtil.i(TAG, "gt clientid: " + clientid);
        // Any client id the SDK delivers is reported as a successful "gt" registration; this
        // callback has no failure path.
        PushManager2.getInstance().onRegisterResult("gt", clientid, true);
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean b) {
        LogUtil.i(TAG, "online = " + b);
    }

    @Override
    public void onReceiveServicePid(Context context, int i) {

    }
}
