package com.android.gmacs.search.model;

import com.common.gmacs.parse.contact.Group;

/** A group found: its remark or name, and its name when only that matched. */
public class GroupItem extends ResultChangeEvent {

    private final Group group;
    private final String title;
    private final String detail;

    public GroupItem(Group group, String title, String detail) {
        this.group = group;
        this.title = title;
        this.detail = detail;
    }

    public Group getGroup() {
        return group;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getDetail() {
        return detail;
    }

    @Override
    public String getAvatarUrl() {
        return group.avatar;
    }
}
