/*
 * Response holding a list of OnlineMsgDataNew in a public field, plus the inherited response code.
 */
package com.belnotec.bean.message;

import com.belnotec.bean.BaseCallbackEntity;

import java.util.List;

/**
 * 获取历史消息响应
 */
public class MsgGetOnlineNewResponse extends BaseCallbackEntity {

    /**
     * 消息列表(comm message)
     */
    public List<OnlineMsgDataNew> chatDatas;

    /**
     * Leaves chatDatas null. The other constructor stores the caller's list reference.
     */
    public MsgGetOnlineNewResponse() {

    }

    /**
     * 消息列表消息
     *
     * @param chatDatas 消息列表(comm message)
     */
    public MsgGetOnlineNewResponse(List<OnlineMsgDataNew> chatDatas) {
        this.chatDatas = chatDatas;
    }
}
