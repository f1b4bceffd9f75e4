package com.dortefen.wchat.api.bean;

/** A user or group as the wchat core keeps it. */
public class UserInfo {
    public String user_id;
    public int user_source;
    public String user_name;
    public String name_spell;
    public String avatar;
    public String device_id;
    public String user_extension;
    public String msg_set;
    public GroupInfo group_info;
}
