/*
 * Converts one global message-search hit into app-level objects. The owning talk and the matched
 * message are built from the raw search bean through their static factory methods, while the ready
 * flag and the local id array are taken over as they are.
 */
package com.common.gmacs.parse.search;

import com.common.gmacs.core.WChatClient;
import com.common.gmacs.parse.message.Message;
import com.common.gmacs.parse.talk.Talk;
import com.dortefen.wchat.api.bean.GlobalSearchedMsgs;

/**
 * 消息搜索结果：所属会话、消息及消息id列表
 */

public class SearchedMessageList {
    /** 搜索结果消息 */
    private Message message;

    /** 搜索结果所属会话 */
    private Talk talk;
    /** 搜索结果所属会话是否就绪 */
    private boolean talkReady;
    /** 搜索结果的消息id列表 */
    private long[] messageLocalIds;

    public SearchedMessageList(WChatClient client, GlobalSearchedMsgs globalSearchedMsgs) {
        // Talk.buildTalk returns null for a null raw talk, so getTalk can return null.
        talk = com.common.gmacs.parse.talk.Talk.buildTalk(client, globalSearchedMsgs.talk);
        talkReady = globalSearchedMsgs.talk_ready;
        message = com.common.gmacs.parse.message.Message.buildMessage(client, globalSearchedMsgs.msg);
        // The array reference is assigned directly, so this object and the search bean share one
        // array.
        messageLocalIds = globalSearchedMsgs.local_ids;
    }

    public Talk getTalk() {
        return talk;
    }

    public boolean isTalkReady() {
        return talkReady;
    }

    public long[] getMessageLocalIds() {
        return messageLocalIds;
    }

    public Message getMessage() {
        return message;
    }
}
