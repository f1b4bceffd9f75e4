package com.android.gmacs.conversation.talk;

import android.text.TextUtils;

import com.common.gmacs.parse.talk.Talk;
import com.dortefen.wchat.logic.talk.vm.ITalk;

/**
 * One talk of a talk list, as TalkVM hands it to the pages it is bound to.
 */
public class TalkItem implements ITalk {

    private final Talk talk;

    public TalkItem(Talk talk) {
        this.talk = talk;
    }

    public Talk getTalk() {
        return talk;
    }

    /** the other side's remark name, else its name, else its id */
    public String getTalkName() {
        if (talk.mTalkOtherUserInfo != null) {
            if (talk.mTalkOtherUserInfo.remark != null && !TextUtils.isEmpty(talk.mTalkOtherUserInfo.remark.remark_name)) {
                return talk.mTalkOtherUserInfo.remark.remark_name;
            }
            if (!TextUtils.isEmpty(talk.mTalkOtherUserInfo.name)) {
                return talk.mTalkOtherUserInfo.name;
            }
        }
        return talk.mTalkOtherUserId;
    }
}
