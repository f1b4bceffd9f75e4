package com.dortefen.wchat.api.bean;

import com.dortefen.wchat.api.Define;

/** A talk (conversation) as the wchat core keeps it. */
public class Talk {
    public String talk_id;
    public String other_id;
    public int other_source;
    public int talk_type;
    public long unread_msg_count;
    public long talk_update_time;
    public long talk_sort_time;
    public String draft;
    public int unread_at;
    public int is_deleted;
    public long other_last_showed_msg_id;
    public long last_showed_msg_id;
    public String session_info;
    public String shop_id;
    public int shop_source;
    public ContactInfo contact_info;
    public Define.Msg last_msg;
    public long last_msg_id;
}
