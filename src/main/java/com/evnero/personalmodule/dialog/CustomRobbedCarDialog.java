/*
 * Shows a non-cancelable two-button dialog with an optional title and a fixed sentence asking the
 * user to contact the car owner before the given message value, which is highlighted in color. The
 * constructor only stores its arguments, and onCreate applies them to the views. Either button
 * notifies the optional RobbedCarListener and then closes the dialog.
 */
package com.evnero.personalmodule.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.evnero.personalmodule.R;

/**
 * 被抢成功弹窗
 */
public class CustomRobbedCarDialog extends Dialog implements View.OnClickListener {

    private TextView titleView;
    private TextView messageView;
    private TextView leftButton;
    private TextView rightButton;
    private String title;
    private String mMessage;
    private Context mContext;
    private RobbedCarListener listener;

    public CustomRobbedCarDialog(Context context, String title, String message, RobbedCarListener listener) {
        super(context, R.style.PersonalChangeTimeCustomDialog);
        this.title = title;
        this.mMessage = message;
        this.mContext = context;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.personal_custom_robbed_car_dialog);
        this.setCancelable(false);
        this.initView();
        this.initListener();
    }

    private void initView() {
        titleView = (TextView) findViewById(R.id.ui_custom_dialog_two_btn_tv_title);
        // An empty or null title sets the title view to GONE, so it takes no space instead of
        // leaving a blank row.
        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(title);
        }
        messageView = (TextView) findViewById(R.id.ui_custom_dialog_two_btn_tv_message);
        // mMessage sits between font tags and goes through Html.fromHtml, so it is drawn in the
        // accent color, and any markup it contains is parsed as well; a null message is
        // concatenated as the text null.
        String messageHtml = "请您在<font color='#FF642E'>" + mMessage + "</font>前联系车主";
        messageView.setText(Html.fromHtml(messageHtml));
        leftButton = (TextView) findViewById(R.id.ui_custom_dialog_two_btn_left);
        rightButton = (TextView) findViewById(R.id.ui_custom_dialog_two_btn_right);
    }

    private void initListener() {
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The listener runs first, and dismiss follows for every click routed here, so the
        // listener cannot keep the dialog open.
        int id = v.getId();
        if (id == R.id.ui_custom_dialog_two_btn_left) {
            if (listener != null) {
                listener.onLeftClick();
            }
        } else if (id == R.id.ui_custom_dialog_two_btn_right) {
            if (listener != null) {
                listener.onRightClick();
            }
        }
        dismiss();
    }

    public interface RobbedCarListener {
        /**
         * 左按钮点击事件
         */
        void onLeftClick();

        /**
         * 右按钮点击事件
         */
        void onRightClick();
    }

}
