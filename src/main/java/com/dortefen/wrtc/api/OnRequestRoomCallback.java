package com.dortefen.wrtc.api;

/**
 * The result of asking the signalling server for a new room.
 */
public interface OnRequestRoomCallback {

    void onRequestRoom(boolean success, String roomId);
}
