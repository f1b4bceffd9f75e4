package com.common.gmacs.parse.search;

import com.common.gmacs.parse.contact.Group;
import com.common.gmacs.parse.contact.Remark;

/** A group member whose names matched a search: his names, the remark given him and his group. */
public class SearchedGroupMember {
    public String userId;
    public int userSource;
    public String userName;
    public String avatar;
    public String groupNickName;
    public Remark remark = new Remark();
    public Group group;
}
