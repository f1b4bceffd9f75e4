/*
 * Holds four push-related strings: isAlert, title, message and type; only message and type have
 * setters. isAlert is a String rather than a boolean, so callers compare its text.
 */
package com.solrino.base.pojo;

public class ContinuePurchaseBean {
    private String isAlert;
    private String pushTitle;

    public String getPushTitle() {
        return pushTitle;
    }

    private String pushMsg;
    private String pushType;

    public String getPushMsg() {
        return pushMsg;
    }

    public void setPushMsg(String pushMsg) {
        this.pushMsg = pushMsg;
    }

    public String getPushType() {
        return pushType;
    }

    public void setPushType(String pushType) {
        this.pushType = pushType;
    }

    public String getIsAlert() {
        return isAlert;
    }
}
