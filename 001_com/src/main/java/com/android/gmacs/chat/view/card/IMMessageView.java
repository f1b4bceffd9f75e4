package com.android.gmacs.chat.view.card;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.android.gmacs.chat.view.IMMessageListener;
import com.common.gmacs.msg.IMMessage;
import com.dortefen.wchat.logic.chat.vv.IChatVV;

/**
 * A message card: the content part of a chat row, one kind per content type. The adapter
 * creates it once per row (createIMView) and binds each message to it (setDataForView); the row's
 * sending spinner and failed mark follow the message's send state.
 */
public abstract class IMMessageView {

    protected IMMessage mIMMessage;
    protected View mContentView;
    protected int mMaxWidth;
    protected boolean mIsRight;
    protected IChatVV mChatVV;
    protected IMMessageListener mMessageListener;

    public View createIMView(ViewGroup contentItem, LayoutInflater inflater, int maxWidth, boolean isRight, IChatVV chatVV) {
        mMaxWidth = maxWidth;
        mIsRight = isRight;
        mChatVV = chatVV;
        mContentView = initView(inflater, contentItem);
        contentItem.addView(mContentView);
        return mContentView;
    }

    /** the card's view, not yet added to the row */
    protected abstract View initView(LayoutInflater inflater, ViewGroup parent);

    public void setMessageListener(IMMessageListener listener) {
        mMessageListener = listener;
    }

    public void setDataForView(IMMessage imMessage) {
        mIMMessage = imMessage;
    }

    public IMMessage getIMMessage() {
        return mIMMessage;
    }

    public boolean isAIMsg() {
        return mIMMessage != null && mIMMessage.isAIMsg;
    }

    /**
     * Sent messages only: the spinner while sending, the failed mark (a tap sends it again) when
     * it failed.
     */
    public void updateUIBySendStatus(ImageView sendFailed, ProgressBar sending) {
        if (sendFailed == null || sending == null) {
            return;
        }
        if (mIMMessage == null || mIMMessage.message == null || !mIMMessage.message.isSentBySelf) {
            sendFailed.setVisibility(View.GONE);
            sending.setVisibility(View.GONE);
            return;
        }
        sending.setVisibility(mIMMessage.message.isMsgSending() ? View.VISIBLE : View.GONE);
        if (mIMMessage.message.isMsgSendFailed()) {
            sendFailed.setVisibility(View.VISIBLE);
            sendFailed.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mMessageListener != null && mIMMessage != null && mIMMessage.message != null) {
                        mMessageListener.reSendMessage(mIMMessage.message);
                    }
                }
            });
        } else {
            sendFailed.setVisibility(View.GONE);
        }
    }

    public void updateUIBySendStatusWithAnimation(IMMessage imMessage, ImageView sendFailed, ProgressBar sending) {
        mIMMessage = imMessage;
        updateUIBySendStatus(sendFailed, sending);
    }
}
