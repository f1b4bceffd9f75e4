package com.xiaomi.mipush.sdk;

import java.io.Serializable;

/** Stand-in for the Xiaomi push SDK's message (the SDK is not served): the fields the app reads. */
public class MiPushMessage implements Serializable {
    private String content;
    private String alias;
    private String category;
    private String description;
    private String messageId;
    private int messageType;
    private boolean notified;
    private int notifyId;
    private int notifyType;
    private int passThrough;
    private String title;
    private String topic;

    public String getContent() { return content; }

    public void setContent(String content) { this.content = content; }

    public String getAlias() { return alias; }

    public void setAlias(String alias) { this.alias = alias; }

    public String getCategory() { return category; }

    public void setCategory(String category) { this.category = category; }

    public String getDescription() { return description; }

    public void setDescription(String description) { this.description = description; }

    public String getMessageId() { return messageId; }

    public void setMessageId(String messageId) { this.messageId = messageId; }

    public int getMessageType() { return messageType; }

    public void setMessageType(int messageType) { this.messageType = messageType; }

    public boolean isNotified() { return notified; }

    public void setNotified(boolean notified) { this.notified = notified; }

    public int getNotifyId() { return notifyId; }

    public void setNotifyId(int notifyId) { this.notifyId = notifyId; }

    public int getNotifyType() { return notifyType; }

    public void setNotifyType(int notifyType) { this.notifyType = notifyType; }

    public int getPassThrough() { return passThrough; }

    public void setPassThrough(int passThrough) { this.passThrough = passThrough; }

    public String getTitle() { return title; }

    public void setTitle(String title) { this.title = title; }

    public String getTopic() { return topic; }

    public void setTopic(String topic) { this.topic = topic; }
}
