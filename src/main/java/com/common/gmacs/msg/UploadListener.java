package com.common.gmacs.msg;

import com.common.gmacs.parse.message.Message;

/** Hears each step of an attachment's upload, with the message being sent. */
public interface UploadListener {
    void onUploading(Message message);
}
