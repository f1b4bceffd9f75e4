/*
 * Blocking notice with the same two-button flow as the bid margin dialog, but it shows no amounts.
 * Cancel dismisses the dialog, and recharge dismisses it and then forwards to the listener's
 * onConfirm.
 */
package com.solrino.buyerphone.auction.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.solrino.buyerphone.R;

/**
 * 描述:资金不足，被踢出阻止弹框
 */

public class DetailBiddingLessMarginDialog extends DetailBaseDialog implements View.OnClickListener {

    /**
     * Only the priority, the layout and two buttons are set up here; nothing is passed in to display.
     */
    public DetailBiddingLessMarginDialog(Context context) {
        super(context);
        priority = PRIORITY_BIDDING_LESS_MARGIN;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initDialog, because findViewById finds nothing before
        // setContentView and the listener calls would then throw.
        setContentView(R.layout.ui_dialog_bidding_less_margin);
        initDialog();
    }

    private void initDialog() {
        findViewById(R.id.id_dialog_bidding_less_margin_tv_cancel).setOnClickListener(this);
        findViewById(R.id.id_dialog_bidding_less_margin_tv_recharge).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_dialog_bidding_less_margin_tv_cancel:
                dismiss();
                break;
            case R.id.id_dialog_bidding_less_margin_tv_recharge:
                // If setListener was never called, recharge only closes the dialog.
                dismiss();
                if (listener != null) {
                    listener.onConfirm();
                }
                break;
            default:
                break;
        }
    }
}
