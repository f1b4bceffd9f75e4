package com.dortefen.android.wrtckit.model;

/**
 * A call as the kit hands it to the host app (WRTCListener): who called whom in which room, its
 * type (State.AUDIO, VIDEO, IP), its length and how it ended.
 */
public class WRTCCallInfo {
    private int callType;
    private boolean initiator;
    private boolean mix;
    private String senderId;
    private int senderSource;
    private String receiverId;
    private int receiverSource;
    private String roomId;
    private String extend;
    private int duration;
    private int statusCode;
    private int statusOrErrorCode;

    public void setCallType(int callType) {
        this.callType = callType;
    }

    public void setInitiator(boolean initiator) {
        this.initiator = initiator;
    }

    public void setMix(boolean mix) {
        this.mix = mix;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public void setSenderSource(int senderSource) {
        this.senderSource = senderSource;
    }

    public void setReceiverId(String receiverId) {
        this.receiverId = receiverId;
    }

    public void setReceiverSource(int receiverSource) {
        this.receiverSource = receiverSource;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public void setStatusOrErrorCode(int statusOrErrorCode) {
        this.statusOrErrorCode = statusOrErrorCode;
    }
}
