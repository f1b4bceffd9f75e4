package com.dortefen.wchat.api.bean;

/** A group's data as the wchat core keeps it. */
public class GroupInfo {
    public int group_type;
    public int auth_type;
    public int invite_cnt;
    public long create_time;
    public long update_time;
    public String desc;
    public String notice;
    public int current_count;
    public int max_count;
    public String custom_info;
    public MemberInfo owner;
    public MemberInfo creator;
    public MemberInfo self_info;
    public MemberInfo[] member;

    public static class MemberInfo {
        public String user_id;
        public int user_source;
        public int authority;
        public String nick_name;
        public String nick_spell;
        public boolean is_forbidden;
    }
}
