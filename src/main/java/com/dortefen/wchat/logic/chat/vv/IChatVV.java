package com.dortefen.wchat.logic.chat.vv;

import com.common.gmacs.core.WChatClient;
import com.common.gmacs.msg.IMMessage;
import com.common.gmacs.parse.contact.Contact;
import com.common.gmacs.parse.contact.GroupMember;
import com.common.gmacs.parse.contact.ShopParams;
import com.common.gmacs.parse.contact.UserInfo;
import com.common.gmacs.parse.message.Message;
import com.dortefen.wchat.logic.chat.vm.ChatVM;
import com.dortefen.wchat.logic.chat.vm.MessageWrapper;

/**
 * Contract a chat view exposes to its view model: peer identity, self and peer profiles, list
 * items and scrolling. Implemented over list widgets by the ListView and RecyclerView variants.
 */
public interface IChatVV {

    /**
     * 获取聊天VM
     *
     * @return ChatVM
     */
    ChatVM getChatVM();

    /**
     * 定位到最新消息
     */
    void focusToLatestMessage();

    /**
     * 获取域
     *
     * @return source
     */
    int getOtherSource();

    /**
     * 获取ID
     *
     * @return Id
     */
    String getOtherId();

    /**
     * Role of this side in the conversation; the meaning of the returned number is left to the
     * implementation.
     */
    int getRole();

    /**
     * 获取聊天类型
     *
     * @return 聊天类型
     */
    int getTalkType();

    /**
     * 获取对方最后一条显示的消息id
     *
     * @return 对方最后一条显示的消息id
     */
    long getOtherShowedLastMsgId();

    /**
     * 获取聊天草稿箱
     *
     * @return
     */
    String getDraftBoxMsg();

    /**
     * 获取item
     *
     * @param position
     * @return
     */
    <T extends MessageWrapper> T getItem(int position);

    /**
     * 获取自己信息
     *
     * @return 自己信息
     */
    Contact getSelfUserInfo();

    /**
     * 获取对方信息
     *
     * @return 对方信息
     */
    UserInfo getOtherUserInfo();

    /**
     * Scrolls to the last message shown, as against focusToLatestMessage, which goes to the newest
     * one.
     */
    void scrollToLastShowedMessage();

    WChatClient getWChatClient();

    /**
     * Number of items that getItem accepts; positions run from 0 to getCount() - 1.
     */
    int getCount();

    /**
     * 获取shop params
     *
     * @return shop params
     */
    ShopParams getShopParams();

    /**
     * Adds a message built from the given users, text and payload straight into the list without
     * waiting for the server.
     */
    void insertTempMessage(Message.MessageUserInfo fromUser, Message.MessageUserInfo toUser, String text, IMMessage imMessage);


    /**
     * 获取群成员
     *
     * @param userId
     * @param source
     * @return
     */
    GroupMember getGroupMember(String userId, int source);
}
