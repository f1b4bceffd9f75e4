/*
 * Two no-argument callbacks, one and two, for a detail dialog.
 */
package com.solrino.buyerphone.auction.dialog;

public interface DetailDialogCallBack {
    void onCallbackOne();

    void onCallbackTwo();
}
