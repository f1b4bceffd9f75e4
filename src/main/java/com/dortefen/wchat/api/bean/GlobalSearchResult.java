package com.dortefen.wchat.api.bean;

import java.util.List;

/** What a global search found: contacts, groups, members of groups and talks with matching messages. */
public class GlobalSearchResult {
    public List<ContactInfo> contacts;
    public List<ContactInfo> groups;
    public List<SearchedMember> group_members;
    public List<GlobalSearchedMsgs> talks;

    /** A member of a group whose names match, with the group. */
    public static class SearchedMember {
        public ContactInfo member;
        public String group_nick_name;
        public ContactInfo group;
    }
}
