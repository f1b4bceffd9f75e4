package com.dortefen.android.wrtckit.api;

import com.dortefen.android.wrtckit.model.WRTCCallInfo;

/**
 * The host app's side of a call: it sends the call's commands over its IM channel and keeps the
 * call's record in the chat.
 */
public interface WRTCListener {

    /** Invites the callee to the room; the result comes back through the callback. */
    void sendCallCommand(WRTCCallInfo callInfo, OnStartCallBack callBack);

    void sendEventCommand(WRTCCallInfo callInfo);

    void insertLocalMessage(WRTCCallInfo callInfo);

    void updateCallState(WRTCCallInfo callInfo);

    interface OnStartCallBack {
        /** @param errorCode 0 when the invitation went out */
        void onStartCall(int errorCode, String errorMessage, String roomId);
    }
}
