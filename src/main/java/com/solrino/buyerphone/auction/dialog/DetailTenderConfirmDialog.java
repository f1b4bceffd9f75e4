/*
 * Second confirmation before a tender is submitted. The constructor stores the bid price, the
 * total price and the fee range, and onCreate inflates the layout, looks up the views and then
 * fills them. Confirm dismisses the dialog and calls the listener's onConfirm, while cancel only
 * dismisses it. Its priority is PRIORITY_TENDER_CONFIRM, the lowest of the base constants.
 */
package com.solrino.buyerphone.auction.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.solrino.buyerphone.R;

/**
 * 描述:二次确认价格提示
 */

public class DetailTenderConfirmDialog extends DetailBaseDialog implements View.OnClickListener {

    private TextView tenderPriceView;
    private TextView totalPriceView;
    private TextView feeView;
    private TextView cancelView;
    private TextView confirmView;

    /**
     * These values are captured at construction and read only by initData from onCreate, so
     * changing them after the view is built has no effect on what is shown.
     */
    private String curPrice;
    private String totalPrice;
    private int minFee;
    private int maxFee;

    public DetailTenderConfirmDialog(Context context, String curPrice, String totalPrice, int minFee, int maxFee) {
        super(context);
        priority = PRIORITY_TENDER_CONFIRM;
        this.curPrice = curPrice;
        this.totalPrice = totalPrice;
        this.minFee = minFee;
        this.maxFee = maxFee;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_dialog_tender_confirm);
        // initView must run before initData, because initData writes into the views that initView
        // looks up.
        initView();
        initData();
    }

    private void initView() {
        tenderPriceView = (TextView) findViewById(R.id.id_dialog_tender_confirm_tv_tender_price);
        totalPriceView = (TextView) findViewById(R.id.id_dialog_tender_confirm_tv_total_price);
        feeView = (TextView) findViewById(R.id.id_dialog_tender_confirm_tv_fee);
        cancelView = (TextView) findViewById(R.id.id_dialog_tender_confirm_tv_cancel);
        confirmView = (TextView) findViewById(R.id.id_dialog_tender_confirm_tv_confirm);
        cancelView.setOnClickListener(this);
        confirmView.setOnClickListener(this);
    }

    private void initData() {
        tenderPriceView.setText(curPrice);
        totalPriceView.setText(String.format(getContext().getResources().getString(R.string.us_detail_dialog_tender_confirm_total_price), totalPrice));
        // minFee and maxFee fill two int placeholders in that order; with 100 and 300, the
        // resource receives 100 first and then 300.
        feeView.setText(String.format(getContext().getResources().getString(R.string.us_detail_dialog_tender_confirm_fee), minFee, maxFee));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_dialog_tender_confirm_tv_cancel:
                dismiss();
                break;
            case R.id.id_dialog_tender_confirm_tv_confirm:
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
