/*
 * Shows the final total price with a single confirm button, and any click it handles dismisses it.
 * Unlike the other detail dialogs it extends Dialog directly, so it has no priority or callback,
 * and it uses its own window animation style.
 */
package com.solrino.buyerphone.auction.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.solrino.buyerphone.R;

public class DetailDealDialog extends Dialog implements View.OnClickListener {

    private String totalPrice;

    public DetailDealDialog(Context context, String totalPrice) {
        super(context, R.style.CustomDialog);
        this.totalPrice = totalPrice;
        getWindow().setWindowAnimations(R.style.auction_report_detail_deal_anim);
        setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_dialog_detail_deal_layout);
        TextView priceTv = (TextView) findViewById(R.id.id_detail_deal_tv_price);
        // totalPrice is inserted exactly as passed in, so the caller must do any number
        // formatting.
        priceTv.setText(String.format(getContext().getResources().getString(R.string.us_detail_dialog_deal_total_price), totalPrice));
        findViewById(R.id.id_detail_deal_tv_confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }
}
