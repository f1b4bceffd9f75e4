/*
 * Holds the title text of a car detail view with flags for the multi-channel marker, the
 * attention-list icon and a red dot, in a bean with no logic.
 */
package com.solrino.buyerphone.auction.bean;

public class DetailTitleBean {    /*车源标题*/
    private String titleString;
    private boolean isMultiChannel;//	是否显示多渠道
    /**
     * Set independently of isMultiChannel; the bean does not clear this id when the flag is false.
     */
    private String otherChannelId;//	多渠道车源ID
    /**
     * Both display flags default to false, so the icon and red dot stay hidden unless set.
     */
    private boolean isShowAttentionListIcon;
    private boolean isShowRedPoint;

    public String getTitleString() {
        return titleString;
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

    public String getOtherChannelId() {
        return otherChannelId;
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
