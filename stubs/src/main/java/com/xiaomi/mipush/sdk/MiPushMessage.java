package com.xiaomi.mipush.sdk;

import java.io.Serializable;

/** Stand-in for the Xiaomi push SDK's message (the SDK is not served): the content the app reads. */
public class MiPushMessage implements Serializable {
    private String content;

    public String getContent() { return content; }

    public void setContent(String content) { this.content = content; }
}
