package com.solrino.buyerphone.bean;

/**
 * One line of a car report section: its title and content (null when the title stands alone), the view ids the
 * title and content take in a two-column section, and the id of the row in a section of inspection rows (-1 where
 * unused).
 */
public class CarReportItemBean {
    private final String title;
    private final String content;
    private final int titleId;
    private final int contentId;
    private final int itemId;

    public CarReportItemBean(String title, String content, int titleId, int contentId, int itemId) {
        this.title = title;
        this.content = content;
        this.titleId = titleId;
        this.contentId = contentId;
        this.itemId = itemId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public int getTitleId() {
        return titleId;
    }

    public int getContentId() {
        return contentId;
    }

    public int getItemId() {
        return itemId;
    }
}
