package com.android.gmacs.chat.business;

import com.common.gmacs.core.Gmacs;
import com.common.gmacs.parse.contact.GroupMember;
import com.common.gmacs.parse.message.Message;
import com.common.gmacs.parse.pair.Pair;
import com.dortefen.wchat.logic.chat.vm.MessageWrapper;

import java.util.HashSet;

/**
 * A message as the chat page shows it: the message and the time label shown above it (worked
 * out once, when the row is first shown).
 */
public class MessageExtend extends MessageWrapper {

    /** the time shown above the message; empty for none, null until worked out */
    public String formatTime;

    public MessageExtend(Message message) {
        setMessage(message);
    }

    /**
     * In a group talk, the member who sent a received message, whose name and avatar the row
     * shows.
     */
    @Override
    public HashSet<Pair> collectGroupMemberToFetch() {
        HashSet<Pair> members = new HashSet<>();
        Message message = getMessage();
        if (message != null && message.mTalkType == Gmacs.TalkType.TALKTYPE_GROUP.getValue()
                && !message.isSentBySelf && message.mSenderInfo != null) {
            members.add(new Pair(message.mSenderInfo.mUserId, message.mSenderInfo.mUserSource));
        }
        return members;
    }

    @Override
    public void onGroupMemberInfoChanged(GroupMember member) {
    }
}
