/*
 * A non-cancellable dialog with a message, an optional title and one button. Constructors store
 * the content, and setters store optional colours. onCreate inflates the layout and initView
 * applies every stored value once. Tapping the button runs the callback and then dismisses the
 * dialog.
 */
package com.solrino.base.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.solrino.base.R;
import com.solrino.library.util.StringUtil;

/**
 * Callers must use setBtnTextColor and setMessageTextColor before the first show; the values are
 * read only in initView during onCreate.
 */
public class OneBtnDialog extends Dialog implements View.OnClickListener {
    private TextView messageView;
    private Button mBtn;
    private CharSequence mMessage;
    private TextView titleView;
    private String mTitle;
    private String btnText;
    private int mGravity;
    /**
     * A value of 0 for colours and gravity means "not set" and keeps the layout's own value.
     */
    private int btnTextColor;
    private ClickCallback mClickCallBack;
    private int messageTextColor = 0;
    private SpannableString spannableMessage;
    private boolean showTitle = false;
    private int titleColor;

    /**
     * Constructors without a title leave mTitle null. The title view then keeps its layout text
     * when showTitle is true.
     */
    public OneBtnDialog(Context context, CharSequence message, String btnText, ClickCallback callback, boolean showTitle) {
        super(context, R.style.CustomDialog);
        this.mMessage = message;
        this.btnText = btnText;
        this.mClickCallBack = callback;
        this.showTitle = showTitle;
    }

    public OneBtnDialog(Context context, int gravity, CharSequence message, String btnText, ClickCallback callback, boolean showTitle) {
        super(context, R.style.CustomDialog);
        this.mGravity = gravity;
        this.mMessage = message;
        this.btnText = btnText;
        this.mClickCallBack = callback;
        this.showTitle = showTitle;
    }

    /**
     * A spannable message takes priority over mMessage in initView.
     */
    public OneBtnDialog(Context context,SpannableString spanStr, String btnText, ClickCallback callback, boolean showTitle) {
        super(context, R.style.CustomDialog);
        this.spannableMessage = spanStr;
        this.btnText = btnText;
        this.mClickCallBack = callback;
        this.showTitle = showTitle;
    }

    public OneBtnDialog(Context context,int gravity, String title, CharSequence message, String btnText, ClickCallback callback, boolean showTitle) {
        super(context, R.style.CustomDialog);
        this.mGravity = gravity;
        this.mTitle = title;
        this.mMessage = message;
        this.btnText = btnText;
        this.mClickCallBack = callback;
        this.showTitle = showTitle;
    }

    public OneBtnDialog(Context context,int gravity, String title, int titleColor, CharSequence message, String btnText, ClickCallback callback, boolean showTitle) {
        super(context, R.style.CustomDialog);
        this.mGravity = gravity;
        this.mTitle = title;
        this.titleColor = titleColor;
        this.mMessage = message;
        this.btnText = btnText;
        this.mClickCallBack = callback;
        this.showTitle = showTitle;
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_custom_dialog_one_btn);
        // Back presses and outside taps do nothing; the button is the only way to close the
        // dialog.
        setCancelable(false);
        initView();
        initListener();
    }

    private void initView() {
        messageView = (TextView) findViewById(R.id.ui_custom_dialog_one_btn_tv_message);
        // The title view is looked up and shown only when showTitle is true; otherwise it keeps
        // its layout visibility.
        if (showTitle) {
            titleView = (TextView) findViewById(R.id.ui_custom_dialog_one_btn_tv_title);
            titleView.setVisibility(View.VISIBLE);
            if (!StringUtil.isEmpty(mTitle)) {
                titleView.setText(mTitle);
            }
            if (titleColor!=0){
                titleView.setTextColor(titleColor);
            }
        }
        // Because 0 means "unset", Gravity.NO_GRAVITY (0) cannot be requested.
        if (mGravity != 0) {
           messageView.setGravity(mGravity);
        }
        // messageTextColor is applied only on the plain-message path; a spannable message keeps
        // its own span colours.
        if (spannableMessage != null) {
            messageView.setText(spannableMessage);
        } else {
            messageView.setText(mMessage);
            if (messageTextColor != 0){
                messageView.setTextColor(messageTextColor);
            }
        }
        mBtn = (Button) findViewById(R.id.ui_custom_dialog_one_btn);
        mBtn.setText(btnText);
        // Stays at 0 unless setBtnTextColor was called before the dialog was created.
        if (btnTextColor != 0){
            mBtn.setTextColor(btnTextColor);
        }
        if (mGravity != 0) {
            messageView.setGravity(mGravity);
        }
    }

    private void initListener() {
        mBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ui_custom_dialog_one_btn) {
            // The callback runs before dismiss, while the dialog is still showing. It may be null,
            // in which case the click only closes the dialog.
            if (mClickCallBack != null) {
                mClickCallBack.onClick();
            }
            dismiss();
        }
    }

    public void setBtnTextColor(int btnTextColor) {
        this.btnTextColor = btnTextColor;
    }

    public void setMessageTextColor(int messageTextColor) {
        this.messageTextColor = messageTextColor;
    }

    public interface ClickCallback {
        void onClick();
    }
}
