package com.dortefen.wbpush.parameter.bean;

/**
 * A push message's own part: its id and the app's custom content ("customer"), with where it leads.
 */
public class MessageInfo {
    public String msgid;
    public String customer;
    public int passthrough;
    public String intent_uri;
    public String web_uri;
    public String appid;
    public int custom_info_type;
    public String channel_id;
    public String channel_name;
}
