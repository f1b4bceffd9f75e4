/*
 * Adapts MiPush SDK callbacks to the PushManager2 singleton, tagging everything "mi". Notification
 * and pass-through messages have their content run through LogUtil.decode and parsed into
 * MessageInfo. When parsing yields nothing, a fallback MessageInfo is built from the raw message
 * instead, and the result is handed to onMessageReceived as a Notify or PassThrough model. Clicks
 * forward the raw content to onNotificationClicked, registration results go to onRegisterResult
 * and onError, and other command results are only logged. The instance fields remember the last
 * registration id, topic, alias, account and accept-time window seen by this object.
 */
package com.dortefen.wbpush.receiver;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.dortefen.wbpush.Push;
import com.dortefen.wbpush.R;
import com.dortefen.wbpush.e.PushManager2;
import com.dortefen.wbpush.f.JsonParser;
import com.dortefen.wbpush.h.LogUtil;
import com.dortefen.wbpush.parameter.bean.MessageInfo;
import com.dortefen.wbpush.parameter.bean.PushMessageModel;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 继承PushMessageReceiver，主要功能是处理服务器发送过来的消息，以及客户端向服务器发送命令后的响应结果.
 */
public class XMMessageReceiver extends PushMessageReceiver {

    private static String TAG = "XMMessageReceiver";
    /**
     * Set only when a register result succeeds. Failure reports reuse it, so they carry whatever
     * id this object last stored, possibly null.
     */
    private String mRegId;

    /**
     * Updated by successful subscribe results and by incoming messages that carry a topic; read
     * back only when formatting the unsubscribe success text.
     */
    private String mTopic;
    private String mAlias;
    private String mAccount;
    /**
     * mStartTime and mEndTime hold the window from the last successful accept-time result.
     */
    private String mStartTime;
    private String mEndTime;

    private String mMessage;

    private long mResultCode = -1;

    private String mReason;

    private String mCommand;

    /**
     * Builds a timestamp for log lines: month-day, then a 12-hour clock without AM/PM, so a time
     * of 14:05:09 shows as 02:05:09. A new formatter is built on each call.
     */
    public static String getSimpleDate() {
        @SuppressLint("SimpleDateFormat")
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd hh:mm:ss");
        return simpleDateFormat.format(new Date());
    }

    /**
     * 命令执行结果回调.
     *
     * @param context context.
     * @param message message.
     */
    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        try {
            LogUtil.i(TAG, "onCommandResult is called. " + message.toString());
            String command = message.getCommand();
            List<String> arguments = message.getCommandArguments();
            // Arguments are read by position and guarded by size. A null or empty list leaves both
            // values null, and a one-element list leaves cmdArg2 null, so the success strings may
            // be formatted with null.
            String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
            String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);

            String log = "";
            // Successful registration is handled in onReceiveRegisterResult. Here only a non-zero
            // result code is logged, and success leaves log empty.
            if ("register".equals(command)) {
                if (message.getResultCode() != 0L) {
                    log = context.getString(R.string.wpush_register_fail);
                    LogUtil.e(TAG, "COMMAND_REGISTER fail:" + log);
                }
            } else if ("set-alias".equals(command)) {
                // In every command branch a result code of 0 means success. On success the first
                // argument is stored and formatted into the success text; otherwise the SDK's
                // reason is formatted into the failure text.
                if (message.getResultCode() == 0L) {
                    mAlias = cmdArg1;
                    log = context.getString(R.string.wpush_set_alias_success, cmdArg1);
                } else {
                    log = context.getString(R.string.wpush_set_alias_fail, message.getReason());
                }
            } else if ("unset-alias".equals(command)) {
                if (message.getResultCode() == 0L) {
                    mAlias = cmdArg1;
                    log = context.getString(R.string.wpush_unset_alias_success, cmdArg1);
                } else {
                    log = context.getString(R.string.wpush_unset_alias_fail, message.getReason());
                }
            } else if ("set-account".equals(command)) {
                if (message.getResultCode() == 0L) {
                    mAccount = cmdArg1;
                    log = context.getString(R.string.wpush_set_account_success, cmdArg1);
                } else {
                    log = context.getString(R.string.wpush_set_account_fail, message.getReason());
                }
            } else if ("unset-account".equals(command)) {
                if (message.getResultCode() == 0L) {
                    mAccount = cmdArg1;
                    log = context.getString(R.string.wpush_unset_account_success, cmdArg1);
                } else {
                    log = context.getString(R.string.wpush_unset_account_fail, message.getReason());
                }
            } else if ("subscribe-topic".equals(command)) {
                if (message.getResultCode() == 0L) {
                    mTopic = cmdArg1;
                    log = context.getString(R.string.wpush_subscribe_topic_success, cmdArg1);
                } else {
                    log = context.getString(R.string.wpush_subscribe_topic_fail, message.getReason());
                }
            } else if ("unsubscibe-topic".equals(command)) {
                if (message.getResultCode() == 0L) {
                    // The success text uses the stored mTopic rather than the command argument, so
                    // it names the last topic this object saw, or null if it has seen none.
                    log = context.getString(R.string.wpush_unsubscribe_topic_success, mTopic);
                } else {
                    log = context.getString(R.string.wpush_unsubscribe_topic_fail, message.getReason());
                }
            } else if ("accept-time".equals(command)) {
                if (message.getResultCode() == 0L) {
                    // Both bounds of the window come from the first two arguments; either may be
                    // null if the SDK sent fewer.
                    mStartTime = cmdArg1;
                    mEndTime = cmdArg2;
                    log = context.getString(R.string.wpush_set_accept_time_success, cmdArg1, cmdArg2);
                } else {
                    log = context.getString(R.string.wpush_set_accept_time_fail, message.getReason());
                }
            } else {
                // Any other command falls here whatever its result code, logging the SDK reason as
                // an error before the shared info log below.
                log = message.getReason();
                LogUtil.e(TAG, "onCommandResult faild:" + getSimpleDate() + " log:" + log);
            }
            LogUtil.i(TAG, "onCommandResult " + getSimpleDate() + " log:" + log);
        } catch (Exception e) {
            LogUtil.e(TAG, "onCommandResult error: " + e.toString());
        }
    }

    /**
     * 接收PushSDK发送过来的通知消息，MIUI通道.
     *
     * @param context     context.
     * @param miPushMessage miPushMessage.
     */
    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage miPushMessage) {
        try {
            LogUtil.i(TAG, "onNotificationMessageArrived is called. " + miPushMessage.toString());

            // Topic takes precedence: when both are present only mTopic is updated and the alias
            // is ignored.
            if (!TextUtils.isEmpty(miPushMessage.getTopic())) {
                mTopic = miPushMessage.getTopic();
            } else if (!TextUtils.isEmpty(miPushMessage.getAlias())) {
                mAlias = miPushMessage.getAlias();
            }

            MessageInfo messageInfo = null;
            String content = miPushMessage.getContent();
            if (!TextUtils.isEmpty(content)) {
                // As in the pass-through handler, a parse exception here is caught locally,
                // so the notification still falls through to the fallback MessageInfo below.
                content = LogUtil.decode(content);
                LogUtil.i(TAG, "onNotificationMessageArrived customContent:" + content);
                try {
                    messageInfo = JsonParser.parse(content, MessageInfo.class);
                } catch (Exception e) {
                    LogUtil.e(TAG, "XMMessageReceiver " + "onNotificationMessageArrived parseObject error:");
                }
            }

            PushMessageModel pushMessageModel = new PushMessageModel();
            pushMessageModel.pushType = "mi";
            pushMessageModel.isReceiver = true;
            pushMessageModel.messageType = Push.MessageType.Notify;
            // Title and description always come from the MiPush message itself, even when the
            // content parses; the parsed MessageInfo only supplies serveMessage.
            pushMessageModel.description = miPushMessage.getDescription();
            pushMessageModel.title = miPushMessage.getTitle();

            // Empty content and a parse failure both leave messageInfo null. The fallback keeps
            // the message id and the whole message's toString as customer, and it uses the notify
            // default for passthrough, unlike the pass-through handler.
            if (messageInfo == null) {
                LogUtil.i(TAG, "xm customContent is null or format error");
                messageInfo = new MessageInfo();
                messageInfo.msgid = miPushMessage.getMessageId();
                messageInfo.customer = miPushMessage.toString();
                messageInfo.passthrough = LogUtil.DEFAULT_NOTIFY_PASSTHROUGH;
                messageInfo.intent_uri = "";
                messageInfo.web_uri = "";
                messageInfo.appid = "";
                messageInfo.custom_info_type = 0;
                messageInfo.channel_id = "";
                messageInfo.channel_name = "";

                pushMessageModel.serveMessage = messageInfo;
            }
            // Runs on both paths, so serveMessage is either the parsed object or the fallback
            // built above.
            pushMessageModel.serveMessage = messageInfo;

            PushManager2.getInstance().onMessageReceived(pushMessageModel);

        } catch (Exception e) {
            LogUtil.e(TAG, "onNotificationMessageArrived error: " + e.toString());
        }
    }

    /**
     * 接收PushSDK转发过来的点击通知消息时，MIUI通道.
     *
     * @param context       context.
     * @param miPushMessage miPushMessage.
     */
    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage miPushMessage) {
        try {
            LogUtil.i(TAG, "onNotificationMessageClicked is called. " + miPushMessage.toString());
            if (!TextUtils.isEmpty(miPushMessage.getTopic())) {
                mTopic = miPushMessage.getTopic();
            } else if (!TextUtils.isEmpty(miPushMessage.getAlias())) {
                mAlias = miPushMessage.getAlias();
            }

            // The content is passed as it arrives, without LogUtil.decode, unlike the two message
            // handlers. PushManager2 receives the type, title, description and channel tag as
            // separate values instead of a PushMessageModel.
            String customJsonContent = miPushMessage.getContent();

            PushManager2.getInstance().onNotificationClicked(context, Push.MessageType.Notify, customJsonContent,
                    miPushMessage.getTitle(), miPushMessage.getDescription(), "mi");

        } catch (Exception e) {
            LogUtil.e(TAG, "onNotificationMessageClicked error: " + e.toString());
        }
    }

    /**
     * 接收PushSDK发送过来的透传消息，MIUI通道.
     *
     * @param context     context.
     * @param miPushMessage miPushMessage.
     */
    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage miPushMessage) {
        try {
            LogUtil.i(TAG, "onReceivePassThroughMessage is called. " + miPushMessage.toString());

            // The raw content is formatted into a resource string only for logging.
            String log = context.getString(R.string.wpush_recv_passthrough_message, miPushMessage.getContent());
            LogUtil.i(TAG, "onReceivePassThroughMessage log:" + log);
            if (!TextUtils.isEmpty(miPushMessage.getTopic())) {
                mTopic = miPushMessage.getTopic();
            } else if (!TextUtils.isEmpty(miPushMessage.getAlias())) {
                mAlias = miPushMessage.getAlias();
            }

            MessageInfo messageInfo = null;
            String content = miPushMessage.getContent();
            if (!TextUtils.isEmpty(content)) {
                content = LogUtil.decode(content);
                LogUtil.i(TAG, "onReceivePassThroughMessage customContent:" + content);
                try {
                    messageInfo = JsonParser.parse(content, MessageInfo.class);
                } catch (Exception e) {
                    LogUtil.e(TAG, "XMMessageReceiver " + "onReceivePassThroughMessage parseObject error:");
                }
            }

            PushMessageModel pushMessageModel = new PushMessageModel();
            pushMessageModel.pushType = "mi";
            pushMessageModel.isReceiver = true;
            // Same flow as onNotificationMessageArrived, except that the model is marked
            // PassThrough and the fallback uses DEFAULT_PASSTHROUGH.
            pushMessageModel.messageType = Push.MessageType.PassThrough;
            pushMessageModel.description = miPushMessage.getDescription();
            pushMessageModel.title = miPushMessage.getTitle();

            if (messageInfo == null) {
                LogUtil.i(TAG, "xm customContent is null or format error");
                messageInfo = new MessageInfo();
                messageInfo.msgid = miPushMessage.getMessageId();
                messageInfo.customer = miPushMessage.toString();
                messageInfo.passthrough = LogUtil.DEFAULT_PASSTHROUGH;
                messageInfo.intent_uri = "";
                messageInfo.web_uri = "";
                messageInfo.appid = "";
                messageInfo.custom_info_type = 0;
                messageInfo.channel_id = "";
                messageInfo.channel_name = "";
            }
            pushMessageModel.serveMessage = messageInfo;
            PushManager2.getInstance().onMessageReceived(pushMessageModel);

        } catch (Exception e) {
            LogUtil.e(TAG, "onReceivePassThroughMessage error: " + e.toString());
        }
    }

    /**
     * 接收客户端向服务区发送的命令消息结果回调.
     *
     * @param context context.
     * @param message message.
     */
    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        try {
            LogUtil.i(TAG, "onReceiveRegisterResult is called. " + message.toString());
            String command = message.getCommand();
            List<String> arguments = message.getCommandArguments();
            String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);

            // Only a register command is interpreted here. Any other command arriving in this
            // callback is treated as a registration failure and reported through onError and
            // onRegisterResult.
            if ("register".equals(command)) {
                if (message.getResultCode() == 0L) {
                    // On success the first argument is taken as the registration id, stored, and
                    // reported as a successful "mi" registration.
                    mRegId = cmdArg1;
                    String success = context.getString(R.string.wpush_register_success);
                    PushManager2.getInstance().onRegisterResult("mi", mRegId, true);
                    LogUtil.i(TAG, "onReceiveRegisterResult " + success);
                } else {
                    // The failure text joins the resource string and the SDK reason, and is used
                    // only for the log line.
                    String errer = context.getString(R.string.wpush_register_fail) +message.getReason();
                    // ErrorMapper converts the SDK result code into this module's error code, and
                    // the matching message is looked up with the context before onError is called.
                    // onRegisterResult then reports failure with the last stored id.
                    int errerCode = ErrorMapper.toErrorCode(message.getResultCode());
                    PushManager2.getInstance().onError(errerCode, ErrorMapper.getInstance().getMessage(context, errerCode));
                    PushManager2.getInstance().onRegisterResult("mi", mRegId, false);
                    LogUtil.e(TAG, "onReceiveRegisterResult fail" + errer);
                }
            } else {
                String errer = message.getReason();
                int errerCode = ErrorMapper.toErrorCode(message.getResultCode());
                PushManager2.getInstance().onError(errerCode, ErrorMapper.getInstance().getMessage(context, errerCode));
                PushManager2.getInstance().onRegisterResult("mi", mRegId, false);
                LogUtil.e(TAG, "onReceiveRegisterResult error" + errer);
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "onReceiveRegisterResult error: " + e.toString());
        }
    }

    @Override
    public void onRequirePermissions(Context context, String[] permissions) {
        // The base class runs first. The request is then forwarded only when the device runs API
        // 23 or later and the app also targets 23 or later, the only case where runtime permission
        // requests apply.
        super.onRequirePermissions(context, permissions);
        LogUtil.i(TAG, "onRequirePermissions is called ");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int targetSdkVersion = context.getApplicationInfo().targetSdkVersion;
            if (targetSdkVersion >= 23) {
                PushManager2.getInstance().requestPermissions(permissions);
            }
        }
    }
}
