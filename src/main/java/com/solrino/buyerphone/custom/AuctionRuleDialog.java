package com.solrino.buyerphone.custom;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * The trade-rules notice of a car detail page: says the car is traded under the platform's rules and offers to
 * read them (the listener opens the rules page) or to close.
 */
public class AuctionRuleDialog {

    public interface OnRuleClickListener {
        void onClick();
    }

    private final AlertDialog dialog;

    public AuctionRuleDialog(Context context, final OnRuleClickListener listener) {
        dialog = new AlertDialog.Builder(context)
                .setTitle("交易规则")
                .setMessage("本车按平台交易规则成交，出价前请阅读交易规则。")
                .setPositiveButton("查看规则", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        listener.onClick();
                    }
                })
                .setNegativeButton("知道了", null)
                .create();
    }

    public void show() {
        dialog.show();
    }
}
