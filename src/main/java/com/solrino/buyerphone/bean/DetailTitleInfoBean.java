/*
 * Holds the top title info of a car detail screen: the title text and three display flags for the
 * red dot, the multi-channel toggle and the follow-list button. Accessors store and return values
 * as given.
 */
package com.solrino.buyerphone.bean;

/**
 * 车源详情界面最上面的标题图等信息用一个实体类存放
 */

public class DetailTitleInfoBean {
    private String titleContent;
    /**
     * 关注列表是否显示红点，是为true，不是为false
     **/
    private boolean isShowRedPoint;
    /**
     * 复选按钮是否显示，是为true，不是为false
     **/
    private boolean isMultiChannel;
    /**
     * 关注列表按钮是否显示，是为true，不是为false
     **/
    private boolean isShowAttentionList;

    /**
     * Unlike DetailTitleBean6, null is returned as is, so callers must handle a missing title.
     */
    public String getTitleContent() {
        return titleContent;
    }

    public void setTitleContent(String titleContent) {
        this.titleContent = titleContent;
    }


    public boolean isMultiChannel() {
        return isMultiChannel;
    }

    public void setMultiChannel(boolean multiChannel) {
        isMultiChannel = multiChannel;
    }

    public boolean isShowAttentionList() {
        return isShowAttentionList;
    }

    public void setShowAttentionList(boolean showAttentionList) {
        isShowAttentionList = showAttentionList;
    }

    public boolean isShowRedPoint() {
        return isShowRedPoint;
    }

    public void setShowRedPoint(boolean showRedPoint) {
        isShowRedPoint = showRedPoint;
    }
}
