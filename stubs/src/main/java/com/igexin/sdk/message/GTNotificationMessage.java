package com.igexin.sdk.message;

import java.io.Serializable;

/** Stand-in for the Getui push SDK's notification message (the SDK is not served): its text. */
public class GTNotificationMessage implements Serializable {
    private String content;

    public String getContent() { return content; }

    public void setContent(String content) { this.content = content; }
}
