/*
 * Runs the recent-talk operations of a chat client and keeps a local cache of which talks are
 * muted ("silent"). Each public call first checks isClientReady(). When the client is ready, it
 * hands the arguments to the recent-talk, message or contacts implementation and turns the raw
 * Define.ErrorInfo callback into the SDK's own callback types. When it is not ready, it reports
 * ERROR_CONNECTION_INVALID or only logs. Talk lists that come back, whether pushed through the
 * callback set up in setupTalkChangeCallback or fetched by message type, are built into
 * parse.talk.Talk objects and passed through syncSilentTalks before listeners or callers see them.
 * The single-peer public methods reuse the peer id and source as the shop id and source of the
 * package-private shop-aware variants.
 */
package com.common.gmacs.core;

import android.text.TextUtils;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

import com.common.gmacs.parse.contact.UserInfo;
import com.common.gmacs.parse.pair.TalkOtherPair;
import com.common.gmacs.utils.GLog;
import com.common.gmacs.utils.ListUtils;
import com.dortefen.wchat.api.Define;
import com.dortefen.wchat.api.bean.Talk;

import java.util.ArrayList;
import java.util.List;

/**
 * 和最近会话、联系人相关的管理类
 */
public class RecentTalkManager extends InternalProxy implements IRecentTalkManager {

    /**
     * Created lazily by getInstance; volatile so a thread that skips the lock still reads a fully
     * constructed object.
     */
    private static volatile RecentTalkManager instance;

    /**
     * Talk-list listeners, kept free of duplicates on registration; the list is also the lock for
     * every read and write of itself.
     */
    private final List<TalkChangeListener> listeners = new ArrayList<>();
    /**
     * Talk ids whose other party is marked silent, refreshed from each delivered talk list;
     * guarded by its own monitor, and addSilentTalk keeps one entry per id, so each lookup is a
     * linear contains scan.
     */
    private final List<String> silentTalkIds = new ArrayList<>();


    /**
     * Package-private, so code outside this package reaches the instance only through getInstance.
     */
    RecentTalkManager() {
    }

    /**
     * Calls init2 with c before any null check, so that call happens even when c or its internal
     * client is null; the push callback is registered only when both exist.
     */
    void setupTalkChangeCallback(WChatClient c) {
        init2(c);
        if (c == null || c.getClientInternal() == null) {
            return;
        }
        c.getClientInternal().regTalkChangeCb(new Define.RegTalkChangeCb() {
            @Override
            public void done(List<Talk> talks) {
                // A null or empty push is dropped here, so this path never notifies listeners with
                // an empty list.
                if (talks == null || talks.isEmpty()) {
                    return;
                }
                List<com.common.gmacs.parse.talk.Talk> ts = com.common.gmacs.parse.talk.Talk.buildTalks(
                        client, talks);
                // The silent cache is updated before notifying, so a listener that calls isSilent
                // inside onTalkListChanged already sees this batch's muted state.
                syncSilentTalks(ts);
                notifyTalkListChanged(ts);
            }
        });
    }


    /**
     * Double-checked locking: the first check avoids locking once the instance exists, and the
     * second check inside the class lock stops two threads that both saw null from creating two
     * instances.
     */
    public static RecentTalkManager getInstance() {
        if (instance == null) {
            synchronized (RecentTalkManager.class) {
                if (instance == null) {
                    instance = new RecentTalkManager();
                }
            }
        }
        return instance;
    }

    /**
     * 设置草稿
     *
     * @param otherUserId 对方id
     * @param otherSource 对方source
     * @param talkType    会话类型
     * @param draft       草稿
     * @param spare       备用参数
     * @param call        完成回调
     */
    @Override
    public void setDraftAsync(@NonNull String otherUserId, @IntRange(from = 0) int otherSource,
                              @IntRange(from = 0) int talkType, String draft, String spare, ClientManager.CallBack call) {
        // Passes otherUserId and otherSource a second time as the shop id and source, so the draft
        // targets the plain peer talk.
        setDraftInternal(otherUserId, otherSource, otherUserId, otherSource, talkType, draft, spare, call);

    }


    void setDraftInternal(@NonNull String otherUserId, @IntRange(from = 0) int otherSource,
                          @NonNull String shopId, @IntRange(from = 0) int shopSource,
                          @IntRange(from = 0) int talkType, String draft, String spare, ClientManager.CallBack call) {
        // Only the peer id and source are validated, and before the connection check, so bad input
        // reports ERROR_INVALID_PARAM even while disconnected; shopId and shopSource go on
        // unchecked.
        if (TextUtils.isEmpty(otherUserId) || otherSource < 0) {
            if (call != null) {
                call.done(Gmacs.Error.ERROR_INVALID_PARAM.getErrorCode(),
                        Gmacs.Error.ERROR_INVALID_PARAM.getErrorMessage());
            }
            return;
        }
        if (isClientReady()) {
            getRecentTalkImp().a(otherUserId, otherSource, shopId, shopSource,
                    talkType, draft, spare, new Define.ErrorOnlyCb() {
                        @Override
                        public void done(Define.ErrorInfo errorInfo) {
                            if (call != null) {
                                // The implementation's ErrorInfo is unwrapped into call's code and
                                // message; a null call is allowed on every branch.
                                call.done(errorInfo.getErrorCode(), errorInfo.getErrorMessage());
                            }
                        }
                    });
        } else {
            if (call != null) {
                call.done(Gmacs.Error.ERROR_CONNECTION_INVALID.getErrorCode(),
                        Gmacs.Error.ERROR_CONNECTION_INVALID.getErrorMessage());
            }
        }
    }


    /**
     * 激活指定会话
     */
    @Override
    public void activeTalk(@NonNull String otherId, @IntRange(from = 0) int otherType) {
        // The peer id and type double as shop id and source for the shop-aware variant.
        activeTalkInternal(otherId, otherType, otherId, otherType);

    }

    /**
     * Fire-and-forget: there is no callback, so on a client that is not ready the request is
     * dropped and only a debug log records ERROR_CONNECTION_INVALID.
     */
    void activeTalkInternal(@NonNull String otherId, @IntRange(from = 0) int otherType
            , @NonNull String shopId, @IntRange(from = 0) int shopSource) {
        if (isClientReady()) {
            getRecentTalkImp().a(otherId, otherType, shopId, shopSource);
        } else {
            GLog.d("RecentTalkManager", "innerActiveTalk: " + Gmacs.Error.ERROR_CONNECTION_INVALID.getErrorCode() + Gmacs.Error.ERROR_CONNECTION_INVALID.getErrorMessage());
        }
    }

    /**
     * 冻结会话
     */
    @Override
    public void deactiveTalk(@NonNull String otherId, @IntRange(from = 0) int otherType) {
        deactiveTalkInternal(otherId, otherType, otherId, otherType);
    }

    /**
     * Same shape as activeTalkInternal; the caller likewise gets no failure report when the client
     * is not ready.
     */
    void deactiveTalkInternal(@NonNull String otherId, @IntRange(from = 0) int otherType
            , @NonNull String shopId, @IntRange(from = 0) int shopSource) {
        if (isClientReady()) {
            getRecentTalkImp().b(otherId, otherType, shopId, shopSource);
        } else {
            GLog.d("RecentTalkManager", "innerDeactiveTalk: " + Gmacs.Error.ERROR_CONNECTION_INVALID.getErrorCode() + Gmacs.Error.ERROR_CONNECTION_INVALID.getErrorMessage());
        }
    }

    /**
     * 获取会话
     */
    @Override
    public void getTalkByIdAsync(@NonNull String otherId, @IntRange(from = 0) int otherType,
                                 final GetTalkByIdCb callBack) {
        // Reuses the peer as its own shop, as the other single-peer wrappers do.
        getTalkByIdInternal(otherId, otherType, otherId, otherType, callBack);
    }

    void getTalkByIdInternal(@NonNull String otherId, @IntRange(from = 0) int otherType,
                             @NonNull String shopId, @IntRange(from = 0) int shopSource,
                             final GetTalkByIdCb callBack) {
        // The request is still sent when callBack is null; only building and delivering the talk
        // are skipped.
        if (isClientReady()) {
            getRecentTalkImp().a(otherId, otherType, shopId, shopSource, new Define.GetTalkByIdCb() {
                @Override
                public void getTalkByIdCb(Define.ErrorInfo errorInfo, Talk talk) {
                    if (callBack != null) {
                        com.common.gmacs.parse.talk.Talk t = null;
                        // Only code 0 builds a talk; any other code reaches callBack with a null
                        // talk alongside the error code and message.
                        if (errorInfo.getErrorCode() == 0) {
                            t = com.common.gmacs.parse.talk.Talk.buildTalk(client, talk);
                        }
                        callBack.done(errorInfo.getErrorCode(), errorInfo.getErrorMessage(), t);
                    }
                }
            });
        } else {
            if (callBack != null) {
                callBack.done(Gmacs.Error.ERROR_CONNECTION_INVALID.getErrorCode(),
                        Gmacs.Error.ERROR_CONNECTION_INVALID.getErrorMessage(), null);
            }
        }

    }


    /**
     * Fetches talks filtered by typeArray and reports an unread total that leaves out silent
     * talks. On a client that is not ready, callBack gets a null list and unread count -1.
     */
    @Override
    public void getTalkByMsgTypeAsync(int[] typeArray, final int unreadType,
                                      final GetTalkByMsgTypeCb callBack) {
        if (isClientReady()) {
            getRecentTalkImp().a(typeArray, 0, unreadType, new Define.GetTalkByMsgTypeCb() {
                @Override
                public void getTalkByMsgTypeCb(Define.ErrorInfo errorInfo,
                                               List<Talk> talks, int unreadCount) {
                    GLog.i("RecentTalkManager", "GetTalkByMsgTypeCb.errorCode=" + errorInfo.getErrorCode() + ","
                            + "GetTalkByMsgTypeCb.errorMessage=" + errorInfo.getErrorMessage() + ","
                            + "GetTalkByMsgTypeCb.size=" + (talks == null ? null : talks.size()) + ","
                            + "GetTalkByMsgTypeCb.unreadCount=" + unreadCount);
                    // Building and silent sync run whatever the error code, and even when callBack
                    // is null, so every reply refreshes the silent cache.
                    List<com.common.gmacs.parse.talk.Talk> ts = com.common.gmacs.parse.talk.Talk.
                            buildTalks(client, talks);
                    syncSilentTalks(ts);
                    if (callBack != null) {
                        // Example: unreadCount 10, a silent talk with 3 unread and a normal talk
                        // with 4 give 10 - 3 = 7.
                        callBack.done(errorInfo.getErrorCode(), errorInfo.getErrorMessage(),
                                ts, subtractSilentUnreadCount(unreadCount, ts));
                    }
                }
            });
        } else {
            if (callBack != null) {
                callBack.done(Gmacs.Error.ERROR_CONNECTION_INVALID.getErrorCode(),
                        Gmacs.Error.ERROR_CONNECTION_INVALID.getErrorMessage(), null, -1);
            }
        }
    }

    /**
     * Updates the cache one talk at a time from the talk's other-user info; a talk missing from
     * this list keeps whatever entry it already had.
     */
    private void syncSilentTalks(List<com.common.gmacs.parse.talk.Talk> talks) {
        for (com.common.gmacs.parse.talk.Talk talk : talks) {
            updateSilentState(talk.mTalkOtherUserInfo, talk.getTalkId());
        }
    }

    /**
     * Adds the id when info says silent and removes it otherwise; a null info or empty talkId
     * leaves the cache untouched, so an unknown state never clears an existing entry.
     */
    void updateSilentState(UserInfo info, @NonNull String talkId) {
        if (info != null && !TextUtils.isEmpty(talkId)) {
            if (info.isSilent()) {
                addSilentTalk(talkId);
            } else {
                removeSilentTalk(talkId);
            }
        }
    }

    @Override
    public void getTalkByMsgTypeAndCountAsync(int[] typeArray, @IntRange(from = 1) int maxTalkCount, final int unreadType,
                                              final GetTalkByMsgTypeCb callBack) {
        if (isClientReady()) {
            getRecentTalkImp().a(typeArray, 0, unreadType, maxTalkCount, new Define.GetTalkByMsgTypeCb() {
                @Override
                public void getTalkByMsgTypeCb(Define.ErrorInfo errorInfo,
                                               List<Talk> talks, int unreadCount) {
                    GLog.i("RecentTalkManager", "GetTalkByMsgTypeCb.errorCode=" + errorInfo.getErrorCode() + ","
                            + "GetTalkByMsgTypeCb.errorMessage=" + errorInfo.getErrorMessage() + ","
                            + "GetTalkByMsgTypeCb.size=" + (talks == null ? null : talks.size()) + ","
                            + "GetTalkByMsgTypeCb.unreadCount=" + unreadCount);
                    List<com.common.gmacs.parse.talk.Talk> ts = com.common.gmacs.parse.talk.Talk.buildTalks(client, talks);
                    syncSilentTalks(ts);
                    if (callBack != null) {
                        callBack.done(errorInfo.getErrorCode(), errorInfo.getErrorMessage(), ts, subtractSilentUnreadCount(unreadCount, ts));
                    }
                }
            });
        } else if (callBack != null) {
            callBack.done(Gmacs.Error.ERROR_CONNECTION_INVALID.getErrorCode(),
                    Gmacs.Error.ERROR_CONNECTION_INVALID.getErrorMessage(), null, -1);
        }

    }

    /**
     * Subtracts a talk's mNoReadMsgCount only when that count is positive and the talk's own user
     * info says silent; it reads the talk objects, not silentTalkIds. A null list returns
     * unreadCount unchanged.
     */
    private int subtractSilentUnreadCount(int unreadCount, List<com.common.gmacs.parse.talk.Talk> ts) {
        if (ts != null) {
            for (com.common.gmacs.parse.talk.Talk t : ts) {
                if (t.mNoReadMsgCount > 0 && t.mTalkOtherUserInfo != null && t.mTalkOtherUserInfo.isSilent()) {
                    // 勿扰会话的未读数不计入总数
                    unreadCount -= t.mNoReadMsgCount;
                }
            }
        }
        return unreadCount;
    }


    /**
     * 确认会话条目已经点击
     *
     * @param otherUserId 对方id
     * @param otherSource 对方source
     */
    @Override
    public void ackTalkShow(@NonNull String otherUserId, @IntRange(from = 0) int otherSource) {
        // Wraps the single peer in a one-element list, with null as the third TalkOtherPair
        // argument, and goes through the batch path.
        List<TalkOtherPair> list = new ArrayList<>(1);
        TalkOtherPair pair = new TalkOtherPair(otherUserId, otherSource, null);
        list.add(pair);
        ackTalksShowAsync(list);
    }

    /**
     * 批量确认已显示的会话
     *
     * @param talks 会话列表
     */
    @Override
    public void ackTalksShowAsync(List<TalkOtherPair> talks) {
        // Goes to the message implementation rather than the recent-talk one after converting the
        // pairs with ListUtils.getDoubleStringList; with no callback, a client that is not ready
        // only produces a debug log.
        if (isClientReady()) {
            getMessageImp().a(ListUtils.getDoubleStringList(talks));
        } else {
            GLog.d("RecentTalkManager", "ackTalksShowAsync: " + Gmacs.Error.ERROR_CONNECTION_INVALID.getErrorCode() + Gmacs.Error.ERROR_CONNECTION_INVALID.getErrorMessage());
        }

    }

    /**
     * 根据会话id删除会话框
     *
     * @param otherUserId 对方id
     * @param otherSource 对方source
     * @param callBack    结果回调
     */
    @Override
    public void deleteTalkByIdAsync(@NonNull String otherUserId, @IntRange(from = 0) int otherSource, ClientManager.CallBack callBack) {
        // Same one-element wrapping as ackTalkShow, delegating to deleteTalksAsync so both paths
        // share one readiness check.
        List<TalkOtherPair> list = new ArrayList<>(1);
        TalkOtherPair pair = new TalkOtherPair(otherUserId, otherSource, null);
        list.add(pair);
        deleteTalksAsync(list, callBack);
    }

    /**
     * 批量删除会话
     *
     * @param talkOtherPairs 会话列表
     * @param callBack       结果回调
     */
    @Override
    public void deleteTalksAsync(List<TalkOtherPair> talkOtherPairs, final ClientManager.CallBack callBack) {
        if (isClientReady()) {
            // Pairs are converted with ListUtils.getDoubleStringList, and the resulting ErrorInfo
            // is unwrapped into callBack's code and message; callBack may be null.
            getRecentTalkImp().a(ListUtils.getDoubleStringList(talkOtherPairs), new Define.ErrorOnlyCb() {
                @Override
                public void done(Define.ErrorInfo errorInfo) {
                    if (callBack != null) {
                        callBack.done(errorInfo.getErrorCode(), errorInfo.getErrorMessage());
                    }
                }
            });
        } else {
            if (callBack != null) {
                callBack.done(Gmacs.Error.ERROR_CONNECTION_INVALID.getErrorCode(),
                        Gmacs.Error.ERROR_CONNECTION_INVALID.getErrorMessage());
            }
        }
    }

    /**
     * 根据类型删除会话
     */
    @Override
    public void deleteTalkByMsgTypeAsync(int[] typeArray, final ClientManager.CallBack callBack) {
        if (isClientReady()) {
            // Deletes talks matching typeArray; the outcome, or ERROR_CONNECTION_INVALID when not
            // ready, reaches callBack only if it is non-null.
            getRecentTalkImp().a(typeArray, new Define.DeleteTalkByMsgTypeCb() {
                @Override
                public void deleteTalkByMsgTypeCb(Define.ErrorInfo errorInfo) {
                    if (callBack != null) {
                        callBack.done(errorInfo.getErrorCode(), errorInfo.getErrorMessage());
                    }
                }
            });
        } else {
            if (callBack != null) {
                callBack.done(Gmacs.Error.ERROR_CONNECTION_INVALID.getErrorCode(),
                        Gmacs.Error.ERROR_CONNECTION_INVALID.getErrorMessage());
            }
        }
    }

    /**
     * 注册会话列表变化监听,默认不注册
     *
     * @param l 监听者
     */
    @Override
    public void registerTalkListChangeListener(@NonNull TalkChangeListener l) {
        synchronized (listeners) {
            // contains uses equals, so a listener registered twice is stored once and a single
            // unregister removes it.
            if (!listeners.contains(l)) {
                listeners.add(l);
            }
        }
    }

    @Override
    public void unRegisterTalkListChangeListener(@NonNull TalkChangeListener l) {
        synchronized (listeners) {
            listeners.remove(l);
        }
    }

    private void addSilentTalk(@NonNull String talkId) {
        synchronized (silentTalkIds) {
            // Skipping an id already present keeps one entry per talk, so the single remove in
            // removeSilentTalk clears it fully.
            if (!silentTalkIds.contains(talkId)) {
                silentTalkIds.add(talkId);
            }
        }
    }

    private void removeSilentTalk(@NonNull String talkId) {
        synchronized (silentTalkIds) {
            silentTalkIds.remove(talkId);
        }
    }

    /**
     * Empties the cache under its lock; isSilent then answers false until later talk lists refill
     * it.
     */
    void clearSilentTalks() {
        synchronized (silentTalkIds) {
            silentTalkIds.clear();
        }
    }

    /**
     * Answers from the local cache only, so the result reflects the talk lists delivered so far,
     * not a fresh server query.
     */
    @Override
    public boolean isSilent(@NonNull String talkId) {
        synchronized (silentTalkIds) {
            return silentTalkIds.contains(talkId);
        }
    }

    @Override
    public boolean isSilent(@NonNull String otherId, int otherSource) {
        synchronized (silentTalkIds) {
            // Turns the peer into a talk id with client.getTalkIdByOtherShop, with null as the
            // pair's third argument, while holding the silentTalkIds lock, then checks the cache.
            return silentTalkIds.contains(client.getTalkIdByOtherShop(new TalkOtherPair(otherId, otherSource, null)));
        }
    }

    /**
     * 设置勿扰
     *
     * @param id       目标用户id
     * @param source   目标用户source
     * @param silent   是否勿扰
     * @param callBack 结果回调
     */
    @Override
    public void setSilenceAsync(@NonNull String id, int source, boolean silent, final ClientManager.CallBack callBack) {
        // Readiness is checked before the arguments, so a disconnected client gets
        // ERROR_CONNECTION_INVALID even for bad input.
        if (isClientReady()) {
            // Source 0 passes the @IntRange(from = 0) marks on the talk methods but is rejected
            // here with code -1.
            if (source <= 0 || TextUtils.isEmpty(id)) {
                GLog.w("RecentTalkManager", "请检验会话id、source合法性！！！");
                if (callBack != null) {
                    callBack.done(-1, "请检验会话id、source合法性！！！");
                }
                return;
            }
            // This method does not touch silentTalkIds; the cache follows the user info in talk
            // lists that pass through syncSilentTalks.
            getContactsImp().setSilence(id, source, silent, new Define.ErrorOnlyCb() {
                @Override
                public void done(Define.ErrorInfo errorInfo) {
                    if (callBack != null) {
                        callBack.done(errorInfo.getErrorCode(), errorInfo.getErrorMessage());
                    }
                }
            });
        } else {
            if (callBack != null) {
                callBack.done(Gmacs.Error.ERROR_CONNECTION_INVALID.getErrorCode(),
                        Gmacs.Error.ERROR_CONNECTION_INVALID.getErrorMessage());
            }
        }
    }

    /**
     * 设置会话置顶功能
     *
     * @param id       目标用户id
     * @param source   目标用户source
     * @param top      是否置顶
     * @param callBack 结果回调
     */
    @Override
    public void setTopAsync(@NonNull String id, int source, boolean top, ClientManager.CallBack callBack) {
        // Same readiness-then-validation order and code -1 rejection as setSilenceAsync, sending
        // the top flag to the contacts implementation.
        if (isClientReady()) {
            if (source <= 0 || TextUtils.isEmpty(id)) {
                GLog.w("RecentTalkManager", "请检验会话id、source合法性！！！");
                if (callBack != null) {
                    callBack.done(-1, "请检验会话id、source合法性！！！");
                }
                return;
            }
            getContactsImp().setTop(id, source, top, new Define.ErrorOnlyCb() {
                @Override
                public void done(Define.ErrorInfo errorInfo) {
                    if (callBack != null) {
                        callBack.done(errorInfo.getErrorCode(), errorInfo.getErrorMessage());
                    }
                }
            });
        } else {
            if (callBack != null) {
                callBack.done(Gmacs.Error.ERROR_CONNECTION_INVALID.getErrorCode(),
                        Gmacs.Error.ERROR_CONNECTION_INVALID.getErrorMessage());
            }
        }
    }


    private void notifyTalkListChanged(List<com.common.gmacs.parse.talk.Talk> talks) {
        // 仅在已登录时通知监听者
        synchronized (listeners) {
            // Login is checked under the listeners lock; listeners are notified from a snapshot,
            // so a listener may add or remove listeners from inside its callback.
            if (client.getClientManager().isLoggedIn()) {
                for (TalkChangeListener l : new ArrayList<>(listeners)) {
                    // Every listener receives the same list object, so a listener that modifies it
                    // changes what later listeners see.
                    l.onTalkListChanged(talks);
                }
            }
        }

    }

    /**
     * onTalkListChanged is called while notifyTalkListChanged holds the listeners lock.
     */
    public interface TalkChangeListener {
        /**
         * 通知最近会话列表变化
         *
         * @param validTalks 有效会话
         */
        void onTalkListChanged(List<com.common.gmacs.parse.talk.Talk> validTalks);
    }

    /**
     * 获取会话
     */
    public interface GetTalkByIdCb {
        /**
         * t is null whenever code is non-zero, and also when the client was not ready.
         */
        void done(int code, String error, com.common.gmacs.parse.talk.Talk t);
    }

    /**
     * 根据消息类型过滤的会话加载回调
     */
    public interface GetTalkByMsgTypeCb {
        /**
         * unreadCount leaves out unread messages of silent talks; when the client is not ready,
         * talks is null and unreadCount is -1.
         */
        void done(int code, String error, List<com.common.gmacs.parse.talk.Talk> talks,
                  int unreadCount);
    }

}
