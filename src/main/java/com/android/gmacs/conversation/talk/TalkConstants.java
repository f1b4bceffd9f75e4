package com.android.gmacs.conversation.talk;

import com.common.gmacs.core.Gmacs;

/**
 * The talk kinds the kit's talk lists hold (the forward page, the search's talk order): talks
 * with one user and group talks.
 */
public class TalkConstants {

    public static final int[] sTalkMsgTypeList = {
            Gmacs.TalkType.TALKTYPE_NORMAL.getValue(),
            Gmacs.TalkType.TALKTYPE_GROUP.getValue(),
    };
}
