/*
 * Sends event and call-control requests for a bound WChatClient and registers listeners for
 * incoming commands. getInstance lazily creates one shared instance, and bindClient passes the
 * client to the inherited init2. Each sending method checks isClientReady first; when it fails,
 * the method only writes a debug log, except startCall, which also reports 31008 to its callback.
 * Event and call-state requests ignore their outcomes, while startCall tracks each outcome through
 * WmdaLiteAPI before passing it on.
 */
package com.common.gmacs.core;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

import com.common.gmacs.parse.command.Command;
import com.common.gmacs.utils.GLog;
import com.dortefen.wchat.api.Define;
import com.dortefen.wmdalite.api.WmdaLiteAPI;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * C端通知推送内部管理类，单列
 *
 */
public class CommandManager extends InternalProxy implements ICommandManager {

    /**
     * volatile lets the double-checked lock in getInstance publish a fully constructed object to
     * other threads.
     */
    private static volatile CommandManager instance = null;

    CommandManager() {
    }

    /**
     * 绑定client
     */
    void bindClient(WChatClient client) {
        init2(client);
    }

    public static CommandManager getInstance() {
        if (instance == null) {
            synchronized (CommandManager.class) {
                // The second check, under the class lock, stops two racing threads from each
                // creating an instance; the outer one skips locking once it exists.
                if (instance == null) {
                    instance = new CommandManager();
                }
            }
        }
        return instance;
    }

    /**
     * Posts to /msg/update_event with isOffline sent as 1 or 0; the outcome is never reported to
     * the caller.
     */
    @Override
    public void sendEventCommand(String targetUid, int targetChannel, boolean isOffline, String eventType, String eventInfo) {
        if (isClientReady()) {
            JSONObject param = new JSONObject();
            try {
                param.put("target_id", targetUid);
                param.put("target_source", targetChannel);
                param.put("offline", isOffline ? 1 : 0);
                param.put("event_type", eventType);
                param.put("event_info", eventInfo);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            getUniversalToolsImp().requestSession("/msg/update_event", param, new Define.RequestSessionCb() {

                @Override
                public void done(Define.ErrorInfo errorInfo, String command) {

                }
            });
        } else {
            // Code and message are joined without a separator, e.g. "sendEventCommand: 31008"
            // followed directly by the message text.
            GLog.d("CommandManager", "sendEventCommand: " + Gmacs.Error.ERROR_CONNECTION_INVALID.getErrorCode()
                    + Gmacs.Error.ERROR_CONNECTION_INVALID.getErrorMessage());
        }
    }

    /**
     * 注册监听
     */
    @Override
    public void registerOnReceivedCommandListener(@NonNull OnReceivedCommandListener receiver) {
        // With no client set the listener is not passed on anywhere and would need registering
        // again once a client exists.
        if (client != null) {
            client.addReceiver(receiver);
        }
    }

    /**
     * 解除监听
     */
    @Override
    public void unRegisterOnReceivedCommandListener(@NonNull OnReceivedCommandListener receiver) {
        if (client != null) {
            client.removeReceiver(receiver);
        }
    }

    /**
     * 音视频通话发起
     */
    @Override
    public void startCall(@NonNull final String uid, @IntRange(from = 0) final int source, @NonNull final String roomId, @NonNull final String videoCallType, String callExtend, final OnStartCallCb cb) {
        // cb receives roomId as its callId on both the success path and the not-ready path.
        if (isClientReady()) {
            getUniversalToolsImp().startVideoCall(uid, source, roomId, videoCallType, callExtend, new Define.VideoCallCb() {

                @Override
                public void done(Define.ErrorInfo errorInfo, String result) {
                    GLog.d("startCall", errorInfo.getErrorCode() + ":" + errorInfo.getErrorMessage() + ";" + result);

                    int errorCode = errorInfo.getErrorCode();
                    String errorMsg = errorInfo.getErrorMessage();

                    // Caller id and source are read from the bound client when the callback runs;
                    // the peer's come from the arguments.
                    HashMap<String, String> extra = new HashMap<>();
                    extra.put("errorCode", String.valueOf(errorCode));
                    extra.put("errorMsg", errorMsg);
                    extra.put("roomId", roomId);
                    extra.put("fromId", client.getUserId());
                    extra.put("toId", uid);
                    extra.put("fromSource", String.valueOf(client.getSource()));
                    extra.put("toSource", String.valueOf(source));
                    extra.put("callType", videoCallType);
                    // Tracking runs before cb, so the outcome is recorded even when cb is null.
                    WmdaLiteAPI.trackEvent(WChatClient.sAppContext, "4005", extra);

                    if (cb != null)
                        cb.onStartCall(errorCode, errorMsg, roomId);

                }
            });
        } else {
            GLog.d("CommandManager", "startCall: " + Gmacs.Error.ERROR_CONNECTION_INVALID.getErrorCode()
                    + Gmacs.Error.ERROR_CONNECTION_INVALID.getErrorMessage());
            if (cb != null)
                cb.onStartCall(Gmacs.Error.ERROR_CONNECTION_INVALID.getErrorCode(),
                        Gmacs.Error.ERROR_CONNECTION_INVALID.getErrorMessage(), roomId);
        }
    }

    @Override
    public void updateCallState(@NonNull String fromId, @IntRange(from = 0) int fromSource, @NonNull String toId, @IntRange(from = 0) int toSource, @NonNull String roomId, @IntRange(from = 0) long videoCallBeginTime, String videoCallInfo, int videoCallState, @NonNull String videoCallType, String opType) {
        if (isClientReady()) {
            // The completion callback is empty, so the outcome of the update is discarded.
            getUniversalToolsImp().updateVideoCall(fromId, fromSource, toId, toSource, roomId, videoCallBeginTime, videoCallInfo, videoCallState, videoCallType, opType, new Define.UpdateVideoCallCb() {
                @Override
                public void done(Define.ErrorInfo errorInfo) {

                }
            });
        } else {
            GLog.d("CommandManager", "updateCallState: " + Gmacs.Error.ERROR_CONNECTION_INVALID.getErrorCode()
                    + Gmacs.Error.ERROR_CONNECTION_INVALID.getErrorMessage());
        }
    }

    /**
     * 通知监听
     */
    public interface OnReceivedCommandListener extends WChatClient.EngineReceiver {

        void onReceivedCommand(Command command);

        void onReceivedJSONString(String jsonString);

    }

    public interface OnStartCallCb {
        void onStartCall(int errorCode, String errorMsg, String callId);
    }
}
