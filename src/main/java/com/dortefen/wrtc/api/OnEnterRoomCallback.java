package com.dortefen.wrtc.api;

/**
 * The result of joining a call's room.
 */
public interface OnEnterRoomCallback {

    void onConnectedRoom();

    void onJoinToRoomError(int code, String errorMsg);
}
