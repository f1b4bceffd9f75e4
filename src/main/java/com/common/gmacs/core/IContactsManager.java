package com.common.gmacs.core;

import com.common.gmacs.parse.contact.Remark;
import com.common.gmacs.parse.pair.Pair;
import com.common.gmacs.parse.pair.TalkOtherPair;

import java.util.HashSet;
import java.util.List;

/**
 * Contact, blacklist and user-info operations; all results arrive through callbacks.
 */
public interface IContactsManager {
    /**
     * 获取联系人列表
     * @param getContactsCb 返回联系人列表的回调
     */
    void getContactsAsync(ContactsManager.GetContactsCb getContactsCb);

    /**
     * 删除好友
     * @param toUid 被删除的好友uid
     * @param toAid 被删除的好友aid
     * @param deleteFriendCb 服务器端删除好友的回调
     */
    void delContactAsync(String toUid, int toAid, ClientManager.CallBack deleteFriendCb);

    /**
     * 添加好友
     * @param toUid 被添加的好友uid
     * @param toAid 被添加的好友aid
     * @param message 好友申请消息
     * @param addFriendCb 服务器端添加好友的回调
     */
    void requestFriend(String toUid, int toAid, String message, String fromSource, ClientManager.CallBack addFriendCb);

    /**
     * 接收好友申请
     * @param toUid 被添加的好友uid
     * @param toAid 被添加的好友aid
     * @param acceptFriendCb 服务器端接受好友申请的回调
     */
    void acceptFriend(String toUid, int toAid, String fromSource, ContactsManager.AcceptFriendCb acceptFriendCb);

    /**
     * 拉黑好友
     * @param toUid 被拉黑的好友uid
     * @param toAid 被拉黑的好友aid
     * @param addInBlackListCb 服务器端拉黑好友的回调
     */
    void addBlackListAsync(String toUid, int toAid, ClientManager.CallBack addInBlackListCb);

    /**
     * 解除拉黑的好友
     * @param toUid 被解除拉黑的好友uid
     * @param toAid 被解除拉黑的好友aid
     * @param deleteFromBlackListCb 服务器端解除拉黑的好友回调
     */
    void deleteBlackListAsync(String toUid, int toAid, ClientManager.CallBack deleteFromBlackListCb);

    /**
     * 用户是否在黑名单里面
     * @param toUid 需要查询的用户uid
     * @param toAid 需要查询的用户aid
     */
    void isBlackedAsync(String toUid, int toAid, ContactsManager.IsBlackedCb isBlackedCb);

    /**
     * 获取某个用户信息
     * @param uid 用户id
     * @param aid 用户aid
     * @param getUserInfoCb 成功获得用户信息后的回调
     */
    void getUserInfoAsync(final String uid, int aid, final ContactsManager.GetUserInfoCb getUserInfoCb);

    /**
     * 获取多个用户信息
     * @param pairs 需要获取用户信息的用户id和aid集合
     * @param cb 成功获得用户信息后的回调
     */
    void getUserInfoBatchAsync(HashSet<Pair> pairs, ContactsManager.UserInfoBatchCb cb);

    /**
     * 获取多个用户信息
     * @param localPairs 需要获取用户信息的用户id和aid集合
     * @param cb 成功获得用户信息后的回调
     */
    void getLocalUserInfoBatchAsync(HashSet<Pair> localPairs, ContactsManager.UserInfoBatchCb cb);

    /**
     * 获取多个用户信息
     * @param localPairs 需要获取用户信息的用户id和aid集合
     * @param cb 成功获得用户信息后的回调
     */
    void getLatestUserInfoBatchAsync(HashSet<Pair> localPairs, ContactsManager.UserInfoBatchCb cb);

    /**
     * 注册用户信息更新监听, 用户信息有更新时，会调用UserInfoChangeCb
     * @param toUid 需要监听用户信息的用户id
     * @param toAid 需要监听用户信息的用户aid
     * @param userInfoChangeCb 监听用户信息更新回调
     */
    void registerUserInfoChange(String toUid, int toAid, ContactsManager.UserInfoChangeCb userInfoChangeCb);


    /**
     * Must be given the same uid, aid and callback used to register, or the registration stays.
     */
    void unRegisterUserInfoChange(String toUid, int toAid, ContactsManager.UserInfoChangeCb userInfoChangeCb);

    /**
     * 注册联系人列表更新监听，联系人有更新时，会调用ContactsChangeCb
     * @param registerCb 监听联系人更新的回调
     */
    void regContactsChangeCb(ContactsManager.ContactsChangeCb registerCb);

    /**
     * 注销联系人列表更新监听
     * @param contactsChangeCb 监听联系人更新的回调
     */
    void unRegContactsChangeCb(ContactsManager.ContactsChangeCb contactsChangeCb);

    /**
     * 将联系人设置为星标用户
     * @param toUid 设置为星标的联系人uid
     * @param toAid 设置为星标的联系人aid
     * @param starCb 设置为星标后的回调
     */
    void starAsync(String toUid, int toAid, ClientManager.CallBack starCb);

    /**
     * 从星标用户中删除联系人
     * @param toUid 从星标联系人中删除的联系人uid
     * @param toAid 从星标联系人中删除的联系人aid
     * @param unStarCb 从星标中删除后的回调
     */
    void unStarAsync(String toUid, int toAid, ClientManager.CallBack unStarCb);

    /**
     * 对联系人进行备注
     * @param toUid 进行备注的联系人uid
     * @param toAid 进行备注的联系人aid
     * @param remark 备注信息
     * @param remarkCb 备注结果的回调
     */
    void remarkAsync(String toUid, int toAid, String remarkName, Remark remark, ClientManager.CallBack remarkCb);


    /**
     * c is the report content.
     */
    void reportUserAsync(String toUid, int toAid, String c, ContactsManager.ReportUserCb reportUserCb);

    /**
     * Attaches the ext string to the contact given by uid and aid.
     */
    void setContactExtension(String toUid, int toAid, String ext, ClientManager.CallBack cb);

    void getPublicAccountListAsync(int type, ContactsManager.GetPublicAccountListCb cb);

    /**
     * Looks up function settings for a public account by puid and aid.
     */
    void getPAFunctionConfAsync(String puid, int aid, ContactsManager.GetPAFunctionConfCb cb);
}
