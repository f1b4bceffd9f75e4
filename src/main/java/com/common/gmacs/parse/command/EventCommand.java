package com.common.gmacs.parse.command;

import org.json.JSONObject;

/** 群业务事件: an event sent to one user, kept offline for him when asked. */
public class EventCommand extends Command {
    public String targetUid;
    public int targetChannel;
    public boolean isOffline;
    public String eventType;
    public String eventInfo;

    @Override
    public void parseData(JSONObject data) {
        if (data == null) {
            return;
        }
        eventType = data.optString("event_type");
        eventInfo = data.optString("event_info");
    }
}
