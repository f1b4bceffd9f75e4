/*
 * Runs a local search on one shared background executor, filters and labels the hits, and hands
 * them to a listener on the UI thread. search() trims the keyword and skips repeats. It then
 * passes the keyword to SearchTask, which caches the last type, keyword and result and drops
 * responses that no longer match the latest request. handleSearchResult builds a SearchResult2
 * from group members, groups, contacts and message lists, sorts the contacts, and queues
 * group-member lookups in a GroupMemberBatchRequest, which can delay delivery until members are
 * filled. Later per-item changes come through onResultChanged, and ON_DESTROY clears lifecycle and
 * listener and cancels the batch.
 */
package com.android.gmacs.search.presenter;

import android.text.TextUtils;

import androidx.annotation.MainThread;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.android.gmacs.conversation.talk.TalkConstants;
import com.android.gmacs.search.model.ContactItem;
import com.android.gmacs.search.model.GroupItem;
import com.android.gmacs.search.model.GroupMemberItem;
import com.android.gmacs.search.model.MessageItem;
import com.android.gmacs.search.model.ResultChangeEvent;
import com.android.gmacs.search.model.SearchResult2;
import com.android.gmacs.utils.ThreadUtil;
import com.android.gmacs.utils.ToastUtils;
import com.common.gmacs.core.ClientManager;
import com.common.gmacs.core.WChatClient;
import com.common.gmacs.parse.contact.Contact;
import com.common.gmacs.parse.contact.Group;
import com.common.gmacs.parse.pair.Pair;
import com.common.gmacs.parse.pair.TalkOtherPair;
import com.common.gmacs.parse.search.SearchResult;
import com.common.gmacs.parse.search.SearchedGroupMember;
import com.common.gmacs.parse.search.SearchedMessageList;
import com.common.gmacs.parse.talk.Talk;
import com.dortefen.wchat.logic.talk.vm.TalkVM;
import com.dortefen.wchat.logic.user.GroupMemberBatchRequest;
import com.dortefen.wchat.logic.user.GroupMemberRequestBean;

import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.ListIterator;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 本地搜索的简单封装
 */
public class SearchPresenter implements ResultChangeEvent.Callback2 {
    /**
     * Shared by every presenter: at most one worker and an unbounded queue, so tasks run one after
     * another in submission order, and with no core thread the worker exits after 10 idle seconds.
     */
    private static final ThreadPoolExecutor searchExecutor = new ThreadPoolExecutor(0, 1, 10, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());

    private Lifecycle lifecycle;
    private ResultListener listener;
    /**
     * Guarded by synchronized on this, because search() writes it on the main thread while
     * handleSearchResult reads it on the executor; null means no active search.
     */
    private String keywords;
    private WChatClient mWChatClient;
    private int maxResults = Integer.MAX_VALUE;
    /**
     * Holds the cached last search, which is read and written only from tasks on searchExecutor.
     */
    private SearchTask searchTask = new SearchTask();
    /**
     * Only one batch is live at a time; it is replaced for each new result set and cancelled on
     * destroy.
     */
    private GroupMemberBatchRequest groupMemberRequest;
    private int clientIndex = 0;

    /**
     * 必须在主线程调用该构造函数，因为需要添加LifecycleObserver，否则会抛异常
     */
    @MainThread
    public SearchPresenter(int index, LifecycleOwner lifecycleOwner, ResultListener listener) {
        // When the owner is null or already destroyed, lifecycle stays null and every later
        // search() returns at once.
        if (lifecycleOwner != null && lifecycleOwner.getLifecycle().getCurrentState() != Lifecycle.State.DESTROYED) {
            clientIndex = index;
            mWChatClient = WChatClient.at(index);
            this.listener = listener;
            lifecycle = lifecycleOwner.getLifecycle();
            lifecycle.addObserver(new LifecycleObserver());
        }
    }

    /**
     * Same as the indexed constructor, but clientIndex stays 0 and mWChatClient stays null, so
     * queries go to the client at index 0 and sortContacts stops before reordering anything.
     */
    @MainThread
    public SearchPresenter(LifecycleOwner lifecycleOwner, ResultListener listener) {
        if (lifecycleOwner != null && lifecycleOwner.getLifecycle().getCurrentState() != Lifecycle.State.DESTROYED) {
            this.listener = listener;
            lifecycle = lifecycleOwner.getLifecycle();
            lifecycle.addObserver(new LifecycleObserver());
        }
    }

    /**
     * 搜索，必须在主线程调用
     */
    @MainThread
    public void search(int searchType, String keyword) {
        // lifecycle is null when construction was skipped or after ON_DESTROY.
        if (lifecycle == null || lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) {
            return;
        }

        String key = (keyword != null) ? keyword.trim() : "";
        // Blank or whitespace-only input clears keywords, so handleSearchResult discards any
        // pending result, and cancel resets the cache, so in-flight responses fail the keyword
        // check in SearchTask.
        if (key.isEmpty()) {
            setKeywords(null);
            searchTask.cancel();
            return;
        }

        // A repeat of the current keyword is ignored whatever searchType is passed, because only
        // the keyword text is compared.
        if (!isSameKeywords(key)) {
            setKeywords(key);
            // The callback runs on the searchExecutor thread, so handleSearchResult and the toast
            // call run there as well.
            searchTask.doSearch(searchType, this.keywords, new ClientManager.SearchResultCb() {
                @Override
                public void done(int errorCode, String message, SearchResult result) {
                    if (errorCode == 0) {
                        handleSearchResult(result);
                    } else {
                        ToastUtils.showToast(message);
                    }
                }
            });
        }
    }

    /**
     * Turns a raw SearchResult into labelled items for whichever keyword is current when it runs,
     * not the keyword that produced it.
     */
    private void handleSearchResult(SearchResult result) {
        final String keywords;
        // Snapshot under the lock so the whole pass uses one keyword even if search() changes it
        // meanwhile.
        synchronized (SearchPresenter.this) {
            keywords = this.keywords;
        }
        if (TextUtils.isEmpty(keywords)) {
            return;
        }

        final SearchResult2 resultSet = new SearchResult2(keywords);
        if (groupMemberRequest != null) {
            groupMemberRequest.cancel();
        }
        groupMemberRequest = new GroupMemberBatchRequest() {
            @Override
            public void onFillUpGroupMemberFromLocal() {
                // listener is read when the runnable runs, so nulling it on destroy suppresses
                // delivery.
                ThreadUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onResultsReady(resultSet);
                        }
                    }
                });
            }
        };

        // The remark name wins, then the group nickname, then the user name. Example with keyword
        // "li": remark "Boss", nickname "Lily", user "lee" gives the label "Boss（Lily）", because
        // the remark does not match but the nickname does.
        for (SearchedGroupMember item : result.searchedGroupMembers) {
            GroupMemberItem googItem = null;
            if (containsKeyword(item.remark.remark_name, keywords)) {
                googItem = new GroupMemberItem(item, item.remark.remark_name);
            } else if (containsKeyword(item.groupNickName, keywords)) {
                String labelText;
                if (TextUtils.isEmpty(item.remark.remark_name)) labelText = item.groupNickName;
                else labelText = item.remark.remark_name + "（" + item.groupNickName + "）";
                googItem = new GroupMemberItem(item, labelText);
            } else if (containsKeyword(item.userName, keywords)) {
                String labelText;
                if (!TextUtils.isEmpty(item.remark.remark_name))
                    labelText = item.remark.remark_name + "（" + item.userName + "）";
                else if (!TextUtils.isEmpty(item.groupNickName))
                    labelText = item.groupNickName + "（" + item.userName + "）";
                else labelText = item.userName;
                googItem = new GroupMemberItem(item, labelText);
            }

            // Members matching none of the three fields are dropped and get no member lookup.
            if (googItem != null) {
                resultSet.searchedGroupMembers.add(googItem);
                requestGroupMembers(groupMemberRequest, item.group, googItem);
            }
        }

        // A group with a remark always shows the remark as its title and shows the name as
        // secondary text only when the name alone matched; a group without a remark can match by
        // name only.
        for (Group item : result.groups) {
            GroupItem g = null;
            if (!TextUtils.isEmpty(item.remark.remark_name)) {
                if (containsKeyword(item.remark.remark_name, keywords)) {
                    g = new GroupItem(item, item.remark.remark_name, null);
                } else if (containsKeyword(item.name, keywords)) {
                    g = new GroupItem(item, item.remark.remark_name, item.name);
                }
            } else if (containsKeyword(item.name, keywords)) {
                g = new GroupItem(item, item.name, null);
            }

            if (g != null) {
                resultSet.groups.add(g);
                requestGroupMembers(groupMemberRequest, item, g);
            }
        }

        // Contacts follow the same remark-then-name rule as groups but queue no member lookups.
        for (Contact item : result.contacts) {
            ContactItem ct = null;
            if (!TextUtils.isEmpty(item.remark.remark_name)) {
                if (containsKeyword(item.remark.remark_name, keywords)) {
                    ct = new ContactItem(item, item.remark.remark_name, null);
                } else if (containsKeyword(item.name, keywords)) {
                    ct = new ContactItem(item, item.remark.remark_name, item.name);
                }
            } else if (containsKeyword(item.name, keywords)) {
                ct = new ContactItem(item, item.name, null);
            }

            if (ct != null)
                resultSet.contacts.add(ct);
        }

        // Sorts resultSet.contacts in place before the result can reach the listener.
        sortContacts(resultSet.contacts);

        for (SearchedMessageList item : result.searchedTalks) {
            MessageItem mg = null;
            // A talk is kept only if it carries a message or a non-empty array of local message
            // ids.
            if (item.getMessage() != null || (item.getMessageLocalIds() != null && item.getMessageLocalIds().length > 0)) {
                mg = new MessageItem(clientIndex, item);
            }

            if (mg != null) {
                resultSet.searchedTalks.add(mg);
                Talk talk = item.getTalk();
                // Only talks whose other party is a Group queue member lookups.
                if (talk != null && talk.mTalkOtherUserInfo instanceof Group) {
                    requestGroupMembers(groupMemberRequest, (Group) talk.mTalkOtherUserInfo, mg);
                }
            }
        }

        // When any item queued a lookup, delivery waits for the batch's
        // onFillUpGroupMemberFromLocal; otherwise the result is posted to the UI thread at once.
        if (groupMemberRequest.size() > 0) {
            groupMemberRequest.start(WChatClient.at(clientIndex));
        } else {
            ThreadUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (listener != null)
                        listener.onResultsReady(resultSet);
                }
            });
        }
    }

    private void sortContacts(final List<ResultChangeEvent> list) {
        if (list == null || list.size() == 0)
            return;

        final TalkVM talkVm = TalkVM.getTalkVM(mWChatClient, TalkConstants.sTalkMsgTypeList);
        ContactItem[] array = null;
        try {
            // Any element that is not a ContactItem makes toArray throw, so array stays null and
            // the list keeps its order.
            array = list.toArray(new ContactItem[0]);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (array == null || mWChatClient == null)
            return;

        // The raw Comparator casts each element back to ContactItem for compareContactItems.
        Arrays.sort(array, new Comparator() {
            public int compare(Object o1, Object o2) {
                return compareContactItems((ContactItem) o1, (ContactItem) o2);
            }

            // 置顶会话优先，其次按会话时间倒序；都无会话时按拼音排序，#开头的排在最后
            public int compareContactItems(ContactItem o1, ContactItem o2) {
                Contact contact1 = o1.getContact();
                Contact contact2 = o2.getContact();
                Talk talk1 = null;
                Talk talk2 = null;
                if (talkVm != null) {
                    // The talk is found through the contact's id and source; with no TalkVM both
                    // talks stay null and the pinyin rule applies.
                    talk1 = talkVm.getTalk(mWChatClient.getTalkIdByOtherShop(new TalkOtherPair(contact1.getId(), contact1.getSource(), null)));
                }
                if (talkVm != null) {
                    talk2 = talkVm.getTalk(mWChatClient.getTalkIdByOtherShop(new TalkOtherPair(contact2.getId(), contact2.getSource(), null)));
                }
                // Pinned talks first, then later mTalkSortTime first; for example, unpinned talks
                // with times 200 and 100 order 200 before 100, and equal times compare as 0.
                if (talk1 != null && talk2 != null) {
                    if (talk1.isStickPost() && !talk2.isStickPost()) {
                        return -1;
                    }
                    if (!talk1.isStickPost() && talk2.isStickPost()) {
                        return 1;
                    }
                    if (talk1.mTalkSortTime > talk2.mTalkSortTime) {
                        return -1;
                    }
                    if (talk1.mTalkSortTime == talk2.mTalkSortTime) {
                        return 0;
                    } else {
                        return 1;
                    }
                } else if (talk1 != null) {
                    return -1;
                } else if (talk2 != null) {
                    return 1;
                } else {
                    // Without talks, spelling keys compare ignoring case, and keys starting with
                    // "#" go last; for example "abc" sorts before "#1", while "#1" and "#2"
                    // compare normally.
                    String spell1 = contact1.getSpellToCompare();
                    String spell2 = contact2.getSpellToCompare();
                    if (spell1.startsWith("#") && spell2.startsWith("#")) {
                        return spell1.compareToIgnoreCase(spell2);
                    }
                    if (spell1.startsWith("#")) {
                        return 1;
                    } else if (spell2.startsWith("#")) {
                        return -1;
                    } else {
                        return spell1.compareToIgnoreCase(spell2);
                    }
                }
            }
        });

        // Writes the sorted order back into the caller's list in place; the array has the list's
        // size, so each next() is matched by one set().
        final ListIterator<ResultChangeEvent> iterator = list.listIterator();
        for (ResultChangeEvent item : array) {
            iterator.next();
            iterator.set(item);
        }
    }

    /**
     * Registers this presenter as the item's callback only when the item reports members to fetch,
     * so other items never trigger onItemUpdated.
     */
    private void requestGroupMembers(GroupMemberBatchRequest request, Group group, ResultChangeEvent component) {
        HashSet<Pair> set = component.collectGroupMemberToFetch();
        if (set != null && !set.isEmpty()) {
            request.add(new GroupMemberRequestBean(group, set, component));
            component.setCallback(this);
        }
    }

    private boolean isSameKeywords(String s) {
        boolean b = false;
        synchronized (SearchPresenter.this) {
            // s is never null here because search() passes a trimmed non-empty key, and a null
            // keywords field simply fails the comparison.
            if (s.equals(keywords)) {
                b = true;
            }
        }
        return b;
    }

    private void setKeywords(String s) {
        synchronized (SearchPresenter.this) {
            keywords = s;
        }
    }

    /**
     * Case-insensitive substring test using the default locale; null or empty text never matches,
     * and keyword must not be null.
     */
    private boolean containsKeyword(String text, String keyword) {
        if (!TextUtils.isEmpty(text)) {
            return text.toLowerCase().contains(keyword.toLowerCase());
        }
        return false;
    }

    @Override
    public <T extends ResultChangeEvent> void onResultChanged(final T item) {
        // May be called from any thread; the update is posted to the UI thread and dropped unless
        // the lifecycle is at least STARTED, so updates arriving while stopped are lost.
        ThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (SearchPresenter.this.lifecycle != null
                        && SearchPresenter.this.lifecycle.getCurrentState().isAtLeast(Lifecycle.State.STARTED)
                        && SearchPresenter.this.listener != null) {
                    SearchPresenter.this.listener.onItemUpdated(item);
                }
            }
        });
    }

    /**
     * Both methods are invoked on the UI thread.
     */
    public interface ResultListener {
        void onResultsReady(SearchResult2 resultSet);

        void onItemUpdated(ResultChangeEvent item);
    }

    private class LifecycleObserver implements androidx.lifecycle.LifecycleObserver {
        /**
         * Receives every event but acts only on ON_DESTROY.
         */
        @OnLifecycleEvent(Lifecycle.Event.ON_ANY)
        public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
            if (event == Lifecycle.Event.ON_DESTROY) {
                if (lifecycle != null) {
                    lifecycle.removeObserver(this);
                }
                lifecycle = null;
                listener = null;
                // The cancel runs on the executor, after any queued search tasks and on the same
                // thread that writes groupMemberRequest in handleSearchResult.
                searchExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        if (groupMemberRequest != null) {
                            groupMemberRequest.cancel();
                            groupMemberRequest = null;
                        }
                    }
                });
            }
        }
    }

    private class SearchTask {
        private int lastSearchType;
        private String lastKeywords;
        private SearchResult lastResult;

        void doSearch(final int searchType, final String keyword, final ClientManager.SearchResultCb callback) {
            searchExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    if (lifecycle == null || lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) {
                        return;
                    }
                    // A repeated type and keyword reuses the cached result; if that query is still
                    // in flight, lastResult is null and the earlier query's own callback delivers
                    // instead.
                    if (searchType == lastSearchType && TextUtils.equals(keyword, lastKeywords)) {
                        if (lastResult != null) {
                            if (callback != null) {
                                callback.done(0, "", lastResult);
                            }
                        }
                        return;
                    }
                    // The request is recorded before querying so that responses from older
                    // requests fail the check below.
                    lastSearchType = searchType;
                    lastKeywords = keyword;
                    lastResult = null;

                    // An empty keyword only resets the cache without querying.
                    if (!TextUtils.isEmpty(keyword)) {
                        WChatClient.at(clientIndex).getClientManager().globalSearch(keyword, searchType, maxResults, new ClientManager.SearchResultCb() {
                            @Override
                            public void done(final int errorCode, final String message, final SearchResult result) {
                                // The response is moved back onto the executor so lastResult is
                                // written on the same worker as doSearch and cancel.
                                searchExecutor.execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (lifecycle == null || lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) {
                                            return;
                                        }
                                        // Drops stale responses; for example, after searching "ab"
                                        // and then "abc", a late "ab" response no longer matches
                                        // lastKeywords and is ignored.
                                        if (TextUtils.equals(lastKeywords, keyword) && searchType == lastSearchType) {
                                            lastResult = result;
                                            if (callback != null) {
                                                callback.done(errorCode, message, lastResult);
                                            }
                                        }
                                    }
                                });
                            }
                        });
                    }
                }
            });
        }

        /**
         * Queued behind pending doSearch tasks; resetting the cache forces the next search to
         * query again and makes in-flight responses fail the keyword check.
         */
        public void cancel() {
            searchExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    lastSearchType = 0;
                    lastKeywords = null;
                    lastResult = null;
                }
            });
        }
    }
}
