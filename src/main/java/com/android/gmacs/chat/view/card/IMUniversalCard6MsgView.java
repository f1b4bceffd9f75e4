package com.android.gmacs.chat.view.card;

import android.text.TextUtils;

import com.common.gmacs.msg.IMMessage;
import com.common.gmacs.msg.data.IMUniversalCard6Msg;

/**
 * The card message (universal card 6): its title, text with the sub text under it, and picture; a
 * tap opens the card's link.
 */
public class IMUniversalCard6MsgView extends IMUniversalCard2MsgView {

    @Override
    public void setDataForView(IMMessage imMessage) {
        mIMMessage = imMessage;
        if (!(imMessage instanceof IMUniversalCard6Msg)) {
            return;
        }
        IMUniversalCard6Msg card = (IMUniversalCard6Msg) imMessage;
        String content = TextUtils.isEmpty(card.mCardSubContent) ? card.mCardContent
                : TextUtils.isEmpty(card.mCardContent) ? card.mCardSubContent
                : card.mCardContent + "\n" + card.mCardSubContent;
        bind(card.mCardTitle, content, card.mCardPictureUrl, card.mCardActionUrl);
    }
}
