package com.android.gmacs.chat.upload;

import com.common.gmacs.core.WChatClient;
import com.common.gmacs.msg.UploadListener;
import com.common.gmacs.parse.message.Message;
import com.common.gmacs.utils.GLog;

/**
 * Hears a picture's or video's upload while it is sent from a chat page, on the chat's client.
 */
public class MediaUploadListener implements UploadListener {

    private final WChatClient client;

    public MediaUploadListener(WChatClient client) {
        this.client = client;
    }

    @Override
    public void onUploading(Message message) {
        if (message == null) {
            return;
        }
        GLog.d("MediaUploadListener", "uploading message " + message.mLocalId
                + " on client " + (client == null ? "none" : client.getUserId()));
    }
}
