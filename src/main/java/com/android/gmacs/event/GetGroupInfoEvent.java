package com.android.gmacs.event;

import com.common.gmacs.core.WChatClient;
import com.common.gmacs.parse.contact.Group;

/**
 * A group's info as the IM server answered it, posted on the EventBus for the client that asked.
 */
public class GetGroupInfoEvent {

    private final WChatClient client;
    private final Group data;

    public GetGroupInfoEvent(WChatClient client, Group data) {
        this.client = client;
        this.data = data;
    }

    public WChatClient getClient() {
        return client;
    }

    public Group getData() {
        return data;
    }
}
