package com.zaldevan.partner.ui.message.bean;

import java.io.Serializable;

public class MessageBean implements Serializable {

    private String title;
    private String createTime;
    private int isRead;
    private String messageId;

    public String getTitle() {
        return title;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getIsRead() {
        return isRead;
    }

    public String getMessageId() {
        return messageId;
    }
}
