package com.android.gmacs.search.model;

import android.text.TextUtils;

import com.common.gmacs.msg.IMMessage;
import com.common.gmacs.parse.contact.GroupMember;
import com.common.gmacs.parse.message.Message;
import com.common.gmacs.parse.pair.Pair;
import com.common.gmacs.parse.talk.TalkType;

import java.util.HashSet;

/**
 * One matched message of a talk: who sent it (name and picture) and its text; in a group talk
 * the sender's name and picture come from the group's member information.
 */
public class SearchMessageItem extends ResultChangeEvent {

    private final Message message;
    private String title;
    private String avatar;
    private boolean needFetchGroupMember;

    public SearchMessageItem(Message message) {
        this.message = message;
    }

    public Message getMessage() {
        return message;
    }

    public boolean isGroup() {
        return TalkType.isGroupTalk(message);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setNeedFetchGroupMember(boolean needFetchGroupMember) {
        this.needFetchGroupMember = needFetchGroupMember;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getDetail() {
        IMMessage content = message.getMsgContent();
        return content == null ? null : content.getPlainText();
    }

    @Override
    public String getAvatarUrl() {
        return avatar;
    }

    /** the sender, when the group's member information is wanted */
    @Override
    public HashSet<Pair> collectGroupMemberToFetch() {
        if (!needFetchGroupMember || message.mSenderInfo == null || TextUtils.isEmpty(message.mSenderInfo.mUserId)) {
            return null;
        }
        HashSet<Pair> pairs = new HashSet<>();
        pairs.add(new Pair(message.mSenderInfo.mUserId, message.mSenderInfo.mUserSource));
        return pairs;
    }

    @Override
    protected boolean updateGroupMember(GroupMember member) {
        if (member == null || message.mSenderInfo == null || !TextUtils.equals(member.getId(), message.mSenderInfo.mUserId)
                || member.getSource() != message.mSenderInfo.mUserSource) {
            return false;
        }
        title = member.getNameToShow();
        avatar = member.getAvatar();
        return true;
    }
}
