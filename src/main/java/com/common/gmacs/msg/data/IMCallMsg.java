/*
 * Decodes, encodes and summarizes a finished call record: its final state, call type and duration
 * in seconds.
 */
package com.common.gmacs.msg.data;

import com.common.gmacs.msg.IMMessage;
import com.common.gmacs.msg.MsgContentType;

import org.json.JSONException;
import org.json.JSONObject;

public class IMCallMsg extends IMMessage {
    public int finalState;
    public static final int CANCELED = 0; // 已取消
    public static final int REFUSED = 1; // 已拒绝
    public static final int TIME_OUT = 2; // 对方无应答
    public static final int HANG_UP = 3; // 已挂断
    /**
     * There is no constant for 4; getPlainText treats every state other than FAILED alike, by call
     * type.
     */
    public static final int BUSY = 5; // 忙线未接听
    public static final int FAILED = 6; // 呼叫失败


    public int callType;
    public static final int CALL_TYPE_AUDIO = 1; //语音通话
    public static final int CALL_TYPE_VIDEO = 2; //视频通话
    public static final int CALL_TYPE_IP = 3; //免费IP电话
    public static final int CALL_TYPE_MIX = 4; //混拨呼叫

    public int durationInSeconds;

    public IMCallMsg() {
        super(MsgContentType.TYPE_CALL);
    }

    public void decode(JSONObject obj) {
        finalState = obj.optInt("final_state");
        callType = obj.optInt("call_type");
        durationInSeconds = obj.optInt("duration_in_seconds");
    }

    public String getPlainText() {
        String desc = "";
        // FAILED overrides the call type. Otherwise callType picks the text, and an unknown type
        // gives an empty string, such as 0 when call_type is missing. For example, state HANG_UP
        // with type 2 gives [视频通话].
        if (finalState == FAILED) {
            desc = "[呼叫失败]";
        } else {
            switch (callType) {
                case CALL_TYPE_AUDIO:
                    desc = "[语音通话]";
                    break;
                case CALL_TYPE_VIDEO:
                    desc = "[视频通话]";
                    break;
                case CALL_TYPE_MIX:
                    desc = "[微聊电话]";
                    break;
                case CALL_TYPE_IP:
                    desc = "[免费电话]";
                    break;
                default:
                    break;
            }
        }
        return desc;
    }

    public void encode(JSONObject obj) {
        // A null obj is ignored, and a JSONException is dropped without logging, so a failure can
        // leave obj partly filled.
        if (obj != null) {
            try {
                obj.put("final_state", finalState);
                obj.put("call_type", callType);
                obj.put("duration_in_seconds", durationInSeconds);
                obj.put("extra", this.extra);
            } catch (JSONException e) {
            }
        }
    }

    @Override
    public void encodeForSending(JSONObject obj) {
        // Sent and stored forms are identical, extra included.
        encode(obj);
    }
}
