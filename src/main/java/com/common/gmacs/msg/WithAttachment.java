package com.common.gmacs.msg;

/** Marks a message whose content is a file uploaded before it is sent (image, audio, video, file). */
public interface WithAttachment {

    /** How much of the attachment has gone up, 0 to 1. */
    void setSendProgress(float progress);

    void setUploadListener(UploadListener listener);
}
