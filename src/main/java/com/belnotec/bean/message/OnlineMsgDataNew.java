package com.belnotec.bean.message;

/**
 * 在线消息. 仅用于获取好友在线消息(现阶段只包含文本)的列表
 */
public class OnlineMsgDataNew {

    /**
     * 消息序号
     */
    public long mMsgId = 0;

    /**
     * 自己UID
     */
    public long mFromeUid = 0;

    /**
     * 消息内容. 序列化pb.Msgdata
     */
    public String mMsgContent = null;
    /**
     * 时间戳
     */
    public long mTimestamp = 0;


    /**
     * 仅用于获取好友在线消息(现阶段只包含文本)的列表
     *
     * @param msgId      消息序号
     * @param fromeUid   自己UID
     * @param msgContent 消息内容. 序列化googole.protobuf里面的Msgdata
     * @param timestamp  时间戳
     */
    public OnlineMsgDataNew(long msgId, long fromeUid, String msgContent, long timestamp) {
        // All fields are public and mutable; the constructor only sets initial values.
        mMsgId = msgId;
        mFromeUid = fromeUid;
        mMsgContent = msgContent;
        mTimestamp = timestamp;
    }
}
