package com.dortefen.wchat.api.bean;

/** What one client is created with. */
public class InitParams {
    public String app_id;
    public String client_type;
    public String app_version;
    public String data_path;
    public boolean console_log_enable;
    public int talk_limit;
    public int server_level;
}
