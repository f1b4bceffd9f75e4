package com.dortefen.wchat.logic.talk.vm;

import java.util.List;

/**
 * What a page bound to a TalkVM is told.
 */
public interface TalkInterface {

    interface ITalkStatusCallBack {
        /** the talk list as it stands now, newest first */
        void onTalkListChanged(List<ITalk> talkList);
    }
}
