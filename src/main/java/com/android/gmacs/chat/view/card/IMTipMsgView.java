package com.android.gmacs.chat.view.card;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.gmacs.R;
import com.common.gmacs.msg.IMMessage;
import com.common.gmacs.msg.data.IMTipMsg;

/**
 * The notice card in the middle of the talk: a tip's text (also what a message of a kind this
 * version can't show becomes), or a group notice's summary.
 */
public class IMTipMsgView extends IMMessageView {

    private TextView mTextView;

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup parent) {
        mTextView = (TextView) inflater.inflate(R.layout.gmacs_adapter_msg_content_tip, parent, false);
        if (mMaxWidth > 0) {
            mTextView.setMaxWidth(mMaxWidth);
        }
        return mTextView;
    }

    @Override
    public void setDataForView(IMMessage imMessage) {
        super.setDataForView(imMessage);
        if (imMessage instanceof IMTipMsg) {
            mTextView.setText(((IMTipMsg) imMessage).mText);
        } else {
            mTextView.setText(imMessage == null ? "" : imMessage.getPlainText());
        }
    }
}
