/*
 * Scopes recent-talk operations to one shop by wrapping the client's recent talk manager. Calls
 * that name a single talk add the shop id and source from shopParams before delegating to its
 * internal methods. Single-talk ack and delete wrap the other party into a one-item TalkOtherPair
 * list that carries the same shop params. Listing by message type, bulk ack and delete, listener
 * registration and isSilent by id pass through unchanged. Silence and top settings are refused
 * locally for one kind of shop params and otherwise forwarded without shop fields.
 */
package com.common.gmacs.core;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.common.gmacs.parse.contact.ShopParams;
import com.common.gmacs.parse.pair.TalkOtherPair;
import com.common.gmacs.utils.GLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 会话列表相关
 */
class RecentShopTalkManager implements IRecentTalkManager {

    /**
     * Log tag used for the refusals in setSilenceAsync and setTopAsync.
     */
    private String TAG = "RecentShopTalkManager";
    private WChatClient client;
    /**
     * Supplies the shop id and source added to every single-talk call, and is held for the
     * manager's lifetime.
     */
    private ShopParams shopParams;

    RecentShopTalkManager(WChatClient client, ShopParams shopParams) {
        this.client = client;
        this.shopParams = shopParams;
    }

    @Override
    public void setDraftAsync(@NonNull String otherId, int otherSource, int msgType, String content, String extra, ClientManager.CallBack callBack) {
        client.recentTalkManager.setDraftInternal(otherId, otherSource, shopParams.getShopId(), shopParams.getShopSource(), msgType, content, extra, callBack);
    }

    @Override
    public void activeTalk(@NonNull String otherId, int otherSource) {
        client.recentTalkManager.activeTalkInternal(otherId, otherSource, shopParams.getShopId(), shopParams.getShopSource());
    }

    @Override
    public void deactiveTalk(@NonNull String otherId, int otherSource) {
        client.recentTalkManager.deactiveTalkInternal(otherId, otherSource, shopParams.getShopId(), shopParams.getShopSource());
    }

    @Override
    public void getTalkByIdAsync(@NonNull String talkId, int talkType, RecentTalkManager.GetTalkByIdCb cb) {
        client.recentTalkManager.getTalkByIdInternal(talkId, talkType, shopParams.getShopId(), shopParams.getShopSource(), cb);
    }

    @Override
    public void getTalkByMsgTypeAsync(int msgType[], int talkListMode, RecentTalkManager.GetTalkByMsgTypeCb cb) {
        // Passes no shop fields, so this class does not narrow the result to this shop.
        client.recentTalkManager.getTalkByMsgTypeAsync(msgType, talkListMode, cb);
    }

    @Override
    public void getTalkByMsgTypeAndCountAsync(int msgType[], int offset, int count, RecentTalkManager.GetTalkByMsgTypeCb cb) {
        client.recentTalkManager.getTalkByMsgTypeAndCountAsync(msgType, offset, count, cb);
    }

    @Override
    public void ackTalkShow(@NonNull String otherId, int otherSource) {
        List<TalkOtherPair> pairs = new ArrayList<>(1);
        // The pair carries shopParams so that the shared manager can tell which shop's talk to
        // acknowledge.
        pairs.add(new TalkOtherPair(otherId, otherSource, shopParams));
        ackTalksShowAsync(pairs);
    }

    @Override
    public void ackTalksShowAsync(List<TalkOtherPair> otherUserPlusSources) {
        client.recentTalkManager.ackTalksShowAsync(otherUserPlusSources);
    }

    @Override
    public void deleteTalkByIdAsync(@NonNull String otherId, int otherSource, ClientManager.CallBack callback) {
        List<TalkOtherPair> pairs = new ArrayList<>(1);
        pairs.add(new TalkOtherPair(otherId, otherSource, shopParams));

        deleteTalksAsync(pairs, callback);
    }

    @Override
    public void deleteTalksAsync(List<TalkOtherPair> otherUserPlusSources, ClientManager.CallBack callback) {
        client.recentTalkManager.deleteTalksAsync(otherUserPlusSources, callback);
    }

    @Override
    public void deleteTalkByMsgTypeAsync(int[] msgTypes, ClientManager.CallBack callback) {
        client.recentTalkManager.deleteTalkByMsgTypeAsync(msgTypes, callback);
    }

    @Override
    public void registerTalkListChangeListener(@NonNull RecentTalkManager.TalkChangeListener talkChangeListener) {
        client.recentTalkManager.registerTalkListChangeListener(talkChangeListener);
    }

    @Override
    public void unRegisterTalkListChangeListener(@NonNull RecentTalkManager.TalkChangeListener talkChangeListener) {
        client.recentTalkManager.unRegisterTalkListChangeListener(talkChangeListener);
    }

    @Override
    public boolean isSilent(@NonNull String shopId) {
        return client.recentTalkManager.isSilent(shopId);
    }

    @Override
    public boolean isSilent(@NonNull String otherId, int otherSource) {
        // Resolves the talk id from the other party plus the shop, then checks silence by that id
        // through the same call the one-argument overload uses.
        String shopId = client.getTalkIdByOtherShop(new TalkOtherPair(otherId, otherSource, shopParams));
        return client.recentTalkManager.isSilent(shopId);
    }

    @Override
    public void setSilenceAsync(@NonNull String otherId, int otherSource, boolean isSilence, ClientManager.CallBack callback) {
        // With shop source 9999 and a non-empty shop id the change is refused: a warning is
        // logged, the callback (if any) receives code -1 and the same message, and no request is
        // made.
        if (shopParams.getShopSource() == 9999 && !TextUtils.isEmpty(shopParams.getShopId())) {
            GLog.w(TAG, "不支持客服设置店铺会话免打扰");
            if (callback != null) {
                callback.done(-1, "不支持客服设置店铺会话免打扰");
            }
        } else {
            // Forwards without shop id or source, through client.getRecentTalkManager() rather
            // than the recentTalkManager field used elsewhere.
            client.getRecentTalkManager().setSilenceAsync(otherId, otherSource, isSilence, callback);
        }
    }

    @Override
    public void setTopAsync(@NonNull String otherId, int otherSource, boolean isTop, ClientManager.CallBack callback) {
        // Same refusal rule as setSilenceAsync, so with an empty shop id the request is forwarded
        // even when the source is 9999.
        if (shopParams.getShopSource() == 9999 && !TextUtils.isEmpty(shopParams.getShopId())) {
            GLog.w(TAG, "不支持客服设置店铺会话置顶");
            if (callback != null) {
                callback.done(-1, "不支持客服设置店铺会话置顶");
            }
        } else {
            client.getRecentTalkManager().setTopAsync(otherId, otherSource, isTop, callback);
        }
    }

}
