package com.android.gmacs.chat.view.card;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.gmacs.R;
import com.android.gmacs.widget.NetworkImageView;
import com.common.gmacs.msg.IMMessage;
import com.common.gmacs.msg.data.IMUniversalCard2Msg;

/**
 * The card message (universal card 2): its title, text and picture; a tap opens the card's link.
 */
public class IMUniversalCard2MsgView extends IMMessageView implements View.OnClickListener {

    private TextView mTitle;
    private TextView mContent;
    private NetworkImageView mPicture;
    private String mActionUrl;

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.gmacs_adapter_msg_content_card, parent, false);
        mTitle = (TextView) view.findViewById(R.id.card_title);
        mContent = (TextView) view.findViewById(R.id.card_content);
        mPicture = (NetworkImageView) view.findViewById(R.id.card_picture);
        view.setOnClickListener(this);
        return view;
    }

    @Override
    public void setDataForView(IMMessage imMessage) {
        super.setDataForView(imMessage);
        if (!(imMessage instanceof IMUniversalCard2Msg)) {
            return;
        }
        IMUniversalCard2Msg card = (IMUniversalCard2Msg) imMessage;
        bind(card.mCardTitle, card.mCardContent, card.mCardPictureUrl, card.mCardActionUrl);
    }

    /** shows a card's title, text and picture; a tap then opens actionUrl */
    protected void bind(String title, CharSequence content, String pictureUrl, String actionUrl) {
        mTitle.setText(title);
        mContent.setText(content);
        mPicture.setDefaultImageResId(R.drawable.gmacs_img_msg_default)
                .setErrorImageResId(R.drawable.gmacs_img_msg_default)
                .setImageUrl(pictureUrl);
        mActionUrl = actionUrl;
    }

    @Override
    public void onClick(View v) {
        if (TextUtils.isEmpty(mActionUrl)) {
            return;
        }
        try {
            v.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(mActionUrl)));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
