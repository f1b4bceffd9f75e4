package com.common.gmacs.parse.message;

import org.json.JSONObject;

/** The answer to an accepted friend request: who is now a friend. */
public class AcceptFriendMessage {
    public String userId;
    public int userSource;

    public static AcceptFriendMessage parseFromJson(JSONObject data) {
        if (data == null) {
            return null;
        }
        AcceptFriendMessage message = new AcceptFriendMessage();
        message.userId = data.optString("user_id");
        message.userSource = data.optInt("user_source");
        return message;
    }
}
