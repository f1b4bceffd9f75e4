/*
 * Holds the sender and receiver identities of one message as id-plus-source pairs, taken either
 * from two message user-info objects or from explicit values. The fields are private with getters
 * only, so the values set at construction stay for the object's life.
 */
package com.common.gmacs.parse.pair;

import androidx.annotation.NonNull;

import com.common.gmacs.parse.message.Message;

/**
 * 聊天会话基本数据：发送人、接收人
 */
public class MessagePair {

    /** 消息的发送者id */
    private String  senderId;
    /** 消息的发送者来源 */
    private int     senderSource;
    /** 消息的接收者id */
    private String  receiverId;
    /** 消息的接收者来源 */
    private int     receiverSource;

    /**
     * Copies id and source from each side. A null side leaves its id null and its source at the
     * field default 0.
     */
    public MessagePair(@NonNull Message.MessageUserInfo sender, @NonNull Message.MessageUserInfo receiver) {
        if (sender != null) {
            senderId = sender.mUserId;
            senderSource = sender.mUserSource;
        }
        if (receiver != null) {
            receiverId = receiver.mUserId;
            receiverSource = receiver.mUserSource;
        }
    }

    public MessagePair(@NonNull String senderId, int senderSource, @NonNull String receiverId, int receiverSource) {

        this.senderId = senderId;
        this.senderSource = senderSource;
        this.receiverId = receiverId;
        this.receiverSource = receiverSource;
    }

    public String getSenderId() {
        return senderId;
    }

    public int getSenderSource() {
        return senderSource;
    }

    public String getReceiverId() {
        return receiverId;
    }

    public int getReceiverSource() {
        return receiverSource;
    }
}
