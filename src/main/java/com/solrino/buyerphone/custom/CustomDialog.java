/*
 * Shows a two-button dialog with a message, optionally followed by a highlighted phrase in a fixed
 * colour through Html.fromHtml. The back key cannot close it. Either button runs its listener, if
 * one is set, and then dismisses the dialog. The colour setters only store values that initView
 * applies during onCreate, so they must be called before the dialog is first shown.
 */
package com.solrino.buyerphone.custom;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import com.solrino.buyerphone.R;

/**
 * 有左右两个按钮的Dialog，按钮文本可传入
 */
public class CustomDialog extends Dialog implements View.OnClickListener{

    // 内容布局 左右小选项布局
    /**
     * 内容 对话框的内容 文本框
     */
    private TextView messageView;
    /**
     * mMessage 内容 highlightText 高亮的内容
     */
    private String mMessage, highlightText;
    /**
     * 底部的左右选项框
     */
    private TextView leftButton, rightButton;
    private String leftText, rightText;
    private OnDialogClickListener leftListener, rightListener;
    /**
     * 内容（messageView）布局的摆放方向 参考 Gravity
     */
    private int mGravity;

    /**
     * 0 means keep the colour from the layout, so a colour whose int value is 0 cannot be set
     * through these fields.
     */
    private int leftTextColor;
    private int rightTextColor;
    private int messageTextColor = 0;

    /**
     * @param context:上下文
     */
    public CustomDialog(Context context, int mGravity, String mMessage, String leftText,
                        OnDialogClickListener leftListener, String rightText, OnDialogClickListener rightListener) {
        super(context, R.style.CustomDialog);
        this.mGravity = mGravity;
        this.mMessage = mMessage;
        this.leftText = leftText;
        this.leftListener = leftListener;
        this.rightText = rightText;
        this.rightListener = rightListener;
    }

    /**
     * @param context:上下文
     */
    public CustomDialog(Context context, String mMessage, String leftText,
                        OnDialogClickListener leftListener, String rightText, OnDialogClickListener rightListener) {
        // This constructor leaves mGravity at 0, which setGravity receives as no gravity.
        super(context, R.style.CustomDialog);
        this.mMessage = mMessage;
        this.leftText = leftText;
        this.leftListener = leftListener;
        this.rightText = rightText;
        this.rightListener = rightListener;
    }

    /**
     * @param context:上下文
     */
    public CustomDialog(Context context, String mMessage, String highlightText, String leftText,
                        OnDialogClickListener leftListener, String rightText, OnDialogClickListener rightListener) {
        super(context, R.style.CustomDialog);
        this.mMessage = mMessage;
        this.highlightText = highlightText;
        this.leftText = leftText;
        this.leftListener = leftListener;
        this.rightText = rightText;
        this.rightListener = rightListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.uxin_custom_dialog);
        // Not cancelable, so only the two buttons close the dialog.
        setCancelable(false);
        initView();
        initListener();
    }

    private void initView() {
        messageView = (TextView) findViewById(R.id.ui_custom_dialog_two_btn_tv_message);
        messageView.setGravity(mGravity);
        // With a highlight, mMessage is parsed as HTML too, so any markup in it is rendered rather
        // than shown as text. For example, "Pay " with "100" shows "Pay 100" with only "100"
        // coloured.
        if(highlightText == null) {
            messageView.setText(mMessage);
        } else {
            Spanned tip = Html.fromHtml(mMessage + "<font color='#f76249'>" + highlightText + "</font>");
            messageView.setText(tip);
        }

        if (messageTextColor != 0) {
            messageView.setTextColor(messageTextColor);
        }

        leftButton = (TextView) findViewById(R.id.ui_custom_dialog_two_btn_left);
        leftButton.setText(leftText);
        if (leftTextColor != 0) {
            leftButton.setTextColor(leftTextColor);
        }

        rightButton = (TextView) findViewById(R.id.ui_custom_dialog_two_btn_right);
        rightButton.setText(rightText);
        if (rightTextColor != 0) {
            rightButton.setTextColor(rightTextColor);
        }
    }

    private void initListener() {
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The button is found by view ID. The dialog dismisses after either branch.
        int id = v.getId();
        if (id == R.id.ui_custom_dialog_two_btn_left) {
            if (leftListener != null) {
                leftListener.onClick();
            }
        } else if (id == R.id.ui_custom_dialog_two_btn_right) {
            if (rightListener != null) {
                rightListener.onClick();
            }
        }

        dismiss();
    }

    public interface OnDialogClickListener {
        public void onClick();
    }


    /**
     * Stores the colours only. They take effect when onCreate runs initView.
     */
    public void setButtonTextColors(int leftButtonColor, int rightButtonColor) {
        leftTextColor = leftButtonColor;
        rightTextColor = rightButtonColor;
    }

    public void setMessageTextColor(int messageTextColor) {
        this.messageTextColor = messageTextColor;
    }
}
