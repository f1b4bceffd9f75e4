/*
 * Offers refresh or back once bidding has ended. Either button first dismisses the dialog and then
 * calls the listener: onConfirm for refresh and onBack for back. Its priority is the highest of
 * the base constants.
 */
package com.solrino.buyerphone.auction.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.solrino.buyerphone.R;

/**
 * 描述:竞价结束后刷新
 */

public class DetailRefreshDialog extends DetailBaseDialog implements View.OnClickListener {

    public DetailRefreshDialog(Context context) {
        super(context);
        priority = PRIORITY_REFRESH;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_dialog_detail_refresh);
        initDialog();
    }

    private void initDialog() {
        findViewById(R.id.id_dialog_detail_refresh_btn_refresh).setOnClickListener(this);
        findViewById(R.id.id_dialog_detail_refresh_btn_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dismiss runs for every click before the switch, so even an unmatched id closes the
        // dialog.
        dismiss();
        switch (v.getId()) {
            case R.id.id_dialog_detail_refresh_btn_refresh:
                if (listener != null) {
                    listener.onConfirm();
                }
                break;
            case R.id.id_dialog_detail_refresh_btn_back:
                if (listener != null) {
                    listener.onBack();
                }
                break;
            default:
                break;
        }
    }
}
