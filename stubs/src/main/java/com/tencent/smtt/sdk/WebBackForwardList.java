package com.tencent.smtt.sdk;

import android.webkit.WebHistoryItem;

/**
 * Stand-in for the X5 (Tencent TBS) WebBackForwardList, which no registry serves: the system web
 * view's history list under the X5 name (the stand-in WebView's copyBackForwardList).
 */
public class WebBackForwardList extends android.webkit.WebBackForwardList {
    private final android.webkit.WebBackForwardList base;

    public WebBackForwardList(android.webkit.WebBackForwardList base) {
        this.base = base;
    }

    @Override
    public WebHistoryItem getCurrentItem() {
        return base.getCurrentItem();
    }

    @Override
    public int getCurrentIndex() {
        return base.getCurrentIndex();
    }

    @Override
    public WebHistoryItem getItemAtIndex(int index) {
        return base.getItemAtIndex(index);
    }

    @Override
    public int getSize() {
        return base.getSize();
    }

    @Override
    protected WebBackForwardList clone() {
        return new WebBackForwardList(base);
    }
}
