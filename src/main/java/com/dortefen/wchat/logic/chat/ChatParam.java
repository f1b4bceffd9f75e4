/*
 * Holds the settings for opening one chat: the other party, the talk type, an optional message to
 * jump to, paging sizes and an optional cached TalkVM. Two instances are equal when the other
 * party's id, source and shop data, the talk type, the focus message id and both counts all match.
 * talkCache plays no part in equality.
 */
package com.dortefen.wchat.logic.chat;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.common.gmacs.parse.contact.ShopParams;
import com.common.gmacs.parse.pair.TalkOtherPair;
import com.dortefen.wchat.logic.talk.vm.TalkVM;

public class ChatParam {
    @NonNull
    public TalkOtherPair mTalkOtherPair;

    public int talkType;

    /**
     * 焦点消息的id，若需要跳转到指定消息，则在该field中设置
     */
    public long focusMessageLocalId;

    /**
     * 消息漫游数量
     */
    public int msgCountPerRequest = 20;

    /*
     *显示的消息数量
     */
    public int maxMsgCountOnUI = 100;

    public TalkVM talkCache;

    public ChatParam(TalkOtherPair talkOtherPair, int type) {
        this.mTalkOtherPair = talkOtherPair;
        this.talkType = type;
    }

    public void setFocusMessageLocalId(long focusMessageLocalId) {
        this.focusMessageLocalId = focusMessageLocalId;
    }

    public void setMsgCountPerRequest(int msgCountPerRequest) {
        this.msgCountPerRequest = msgCountPerRequest;
    }

    public void setMaxMsgCountOnUI(int maxMsgCountOnUI) {
        this.maxMsgCountOnUI = maxMsgCountOnUI;
    }

    public void setTalkCache(TalkVM talkCache) {
        this.talkCache = talkCache;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (!(obj instanceof ChatParam)) {
            return false;
        }

        ChatParam chatParam = (ChatParam) obj;

        // A null pair on either side makes the objects unequal, even to another instance with a
        // null pair; only the identity check above can return true in that case.
        if (chatParam.mTalkOtherPair == null || mTalkOtherPair == null) {
            return false;
        }

        // The other ids are compared with TextUtils.equals, so two null ids count as equal.
        return mTalkOtherPair.getOtherSource() == chatParam.mTalkOtherPair.getOtherSource()
                && talkType == chatParam.talkType
                && focusMessageLocalId == chatParam.focusMessageLocalId
                && msgCountPerRequest == chatParam.msgCountPerRequest
                && maxMsgCountOnUI == chatParam.maxMsgCountOnUI
                && TextUtils.equals(mTalkOtherPair.getOtherId(), chatParam.mTalkOtherPair.getOtherId())
                && equalsShop(chatParam.mTalkOtherPair.getShopParams());
    }

    private boolean equalsShop(ShopParams shopParams) {
        // A missing ShopParams matches only another missing one, so two talks without shop
        // data match each other.
        if (mTalkOtherPair.getShopParams() == null || shopParams == null) {
            return mTalkOtherPair.getShopParams() == shopParams;
        }

        // With both present, the result depends on how ShopParams defines equals.
        return mTalkOtherPair.getShopParams().equals(shopParams);
    }
}
