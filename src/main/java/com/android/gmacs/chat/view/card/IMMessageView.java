package com.android.gmacs.chat.view.card;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.android.gmacs.album.view.GmacsMediaActivity;
import com.android.gmacs.chat.view.IMMessageListener;
import com.common.gmacs.msg.IMMessage;
import com.common.gmacs.parse.contact.ShopParams;
import com.common.gmacs.parse.message.Message;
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

    /** how many pictures and videos the viewer reads from storage when the chat has none loaded */
    private static final int MEDIA_COUNT = 30;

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

    /**
     * Opens this card's picture or video in the viewer (GmacsMediaActivity) on the chat page's
     * client, with the card's place on the screen for the viewer to open from.
     */
    protected void openMediaViewer(View card) {
        if (mIMMessage == null || mIMMessage.message == null) {
            return;
        }
        Context context = card.getContext();
        Message message = mIMMessage.message;
        Message.MessageUserInfo other = message.getTalkOtherUserInfo();
        Intent intent = new Intent(context, GmacsMediaActivity.class);
        if (context instanceof Activity) {
            intent.putExtra("clientIndex", ((Activity) context).getIntent().getIntExtra("clientIndex", 0));
        }
        intent.putExtra("userId", other.mUserId);
        intent.putExtra("userSource", other.mUserSource);
        ShopParams shopParams = message.getTalkShopParams();
        if (shopParams != null) {
            intent.putExtra("shopId", shopParams.getShopId());
            intent.putExtra("shopSource", shopParams.getShopSource());
        }
        intent.putExtra("mediaLocalId", message.mLocalId);
        intent.putExtra("beginLocalId", message.mLocalId);
        intent.putExtra("mediaCount", MEDIA_COUNT);
        int[] location = new int[2];
        card.getLocationOnScreen(location);
        intent.putExtra("x", location[0]);
        intent.putExtra("y", location[1]);
        intent.putExtra("width", card.getWidth());
        intent.putExtra("height", card.getHeight());
        context.startActivity(intent);
    }
}
