/*
 * Looks up a GroupMember from a group id and that group's source number.
 */
package com.android.gmacs.logic;

import com.common.gmacs.parse.contact.GroupMember;

public interface IGroupMemberDelegate {

    public GroupMember getGroupMember(String gid, int gsource);
}
