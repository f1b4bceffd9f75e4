package com.solrino.buyerphone.auction.dialog;

/**
 * What a detail dialog's buttons call back. Callers override only the calls their dialog makes.
 */
public abstract class DetailDialogCallback {

    public void onConfirm() {
    }

    public void onCancel() {
    }

    public void onBack() {
    }

    public void onRefresh() {
    }

    public void onClose() {
    }
}
