/*
 * Holds one call's mutable state as public fields, along with the integer codes for status, accept
 * messages, call type, audio route and network quality. The constructor sets the call type once
 * from a wire string, and getCallType(int) turns a code back into such a string.
 */
package com.dortefen.android.wrtckit.model;

import com.dortefen.android.wrtckit.command.WRTCCallCommand;

public class State {

    public static final int STATUS_CANCELED = 0;
    public static final int STATUS_REFUSED = 1;
    public static final int STATUS_INVITING_TIME_OUT = 2;
    public static final int STATUS_HANG_UP = 3;
    public static final int STATUS_BUSY = 5;
    public static final int STATUS_FAILED = 6;
    public static final int STATUS_INVITING = 7;
    public static final int STATUS_CONNECTING = 8;
    public static final int STATUS_CONNECTED = 9;
    public static final int STATUS_UNKNOWN_INTERRUPT = 10;

    public static final int MSG_CALLEE_ACCEPT = 1;
    public static final int MSG_VIDEO_ACCEPT_TO_CALLER = 2;
    public static final int MSG_AUDIO_ACCEPT_TO_CALLER = 3;

    public static final int AUDIO = 1;
    public static final int VIDEO = 2;
    public static final int IP = 3;
    public static final int MIX = 4;

    public static final int AUDIO_MODE_SPEAKER = 1;
    public static final int AUDIO_MODE_EAR = 2;
    public static final int AUDIO_MODE_HEADSET = 3;

    public static final int NETWORK_STATUS_NORMAL = 0;
    public static final int NETWORK_STATUS_LOW = 1;

    /**
     * In FinishDelegate this flag decides whether the local or the remote wording of a cancel,
     * hang-up or refuse toast is shown.
     */
    public boolean isInitiator;
    public boolean isSelfAction;
    public boolean isMicMute;
    public boolean isRearCamera;
    public boolean isIPCallRinging;
    public boolean calleeShownInvitingActivity;

    /**
     * Holds one of AUDIO, VIDEO, IP or MIX, though the constructor only yields AUDIO, VIDEO or IP.
     */
    public int currentCallType;
    public int connectMsg;
    public int status;
    public int statusCode;
    public int durationInSeconds;
    public int audioMode;
    public int networkStatus;

    public WRTCCallCommand callCommand;
    public String errorMessage;

    @Override
    public String toString() {
        return "State{" +
                "isInitiator=" + isInitiator +
                ", isSelfAction=" + isSelfAction +
                ", currentCallType='" + currentCallType + '\'' +
                ", isMicMute=" + isMicMute +
                ", isRearCamera=" + isRearCamera +
                ", connectMsg=" + connectMsg +
                ", status=" + status +
                ", statusCode=" + statusCode +
                ", durationInSeconds=" + durationInSeconds +
                ", audioMode=" + audioMode +
                ", networkStatus=" + networkStatus +
                ", callCommand=" + callCommand +
                ", errorMessage='" + errorMessage + '\'' +
                '}';
    }

    /**
     * Maps a type code to its wire string. MIX and unknown codes both become "audio", so MIX does
     * not survive a round trip: MIX gives "audio", which the constructor turns into AUDIO.
     */
    public static String getCallType(int type) {
        String networkType ;
        switch (type) {
            case State.AUDIO:
                networkType = "audio";
                break;
            case State.VIDEO:
                networkType = "video";
                break;
            case State.IP:
                networkType = "freecall";
                break;
            case State.MIX:
                networkType = "audio";
                break;
            default:
                networkType = "audio";
        }
        return networkType;
    }

    /**
     * Reverses the public overload. Any unrecognised string yields AUDIO, and a null string throws
     * NullPointerException because Java's switch on a String dereferences it.
     */
    private static int getCallType(String type) {
        int atype;
        switch (type) {
            case "audio":
                atype = State.AUDIO;
                break;
            case "video":
                atype = State.VIDEO;
                break;
            case "freecall":
                atype = State.IP;
                break;
            default:
                atype = State.AUDIO;
        }
        return atype;
    }

    /**
     * Only currentCallType is set here. Every other field keeps its Java default (false, 0 or
     * null), so status starts at 0, which equals STATUS_CANCELED.
     */
    public State(String type) {
        this.currentCallType = getCallType(type);
    }

}
