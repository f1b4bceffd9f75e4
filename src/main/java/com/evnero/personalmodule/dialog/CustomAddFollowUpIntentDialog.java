/*
 * Shows a non-cancelable input dialog with a text field capped at 50 characters, a live count
 * label, and two buttons that report to a FollowUpIntentListener. onCreate inflates the layout,
 * then initView looks up the views and initListener wires the clicks and a TextWatcher, so the
 * views exist only once the dialog has been created. On every edit the watcher updates the count.
 * When an insertion pushes the text past the limit, it deletes the overflowing tail of the
 * inserted run. The left button notifies the listener and closes; the right button passes the
 * current text and leaves the dialog open.
 */
package com.evnero.personalmodule.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evnero.personalmodule.R;

public class CustomAddFollowUpIntentDialog extends Dialog implements View.OnClickListener {
    private Context mContext;
    private TextView leftButton;
    private TextView rightButton;
    private EditText messageEditText;
    private EditText inputEditText;
    private TextView tv_count;
    private FollowUpIntentListener listener;

    public CustomAddFollowUpIntentDialog(Context context, FollowUpIntentListener listener) {
        super(context, R.style.PersonalChangeTimeCustomDialog);
        mContext = context;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.personal_custom_add_follow_up_intent_dialog);
        // Back key and outside touches cannot close the dialog, so the left button is the only
        // control here that closes it.
        this.setCancelable(false);
        this.initView();
        this.initListener();
    }

    private void initView() {
        messageEditText = (EditText) findViewById(R.id.ui_custom_dialog_et_message);
        leftButton = (TextView) findViewById(R.id.ui_custom_dialog_two_btn_left);
        rightButton = (TextView) findViewById(R.id.ui_custom_dialog_two_btn_right);
        tv_count = (TextView) findViewById(R.id.ui_custom_dialog_count_tv);
        // This uses the same id as messageEditText, so both fields refer to one view, and the trim
        // below and onConfirm act on the text the user types.
        inputEditText = (EditText) findViewById(R.id.ui_custom_dialog_et_message);
    }

    private void initListener() {
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        messageEditText.setOnClickListener(v -> {
            messageEditText.setCursorVisible(true);
        });
        messageEditText.addTextChangedListener(new TextWatcher() {
            // Captured in beforeTextChanged so afterTextChanged can subtract it from the new
            // length to get how many characters were inserted.
            private int lengthBeforeChange;
            private int limit = 50;//规定的字数限制
            private int cursor = 0;//记录正确的光标位置

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                lengthBeforeChange = s.length();//先记录文本被修改之前的长度
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //刷新字数限制
                int length = s.length();
                cursor = start;//记录在before == 0 && count != 0 || before != 0 && count != 0 || before != 0 && count == 0时要输入的位置的角标
                // The count can briefly read above the limit, for example 53/50, until the trim in
                // afterTextChanged shortens the text and this runs again.
                tv_count.setText(length + "/" + limit);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Example: with 48 characters, pasting 5 at index 10 gives length 53, detValue 3,
                // changeValue 5 and newCursor 10 + (5 - 3) = 12, so indices 12 to 15 (the last 3
                // pasted characters) are deleted, and the cursor lands after the 2 that were kept.
                int length = s.length();
                //如果字符数已超出限制，则进行修改
                if (length > limit) {
                    //得到现有字符的长度与限制字符的长度的差值
                    int detValue = length - limit;
                    //得到新增字符的长度 afterTextChanged中的s是s.insert(cursor, stringA)的结果，因此可以用变化后的字符长度 - 变化前的字符长度 = 新增的字符长度
                    int changeValue = length - lengthBeforeChange;
                    //记录正确的光标位置
                    int newCursor = cursor + (changeValue - detValue);
                    //删除新增字符中超出限制的部分
                    Editable changeMsg = s.delete(newCursor, cursor + changeValue);
                    // Changing the text fires the watcher again, but the length is then at the
                    // limit, so no further trim happens; setSelection puts the cursor back where
                    // the kept characters end.
                    inputEditText.setText(changeMsg.toString());
                    //设置光标位置
                    inputEditText.setSelection(newCursor);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ui_custom_dialog_two_btn_left) {
            if (listener != null) {
                listener.onLeftClick();
            }
            dismiss();
        } else if (id == R.id.ui_custom_dialog_two_btn_right) {
            if (listener != null) {
                // Unlike the left button, this does not dismiss, so the dialog stays open until
                // the listener or other code closes it.
                listener.onConfirm(inputEditText.getText().toString());
            }
        }
    }

    public interface FollowUpIntentListener {
        /**
         * 左按钮点击事件
         */
        void onLeftClick();

        /**
         * 右按钮点击事件
         *
         * @param result 输入框中的内容
         */
        void onConfirm(String result);
    }

}
