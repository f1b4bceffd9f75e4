/*
 * Builds an outgoing chat message request. Each create method fills the fields for one message
 * kind and sets mTime to the message id. Fields a method does not touch keep their earlier values,
 * so reusing one instance for a different kind leaves stale data. For example, an audio call after
 * a picture call still leaves mPicName set.
 */
package com.belnotec.bean.message;

import com.belnotec.bean.BaseCallbackEntity;

/**
 * 发送消息Request
 */
public class SendMessageRequest extends BaseCallbackEntity {

    private static final long serialVersionUID = -3992383171818234795L;

    /**
     * 消息ID
     */
    private long mMessageID;

    /**
     * 动态消息类型
     */
    private int mMessageType;

    /**
     * 时间戳
     */
    private long mTime;

    /**
     * 接收方UID
     */
    private long mToUID;

    /**
     * 发送方UID
     */
    private long mFromUID;

    /**
     * 消息内容XML,JSON
     */
    private String mMessage;

    /**
     * msgxml 中的内容节点
     */
    private String mMessageContent;
    /**
     * 存图片的名字
     */
    private String mPicName;

    /**
     * Set from picName by the picture builder and from md5 by the audio builder. The text builder
     * leaves it as it was.
     */
    private String mMD5;

    /**
     * 要显示到名字
     */
    public String mToName;

    /**
     * 语音长度
     */
    private long mAudioTime;

    public long getMessageID() {
        return mMessageID;
    }

    public int getMessageType() {
        return mMessageType;
    }

    public long getTime() {
        return mTime;
    }

    public long getToUID() {
        return mToUID;
    }

    public long getFromUID() {
        return mFromUID;
    }

    public String getMessage() {
        return mMessage;
    }

    public String getMessageContent() {
        return mMessageContent;
    }

    public String getmPicName() {
        return mPicName;
    }

    public String getMd5() {
        return mMD5;
    }

    public long getAudioTime() {
        return mAudioTime;
    }

    /**
     * Stores both the content node text and the full message XML. The picture, MD5 and audio
     * fields are not touched.
     */
    public void createCharMessageRequest(long msgid, long toUID, long fromUID, String messageContent, String messageXML) {
        mMessageID = msgid;
        mMessageType = MessageType.MESSAGE_TYPE_TEXT;
        mTime = mMessageID;
        mToUID = toUID;
        mFromUID = fromUID;
        mMessageContent = messageContent;
        mMessage = messageXML;
    }

    public void createPictrueMessageRequest(long msgid, long toUID, long fromUID, String picName, String messageXML) {
        mMessageID = msgid;
        mMessageType = MessageType.MESSAGE_TYPE_IMAGE;
        mTime = mMessageID;
        mToUID = toUID;
        mFromUID = fromUID;
        // For picName "abc", mPicName becomes "abc.jpg" and mMD5 stays "abc".
        mPicName = picName + ".jpg";
        mMessage = messageXML;
        mMD5 = picName;
    }

    public void createAudioMessageRequest(long msgid, long toUID, long fromUID, String md5, String messageXML,
                                          long audioTime) {
        mMessageID = msgid;
        // Audio requests are tagged MESSAGE_TYPE_AUDIO; mAudioTime is set only here.
        mMessageType = MessageType.MESSAGE_TYPE_AUDIO;
        mTime = mMessageID;
        mToUID = toUID;
        mFromUID = fromUID;
        mMD5 = md5;
        mMessage = messageXML;
        mAudioTime = audioTime;
    }

}
