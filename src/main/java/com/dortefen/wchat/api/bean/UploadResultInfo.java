package com.dortefen.wchat.api.bean;

/** What an upload left on the file server. */
public class UploadResultInfo {
    public String url;
    public String file_id;
}
