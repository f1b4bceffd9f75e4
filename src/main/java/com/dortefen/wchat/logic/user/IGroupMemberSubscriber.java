package com.dortefen.wchat.logic.user;

import com.common.gmacs.parse.contact.GroupMember;

/**
 * Told when the information of a group member it asked for arrives or changes.
 */
public interface IGroupMemberSubscriber {

    void onGroupMemberInfoChanged(GroupMember member);
}
