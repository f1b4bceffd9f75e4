package com.android.gmacs.chat.view.card;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.gmacs.R;
import com.android.gmacs.activity.WChatInviteDetailActivity;
import com.common.gmacs.msg.IMMessage;
import com.common.gmacs.msg.data.IMGroupInviteCardMsg;
import com.common.gmacs.msg.data.IMTextMsg;

/**
 * The text card: the message's text in a bubble, no wider than the row allows. A group
 * invitation shows its title here; a tap on it opens the invitation (WChatInviteDetailActivity).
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
        if (imMessage instanceof IMGroupInviteCardMsg) {
            final IMGroupInviteCardMsg card = (IMGroupInviteCardMsg) imMessage;
            mTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openInviteDetail(v.getContext(), card);
                }
            });
        } else {
            mTextView.setOnClickListener(null);
            mTextView.setClickable(false);
        }
    }

    private void openInviteDetail(Context context, IMGroupInviteCardMsg card) {
        Intent intent = new Intent(context, WChatInviteDetailActivity.class);
        if (context instanceof Activity) {
            intent.putExtra("clientIndex", ((Activity) context).getIntent().getIntExtra("clientIndex", 0));
        }
        intent.putExtra("members_avatar", card.membersAvatar);
        intent.putExtra("members_name", card.membersName);
        intent.putExtra("sendBySelf", card.message != null && card.message.isSentBySelf);
        intent.putExtra("groupId", card.groupId);
        intent.putExtra("groupSource", card.groupSource);
        intent.putExtra("inviteId", card.invite_id);
        context.startActivity(intent);
    }
}
