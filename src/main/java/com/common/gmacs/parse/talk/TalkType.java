package com.common.gmacs.parse.talk;

import com.common.gmacs.core.Gmacs;
import com.common.gmacs.parse.message.Message;

/** Tells group talks and messages from the others by their talk type. */
public class TalkType {

    public static boolean isGroupTalk(Message message) {
        return message != null && message.mTalkType == Gmacs.TalkType.TALKTYPE_GROUP.getValue();
    }

    public static boolean isGroupTalk(Talk talk) {
        return talk != null && talk.mTalkType == Gmacs.TalkType.TALKTYPE_GROUP.getValue();
    }
}
