package com.common.gmacs.parse.contact;

import org.json.JSONObject;

/** Whether a user is online and when he was last seen. */
public class UserOnlineInfo {
    public boolean isOnline;
    public long lastOnlineTime;

    public static UserOnlineInfo parseFromJson(JSONObject data) {
        if (data == null) {
            return null;
        }
        UserOnlineInfo info = new UserOnlineInfo();
        info.isOnline = data.optInt("online_status") == 1;
        info.lastOnlineTime = data.optLong("last_online_time");
        return info;
    }
}
