package com.android.gmacs.search.model;

import com.common.gmacs.parse.search.SearchedGroupMember;

/** A group member found: the matched name as its label, and the member's group. */
public class GroupMemberItem extends ResultChangeEvent {

    private final SearchedGroupMember member;
    private final String label;

    public GroupMemberItem(SearchedGroupMember member, String label) {
        this.member = member;
        this.label = label;
    }

    public SearchedGroupMember getMember() {
        return member;
    }

    @Override
    public String getTitle() {
        return label;
    }

    @Override
    public String getDetail() {
        if (member.group == null) {
            return null;
        }
        return member.group.remark != null && member.group.remark.remark_name != null && !member.group.remark.remark_name.isEmpty()
                ? member.group.remark.remark_name : member.group.name;
    }

    @Override
    public String getAvatarUrl() {
        return member.avatar;
    }
}
