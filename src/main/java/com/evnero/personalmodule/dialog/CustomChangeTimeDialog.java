/*
 * Shows a non-cancelable dialog with a time label, a tappable time area, and cancel and confirm
 * buttons, each forwarding to an optional TimeChangeListener. The dialog does not pick a time
 * itself: onSelectTime only notifies the listener, and the label changes only through setTimeText.
 * onCreate must run before the label can be read or written, since the views are looked up there.
 */
package com.evnero.personalmodule.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evnero.personalmodule.R;

public class CustomChangeTimeDialog extends Dialog implements View.OnClickListener {

    private TextView cancelButton;
    private TextView confirmButton;
    private TextView selectTimeText;
    private LinearLayout selectTimeLayout;
    private Context mContext;
    private TimeChangeListener listener;

    public CustomChangeTimeDialog(Context context) {
        super(context, R.style.PersonalChangeTimeCustomDialog);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.personal_change_time_dialog);
        this.setCancelable(false);
        this.initView();
        this.initListener();
    }

    private void initView() {
        cancelButton = (TextView) findViewById(R.id.change_time_dialog_cancel_button);
        confirmButton = (TextView) findViewById(R.id.change_time_dialog_confirm_button);
        selectTimeLayout = (LinearLayout) findViewById(R.id.personal_show_select_time);
        selectTimeText = (TextView) findViewById(R.id.personal_select_time_tv);
    }

    /**
     * Works only after onCreate has run, because selectTimeText is assigned in initView;
     * getTimeText has the same precondition.
     */
    public void setTimeText(String text) {
        selectTimeText.setText(text);
    }

    public String getTimeText() {
        return selectTimeText.getText().toString();
    }

    private void initListener() {
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        selectTimeLayout.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // Only cancel dismisses. Confirm and the time area leave the dialog open, and with no
        // listener set those two clicks do nothing.
        int id = v.getId();
        if (id == R.id.change_time_dialog_cancel_button) {
            if (listener != null) {
                listener.onLeftClick();
            }
            dismiss();
        } else if (id == R.id.change_time_dialog_confirm_button) {
            if (listener != null) {
                listener.onRightClick();
            }
        } else if (id == R.id.personal_show_select_time) {
            if (listener != null) {
                listener.onSelectTime();
            }
        }
    }

    public TimeChangeListener getListener() {
        return listener;
    }

    /**
     * Can be set before or after the dialog is shown, since onClick reads the field on every
     * click; null turns all three callbacks off.
     */
    public void setListener(TimeChangeListener listener) {
        this.listener = listener;
    }

    public interface TimeChangeListener {
        /**
         * 选择时间的点击事件
         */
        void onSelectTime();

        /**
         * 左按钮点击事件（取消按钮）
         */
        void onLeftClick();

        /**
         * 右按钮点击事件（确定按钮）
         */
        void onRightClick();
    }
}
