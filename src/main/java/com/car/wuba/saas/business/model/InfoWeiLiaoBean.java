/*
 * Holds three display strings (headImgUrl, msgContent, msgTime) plus four m-prefixed fields: an
 * int type, another user's id and source, and a shop parameter string. Each has a plain getter and
 * setter with no checks.
 */
package com.car.wuba.saas.business.model;

import java.io.Serializable;

public class InfoWeiLiaoBean implements Serializable {

    private String headImgUrl;
    private String msgContent;
    private String msgTime;
    private int mTalkType;
    private String mTalkOtherUserId;
    /**
     * Unlike the other fields this one is public, so it can be read or written directly as well as
     * through its accessors, and both paths share one value.
     */
    public int mTalkOtherUserSource;
    private String mShopParams;


    public String  getHeadImgUrl() {
        return headImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public String getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(String msgTime) {
        this.msgTime = msgTime;
    }

    /**
     * With java.beans.Introspector, getmTalkType yields the property name mTalkType, because text
     * after "get" that starts lowercase is kept as it is.
     */
    public int getmTalkType() {
        return mTalkType;
    }

    public void setmTalkType(int mTalkType) {
        this.mTalkType = mTalkType;
    }

    public String getmTalkOtherUserId() {
        return mTalkOtherUserId;
    }

    public void setmTalkOtherUserId(String mTalkOtherUserId) {
        this.mTalkOtherUserId = mTalkOtherUserId;
    }

    public int getmTalkOtherUserSource() {
        return mTalkOtherUserSource;
    }

    public void setmTalkOtherUserSource(int mTalkOtherUserSource) {
        this.mTalkOtherUserSource = mTalkOtherUserSource;
    }

    public String getmShopParams() {
        return mShopParams;
    }

    public void setmShopParams(String mShopParams) {
        this.mShopParams = mShopParams;
    }
}
