package com.android.gmacs.chat.view.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.gmacs.R;
import com.android.gmacs.chat.view.GmacsChatActivity;
import com.android.gmacs.emoji.EmojiLayout;
import com.common.gmacs.parse.message.Message;

import java.util.ArrayList;
import java.util.List;

/**
 * The chat page's input area: the text box with its send button, the voice switch (the
 * hold-to-talk button), the "more" button and its panel of items (pictures, camera, location...;
 * the page names them and hears their taps in onMoreItemClick), the quick message and emoji
 * panels. Its views are the children the page's layout gives it.
 */
public class SendMsgLayout extends LinearLayout implements View.OnClickListener, View.OnTouchListener {

    protected ImageView mSendVoice;
    protected View mRecordVoice;
    protected EditText sendMessageEditText;
    protected View sendTextButton;
    protected ImageView mSendMoreButton;
    protected LinearLayout mSendMoreLayout;
    protected View mQuickMsgLayout;
    protected EmojiLayout mEmojiLayout;

    protected GmacsChatActivity mChatActivity;
    private boolean atSwitch;
    /** the members @-mentioned in the text being written */
    private final List<Message.AtInfo> atInfos = new ArrayList<>();
    private boolean voiceMode;

    public SendMsgLayout(Context context) {
        super(context);
    }

    public SendMsgLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SendMsgLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mSendVoice = (ImageView) findViewById(R.id.send_voice_button);
        mRecordVoice = findViewById(R.id.record_voice);
        sendMessageEditText = (EditText) findViewById(R.id.send_msg_edittext);
        sendTextButton = findViewById(R.id.send_text);
        mSendMoreButton = (ImageView) findViewById(R.id.send_more_button);
        mSendMoreLayout = (LinearLayout) findViewById(R.id.send_more_layout);
        mQuickMsgLayout = findViewById(R.id.quick_msg_layout);
        mEmojiLayout = (EmojiLayout) findViewById(R.id.emoji_layout);

        mSendVoice.setOnClickListener(this);
        mRecordVoice.setOnTouchListener(this);
        sendTextButton.setOnClickListener(this);
        mSendMoreButton.setOnClickListener(this);
        sendMessageEditText.setOnClickListener(this);
        sendMessageEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // an "@" typed in a group talk asks whom it mentions
                if (atSwitch && count == 1 && s.charAt(start) == '@' && mChatActivity != null) {
                    mChatActivity.startAtUserActivity();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // the send button stands in the more button's place while there is text
                boolean hasText = !TextUtils.isEmpty(s.toString());
                sendTextButton.setVisibility(hasText ? VISIBLE : GONE);
                mSendMoreButton.setVisibility(hasText ? GONE : VISIBLE);
            }
        });
    }

    /** the chat page that sends what is typed and hears the more panel's taps */
    public void setChatActivity(GmacsChatActivity chatActivity) {
        this.mChatActivity = chatActivity;
    }

    @Override
    public void onClick(View v) {
        if (v == sendTextButton) {
            sendTextMsg();
        } else if (v == mSendMoreButton) {
            boolean show = mSendMoreLayout.getVisibility() != VISIBLE;
            mQuickMsgLayout.setVisibility(GONE);
            mEmojiLayout.iv();
            if (show) {
                switchSendText(false);
                hideInputSoft();
            }
            mSendMoreLayout.setVisibility(show ? VISIBLE : GONE);
        } else if (v == mSendVoice) {
            switchSendText(!voiceMode);
            if (!voiceMode) {
                showInputSoft();
            }
        } else if (v == sendMessageEditText) {
            mSendMoreLayout.setVisibility(GONE);
            mQuickMsgLayout.setVisibility(GONE);
            mEmojiLayout.iv();
        }
    }

    /**
     * The hold-to-talk button: recording voice needs the recorder, which is not in the build, so
     * a press records nothing.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    /**
     * Switches between typing (false) and the hold-to-talk button (true); closes the panels.
     */
    public void switchSendText(boolean voice) {
        voiceMode = voice;
        mSendVoice.setImageResource(voice ? R.drawable.gmacs_btn_chat_keyboard : R.drawable.gmacs_btn_chat_voice);
        mRecordVoice.setVisibility(voice ? VISIBLE : GONE);
        sendMessageEditText.setVisibility(voice ? GONE : VISIBLE);
        mSendMoreLayout.setVisibility(GONE);
        mQuickMsgLayout.setVisibility(GONE);
        mEmojiLayout.iv();
        boolean hasText = !voice && !TextUtils.isEmpty(sendMessageEditText.getText().toString());
        sendTextButton.setVisibility(hasText ? VISIBLE : GONE);
        mSendMoreButton.setVisibility(hasText ? GONE : VISIBLE);
        if (voice) {
            hideInputSoft();
        }
    }

    /** whether @ mentions are on (group talks) */
    public void setAtSwitch(boolean atSwitch) {
        this.atSwitch = atSwitch;
    }

    /**
     * Puts the picked member's name after the "@" just typed (at the cursor) and keeps the mention.
     */
    public void insertAtText(String name, String userId, int userSource) {
        Editable text = sendMessageEditText.getText();
        int cursor = sendMessageEditText.getSelectionStart();
        int at = cursor - 1;
        if (TextUtils.isEmpty(name) || at < 0 || text.charAt(at) != '@') {
            return;
        }
        text.insert(cursor, name + " ");
        atInfos.add(new Message.AtInfo(userId, userSource, at, cursor + name.length()));
    }

    /**
     * The @ mentions of the text being sent: those whose "@name" still stands where it was put;
     * null when there are none.
     */
    public Message.AtInfo[] getAtInfo() {
        String text = sendMessageEditText.getText().toString();
        List<Message.AtInfo> valid = new ArrayList<>();
        for (Message.AtInfo info : atInfos) {
            if (info.endPosition <= text.length() && text.charAt(info.startPosition) == '@') {
                valid.add(info);
            }
        }
        return valid.isEmpty() ? null : valid.toArray(new Message.AtInfo[0]);
    }

    /**
     * The more panel's items, icon and text at the same index; a tap on item i calls the page's
     * onMoreItemClick(i).
     */
    public void setSendMoreItemResources(int[] iconResIds, String[] texts) {
        mSendMoreLayout.removeAllViews();
        int count = Math.min(iconResIds.length, texts.length);
        for (int i = 0; i < count; i++) {
            TextView item = new TextView(getContext());
            item.setText(texts[i]);
            item.setGravity(Gravity.CENTER);
            item.setCompoundDrawablesWithIntrinsicBounds(0, iconResIds[i], 0, 0);
            final int position = i;
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mChatActivity != null) {
                        mChatActivity.onMoreItemClick(position);
                    }
                }
            });
            mSendMoreLayout.addView(item, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
    }

    /**
     * Sends the typed text (not blank) through the chat page and empties the box.
     */
    public void sendTextMsg() {
        String text = sendMessageEditText.getText().toString();
        if (TextUtils.isEmpty(text.trim()) || mChatActivity == null) {
            return;
        }
        mChatActivity.sendTextMsg(text, "", null);
        sendMessageEditText.setText("");
        atInfos.clear();
    }

    public void showInputSoft() {
        sendMessageEditText.requestFocus();
        InputMethodManager input = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        input.showSoftInput(sendMessageEditText, 0);
    }

    private void hideInputSoft() {
        InputMethodManager input = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        input.hideSoftInputFromWindow(sendMessageEditText.getWindowToken(), 0);
    }

    /** the draft kept for this talk, shown in the box */
    public void setDraft(String draft) {
        if (!TextUtils.isEmpty(draft) && TextUtils.isEmpty(sendMessageEditText.getText())) {
            sendMessageEditText.setText(draft);
            sendMessageEditText.setSelection(draft.length());
        }
    }
}
