package com.android.gmacs.search.model;

import com.android.gmacs.conversation.talk.TalkItem;
import com.common.gmacs.msg.IMMessage;
import com.common.gmacs.parse.contact.Group;
import com.common.gmacs.parse.message.Message;
import com.common.gmacs.parse.search.SearchedMessageList;
import com.common.gmacs.parse.talk.Talk;
import com.common.gmacs.parse.talk.TalkType;

import java.util.ArrayList;
import java.util.List;

/**
 * A talk whose messages matched: the talk's name, and the one message or how many matched.
 */
public class MessageItem extends ResultChangeEvent {

    private final int clientIndex;
    private final SearchedMessageList searchedMessageList;
    private final TalkItem talkItem;

    public MessageItem(int clientIndex, SearchedMessageList searchedMessageList) {
        this.clientIndex = clientIndex;
        this.searchedMessageList = searchedMessageList;
        this.talkItem = new TalkItem(searchedMessageList.getTalk());
    }

    public int getClientIndex() {
        return clientIndex;
    }

    public SearchedMessageList getSearchedMessageList() {
        return searchedMessageList;
    }

    public long[] getMessageLocalIds() {
        return searchedMessageList.getMessageLocalIds();
    }

    public TalkItem getTalkItem() {
        return talkItem;
    }

    public boolean isGroup() {
        return TalkType.isGroupTalk(talkItem.getTalk());
    }

    @Override
    public String getTitle() {
        return talkItem.getTalkName();
    }

    /** the one message's text, or how many messages matched */
    @Override
    public String getDetail() {
        Message message = searchedMessageList.getMessage();
        if (message != null) {
            IMMessage content = message.getMsgContent();
            return content == null ? null : content.getPlainText();
        }
        long[] ids = getMessageLocalIds();
        return (ids == null ? 0 : ids.length) + "条相关的聊天记录";
    }

    @Override
    public String getAvatarUrl() {
        return talkItem.getTalk().getOtherAvatar();
    }

    /** a group talk's members' pictures */
    public String[] getAvatarUrls() {
        List<String> urls = new ArrayList<>();
        Talk talk = talkItem.getTalk();
        if (talk.mTalkOtherUserInfo instanceof Group && ((Group) talk.mTalkOtherUserInfo).members != null) {
            for (com.common.gmacs.parse.contact.GroupMember member : ((Group) talk.mTalkOtherUserInfo).members) {
                urls.add(member.getAvatar());
            }
        }
        return urls.toArray(new String[0]);
    }
}
