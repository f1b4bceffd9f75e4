/*
 * Int codes 1 to 7 for chat message kinds. SendMessageRequest's create methods stamp TEXT, IMAGE
 * or AUDIO onto a request.
 */
package com.belnotec.bean.message;

/**
 * 聊天消息类型
 */
public class MessageType {

    public static final int MESSAGE_TYPE_TEXT = 1; // 文本

    public static final int MESSAGE_TYPE_IMAGE = 2; // 图片

    public static final int MESSAGE_TYPE_AUDIO = 3; // 语音

    public static final int MESSAGE_TYPE_FOORPRINT = 4; // 我的足迹

    public static final int MESSAGE_TYPE_RECOMMEND = 5; // 我的页面of2o

    public static final int MESSAGE_TYPE_PROMPT = 6; // 时间 (收取离线时收到)

    public static final int MESSAGE_POST = 7; //动态通知

}
