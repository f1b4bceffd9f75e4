/*
 * Tells the user the margin is too low to place a bid, and shows the required and current margin
 * amounts in an HTML-formatted string resource. Cancel only dismisses the dialog. Recharge
 * dismisses it and then calls the listener's onConfirm, so the caller decides what recharging
 * does.
 */
package com.solrino.buyerphone.auction.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.solrino.buyerphone.R;

/**
 * 描述:出价保证金不够，充值提示弹框
 */

public class DetailBidLessMarginDialog extends DetailBaseDialog implements View.OnClickListener {

    private int requiredMargin;
    private int currentMargin;
    private TextView tipView;

    public DetailBidLessMarginDialog(Context context, int requiredMargin, int currentMargin) {
        super(context);
        priority = PRIORITY_BID_LESS_MARGIN;
        this.requiredMargin = requiredMargin;
        this.currentMargin = currentMargin;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_dialog_bid_less_margin);
        initDialog();
    }

    private void initDialog() {
        tipView = (TextView) findViewById(R.id.id_dialog_bid_less_margin_tv_tip);
        // String.format fills the resource's placeholders in order, requiredMargin first and then
        // currentMargin, so they must accept ints. Html.fromHtml then lets the resource carry
        // markup.
        tipView.setText(Html.fromHtml(String.format(getContext().getResources().getString(R.string.us_detail_dialog_less_margin_message), requiredMargin, currentMargin)));
        findViewById(R.id.id_dialog_bid_less_margin_tv_cancel).setOnClickListener(this);
        findViewById(R.id.id_dialog_bid_less_margin_tv_recharge).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_dialog_bid_less_margin_tv_cancel:
                dismiss();
                break;
            case R.id.id_dialog_bid_less_margin_tv_recharge:
                // Dismiss runs before the callback, so the dialog is already closed when onConfirm
                // acts. With no listener set, recharge behaves like cancel.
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
