/*
 * Shows a non-cancelable dialog with a prefilled editable text field and three clickable controls:
 * left and right buttons labelled from the constructor, and a separate message button. Every value
 * arrives through the constructor and is applied to the views when onCreate runs. Each control
 * calls its own listener if one was given, and otherwise just closes the dialog. The text in the
 * field is never read back by any method here.
 */
package com.evnero.personalmodule.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evnero.personalmodule.R;

public class CustomMessageDialog extends Dialog implements View.OnClickListener {

    private View messageButton;
    private TextView leftButton;
    private TextView rightButton;
    private EditText messageEditText;
    private String messageText;
    private MessageClickListener messageListener;
    private String leftButtonText;
    private ButtonClickListener leftListener;
    private String rightButtonText;
    /**
     * Any of the three listeners may be null; onClick then falls back to dismissing for that
     * control.
     */
    private ButtonClickListener rightListener;

    public CustomMessageDialog(Context context, String messageText, MessageClickListener messageListener, String leftButtonText, ButtonClickListener leftListener, String rightButtonText, ButtonClickListener rightListener) {
        super(context, R.style.PersonalChangeTimeCustomDialog);
        this.messageText = messageText;
        this.messageListener = messageListener;
        this.leftButtonText = leftButtonText;
        this.leftListener = leftListener;
        this.rightButtonText = rightButtonText;
        this.rightListener = rightListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.personal_custom_message_dialog);
        this.setCancelable(false);
        this.initView();
        this.initListener();
    }

    private void initView() {
        messageEditText = (EditText) findViewById(R.id.ui_custom_dialog_message_et);
        messageEditText.setText(messageText);
        // Kept as a plain View because only its click listener is used.
        messageButton = (TextView) findViewById(R.id.ui_custom_dialog_message_btn);
        leftButton = (TextView) findViewById(R.id.ui_custom_dialog_two_btn_left);
        leftButton.setText(leftButtonText);
        rightButton = (TextView) findViewById(R.id.ui_custom_dialog_two_btn_right);
        rightButton.setText(rightButtonText);
    }

    private void initListener() {
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        messageButton.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // A supplied listener replaces the default dismiss rather than adding to it. A caller that
        // passes a listener must therefore close the dialog itself when it should go away.
        int id = v.getId();
        if (id == R.id.ui_custom_dialog_two_btn_left) {
            if (leftListener != null) {
                leftListener.onClick();
            } else {
                dismiss();
            }
        } else if (id == R.id.ui_custom_dialog_two_btn_right) {
            if (rightListener != null) {
                rightListener.onClick();
            } else {
                dismiss();
            }
        } else if (id == R.id.ui_custom_dialog_message_btn) {
            if (messageListener != null) {
                messageListener.onClick();
            } else {
                dismiss();
            }
        }
    }

    /**
     * 按钮点击事件
     */
    public interface ButtonClickListener {
        /**
         * 点击
         */
        void onClick();
    }

    public interface MessageClickListener {
        /**
         * 第三个按钮点击事件
         */
        void onClick();
    }
}
