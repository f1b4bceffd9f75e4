package com.dortefen.wchat.api.bean;

/** A contact: the user (or group) and the remark the signed-in user gave it (JSON). */
public class ContactInfo {
    public UserInfo user_info;
    public String remark;
    public int is_star;
}
