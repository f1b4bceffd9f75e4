package com.dortefen.wchat.logic.talk.vm;

import com.common.gmacs.core.RecentTalkManager;
import com.common.gmacs.parse.talk.Talk;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The talk list as a talk page holds it, by talk id; a chat opened from that page reads its talk
 * here first (ChatParam.talkCache) before asking the client's store.
 */
public class TalkVM implements RecentTalkManager.TalkChangeListener {

    private final ConcurrentHashMap<String, Talk> talks = new ConcurrentHashMap<>();

    public Talk getTalk(String talkId) {
        return talkId == null ? null : talks.get(talkId);
    }

    @Override
    public void onTalkListChanged(List<Talk> validTalks) {
        if (validTalks == null) {
            return;
        }
        for (Talk talk : validTalks) {
            talks.put(talk.getTalkId(), talk);
        }
    }
}
