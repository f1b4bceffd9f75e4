package com.android.gmacs.chat.view.card;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.gmacs.R;
import com.common.gmacs.msg.IMMessage;
import com.common.gmacs.msg.data.IMTextMsg;

/**
 * The text card: the message's text in a bubble, no wider than the row allows.
 */
public class IMTextMsgView extends IMMessageView {

    private TextView mTextView;

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup parent) {
        mTextView = (TextView) inflater.inflate(mIsRight ? R.layout.gmacs_adapter_msg_content_right_text
                : R.layout.gmacs_adapter_msg_content_left_text, parent, false);
        if (mMaxWidth > 0) {
            mTextView.setMaxWidth(mMaxWidth);
        }
        return mTextView;
    }

    @Override
    public void setDataForView(IMMessage imMessage) {
        super.setDataForView(imMessage);
        if (imMessage instanceof IMTextMsg) {
            IMTextMsg textMsg = (IMTextMsg) imMessage;
            mTextView.setText(textMsg.spannableString != null ? textMsg.spannableString : textMsg.mMsg);
        } else {
            mTextView.setText(imMessage == null ? "" : imMessage.getPlainText());
        }
    }
}
