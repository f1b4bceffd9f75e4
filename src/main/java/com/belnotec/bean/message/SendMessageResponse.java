/*
 * Send-message reply carrying the message id and a message timestamp. With no no-arg constructor,
 * both values must be given when it is created.
 */
package com.belnotec.bean.message;

import com.belnotec.bean.BaseCallbackEntity;

/**
 * 发消息Response
 */
public class SendMessageResponse extends BaseCallbackEntity {

    private static final long serialVersionUID = 3854191488439684164L;

    /**
     * 消息Id(comm message)
     */
    private long mMessageID;

    /**
     * 消息时间戳
     */
    public long mMsgTimestamp;

    public long getMessageID() {
        return mMessageID;
    }

    public void setMessageID(long mMessageID) {
        this.mMessageID = mMessageID;
    }


    /**
     * 发消息Response
     *
     * @param messageID 消息Id(comm message)
     * @param msgTimestamp 服务器端生成的消息时间戳
     */
    public SendMessageResponse(long messageID,long msgTimestamp) {
        this.mMessageID = messageID;
        this.mMsgTimestamp = msgTimestamp; 
    }

}
