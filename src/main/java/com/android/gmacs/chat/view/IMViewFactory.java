package com.android.gmacs.chat.view;

import com.android.gmacs.chat.view.card.IMAudioMsgView;
import com.android.gmacs.chat.view.card.IMEvaluationCard1MsgView;
import com.android.gmacs.chat.view.card.IMFileMsgView;
import com.android.gmacs.chat.view.card.IMImageMsgView;
import com.android.gmacs.chat.view.card.IMMessageView;
import com.android.gmacs.chat.view.card.IMTextMsgView;
import com.android.gmacs.chat.view.card.IMTipMsgView;
import com.android.gmacs.chat.view.card.IMUniversalCard2MsgView;
import com.android.gmacs.chat.view.card.IMUniversalCard6MsgView;
import com.android.gmacs.chat.view.card.IMVideoMsgView;
import com.common.gmacs.msg.MsgContentType;

/**
 * Makes the message card of a content type (see MessageStrategy's types).
 */
public class IMViewFactory {

    /** the card of the content type; null for a type without one */
    public IMMessageView createItemViewByType(String contentType) {
        if (contentType == null) {
            return null;
        }
        switch (contentType) {
            case MsgContentType.TYPE_TEXT:
                return new IMTextMsgView();
            case MsgContentType.TYPE_IMAGE:
                return new IMImageMsgView();
            case MsgContentType.TYPE_AUDIO:
                return new IMAudioMsgView();
            case MsgContentType.TYPE_VIDEO:
                return new IMVideoMsgView();
            case MsgContentType.TYPE_FILE:
                return new IMFileMsgView();
            case MsgContentType.TYPE_UNIVERSAL_CARD2:
                return new IMUniversalCard2MsgView();
            case MsgContentType.TYPE_UNIVERSAL_CARD6:
                return new IMUniversalCard6MsgView();
            case MsgContentType.TYPE_EVALUATION_CARD1:
                return new IMEvaluationCard1MsgView();
            case MsgContentType.TYPE_TIP:
                return new IMTipMsgView();
            default:
                return null;
        }
    }
}
