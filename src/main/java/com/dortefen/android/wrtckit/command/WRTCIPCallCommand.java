package com.dortefen.android.wrtckit.command;

import org.json.JSONObject;

/**
 * The record of an IP (phone) call: its final status (msg_status, a State status) and length.
 */
public class WRTCIPCallCommand extends WRTCCallCommand {
    public int msg_status;
    public int duration;

    /** The call's extend JSON with the call's length and status added. */
    public static String getExtends(int duration, int status, String extend) {
        try {
            JSONObject json = extend == null || extend.isEmpty() ? new JSONObject() : new JSONObject(extend);
            json.put("duration", duration);
            json.put("msg_status", status);
            return json.toString();
        } catch (Exception e) {
            return extend;
        }
    }
}
