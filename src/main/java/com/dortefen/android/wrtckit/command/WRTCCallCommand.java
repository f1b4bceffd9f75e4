package com.dortefen.android.wrtckit.command;

import org.json.JSONObject;

/**
 * One audio/video call: its type ("audio", "video" or "freecall"), who calls whom (id and source of
 * each side, with the other side's name and avatar), whether this side started it, the room it
 * takes place in once known, and the business's extra data handed on with the call.
 */
public class WRTCCallCommand extends WRTCCommand {

    public String callType;
    public boolean isInitiator;
    /** A call that may fall back from the network to a phone call. */
    public boolean isMixed;
    public String roomId;
    public String extend;

    private String senderId;
    private int senderSource;
    private String senderName;
    private String senderAvatar;
    public String toId;
    public int toSource;
    private String toName;
    private String toAvatar;

    /** The command of a call this side starts, to the user toId of toSource. */
    public static WRTCCallCommand getInitiatorCallCommand(String callType, String senderId, int senderSource,
                                                          String toId, int toSource, String toAvatar,
                                                          String toName, String extend) {
        WRTCCallCommand command = new WRTCCallCommand();
        command.callType = callType;
        command.isInitiator = true;
        command.senderId = senderId;
        command.senderSource = senderSource;
        command.toId = toId;
        command.toSource = toSource;
        command.toAvatar = toAvatar;
        command.toName = toName;
        command.extend = extend;
        return command;
    }

    /** Whether a room's status message tells of a mixed call (its "isMixCall", as joinToRoom sends it). */
    public static boolean isMixed(String message) {
        try {
            return "true".equals(new JSONObject(message).optString("isMixCall"));
        } catch (Exception e) {
            return false;
        }
    }

    public String getSenderId() {
        return senderId;
    }

    public int getSenderSource() {
        return senderSource;
    }

    public String getSenderName() {
        return senderName;
    }

    public String getSenderAvatar() {
        return senderAvatar;
    }

    public String getToId() {
        return toId;
    }

    public int getToSource() {
        return toSource;
    }

    public String getToName() {
        return toName;
    }

    public String getToAvatar() {
        return toAvatar;
    }

    @Override
    public String toString() {
        return "WRTCCallCommand{" +
                "callType='" + callType + '\'' +
                ", isInitiator=" + isInitiator +
                ", isMixed=" + isMixed +
                ", roomId='" + roomId + '\'' +
                ", senderId='" + senderId + '\'' +
                ", senderSource=" + senderSource +
                ", toId='" + toId + '\'' +
                ", toSource=" + toSource +
                '}';
    }
}
