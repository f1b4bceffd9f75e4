package com.dortefen.wchat.logic.user;

import com.common.gmacs.parse.contact.Group;
import com.common.gmacs.parse.pair.Pair;

import java.util.HashSet;

/**
 * The members of one group that one subscriber needs.
 */
public class GroupMemberRequestBean {

    final String groupId;
    final int groupSource;
    final HashSet<Pair> members;
    final IGroupMemberSubscriber subscriber;

    public GroupMemberRequestBean(String groupId, int groupSource, HashSet<Pair> members, IGroupMemberSubscriber subscriber) {
        this.groupId = groupId;
        this.groupSource = groupSource;
        this.members = members;
        this.subscriber = subscriber;
    }

    public GroupMemberRequestBean(Group group, HashSet<Pair> members, IGroupMemberSubscriber subscriber) {
        this(group.getId(), group.getSource(), members, subscriber);
    }
}
