package com.solrino.buyerphone.custom;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.solrino.buyerphone.R;

/**
 * 绑卡确认: a title, the card's details, a hint and two buttons; each button closes the dialog and
 * then tells its listener, when one is given.
 */
public class BindDialog extends Dialog {
    private final String title;
    private final String content;
    private final String hint;
    private final String leftText;
    private final OnButtonClickListener leftListener;
    private final String rightText;
    private final OnButtonClickListener rightListener;

    public interface OnButtonClickListener {
        void onClick();
    }

    public BindDialog(Context context, String title, String content, String hint, String leftText,
                      OnButtonClickListener leftListener, String rightText, OnButtonClickListener rightListener) {
        super(context, R.style.CustomDialog);
        this.title = title;
        this.content = content;
        this.hint = hint;
        this.leftText = leftText;
        this.leftListener = leftListener;
        this.rightText = rightText;
        this.rightListener = rightListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_dialog_bind);
        ((TextView) findViewById(R.id.id_dialog_bind_tv_title)).setText(title);
        ((TextView) findViewById(R.id.id_dialog_bind_tv_content)).setText(content);
        ((TextView) findViewById(R.id.id_dialog_bind_tv_hint)).setText(hint);
        TextView left = findViewById(R.id.id_dialog_bind_tv_left);
        left.setText(leftText);
        left.setOnClickListener(v -> {
            dismiss();
            if (leftListener != null) {
                leftListener.onClick();
            }
        });
        TextView right = findViewById(R.id.id_dialog_bind_tv_right);
        right.setText(rightText);
        right.setOnClickListener(v -> {
            dismiss();
            if (rightListener != null) {
                rightListener.onClick();
            }
        });
    }
}
