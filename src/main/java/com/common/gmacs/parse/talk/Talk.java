/*
 * Builds and represents a conversation from a raw talk bean. buildTalk copies the raw fields and
 * attaches shop parameters only for one shop source value. It builds the other party as a Group or
 * a Contact depending on that party's source, and clears the party's stick and silent flags when
 * getRole returns SHOP_KF_ROLE. buildTalks maps a list through buildTalk and drops null results.
 * equals and hashCode ignore talkId and use only the other party's id and source plus the shop id.
 */
package com.common.gmacs.parse.talk;

import android.text.TextUtils;

import com.common.gmacs.core.Gmacs;
import com.common.gmacs.core.WChatClient;
import com.common.gmacs.parse.contact.Contact;
import com.common.gmacs.parse.contact.Group;
import com.common.gmacs.parse.contact.ShopParams;
import com.common.gmacs.parse.contact.UserInfo;
import com.common.gmacs.parse.message.Message;

import java.util.ArrayList;
import java.util.List;

public class Talk {
    public final static int NO_ID = -1;
    public String talkId;

    private Talk() {
    }

    public String getTalkId() {
        return talkId;
    }

    /**
     * 会话对方id
     */
    public String mTalkOtherUserId;

    /**
     * 会话对方source
     */
    public int mTalkOtherUserSource;
    /**
     * Set only when the raw talk carries contact_info. When it is null, the avatar, gender, stick
     * and silent accessors return null, 0 or false.
     */
    public UserInfo mTalkOtherUserInfo;
    /**
     * 未读消息数
     */
    public long mNoReadMsgCount;

    /**
     * 会话类型
     */
    public int mTalkType;

    /**
     * 会话中最后一条消息
     */
    private Message lastMessage;

    /**
     * 会话最后更新时间
     */
    public long mTalkUpdateTime;

    /**
     * 会话排序时间
     */
    public long mTalkSortTime;

    public boolean mHasAtMsg;

    public String mDraftBoxMsg;

    public boolean isDeleted;

    public String sessionInfo;

    /**
     * 对方最后阅读消息ID
     */
    public long otherShowedLastMsgId = -1;

    /**
     * 自己最后阅读消息ID
     */
    public long lastShowedMsgId = -1;

    /**
     * 最后一条消息的Id
     */
    public long lastMessageMsgId = -1;

    /**
     * Non-null only when buildTalk saw shop_source equal to 9999; isShop and getRole key off it.
     */
    public ShopParams mShopParams = null;

    public static Talk buildTalk(WChatClient client, com.dortefen.wchat.api.bean.Talk talk) {
        // A null raw talk yields null, which buildTalks uses to skip that entry.
        if (talk == null) {
            return null;
        }

        Talk ret = new Talk();
        ret.talkId = talk.talk_id;
        ret.mTalkOtherUserSource = talk.other_source;
        ret.mTalkOtherUserId = talk.other_id;
        ret.mNoReadMsgCount = talk.unread_msg_count;
        ret.mTalkType = talk.talk_type;
        ret.mTalkUpdateTime = talk.talk_update_time;
        ret.mTalkSortTime = talk.talk_sort_time;
        ret.mDraftBoxMsg = talk.draft;
        ret.mHasAtMsg = talk.unread_at > 0;
        ret.isDeleted = talk.is_deleted > 0;
        ret.otherShowedLastMsgId = talk.other_last_showed_msg_id;
        ret.lastShowedMsgId = talk.last_showed_msg_id;
        ret.sessionInfo = talk.session_info;
        // This is the same source value that isShop checks. A talk with any other shop_source gets
        // no shop parameters and is never treated as a shop.
        if (talk.shop_source == 9999) {
            ret.mShopParams = new ShopParams(talk.shop_id, talk.shop_source);
        }

        UserInfo userInfo = null;
        if (talk.contact_info != null) {
            // Sources of 10000 or above build a Group and lower ones a Contact; both are then
            // filled by parseFromSDK from the same contact_info.
            if (talk.contact_info.user_info.user_source >= 10000) {
                userInfo = new Group(talk.contact_info.user_info.user_id, talk.contact_info.user_info.user_source);
            } else {
                userInfo = new Contact(talk.contact_info.user_info.user_id, talk.contact_info.user_info.user_source);
            }
            userInfo.parseFromSDK(talk.contact_info);
            ret.mTalkOtherUserInfo = userInfo;
        }

        // A customer-service role forces the other side's stick and silent flags off. This
        // applies only when contact_info was present and mTalkOtherUserInfo was built.
        if (ret.mTalkOtherUserInfo != null && ret.getRole() == Gmacs.RoleType.SHOP_KF_ROLE.getRoleType()) {
            ret.mTalkOtherUserInfo.isStickPost = false;
            ret.mTalkOtherUserInfo.isSilent = false;
        }

        if (talk.last_msg != null) {
            ret.lastMessage = Message.buildMessage(client, talk.last_msg);
        }

        // Copied even when last_msg is null, so this id can be set while getLastMessage returns
        // null.
        ret.lastMessageMsgId = talk.last_msg_id;
        return ret;
    }

    public boolean isShop() {
        return mShopParams != null
                       && !TextUtils.isEmpty(mShopParams.getShopId())
                       && mShopParams.getShopSource() == 9999;
    }

    /**
     * Returns OTHER_ROLE when the talk is not a shop, or when the other id is empty or its source
     * is 0 or less. Otherwise it compares the other party with the shop. For example, with shop
     * "s1"/9999, an other party "s1"/9999 gives SHOP_KH_ROLE, and "u2"/2 gives SHOP_KF_ROLE.
     */
    public int getRole() {
        if (!isShop()) {
            return Gmacs.RoleType.OTHER_ROLE.getRoleType();
        } else {
            if (!TextUtils.isEmpty(mTalkOtherUserId) && mTalkOtherUserSource > 0) {
                if (mTalkOtherUserId.equals(mShopParams.getShopId())
                            && mTalkOtherUserSource == mShopParams.getShopSource()) {
                    return Gmacs.RoleType.SHOP_KH_ROLE.getRoleType();
                } else {
                    return Gmacs.RoleType.SHOP_KF_ROLE.getRoleType();
                }
            } else {
                return Gmacs.RoleType.OTHER_ROLE.getRoleType();
            }
        }
    }

    /**
     * Always returns a non-null, modifiable list. A null or empty input gives an empty list, and
     * null raw entries are skipped.
     */
    public static List<Talk> buildTalks(WChatClient client, List<com.dortefen.wchat.api.bean.Talk> talks) {
        List<Talk> result = new ArrayList<>();
        if (talks != null && !talks.isEmpty()) {
            for (com.dortefen.wchat.api.bean.Talk talk : talks) {
                Talk talkBean = buildTalk(client, talk);
                if (talkBean != null) {
                    result.add(talkBean);
                }
            }
        }

        return result;
    }

    public Message getLastMessage() {
        return lastMessage;
    }

    public long getTalkUpdateTime() {
        return mTalkUpdateTime;
    }

    public String getOtherAvatar() {
        String avatar = null;
        if (mTalkOtherUserInfo != null) {
            avatar = mTalkOtherUserInfo.avatar;
        }
        return avatar;
    }

    /**
     * Returns 0 when the other party is missing or is not a Contact, since only the Contact branch
     * reads a gender.
     */
    public int getOtherGender() {
        int gender = 0;

        if (mTalkOtherUserInfo instanceof Contact) {
            gender = ((Contact)mTalkOtherUserInfo).getGender();
        }

        return gender;
    }

    public boolean isStickPost() {
        return mTalkOtherUserInfo != null && mTalkOtherUserInfo.isStickPost();
    }

    public boolean isSilent() {
        return mTalkOtherUserInfo != null && mTalkOtherUserInfo.isSilent();
    }

    /**
     * Compares source first, then the other id with null-safe equality, then the shop id through
     * isSameShop. Times, counts, talkId and the last message are not compared.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || !(obj instanceof Talk)) {
            return false;
        }

        Talk tmp = (Talk)obj;
        boolean isSameOtherId;

        if (mTalkOtherUserSource != tmp.mTalkOtherUserSource) {
            return false;
        } else {
            isSameOtherId = (mTalkOtherUserId == null ?
                                     tmp.mTalkOtherUserId == null : mTalkOtherUserId.equals(tmp.mTalkOtherUserId));
        }

        if (!isSameOtherId) {
            return false;
        }

        return isSameShop(tmp.mShopParams);
    }

    /**
     * 判断是否是同一店铺ID
     *
     * @param shop 要比较的shop
     * @return 如果两个shop都为null，则返回true
     * 如果两个都不为null，但它们的shopId相同，也返回true
     * 如果只有一个为null，返回false
     */
    private boolean isSameShop(ShopParams shop) {
        if (shop == null) {
            return mShopParams == null;
        }

        if (mShopParams == null) {
            return false;
        }

        // Only shop ids are compared; shop sources do not take part.
        if (mShopParams.getShopId().equals(shop.getShopId())) {
            return true;
        }

        return false;
    }

    /**
     * Uses the same fields as equals, so equal talks hash equally. For example, id hash 10, source
     * 2 and shop hash 1 give 10*31 + 2 + 1*31 = 343.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = mTalkOtherUserId == null ? 0 : mTalkOtherUserId.hashCode();
        int shopHash = mShopParams == null ? 0 : mShopParams.getShopId().hashCode();
        result = result * prime + mTalkOtherUserSource + shopHash * prime;
        return result;
    }

    @Override
    public String toString() {
        return "Talk{"
                       + "mTalkOtherUserId=" + mTalkOtherUserId
                       + "\nmTalkOtherUserSource=" + mTalkOtherUserSource
                       + "\nmTalkOtherUserInfo=" + mTalkOtherUserInfo
                       + "\n}";
    }

}
