/*
 * Notified with the page index whenever the guide page changes.
 */
package com.solrino.library.newbieguide.listener;

public interface OnPageChangedListener {
    void onPageChanged(int page);
}
