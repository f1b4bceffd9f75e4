package com.common.gmacs.parse.command;

import org.json.JSONObject;

/** 被踢出了群: the group the user was taken out of. */
public class KickedOutOfGroupCommand extends Command {
    public String groupId;
    public int groupSource;

    @Override
    public void parseData(JSONObject data) {
        if (data == null) {
            return;
        }
        groupId = data.optString("group_id");
        groupSource = data.optInt("group_source");
    }
}
