package com.solrino.buyerphone.custom;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.solrino.buyerphone.R;

/**
 * 提现成功: a title, the message and one button, which closes the dialog and tells its listener.
 */
public class IncashSuccessDialog extends Dialog {
    private final String title;
    private final String content;
    private final String buttonText;
    private final ClickListener listener;

    public interface ClickListener {
        void onClick();
    }

    public IncashSuccessDialog(Context context, String title, String content, String buttonText, ClickListener listener) {
        super(context, R.style.CustomDialog);
        this.title = title;
        this.content = content;
        this.buttonText = buttonText;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_dialog_incash_success);
        ((TextView) findViewById(R.id.id_dialog_incash_tv_title)).setText(title);
        ((TextView) findViewById(R.id.id_dialog_incash_tv_content)).setText(content);
        TextView button = findViewById(R.id.id_dialog_incash_tv_confirm);
        button.setText(buttonText);
        button.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onClick();
            }
        });
    }
}
