package com.solrino.buyerphone.custom;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.solrino.buyerphone.R;

/**
 * 保证金说明: a title, the explanation and one button that closes it.
 */
public class DepositDiaolog extends Dialog {
    private final String title;
    private final String content;

    public DepositDiaolog(Context context, String title, String content) {
        super(context, R.style.CustomDialog);
        this.title = title;
        this.content = content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_dialog_deposit);
        ((TextView) findViewById(R.id.id_dialog_deposit_tv_title)).setText(title);
        ((TextView) findViewById(R.id.id_dialog_deposit_tv_content)).setText(content);
        findViewById(R.id.id_dialog_deposit_tv_confirm).setOnClickListener(v -> dismiss());
    }
}
