package com.dortefen.wchat.logic.chat.vm;

import com.common.gmacs.msg.IMMessage;
import com.common.gmacs.parse.contact.UserInfo;
import com.common.gmacs.parse.message.Message;

import java.util.List;

/**
 * What a chat's view model (ChatVM) tells its view side (ChatVV), and asks of it.
 */
public interface IChatVMCallBack {

    void onMessageListChanged(List<MessageWrapper> messages, int changeType);

    void onMessageListFocusChanged(List<MessageWrapper> messages, int focusIndex, boolean smoothly);

    void onSendMessageResult(Message message, int code, String error);

    void onOtherShowedStatusChanged();

    void onMessageReminderFetched(List<MessageWrapper> messages, int unReadMsgCount);

    void onLoadBackwardsFailed(int errorCode, String errorMessage);

    void onLoadForwardsFailed(int errorCode, String errorMessage);

    void onBoundaryOfMessageChanged(boolean atFront, boolean atEnd);

    void onTalkOtherUserInfoChanged(UserInfo info);

    void onSelfUserInfoChanged(UserInfo info);

    void onDraftBoxMsgChanged(String msg);

    /** whether the messages from fromIndex to toIndex are out of sight */
    boolean areTheseMessageNotShowing(int fromIndex, int toIndex);

    /** the reminder message shown above the unread ones */
    IMMessage generateReminderMessage();

    /** the shown form of a message */
    MessageWrapper extendMessageModel(Message message);
}
