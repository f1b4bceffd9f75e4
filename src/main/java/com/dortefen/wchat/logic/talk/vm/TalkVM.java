package com.dortefen.wchat.logic.talk.vm;

import com.common.gmacs.core.RecentTalkManager;
import com.common.gmacs.core.WChatClient;
import com.common.gmacs.parse.talk.Talk;
import com.android.gmacs.conversation.talk.TalkItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The talk list as a talk page holds it, by talk id; a chat opened from that page reads its talk
 * here first (ChatParam.talkCache) before asking the client's store. getTalkVM gives one for a
 * client's talks of the given kinds: the pages bound to it get the list (newest first) when bound
 * and each time the client's recent talks change.
 */
public class TalkVM implements RecentTalkManager.TalkChangeListener {

    private static final Map<String, TalkVM> TALK_VMS = new HashMap<>();

    private final ConcurrentHashMap<String, Talk> talks = new ConcurrentHashMap<>();
    private final List<TalkInterface.ITalkStatusCallBack> callBacks = new CopyOnWriteArrayList<>();
    private WChatClient client;
    private int[] talkTypes;

    public TalkVM() {
    }

    public static synchronized TalkVM getTalkVM(WChatClient client, int[] talkTypes) {
        if (client == null) {
            return null;
        }
        String key = System.identityHashCode(client) + ":" + Arrays.toString(talkTypes);
        TalkVM talkVM = TALK_VMS.get(key);
        if (talkVM == null) {
            talkVM = new TalkVM();
            talkVM.client = client;
            talkVM.talkTypes = talkTypes;
            TALK_VMS.put(key, talkVM);
        }
        return talkVM;
    }

    public Talk getTalk(String talkId) {
        return talkId == null ? null : talks.get(talkId);
    }

    /** the page gets the talks now (from the client's store) and on each change */
    public void bind(TalkInterface.ITalkStatusCallBack callBack) {
        if (callBack == null || callBacks.contains(callBack)) {
            return;
        }
        callBacks.add(callBack);
        if (client == null) {
            return;
        }
        client.getRecentTalkManager().registerTalkListChangeListener(this);
        client.getRecentTalkManager().getTalkByMsgTypeAsync(talkTypes, Integer.MAX_VALUE, new RecentTalkManager.GetTalkByMsgTypeCb() {
            @Override
            public void done(int code, String error, List<Talk> list, int unreadCount) {
                onTalkListChanged(list);
            }
        });
    }

    public void unbind(TalkInterface.ITalkStatusCallBack callBack) {
        callBacks.remove(callBack);
        if (callBacks.isEmpty() && client != null) {
            client.getRecentTalkManager().unRegisterTalkListChangeListener(this);
        }
    }

    @Override
    public void onTalkListChanged(List<Talk> validTalks) {
        if (validTalks == null) {
            return;
        }
        Map<String, Talk> kept = new HashMap<>();
        for (Talk talk : validTalks) {
            if (isKept(talk)) {
                kept.put(talk.getTalkId(), talk);
            }
        }
        talks.keySet().retainAll(kept.keySet());
        talks.putAll(kept);
        if (callBacks.isEmpty()) {
            return;
        }
        List<Talk> sorted = new ArrayList<>(talks.values());
        Collections.sort(sorted, new Comparator<Talk>() {
            @Override
            public int compare(Talk t1, Talk t2) {
                return Long.compare(t2.mTalkSortTime, t1.mTalkSortTime);
            }
        });
        List<ITalk> items = new ArrayList<>();
        for (Talk talk : sorted) {
            items.add(new TalkItem(talk));
        }
        for (TalkInterface.ITalkStatusCallBack callBack : callBacks) {
            callBack.onTalkListChanged(items);
        }
    }

    private boolean isKept(Talk talk) {
        if (talkTypes == null) {
            return true;
        }
        for (int type : talkTypes) {
            if (talk.mTalkType == type) {
                return true;
            }
        }
        return false;
    }
}
