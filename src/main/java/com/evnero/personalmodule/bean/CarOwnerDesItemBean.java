/*
 * One title and content row of a car owner description, with a flag for showing the content in
 * yellow. The two-argument constructor leaves that flag false.
 */
package com.evnero.personalmodule.bean;

public class CarOwnerDesItemBean {
    private String title;
    private String content;
    private boolean contentColorIsYellow;

    public CarOwnerDesItemBean(String title, String content) {
        this.title = title;
        this.content = content;
        contentColorIsYellow=false;
    }

    /**
     * Use this constructor when the caller decides the content colour. Passing true marks the
     * content for yellow display.
     */
    public CarOwnerDesItemBean(String title, String content, boolean contentColorIsYellow) {
        this.title = title;
        this.content = content;
        this.contentColorIsYellow = contentColorIsYellow;
    }

    public boolean isContentColorIsYellow() {
        return contentColorIsYellow;
    }

    public void setContentColorIsYellow(boolean contentColorIsYellow) {
        this.contentColorIsYellow = contentColorIsYellow;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

}
