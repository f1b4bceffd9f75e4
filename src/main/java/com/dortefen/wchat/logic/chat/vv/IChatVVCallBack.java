package com.dortefen.wchat.logic.chat.vv;

import com.common.gmacs.msg.IMMessage;
import com.common.gmacs.parse.contact.UserInfo;
import com.common.gmacs.parse.message.Message;
import com.dortefen.wchat.logic.chat.vm.MessageWrapper;

/**
 * What a chat's view side (ChatVV) tells the chat page, and asks of it.
 */
public interface IChatVVCallBack {

    /** the shown form of a message */
    MessageWrapper extendMessageModel(Message message);

    /** the reminder message shown above the unread ones */
    IMMessage generateReminderMessage();

    void showReminder(int unReadMsgCount);

    /** shows the load-more animation; the page calls back once it shows */
    void startLoadBackwardsAnimation(ILoadAnimation loadAnimation);

    void onLoadBackwardsFinished(int code, String error);

    void onLoadForwardsFinished(int code, String error);

    void onBoundaryOfMessageChanged(boolean atFront, boolean atEnd);

    void onTalkOtherUserInfoChanged(UserInfo info);

    void onSelfUserInfoChanged(UserInfo info);

    void onSendMessageResult(Message message, int code, String error);

    void onGetDraftBoxMsg(String msg);
}
