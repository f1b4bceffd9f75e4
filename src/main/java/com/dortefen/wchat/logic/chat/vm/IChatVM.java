package com.dortefen.wchat.logic.chat.vm;

import com.common.gmacs.msg.IMMessage;
import com.common.gmacs.parse.contact.Contact;
import com.common.gmacs.parse.contact.GroupMember;
import com.common.gmacs.parse.contact.ShopParams;
import com.common.gmacs.parse.contact.UserInfo;
import com.common.gmacs.parse.message.Message;

import java.util.List;

/**
 * The view model of one chat (ChatVM): the talk's messages, paged backwards and forwards, its two
 * sides and their state.
 */
public interface IChatVM {

    void init();

    void destroy();

    GroupMember getGroupMember(String uid, int usource);

    List<MessageWrapper> getReminderNearByMessages();

    void getSpecificTypeMessagesAsync(String[] types, CallBack back);

    UserInfo getOtherUserInfo();

    Contact getSelfUserInfo();

    long getOtherShowedLastMsgId();

    String getDraftBoxMsg();

    int getTalkType();

    String getOtherId();

    int getOtherSource();

    boolean isTalking();

    int getUnReadMsgCount();

    int getRole();

    ShopParams getShopParams();

    void loadHistoryBackwards();

    void loadHistoryForwards();

    void focusToLatestMessage();

    void scrollToLastShowedMessage();

    boolean moreBackwards();

    boolean moreForwards();

    void setTalking(boolean talking);

    void insertTempMessage(Message.MessageUserInfo senderInfo, Message.MessageUserInfo receiverInfo, String localPath, IMMessage baseMessage);
}
