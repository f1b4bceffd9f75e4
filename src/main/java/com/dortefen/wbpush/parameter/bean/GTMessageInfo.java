package com.dortefen.wbpush.parameter.bean;

/**
 * A Getui pass-through payload: the text to show and the message's own part.
 */
public class GTMessageInfo {
    public String title;
    public String content;
    public MessageInfo custom_content;
}
