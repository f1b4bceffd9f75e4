/*
 * Shows a non-cancelable dialog with one message, two buttons labelled from the constructor, and
 * an optional color for the right button. The values are stored until onCreate applies them to the
 * views. Either button notifies the optional SingleMessageListener and then closes the dialog.
 */
package com.evnero.personalmodule.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evnero.personalmodule.R;

/**
 * 单条消息dialog
 */
public class CustomSingleMessageDialog extends Dialog implements View.OnClickListener {

    private TextView messageView;
    private TextView leftButton;
    private TextView rightButton;
    private String mMessage;
    private Context mContext;
    private SingleMessageListener listener;
    private String leftButtonText;
    private String rightButtonText;

    /**
     * Holds a color resource id, not a color value; -1 means keep the color the layout gives the
     * button.
     */
    private int rightButtonColor = -1;

    public CustomSingleMessageDialog(Context context,
                                     String message,
                                     String leftButtonText,
                                     String rightButtonText,
                                     SingleMessageListener listener) {
        super(context, R.style.PersonalChangeTimeCustomDialog);
        this.mMessage = message;
        this.mContext = context;
        this.listener = listener;
        this.leftButtonText = leftButtonText;
        this.rightButtonText = rightButtonText;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.personal_single_message_dialog);
        this.setCancelable(false);
        this.initView();
        this.initListener();
    }

    private void initView() {
        messageView = (TextView) findViewById(R.id.ui_custom_dialog_two_btn_tv_message);
        messageView.setText(mMessage);
        leftButton = (TextView) findViewById(R.id.ui_custom_dialog_two_btn_left);
        leftButton.setText(leftButtonText);
        rightButton = (TextView) findViewById(R.id.ui_custom_dialog_two_btn_right);
        rightButton.setText(rightButtonText);
        // The color is applied only here, during onCreate. setRightButtonColor must therefore be
        // called before the dialog is first shown, and a later call does not change the button.
        if (-1 != rightButtonColor) {
            rightButton.setTextColor(mContext.getResources().getColor(rightButtonColor));
        }
    }

    /**
     * Expects a resource id that getColor can resolve; passing -1 keeps the layout color.
     */
    public void setRightButtonColor(int rightButtonColor) {
        this.rightButtonColor = rightButtonColor;
    }

    private void initListener() {
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // For either button the listener runs first and the dialog is dismissed afterwards, so the
        // listener cannot keep it open.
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

    public interface SingleMessageListener {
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
