/*
 * Base for the auction detail dialogs: each subclass sets one of the priority constants and
 * reports button taps through the shared listener. The CustomDialog style applies, and back press
 * cannot cancel it.
 */
package com.solrino.buyerphone.auction.dialog;

import android.app.Dialog;
import android.content.Context;

import com.solrino.buyerphone.R;

/**
 * 描述:车次详情底部dialog基类
 */

public class DetailBaseDialog extends Dialog {

    public static final int PRIORITY_TENDER_CONFIRM = 1;
    public static final int PRIORITY_BID_LESS_MARGIN = 2;
    public static final int PRIORITY_BIDDING_LESS_MARGIN = 3;
    public static final int PRIORITY_REFRESH = 4;

    protected DetailDialogCallback listener;
    /**
     * Each subclass constructor assigns one of the constants above; it stays 0 if none is set.
     */
    protected int priority;

    public DetailBaseDialog(Context context) {
        super(context, R.style.CustomDialog);
        setCancelable(false);
    }

    public void setListener(DetailDialogCallback l) {
        this.listener = l;
    }

    public int getPriority() {
        return priority;
    }
}
