/*
 * Callbacks from message items back to the chat screen: resend, edit a revoked message, quote,
 * mention a group member, quick reply, open an input screen, hide the soft keyboard and refresh.
 */
package com.android.gmacs.chat.view;

import com.common.gmacs.msg.IMMessage;
import com.common.gmacs.msg.data.ImQuoteContent;
import com.common.gmacs.parse.contact.GroupMember;
import com.common.gmacs.parse.message.Message;

public interface IMMessageListener {

    void reSendMessage(Message message);

    /**
     * Receives the text and the at-mention info to put back in the input for editing.
     */
    void editRevokedMessage(CharSequence mSendText, Message.AtInfo[] mAtInfos);

    void onHideInputSoft(Runnable runnable);

    void onQuoteMessage(ImQuoteContent content);

    void insertAtText(GroupMember groupMember);

    IMMessage getNextIMMessage(IMMessage message);

    void onQuickReply(IMMessage message);

    void openInputActivity(IMMessage message);

    void refreshUI();
}
