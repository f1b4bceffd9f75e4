/*
 * Wraps a Message so it can be sorted by its mMsgId, with 0 used when no message is set. It also
 * holds a package-private set of group members collected from the message for fetching.
 */
package com.dortefen.wchat.logic.chat.vm;

import com.common.gmacs.parse.message.Message;
import com.common.gmacs.parse.pair.Pair;
import com.dortefen.wchat.logic.user.IGroupMemberCollector;
import com.dortefen.wchat.logic.user.IGroupMemberSubscriber;

import java.util.HashSet;

public abstract class MessageWrapper implements ISortableMessage, IGroupMemberCollector,
        IGroupMemberSubscriber {
    private Message message;

    @Override
    public long getComparableKey() {
        return message != null ? message.mMsgId : 0;
    }

    public Message getMessage() {
        return message;
    }

    public void setMessage(Message message) {
        this.message = message;
    }

    /**
     * 该消息收集到的群聊中需要被获取信息的成员集合
     */
    HashSet<Pair> membersToFetch;


}
