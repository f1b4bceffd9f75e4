/*
 * Converts a raw per-talk search result into an app talk plus its matched messages. The
 * constructor walks the raw message list once, building each message and storing its local id at
 * the same position, so messageList.get(i) and messageLocalIds[i] describe the same message.
 */
package com.common.gmacs.parse.search;

import com.common.gmacs.core.WChatClient;
import com.common.gmacs.parse.message.Message;
import com.common.gmacs.parse.talk.Talk;
import com.dortefen.wchat.api.Define;
import com.dortefen.wchat.api.bean.GlobalSearchedTalk;

import java.util.ArrayList;

/**
 * 会话搜索结果：会话及其命中的消息列表
 */

public class SearchedTalk {

    /** 会话对象 */
    private Talk talk;
    /** 会话是否就绪 */
    private boolean talkReady;
    /** 搜索结果的总数量 */
    private int msgCount;
    /** 搜索结果消息列表 */
    private ArrayList<Message> messageList;
    /** 搜索结果消息id列表 */
    private long[] messageLocalIds;

    public SearchedTalk(WChatClient client, GlobalSearchedTalk searchedTalk) {
        this.talk = Talk.buildTalk(client, searchedTalk.talk);
        this.talkReady = searchedTalk.talk_ready;
        // msgCount is read from extra_count and is not derived from the length of msg_list.
        this.msgCount = searchedTalk.extra_count;
        messageList = new ArrayList<>();
        // Sizing from msg_list requires it to be non-null; an empty list gives an empty array and
        // an empty message list.
        messageLocalIds = new long[searchedTalk.msg_list.length];
        int index = 0;
        for (Define.Msg msg : searchedTalk.msg_list) {
            messageList.add(Message.buildMessage(client, msg));
            messageLocalIds[index++] = msg.local_id;
        }
    }

    public Talk getTalk() {
        return talk;
    }

    public boolean isTalkReady() {
        return talkReady;
    }

    public int getMsgCount() {
        return msgCount;
    }

    public ArrayList<Message> getMessageList() {
        return messageList;
    }

    public long[] getMessageLocalIds() {
        return messageLocalIds;
    }
}
