package com.android.gmacs.event;

import com.common.gmacs.core.WChatClient;

/**
 * The answer to joining a group by an invitation (inviteId set) or by a QR code (qrcodeId set),
 * posted on the EventBus for the client that asked; error code 0 is success.
 */
public class JoinGroupEvent {

    private final WChatClient client;
    private final int errorCode;
    private final String errorMessage;
    private final String inviteId;
    private final String qrcodeId;

    public JoinGroupEvent(WChatClient client, int errorCode, String errorMessage, String inviteId, String qrcodeId) {
        this.client = client;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.inviteId = inviteId;
        this.qrcodeId = qrcodeId;
    }

    public WChatClient getClient() {
        return client;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getInviteId() {
        return inviteId;
    }

    public String getQrcodeId() {
        return qrcodeId;
    }
}
