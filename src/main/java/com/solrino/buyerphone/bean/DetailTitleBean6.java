/*
 * Holds the title bar state for a car detail page: title text, ids, follow state and flags for the
 * follow button, the multi-channel toggle, the follow-list icon and its red dot. The getters for
 * the four strings turn null into "", so callers never see null text. The boolean flags are stored
 * and returned unchanged.
 */
package com.solrino.buyerphone.bean;

public class DetailTitleBean6 {


    private String titleString;

    //显示关注按钮
    private boolean isShowAttention;

    private boolean isAttention;
    /**
     * Kept as a string; it is read back as "" until set.
     */
    private String publishId;
    private String carSourceId;

    //显示复选按钮
    private boolean isMultiChannel;

    //显示关注列表
    private boolean isShowAttentionListIcon;

    //显示关注列表红点
    private boolean isShowRedPoint;

    public boolean isAttention() {
        return isAttention;
    }

    public void setAttention(boolean attention) {
        isAttention = attention;
    }

    public String getPublishId() {
        // Never returns null: an unset or null id reads as "".
        return publishId == null ? "" : publishId;
    }

    public void setPublishId(String publishId) {
        this.publishId = publishId;
    }

    public String getCarSourceId() {
        return carSourceId == null ? "" : carSourceId;
    }

    public void setCarSourceId(String carSourceId) {
        this.carSourceId = carSourceId;
    }

    public boolean isShowAttention() {
        return isShowAttention;
    }

    public void setShowAttention(boolean showAttention) {
        isShowAttention = showAttention;
    }

    public String getTitleString() {
        // An unset title reads as an empty string, not null.
        return titleString == null ? "" : titleString;
    }

    public void setTitleString(String titleString) {
        this.titleString = titleString;
    }


    public boolean isMultiChannel() {
        return isMultiChannel;
    }

    public void setMultiChannel(boolean multiChannel) {
        isMultiChannel = multiChannel;
    }

    //复选按钮显示内容
    private String otherChannelId;

    public String getOtherChannelId() {
        return otherChannelId == null ? "" : otherChannelId;
    }

    public void setOtherChannelId(String otherChannelId) {
        this.otherChannelId = otherChannelId;
    }


    public boolean isShowAttentionListIcon() {
        return isShowAttentionListIcon;
    }

    public void setShowAttentionListIcon(boolean showAttentionListIcon) {
        isShowAttentionListIcon = showAttentionListIcon;
    }

    public boolean isShowRedPoint() {
        return isShowRedPoint;
    }

    public void setShowRedPoint(boolean showRedPoint) {
        isShowRedPoint = showRedPoint;
    }
}
