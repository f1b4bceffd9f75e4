package com.dortefen.loginsdk.activity;

/**
 * A web screen of the SDK as its page's bridge sees it: loading states and the page's title.
 */
public interface IWebPageAction extends IPageAction {
    void setActivityTitle(String title);
}
