package com.android.gmacs.chat.view;

import com.android.gmacs.chat.view.card.IMMessageView;
import com.android.gmacs.chat.view.card.IMTextMsgView;
import com.common.gmacs.msg.MsgContentType;

/**
 * Makes the message card of a content type (see MessageStrategy's types).
 */
public class IMViewFactory {

    /** the card of the content type; null for a type without one */
    public IMMessageView createItemViewByType(String contentType) {
        if (MsgContentType.TYPE_TEXT.equals(contentType)) {
            return new IMTextMsgView();
        }
        return null;
    }
}
