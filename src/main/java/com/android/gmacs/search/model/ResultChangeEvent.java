package com.android.gmacs.search.model;

import com.common.gmacs.parse.contact.GroupMember;
import com.common.gmacs.parse.pair.Pair;
import com.dortefen.wchat.logic.user.IGroupMemberCollector;
import com.dortefen.wchat.logic.user.IGroupMemberSubscriber;

import java.util.HashSet;

/**
 * A result row that shows group members' information: it names the members it needs, and once
 * one arrives it takes it in and tells its callback that the row changed.
 */
public abstract class ResultChangeEvent extends SearchItem implements IGroupMemberCollector, IGroupMemberSubscriber {

    public interface Callback2 {
        <T extends ResultChangeEvent> void onResultChanged(T item);
    }

    private Callback2 callback;

    public void setCallback(Callback2 callback) {
        this.callback = callback;
    }

    /** none by default */
    @Override
    public HashSet<Pair> collectGroupMemberToFetch() {
        return null;
    }

    @Override
    public void onGroupMemberInfoChanged(GroupMember member) {
        if (updateGroupMember(member) && callback != null) {
            callback.onResultChanged(this);
        }
    }

    /** takes in a member's information; whether the row changed */
    protected boolean updateGroupMember(GroupMember member) {
        return false;
    }
}
