/*
 * Searches the messages of one talk for a keyword and pages through the matching message ids,
 * loading the messages behind them in pages of 20. search() asks the message manager for the
 * matching local ids. restartLoading() and the two page loaders then turn slices of
 * messageLocalIds into SearchMessageItem objects, capped at 200 items whose bounds are tracked by
 * prevIndex and nextIndex. Page requests, the handling of fetched pages, search results and
 * clearing are queued on one shared single-thread executor, so they happen in submission order.
 * Results reach the SearchTalkListener as copies of the item list, and later group-member updates
 * arrive as onDataChanged on the UI thread.
 */
package com.android.gmacs.search.presenter;

import android.text.TextUtils;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.android.gmacs.search.model.MessageItem;
import com.android.gmacs.search.model.ResultChangeEvent;
import com.android.gmacs.search.model.SearchMessageItem;
import com.android.gmacs.utils.ThreadUtil;
import com.common.gmacs.core.ClientManager;
import com.common.gmacs.core.MessageManager;
import com.common.gmacs.core.WChatClient;
import com.common.gmacs.parse.contact.Contact;
import com.common.gmacs.parse.contact.Group;
import com.common.gmacs.parse.message.Message;
import com.common.gmacs.parse.pair.Pair;
import com.common.gmacs.parse.talk.Talk;
import com.common.gmacs.utils.GLog;
import com.dortefen.wchat.logic.user.GroupMemberBatchRequest;
import com.dortefen.wchat.logic.user.GroupMemberRequestBean;
import com.dortefen.wchat.logic.user.UserInfoCacheLogic;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class SearchTalkPresenter implements LifecycleObserver, ResultChangeEvent.Callback2, ClientManager.LoginUserInfoListener {

    private static final String TAG = "SearchTalkPresenter";
    /**
     * Number of message ids requested per page; hasMore() also reports nothing further unless more
     * than this many ids matched.
     */
    private static final int PAGE_SIZE = 20;

    /**
     * Upper bound on items kept in memory; a page that would exceed it first trims the opposite
     * end of the list.
     */
    private static final int MAX_LOADED_ITEMS = 200;

    public interface SearchTalkListener {
        void showResults(List<SearchMessageItem> messages, boolean reverse);

        void onDataChanged();
    }

    private Talk talk;
    private Contact selfUserInfo;
    /**
     * Loaded items in id order; prevIndex and nextIndex bound the slice of messageLocalIds they
     * were requested from.
     */
    private RemoveRangeArrayList<SearchMessageItem> items = new RemoveRangeArrayList<>();
    /**
     * Index in messageLocalIds of the first loaded id; it stays 0 until a forward load trims the
     * head, and hasPrevious() is true only while it is above 0.
     */
    private int prevIndex = 0;
    /**
     * Index of the last id requested by a forward load; -1 means nothing has been requested, so
     * the next page starts at index 0.
     */
    private int nextIndex = -1;
    /**
     * Local ids of the matching messages, replaced by each search result and set to null by
     * clearData().
     */
    private long[] messageLocalIds;
    private String searchKey;

    private SearchTalkListener listener;
    private WChatClient mWChatClient;
    private Searcher searcher = new Searcher();

    /**
     * Core size 0, at most one thread and an unbounded queue, so tasks from every presenter
     * instance run one at a time in the order they were queued; an idle thread ends after 10
     * seconds.
     */
    private static final ExecutorService EXECUTOR =
            new ThreadPoolExecutor(0, 1, 10L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());

    private Lifecycle lifecycle;

    /**
     * Uses the client returned by WChatClient.at(0); otherwise the same as the constructor that
     * takes a client.
     */
    public SearchTalkPresenter(LifecycleOwner lifecycleOwner, MessageItem source, String searchKey, SearchTalkListener listener) {
        WChatClient client = WChatClient.at(0);
        init(client, lifecycleOwner, source, searchKey, listener);
    }

    public SearchTalkPresenter(WChatClient client, LifecycleOwner lifecycleOwner, MessageItem source, String searchKey, SearchTalkListener listener) {
        init(client, lifecycleOwner, source, searchKey, listener);
    }

    /**
     * Returns before storing anything when the client or owner is null or already destroyed,
     * leaving lifecycle null so search() does nothing afterwards. Loading does not start here;
     * restartLoading() or search() must be called. source is dereferenced once the checks pass.
     */
    private void init(WChatClient client, LifecycleOwner lifecycleOwner, MessageItem source, String searchKey, SearchTalkListener listener) {
        if (null == client || lifecycleOwner == null || lifecycleOwner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
            return;
        }
        long[] localIds = source.getMessageLocalIds();
        talk = source.getTalkItem().getTalk();
        this.listener = listener;
        this.mWChatClient = client;
        setMessageLocalIds(localIds);
        setSearchKey(searchKey);

        // Registering as observer lets onStateChanged see ON_DESTROY and release everything.
        lifecycle = lifecycleOwner.getLifecycle();
        lifecycle.addObserver(this);

        // Keeps selfUserInfo current so messages sent by the user can show their own name and
        // avatar.
        mWChatClient.getClientManager().addLoginUserInfoListener(this);
    }

    private void setMessageLocalIds(long[] ids) {
        synchronized (this) {
            messageLocalIds = ids;
        }
    }

    private void setSearchKey(String key) {
        synchronized (this) {
            searchKey = key;
        }
    }

    /**
     * key must not be null; a null stored key compares as different, so the first search after
     * init or after clearing always runs.
     */
    private boolean isSameSearchKey(String key) {
        synchronized (this) {
            return key.equals(searchKey);
        }
    }

    /**
     * Receives every event but acts only on ON_DESTROY; clearing lifecycle afterwards is what
     * makes search() and pending page callbacks return early.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_ANY)
    public void onStateChanged(LifecycleOwner owner, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            onDestroy();
            if (lifecycle != null) {
                lifecycle.removeObserver(this);
            }
            lifecycle = null;
        }
    }

    /**
     * Blank or null keys clear everything and report an empty result with reverse true; repeating
     * the current key does nothing, so only a new key triggers a search.
     */
    public void search(final String key) {
        if (lifecycle == null || lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) {
            return;
        }
        GLog.e(TAG, "search start key = " + key);
        // The trimmed key decides emptiness and equality, while the searcher is handed key as
        // passed.
        String searchKey = key != null ? key.trim() : "";
        if (searchKey.isEmpty()) {
            setSearchKey(null);
            searcher.cancel();
            clearData();
            if (listener != null) {
                listener.showResults(null, true);
            }
            return;
        }

        // clearData() is queued before the search task, so its reset of items and ids has already
        // run when the search result stores the new ids.
        if (!isSameSearchKey(searchKey)) {
            setSearchKey(searchKey);
            clearData();
            searcher.startSearch(key,
                    new SearchCallback() {
                        @Override
                        public void onSearched(long[] localIds) {
                            // When ids came back, or when there is no listener to tell, the ids
                            // are stored and loading restarts; restartLoading() treats null ids as
                            // an empty result.
                            if (null != localIds || null == listener) {
                                setMessageLocalIds(localIds);
                                restartLoading();
                            } else {
                                listener.showResults(null, true);
                            }
                        }
                    });
        }
    }

    /**
     * Example with 45 ids: pages end at nextIndex 19, 39 and 44, and the check fails at 44 because
     * it equals length - 1. With exactly 20 ids it is false from the start because the length is
     * not above PAGE_SIZE.
     */
    public boolean hasMore() {
        return messageLocalIds != null && messageLocalIds.length > 0 &&
                nextIndex < messageLocalIds.length - 1 && messageLocalIds.length > PAGE_SIZE;
    }

    public boolean hasPrevious() {
        return messageLocalIds != null && messageLocalIds.length > 0 && prevIndex > 0;
    }

    /**
     * Runs on the executor so it is ordered after any queued page tasks; in group talks each
     * item's subscription to group member info is dropped first. The page indices are not reset
     * here; restartLoading() does that.
     */
    private void clearData() {
        if (null == mWChatClient) {
            return;
        }
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                if (talk != null) {
                    if (talk.mTalkOtherUserInfo instanceof Group) {
                        for (SearchMessageItem item : items) {
                            UserInfoCacheLogic.getUserInfoCacheLogic(mWChatClient).
                                    removeGroupMemberSubscriber(talk.mTalkOtherUserId, talk.mTalkOtherUserSource,
                                            item.collectGroupMemberToFetch(), item);
                        }
                    }
                }
                items.clear();
                setMessageLocalIds(null);
            }
        });
    }

    public void loadMore() {
        if (hasMore()) {
            loadNextPage(false);
        } else {
            GLog.e(TAG, "没有更多more数据");
        }
    }

    public void loadPrevious() {
        if (hasPrevious()) {
            loadPreviousPage();
        } else {
            GLog.e(TAG, "没有更多pre数据");
        }
    }

    //从前面往前面加载
    private void loadPreviousPage() {
        // Requests up to PAGE_SIZE ids just before prevIndex. Example: prevIndex 45 gives reqCount
        // 20, ids from indices 25 to 44, and prevIndex becomes 25; prevIndex 7 gives reqCount 7
        // and prevIndex 0, which ends hasPrevious().
        if (null == mWChatClient) {
            return;
        }
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                if (null != messageLocalIds && 0 != messageLocalIds.length) {
                    int reqCount = prevIndex > PAGE_SIZE ? PAGE_SIZE : prevIndex;
                    int prevStart = prevIndex - reqCount;
                    final int nextOfReq = prevIndex;
                    // The index moves when the request is sent, not when messages arrive, so a
                    // later call continues from the new position.
                    prevIndex = prevStart;
                    long[] ids = new long[reqCount];
                    for (int i = 0; i < reqCount; i++) {
                        int tempId = prevStart + i;
                        if (tempId < nextOfReq && tempId < messageLocalIds.length) {
                            ids[i] = messageLocalIds[tempId];
                        }
                    }
                    mWChatClient.getMessageManager(talk.mShopParams).getMessagesAsync(talk.mTalkOtherUserId, talk.mTalkOtherUserSource, ids,
                            new MessageManager.GetHistoryMsgCb() {
                                @Override
                                public void done(int i, String s, final List<Message> msgList) {
                                    EXECUTOR.execute(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Results that arrive after destruction are dropped
                                            // without touching items.
                                            if (lifecycle == null || lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) {
                                                return;
                                            }

                                            // Example: 195 items plus 20 messages gives 15; the
                                            // last 15 items are unsubscribed and removed, and
                                            // nextIndex moves back by 15 so it again points at the
                                            // last kept id.
                                            int needRemoveSize = Math.max(0, items.size() + msgList.size() - MAX_LOADED_ITEMS);
                                            if (needRemoveSize > 0) {
                                                int oldSize = items.size();
                                                int removeFrom = oldSize - needRemoveSize;
                                                for (int i = removeFrom; i < oldSize; i++) {
                                                    SearchMessageItem messageItem = items.get(i);
                                                    releaseGroupMembers(messageItem);
                                                }

                                                items.removeRange(removeFrom, oldSize);
                                            }
                                            nextIndex = nextIndex - needRemoveSize;
                                            // Inserting at index 0 while walking the list
                                            // backwards leaves the new messages at the front in
                                            // their original order.
                                            for (int i = msgList.size() - 1; i >= 0; i--) {
                                                Message msg = msgList.get(i);
                                                SearchMessageItem item = new SearchMessageItem(msg);
                                                items.add(0, item);
                                                fillItemInfo(talk, item);
                                            }

                                            if (listener != null) {
                                                // The listener gets a copy, so later edits to items
                                                // on the executor do not change what it holds;
                                                // reverse false marks a backward page.
                                                listener.showResults(new ArrayList<>(items), false);
                                            }
                                        }
                                    });
                                }
                            });
                } else if (null != listener) {
                    listener.showResults(null, false);
                }
            }
        });
    }

    /**
     * isFromStart is true only when called from restartLoading(), and it is passed on as the
     * reverse flag of showResults.
     */
    private void loadNextPage(final boolean isFromStart) {
        if (null == mWChatClient) {
            return;
        }
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                if (null != messageLocalIds && 0 != messageLocalIds.length) {
                    // Example with 45 ids and nextIndex 39: nextStart is 40, reqCount is min(20,
                    // 5) = 5, and nextIndex becomes 44.
                    int nextStart = nextIndex + 1;
                    int reqCount = messageLocalIds.length - nextStart;
                    reqCount = reqCount > PAGE_SIZE ? PAGE_SIZE : reqCount;
                    nextIndex = nextStart + reqCount - 1;
                    long[] ids = new long[reqCount];

                    for (int i = 0; i < reqCount; i++) {
                        int tempId = nextStart + i;
                        if (tempId < messageLocalIds.length) {
                            ids[i] = messageLocalIds[tempId];
                        }
                    }
                    mWChatClient.getMessageManager(talk.mShopParams).getMessagesAsync(talk.mTalkOtherUserId, talk.mTalkOtherUserSource, ids,
                            new MessageManager.GetHistoryMsgCb() {
                                @Override
                                public void done(int i, String s, final List<Message> msgList) {
                                    EXECUTOR.execute(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (lifecycle == null || lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) {
                                                return;
                                            }
                                            // When the list would pass 200 items, the oldest items
                                            // are removed from the front.
                                            int needRemoveSize = Math.max(0, items.size() + msgList.size() - MAX_LOADED_ITEMS);
                                            if (needRemoveSize > 0) {
                                                // After trimming, the list holds exactly 200 items
                                                // ending at nextIndex, so with one message per
                                                // requested id its first id is nextIndex - 199.
                                                // Example: 190 items, 20 new messages, nextIndex
                                                // 209: 10 items are removed and prevIndex becomes
                                                // 10.
                                                prevIndex = nextIndex - MAX_LOADED_ITEMS + 1;
                                                for (int i = 0; i < needRemoveSize; i++) {
                                                    SearchMessageItem messageItem = items.get(i);
                                                    releaseGroupMembers(messageItem);
                                                }
                                                items.removeRange(0, needRemoveSize);
                                            }
                                            for (Message msg : msgList) {
                                                SearchMessageItem messageItem = new SearchMessageItem(msg);
                                                items.add(messageItem);
                                                fillItemInfo(talk, messageItem);
                                            }
                                            if (listener != null) {
                                                listener.showResults(new ArrayList<>(items), isFromStart);
                                            }
                                        }
                                    });
                                }
                            });
                } else if (null != listener) {
                    listener.showResults(null, isFromStart);
                }
            }
        });
    }

    /**
     * Unsubscribes an item leaving the list from group member updates; nothing happens for
     * non-group talks.
     */
    private void releaseGroupMembers(SearchMessageItem messageItem) {
        if (mWChatClient != null && talk.mTalkOtherUserInfo != null && talk.mTalkOtherUserInfo instanceof Group) {
            UserInfoCacheLogic.getUserInfoCacheLogic(mWChatClient).removeGroupMemberSubscriber(talk.mTalkOtherUserId, talk.mTalkOtherUserSource,
                    messageItem.collectGroupMemberToFetch(), messageItem);
        }
    }

    /**
     * Reports an empty result when there is no talk, no other user id, a negative source or no
     * ids. Otherwise resets both indices and the items and loads the first page with isFromStart
     * true.
     */
    public void restartLoading() {
        if (null == talk || TextUtils.isEmpty(talk.mTalkOtherUserId) || talk.mTalkOtherUserSource < 0 || null == messageLocalIds || 0 == messageLocalIds.length) {
            if (listener != null) {
                listener.showResults(null, true);
            }
            return;
        }

        prevIndex = 0;
        nextIndex = -1;
        items.clear();
        loadNextPage(true);
    }

    /**
     * One-to-one messages take their title and avatar from the logged-in user or the other party;
     * if selfUserInfo has not arrived yet, self-sent items are left as they are. Group messages
     * with sender info instead start a batch request for group member details.
     */
    private void fillItemInfo(Talk talk, SearchMessageItem item) {
        if (mWChatClient == null || talk == null || item == null || item.getMessage() == null) {
            return;
        }

        if (!item.isGroup()) {
            if (item.getMessage().isSentBySelf) {
                if (selfUserInfo != null) {
                    item.setTitle(selfUserInfo.getName());
                    item.setAvatar(selfUserInfo.getAvatar());
                }
            } else {
                item.setTitle(talk.mTalkOtherUserInfo.name);
                item.setAvatar(talk.mTalkOtherUserInfo.avatar);
            }
            return;
        }

        if (talk.mTalkOtherUserInfo instanceof Group) {
            final Group group = (Group) talk.mTalkOtherUserInfo;
            final Message message = item.getMessage();
            if (message.mSenderInfo == null) {
                return;
            }

            item.setNeedFetchGroupMember(true);
            // When member details are filled from the local cache, the listener is told on the UI
            // thread that data changed.
            GroupMemberBatchRequest request = new GroupMemberBatchRequest() {
                @Override
                public void onFillUpGroupMemberFromLocal() {
                    ThreadUtil.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onDataChanged();
                            }
                        }
                    });
                }
            };

            addGroupMemberRequest(request, group, item);

            request.start(mWChatClient);
        }
    }

    private void addGroupMemberRequest(GroupMemberBatchRequest request, Group group,
                                       SearchMessageItem item) {
        HashSet<Pair> pairSet = item.collectGroupMemberToFetch();
        // Items with nothing to fetch add no request and get no callback, but the caller still
        // starts the request.
        if (pairSet != null && !pairSet.isEmpty()) {
            request.add(new GroupMemberRequestBean(group, pairSet, item));
            // Later changes to the item's fetched members come back through onResultChanged.
            item.setCallback(this);
        }
    }

    @Override
    public <T extends ResultChangeEvent> void onResultChanged(T event) {
        ThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onDataChanged();
                }
            }
        });
    }

    @Override
    public void onLoginUserInfoChanged(Contact contact) {
        selfUserInfo = contact;
    }

    /**
     * Called from onStateChanged on ON_DESTROY; clearData() is queued on the executor, while the
     * login listener is removed at once.
     */
    public void onDestroy() {
        clearData();

        if (mWChatClient != null) {
            mWChatClient.getClientManager().removeLoginUserInfoListener(this);
        }
    }

    private interface SearchCallback {
        void onSearched(long[] localIds);
    }

    /**
     * Drops search results that no longer belong to the latest request. internalSearchedKey is
     * only written on the executor, so a result task queued after a newer startSearch or a cancel
     * sees a different key or null and does not call back.
     */
    private class Searcher {

        private String internalSearchedKey;

        void startSearch(final String key, final SearchCallback callback) {

            if (null == mWChatClient) {
                return;
            }
            EXECUTOR.execute(new Runnable() {
                @Override
                public void run() {

                    internalSearchedKey = key;
                    mWChatClient.getMessageManager(talk.mShopParams).searchForMessage(talk.mTalkOtherUserId, talk.mTalkOtherUserSource, key, Integer.MAX_VALUE,
                            new ClientManager.SearchForMessageCb() {
                                @Override
                                public void done(int i, String s, final long[] result) {
                                    EXECUTOR.execute(new Runnable() {
                                        @Override
                                        public void run() {
                                            GLog.e(TAG, "search start internalSearchedKey = " + key + "  result length"  + (result == null ? 0 : result.length));
                                            // An empty or null current key means the search was
                                            // cancelled; a different key means a newer search
                                            // superseded this one.
                                            if (!TextUtils.isEmpty(internalSearchedKey) && internalSearchedKey.equals(key)) {
                                                callback.onSearched(result);
                                            }
                                        }
                                    });

                                }
                            });
                }
            });
        }

        /**
         * Queued rather than applied directly so it takes effect after any search already queued
         * and before result tasks queued later.
         */
        public void cancel() {
            EXECUTOR.execute(new Runnable() {
                @Override
                public void run() {
                    internalSearchedKey = null;
                }
            });
        }
    }

    /**
     * Makes ArrayList.removeRange callable so a block of items can be removed in one call.
     */
    private class RemoveRangeArrayList<T> extends ArrayList<T> {
        public void removeRange(int fromIndex, int toIndex) {
            super.removeRange(fromIndex, toIndex);
        }
    }
}
