/*
 * Bridges the app's contact features to the native client. Each public method first checks
 * isClientReady. When ready, it forwards to the contacts or session implementation and turns
 * Define.ErrorInfo and ContactInfo replies into the app's Contact, Group and UserInfo types; when
 * not ready, it reports ERROR_CONNECTION_INVALID at once on the caller's thread.
 * registerSdkCallbacks hooks two server pushes: a change-type bit mask that refreshes contacts or
 * groups, and per-user info updates. Two listener registries, a per-key set of UserInfoChangeCb
 * and a list of ContactsChangeCb, are shared between the registration methods and those pushes,
 * and each is guarded by synchronizing on itself. Batch user lookups are cut into chunks of
 * batchSize pairs whose replies GetUserInfoBatchCb merges into one callback, and any user_source
 * of 10000 or more is built as a Group rather than a Contact.
 */
package com.common.gmacs.core;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

import com.common.gmacs.parse.contact.Contact;
import com.common.gmacs.parse.contact.Group;
import com.common.gmacs.parse.contact.Remark;
import com.common.gmacs.parse.contact.UserInfo;
import com.common.gmacs.parse.message.AcceptFriendMessage;
import com.common.gmacs.parse.pair.Pair;
import com.common.gmacs.parse.pair.TalkOtherPair;
import com.common.gmacs.parse.pubcontact.PublicContactInfo;
import com.common.gmacs.utils.GLog;
import com.common.gmacs.utils.ListUtils;
import com.common.gmacs.utils.PinyinComparator;
import com.dortefen.wchat.api.Define;
import com.dortefen.wchat.api.bean.ContactInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 联系人管理。提供联系人相关接口。
 *
 */
public class ContactsManager extends InternalProxy implements IContactsManager {
    private static final String LOG_TAG = "ContactsManager";

    /**
     * Volatile so that the double-checked locking in getInstance cannot publish a partly
     * constructed instance to another thread.
     */
    private static volatile ContactsManager instance;
    /**
     * Listeners per user, keyed by Gmacs.getUniqueKey(id, source). The map is also the lock for
     * every read and write, including push delivery in registerSdkCallbacks. A key may map to an
     * empty set, which is dropped the next time a push or an unregister touches that key.
     */
    private final HashMap<String, Set<UserInfoChangeCb>> userInfoChangeCbs = new HashMap<>();
    /**
     * Contact-list listeners, each stored once. The list itself is the lock, and it is held while
     * listeners are called in notifyContactsChanged.
     */
    private final List<ContactsChangeCb> contactsChangeCbs = new ArrayList<>();
    /**
     * Orders the full contact list in getContactsAsync. The star list keeps that order because it
     * is filtered from the already sorted list.
     */
    private PinyinComparator pinyinComparator = new PinyinComparator();
    /**
     * Pairs per request in the chunked batch lookups. Each pair takes two strings in the array
     * that is sent, so a full chunk is 100 strings.
     */
    private int batchSize = 50;

    void registerSdkCallbacks(WChatClient client) {
        // init2 runs before the null checks, so it is called even when client or its internal
        // handle is null; the push hooks below are installed only when both exist.
        init2(client);
        if (null == client || null == client.getClientInternal()) {
            return;
        }
        // Change-type hook: the server reports what kind of data changed, and this manager
        // re-reads the matching data rather than using a payload.
        client.getClientInternal().regContactsChangeCb(new Define.RegContactsChangeCb() {
            @Override
            public void done(int type) {
                // type is a bit mask: the value-1 bit means contacts changed and the value-2 bit
                // means groups changed. So a type of 3 refreshes both, 2 refreshes only groups,
                // and 0 does nothing.
                if (0 != (type & 1)) {
                    notifyContactsChanged();
                }
                if (0 != (type & 2)) {
                    // The group refresh is handed to the client's group manager, reached through
                    // the client that init2 stored.
                    ContactsManager.this.client.groupManager.notifyGroupsChanged();
                }
            }
        });
        // Per-user info push: only entries whose key has registered listeners are converted and
        // delivered. Entries nobody listens for are skipped without building any object.
        client.getClientInternal().regContactsCb(new Define.ContactsCb() {
            @Override
            public void done(List<ContactInfo> contactInfoList) {
                UserInfo contact = null;
                // The lock is held while objects are built and every listener is called.
                // Registration from other threads therefore waits until the whole push is
                // delivered, while the same thread may re-enter because Java monitors are
                // reentrant.
                synchronized (userInfoChangeCbs) {
                    for (ContactInfo contactInfo : contactInfoList) {
                        String key = Gmacs.getUniqueKey(contactInfo.user_info.user_id, contactInfo.user_info.user_source);
                        Set<UserInfoChangeCb> cbSet = userInfoChangeCbs.get(key);
                        if (null != cbSet) {
                            // An empty set is left by registerUserInfoChange with a null callback,
                            // or by removals. It is pruned here instead of being notified.
                            if (cbSet.isEmpty()) {
                                userInfoChangeCbs.remove(key);
                            } else {
                                // source 不小于 10000 的是群
                                if (contactInfo.user_info.user_source >= 10000) {
                                    // Each matching entry gets a fresh object, so listeners for
                                    // different keys never receive the same instance.
                                    contact = new Group(contactInfo.user_info.user_id, contactInfo.user_info.user_source);
                                } else {
                                    contact = new Contact(contactInfo.user_info.user_id, contactInfo.user_info.user_source);
                                }
                                // The object must be filled from the push before
                                // updateSilentState, which is passed the talk id looked up from
                                // this contact's id and source with a null third field.
                                contact.parseFromSDK(contactInfo);
                                ContactsManager.this.client.recentTalkManager.updateSilentState(contact, ContactsManager.this.client.getTalkIdByOtherShop(new TalkOtherPair(contact.getId(), contact.getSource(), null)));
                                // All listeners for the key receive the same object, after the
                                // recent talk manager has been updated with it.
                                for (UserInfoChangeCb cb : cbSet) {
                                    cb.onUserInfoChanged(contact);
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Package-private, so code outside this package obtains the shared instance through
     * getInstance.
     */
    ContactsManager() {
    }

    /**
     * Re-reads the full list instead of using pushed data, and does so only when at least one
     * listener exists. Listeners get the sorted list and star list only when the error code is 0;
     * a failed refresh is dropped without telling anyone. If the client is not ready, the reply
     * arrives synchronously while this lock is still held, which works because the lock is
     * reentrant.
     */
    private void notifyContactsChanged() {
        synchronized (contactsChangeCbs) {
            if (!contactsChangeCbs.isEmpty()) {
                getContactsAsync(new GetContactsCb() {
                    @Override
                    public void done(int errorCode, String errorMessage, List<Contact> contactList, List<Contact> starContactList) {
                        if (0 == errorCode) {
                            // The lock is taken again for the iteration because the reply may
                            // arrive on another thread while listeners are being added or removed.
                            synchronized (contactsChangeCbs) {
                                for (ContactsChangeCb cb : contactsChangeCbs) {
                                    cb.onContactsChanged(contactList, starContactList);
                                }
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * The outer check skips the class lock once the instance exists. The inner check stops two
     * racing threads from both constructing an instance.
     */
    public static ContactsManager getInstance() {
        if (null == instance) {
            synchronized (ContactsManager.class) {
                if (null == instance) {
                    instance = new ContactsManager();
                }
            }
        }
        return instance;
    }

    /**
     * 注册联系人改变回调
     * <p>
     * 当联系人状态发生改变时，回调该函数
     */
    @Override
    public void regContactsChangeCb(@NonNull ContactsChangeCb cb) {
        synchronized (contactsChangeCbs) {
            // The contains check keeps each listener once, so registering it again does not cause
            // duplicate notifications.
            if (!contactsChangeCbs.contains(cb)) {
                contactsChangeCbs.add(cb);
            }
        }
    }

    /**
     * 取消注册联系人改变回调
     */
    @Override
    public void unRegContactsChangeCb(@NonNull ContactsChangeCb cb) {
        synchronized (contactsChangeCbs) {
            // Removing a listener that is not registered leaves the list unchanged.
            contactsChangeCbs.remove(cb);
        }
    }

    /**
     * 注册用户信息变更回调
     */
    @Override
    public void registerUserInfoChange(@NonNull String targetId, @IntRange(from = 0) int targetSource, UserInfoChangeCb cb) {
        // Uses the same key form as the push handler, so id and source must match what the push
        // reports for the listener to fire.
        String key = Gmacs.getUniqueKey(targetId, targetSource);
        synchronized (userInfoChangeCbs) {
            Set<UserInfoChangeCb> cbSet = userInfoChangeCbs.get(key);
            // A null cb still creates an empty set under the key. The push handler or the next
            // unregister for that key removes it.
            if (null == cbSet) {
                cbSet = new HashSet<>();
                if (null != cb) {
                    cbSet.add(cb);
                }
                userInfoChangeCbs.put(key, cbSet);
            } else {
                // Null callbacks are never stored, so the push loop can call every entry without a
                // null check.
                if (!cbSet.contains(cb) && null != cb) {
                    cbSet.add(cb);
                }
            }
        }
    }

    /**
     * 取消注册会话对象状态回调
     */
    @Override
    public void unRegisterUserInfoChange(@NonNull String targetId, @IntRange(from = 0) int targetSource, UserInfoChangeCb cb) {
        String key = Gmacs.getUniqueKey(targetId, targetSource);
        synchronized (userInfoChangeCbs) {
            Set<UserInfoChangeCb> cbSet = userInfoChangeCbs.get(key);
            if (null != cbSet) {
                // A null cb removes nothing, but it still lets an already empty set under the key
                // be pruned.
                if (null != cb) {
                    cbSet.remove(cb);
                }
                if (cbSet.isEmpty()) {
                    userInfoChangeCbs.remove(key);
                }
            }
        }
    }


    /**
     * 获取联系人列表
     */
    @Override
    public void getContactsAsync(final GetContactsCb callback) {
        // When the client is not ready, the callback runs synchronously on the caller's thread
        // with ERROR_CONNECTION_INVALID and both lists null.
        if (isClientReady()) {
            getContactsImp().getContacts(new Define.GetContactsCb() {
                @Override
                public void getContactsCb(Define.ErrorInfo errorInfo, List<ContactInfo> contactInfoList) {
                    GLog.d(LOG_TAG, "GetContactsCb.errorCode=" + errorInfo.getErrorCode() + ",GetContactsCb.errorMessage=" + errorInfo.getErrorMessage()
                            + ",GetContactsCb.contactList=" + (null == contactInfoList ? null : contactInfoList.size()));
                    List<Contact> contacts = null;
                    List<Contact> starContacts = null;
                    // Both lists stay null on any error, and also on a successful but empty or
                    // null reply, so callers must treat null as an empty list. When there is data,
                    // contacts are sorted with pinyinComparator and the star list is taken from
                    // the sorted result.
                    if (0 == errorInfo.getErrorCode() && null != contactInfoList && !contactInfoList.isEmpty()) {
                        contacts = Contact.buildContacts(contactInfoList);
                        Collections.sort(contacts, pinyinComparator);
                        starContacts = filterStarContacts(contacts);
                    }
                    if (null != callback) {
                        callback.done(errorInfo.getErrorCode(), errorInfo.getErrorMessage(), contacts, starContacts);
                    }
                }
            });
        } else {
            if (null != callback) {
                callback.done(Gmacs.Error.ERROR_CONNECTION_INVALID.getErrorCode(), Gmacs.Error.ERROR_CONNECTION_INVALID.getErrorMessage(), null, null);
            }
        }
    }

    /**
     * 获取用户信息
     */
    @Override
    public void getUserInfoAsync(@NonNull String targetId, @IntRange(from = 0) final int targetSource, final GetUserInfoCb callback) {
        // Wraps the one pair in a set of one so the batch path does the conversion; with one pair
        // the chunk count is 1 and exactly one request is sent.
        HashSet<Pair> pairSet = new HashSet<>(1);
        Pair pair = new Pair(targetId, targetSource);
        pairSet.add(pair);
        client.getContactsManager().getUserInfoBatchAsync(pairSet, new UserInfoBatchCb() {
            @Override
            public void onGetUserInfoBatch(int errorCode, String errorText, List<UserInfo> userInfoList) {
                if (null != callback) {
                    UserInfo userInfo = null;
                    // Only the first result is used. A failure or an empty reply gives a null
                    // UserInfo together with the batch error code.
                    if (null != userInfoList && userInfoList.size() > 0) {
                        userInfo = userInfoList.get(0);
                    }
                    callback.done(errorCode, errorText, userInfo);
                }
            }
        });
    }

    // 接口内部根据实际情况会分多次请求（int值表示总的请求次数）
    private static class GetUserInfoBatchCb implements Define.GetUserInfoBatchCb {
        /**
         * Counts chunk replies. The count is compared with totalCount to find the final reply and
         * to ignore any reply after completion.
         */
        AtomicInteger finishedCount = new AtomicInteger();
        /**
         * Collects the converted results of every chunk. It is locked on each add because chunk
         * replies may arrive on different threads, and it is handed to the caller as the final
         * list.
         */
        List<UserInfo> userInfos = new ArrayList<>();
        /**
         * Holds one entry per reply, success or failure, from which the single reported code is
         * chosen.
         */
        final ArrayList<Define.ErrorInfo> errorInfos = new ArrayList<>();
        /**
         * Number of chunk requests sent, which is pairs divided by batchSize rounded up; the outer
         * callback fires when finishedCount reaches it.
         */
        private int totalCount;
        private WChatClient client;
        private final UserInfoBatchCb callback;

        GetUserInfoBatchCb(WChatClient client, int totalCount, UserInfoBatchCb callback) {
            this.client = client;
            this.totalCount = totalCount;
            this.callback = callback;
        }

        @Override
        public void done(Define.ErrorInfo errorInfo, List<ContactInfo> contactInfoList) {
            // Skips replies once the batch is complete. Two replies passing this check at the same
            // time are separated by the atomic increment below.
            if (finishedCount.get() == totalCount) {
                // 结束了
                return;
            }
            // A failed chunk adds no users, so the final list can be partial even when the
            // reported code is 0.
            if (0 == errorInfo.getErrorCode()) {
                UserInfo contact = null;
                for (ContactInfo contactInfo : contactInfoList) {
                    // Uses the same threshold as the push handler: a source of 10000 or more
                    // becomes a Group.
                    if (contactInfo.user_info.user_source >= 10000) {
                        contact = new Group(contactInfo.user_info.user_id, contactInfo.user_info.user_source);
                    } else {
                        contact = new Contact(contactInfo.user_info.user_id, contactInfo.user_info.user_source);
                    }
                    contact.parseFromSDK(contactInfo);
                    client.recentTalkManager.updateSilentState(contact, client.getTalkIdByOtherShop(new TalkOtherPair(contact.getId(), contact.getSource(), null)));
                    synchronized (userInfos) {
                        userInfos.add(contact);
                    }
                }
            }
            synchronized (errorInfos) {
                errorInfos.add(errorInfo);
            }
            // incrementAndGet gives each reply its own count, so only the reply that brings the
            // count to totalCount calls the outer callback.
            int finished = finishedCount.incrementAndGet();
            if (finished == totalCount) {
                // 所有都执行完毕
                // 处理一下errorInfo
                if (null != callback) {
                    int errorCode = 0;
                    String errorMessage = "";
                    // Chooses the first success. The loop overwrites the code and message for each
                    // entry and stops at the first 0, so codes [5, 0, 7] give 0 and codes [5, 7]
                    // give 7 with its message. Any successful chunk therefore makes the whole
                    // batch report success.
                    for (Define.ErrorInfo errorInfo2 : errorInfos) {
                        errorCode = errorInfo2.errorCode;
                        errorMessage = errorInfo2.errorMessage;
                        if (0 == errorCode) {
                            break;
                        }
                    }
                    callback.onGetUserInfoBatch(errorCode, errorMessage, userInfos);
                }
            }
        }
    }

    /**
     * 获取用户信息批量
     *
     * @param userInfoList 用户信息的id和source
     * @param callback     回调函数
     */
    @Override
    public void getUserInfoBatchAsync(HashSet<Pair> userInfoList, UserInfoBatchCb callback) {
        if (isClientReady()) {
            // The offsets below take two strings per pair, so users is expected to hold 2 × size
            // entries in pair order.
            String[] users = ListUtils.getStringList(userInfoList);
            int size = userInfoList.size();
            // An empty set answers at once with code 0 and an empty list, without contacting the
            // client.
            if (size == 0) {
                if (null != callback) {
                    callback.onGetUserInfoBatch(0, "", new ArrayList<UserInfo>());
                }
                return;
            }
            int count;
            // count is size divided by batchSize, rounded up. For 120 pairs with batchSize 50, 120
            // % 50 = 20, so count = 120 / 50 + 1 = 3; 100 pairs give exactly 2.
            if (size % batchSize == 0) {
                count = size / batchSize;
            } else {
                count = size / batchSize + 1;
            }
            int totalCount = count;
            // One shared aggregator receives every chunk reply, so the results of all requests are
            // merged into a single callback.
            GetUserInfoBatchCb getUserInfoBatchCb = new GetUserInfoBatchCb(client, totalCount, callback);
            for (int i = 0; i < count; i++) {
                String[] users2;
                // The last chunk takes whatever remains. With 120 pairs (240 strings), chunks 0
                // and 1 copy 100 strings each from offsets 0 and 100, and chunk 2 copies 240 − 200
                // = 40 strings from offset 200.
                if (i == count - 1) {
                    // 最后一次
                    users2 = new String[users.length - batchSize * i * 2];
                } else {
                    users2 = new String[batchSize * 2];
                }
                System.arraycopy(users, batchSize * i * 2, users2, 0, users2.length);
                // The final list follows the order in which replies arrive, not the order of
                // requests, because each reply appends to the shared list.
                getContactsImp().getUserInfoBatch(users2, getUserInfoBatchCb);
            }
        } else {
            if (null != callback) {
                callback.onGetUserInfoBatch(Gmacs.Error.ERROR_CONNECTION_INVALID.getErrorCode(), Gmacs.Error.ERROR_CONNECTION_INVALID.getErrorMessage(), null);
            }
        }
    }

    /**
     * 获取本地用户信息批量
     *
     * @param userInfoList 用户信息的id和source
     * @param callback     回调函数
     */
    @Override
    public void getLocalUserInfoBatchAsync(HashSet<Pair> userInfoList, UserInfoBatchCb callback) {
        if (isClientReady()) {
            // Unlike the server lookups, this sends every pair in one request, with no chunking or
            // aggregator.
            String[] users = ListUtils.getStringList(userInfoList);
            getContactsImp().getLocalUserInfoBatch(users, new Define.GetUserInfoBatchCb() {
                @Override
                public void done(Define.ErrorInfo errorInfo, List<ContactInfo> userInfoList) {
                    // Conversion is done only when there is a callback to receive it.
                    if (null != callback) {
                        ArrayList<UserInfo> contactList = new ArrayList<>();
                        // On error the callback still receives an empty list rather than null,
                        // together with the error code.
                        if (0 == errorInfo.getErrorCode()) {
                            UserInfo contact = null;
                            for (ContactInfo contactInfo : userInfoList) {
                                if (contactInfo.user_info.user_source >= 10000) {
                                    contact = new Group(contactInfo.user_info.user_id, contactInfo.user_info.user_source);
                                } else {
                                    contact = new Contact(contactInfo.user_info.user_id, contactInfo.user_info.user_source);
                                }
                                contact.parseFromSDK(contactInfo);
                                client.recentTalkManager.updateSilentState(contact, client.getTalkIdByOtherShop(new TalkOtherPair(contact.getId(), contact.getSource(), null)));
                                contactList.add(contact);
                            }
                        }
                        callback.onGetUserInfoBatch(errorInfo.getErrorCode(), errorInfo.getErrorMessage(), contactList);
                    }
                }
            });
        } else {
            if (null != callback) {
                callback.onGetUserInfoBatch(Gmacs.Error.ERROR_CONNECTION_INVALID.getErrorCode(), Gmacs.Error.ERROR_CONNECTION_INVALID.getErrorMessage(), null);
            }
        }
    }

    /**
     * 获取最新的用户信息批量
     *
     * @param userInfoList 用户信息的id和source
     * @param callback     回调函数
     */
    @Override
    public void getLatestUserInfoBatchAsync(HashSet<Pair> userInfoList, UserInfoBatchCb callback) {
        if (isClientReady()) {
            String[] users = ListUtils.getStringList(userInfoList);
            // Uses the same chunking as getUserInfoBatchAsync, but has no empty-set shortcut. Zero
            // pairs give a count of 0, so no request is sent and the callback is not called.
            int size = userInfoList.size();
            int count;
            if (size % batchSize == 0) {
                count = size / batchSize;
            } else {
                count = size / batchSize + 1;
            }
            int totalCount = count;
            GetUserInfoBatchCb getUserInfoBatchCb = new GetUserInfoBatchCb(client, totalCount, callback);
            for (int i = 0; i < count; i++) {
                String[] users2;
                if (i == count - 1) {
                    // 最后一次
                    users2 = new String[users.length - batchSize * i * 2];
                } else {
                    users2 = new String[batchSize * 2];
                }
                System.arraycopy(users, batchSize * i * 2, users2, 0, users2.length);
                // Calls getLastUserInfoBatch instead of getUserInfoBatch. The replies are merged
                // by the same aggregator rules: first success wins and failed chunks add nothing.
                getContactsImp().getLastUserInfoBatch(users2, getUserInfoBatchCb);
            }
        } else {
            if (null != callback) {
                callback.onGetUserInfoBatch(Gmacs.Error.ERROR_CONNECTION_INVALID.getErrorCode(), Gmacs.Error.ERROR_CONNECTION_INVALID.getErrorMessage(), null);
            }
        }
    }

    /**
     * 删除联系人
     */
    @Override
    public void delContactAsync(@NonNull String targetId, @IntRange(from = 0) final int targetSource, final ClientManager.CallBack callBack) {
        if (isClientReady()) {
            getContactsImp().delContact(targetId, targetSource, new Define.DelContactCb() {
                @Override
                public void delContactCallback(Define.ErrorInfo errorInfo) {
                    // The reply is logged and passed to the caller unchanged; nothing is cached or
                    // removed locally here.
                    GLog.d(LOG_TAG, "DelContactCb.errorCode=" + errorInfo.getErrorCode() + ",DelContactCb.errorMessage=" + errorInfo.getErrorMessage());
                    if (null != callBack) {
                        callBack.done(errorInfo.getErrorCode(), errorInfo.getErrorMessage());
                    }
                }
            });
        } else {
            if (null != callBack) {
                callBack.done(Gmacs.Error.ERROR_CONNECTION_INVALID.getErrorCode(), Gmacs.Error.ERROR_CONNECTION_INVALID.getErrorMessage());
            }
        }
    }

    /**
     * 请求添加好友
     *
     * @param targetId     要添加的好友id
     * @param targetSource 要添加的好友source
     * @param text         请求添加好友理由
     * @param extra        请求添加好友的额外数据
     * @param callback     回调函数
     */
    @Override
    public void requestFriend(@NonNull String targetId, @IntRange(from = 0) int targetSource, String text, String extra, final ClientManager.CallBack callback) {
        if (isClientReady()) {
            // Parameters go as a string map to the session path. targetSource is sent as its
            // decimal string, and a null text or extra is put in as a null value.
            HashMap<String, String> map = new HashMap<>();
            map.put("target_id", targetId);
            map.put("target_source", String.valueOf(targetSource));
            map.put("text", text);
            map.put("extra", extra);
            getUniversalToolsImp().requestSession("/user/request_friend", map, new Define.RequestSessionCb() {
                @Override
                public void done(Define.ErrorInfo errorInfo, String json) {
                    if (null != callback) {
                        callback.done(errorInfo.getErrorCode(), errorInfo.getErrorMessage());
                    }
                }
            });
        } else {
            if (null != callback) {
                callback.done(Gmacs.Error.ERROR_CONNECTION_INVALID.getErrorCode(), Gmacs.Error.ERROR_CONNECTION_INVALID.getErrorMessage());
            }
        }
    }


    /**
     * 接受好友请求消息
     *
     * @param toId       被接受的目标用户id(也就是请求添加好友的用户id)
     * @param toIdSource 被接受的目标用户source
     * @param msgId      消息id
     * @param callback   回调函数
     */
    @Override
    public void acceptFriend(@NonNull String toId, @IntRange(from = 0) int toIdSource, @NonNull String msgId, final AcceptFriendCb callback) {
        if (isClientReady()) {
            HashMap<String, String> map = new HashMap<>();
            map.put("target_id", toId);
            map.put("target_source", String.valueOf(toIdSource));
            map.put("msg_id", msgId);
            getUniversalToolsImp().requestSession("/user/accept_friend", map, new Define.RequestSessionCb() {
                @Override
                public void done(Define.ErrorInfo errorInfo, String json) {
                    int code = errorInfo.getErrorCode();
                    String text = errorInfo.getErrorMessage();
                    AcceptFriendMessage message = null;
                    // Parsing runs only on success. If the wrapper cannot be built, code stays 0
                    // and message stays null. If the wrapper parses but its data does not, code
                    // and text become ERROR_JSON_PARSE.
                    if (code == 0) {
                        Gmacs.ContentWrapper wrapper = Gmacs.ContentWrapper.fromJson(json);
                        if (null != wrapper) {
                            message = AcceptFriendMessage.parseFromJson(wrapper.getData());
                            if (message == null) {
                                code = Gmacs.Error.ERROR_JSON_PARSE.getErrorCode();
                                text = Gmacs.Error.ERROR_JSON_PARSE.getErrorMessage();
                            }
                        }
                    }
                    if (null != callback) {
                        callback.onAcceptFriend(code, text, message);
                    }
                }
            });
        } else {
            if (null != callback) {
                callback.onAcceptFriend(Gmacs.Error.ERROR_CONNECTION_INVALID.getErrorCode(), Gmacs.Error.ERROR_CONNECTION_INVALID.getErrorMessage(), null);
            }
        }
    }

    /**
     * 将用户设置成星标联系人
     */
    @Override
    public void starAsync(@NonNull String targetId, @IntRange(from = 0) final int targetSource, final ClientManager.CallBack callBack) {
        if (isClientReady()) {
            getContactsImp().star(targetId, targetSource, new Define.StarCb() {
                @Override
                public void starCb(Define.ErrorInfo errorInfo) {
                    // Like the other single-call actions, the error code and message are passed
                    // through as received.
                    GLog.d(LOG_TAG, "star.ActionCb.errorCode=" + errorInfo.getErrorCode() + ",star.ActionCb.errorMessage=" + errorInfo.getErrorMessage());
                    if (null != callBack) {
                        callBack.done(errorInfo.getErrorCode(), errorInfo.getErrorMessage());
                    }
                }
            });
        } else {
            if (null != callBack) {
                callBack.done(Gmacs.Error.ERROR_CONNECTION_INVALID.getErrorCode(), Gmacs.Error.ERROR_CONNECTION_INVALID.getErrorMessage());
            }
        }
    }

    /**
     * 取消星标联系人
     */
    @Override
    public void unStarAsync(@NonNull String targetId, @IntRange(from = 0) final int targetSource, final ClientManager.CallBack callBack) {
        if (isClientReady()) {
            getContactsImp().unStar(targetId, targetSource, new Define.UnStarCb() {
                @Override
                public void unStarCb(Define.ErrorInfo errorInfo) {
                    GLog.d(LOG_TAG, "UnStarCb.errorCode=" + errorInfo.getErrorCode() + ",UnStarCb.errorMessage=" + errorInfo.getErrorMessage());
                    if (null != callBack) {
                        callBack.done(errorInfo.getErrorCode(), errorInfo.getErrorMessage());
                    }
                }
            });
        } else {
            if (null != callBack) {
                callBack.done(Gmacs.Error.ERROR_CONNECTION_INVALID.getErrorCode(), Gmacs.Error.ERROR_CONNECTION_INVALID.getErrorMessage());
            }
        }
    }

    /**
     * 给联系人备注名
     */
    @Override
    public void remarkAsync(@NonNull String targetId, @IntRange(from = 0) final int targetSource, String remarkId, Remark remark, final ClientManager.CallBack callBack) {
        if (isClientReady()) {
            // A null remark is sent as an empty string; remarkId is passed as given.
            String text = remark == null ? "" : remark.getRemark();
            getContactsImp().remark(targetId, targetSource, remarkId, text, new Define.RemarkCb() {
                @Override
                public void remarkCb(Define.ErrorInfo errorInfo) {
                    GLog.d(LOG_TAG, "RemarkCb.errorCode=" + errorInfo.getErrorCode() + ",RemarkCb.errorMessage=" + errorInfo.getErrorMessage());
                    if (null != callBack) {
                        callBack.done(errorInfo.getErrorCode(), errorInfo.getErrorMessage());
                    }
                }
            });
        } else {
            if (null != callBack) {
                callBack.done(Gmacs.Error.ERROR_CONNECTION_INVALID.getErrorCode(), Gmacs.Error.ERROR_CONNECTION_INVALID.getErrorMessage());
            }
        }
    }

    /**
     * 举报联系人
     */
    @Override
    public void reportUserAsync(@NonNull final String targetId, @IntRange(from = 0) final int targetSource, String reportText, final ReportUserCb callback) {
        if (isClientReady()) {
            getContactsImp().reportUser(targetId, targetSource, reportText, new Define.ReportUserCb() {
                @Override
                public void reportUserCb(Define.ErrorInfo errorInfo, boolean blacked, String reportText) {
                    GLog.d(LOG_TAG, "ReportUserCb.errorCode=" + errorInfo.getErrorCode() + ",ReportUserCb.errorMessage=" + errorInfo.getErrorMessage());
                    if (null != callback) {
                        // targetId and targetSource are echoed from the call so that one callback
                        // can tell several reports apart. On the not-ready path they are null and
                        // -1.
                        callback.done(errorInfo.getErrorCode(), errorInfo.getErrorMessage(), blacked, reportText, targetId, targetSource);
                    }
                }
            });
        } else {
            if (null != callback) {
                callback.done(Gmacs.Error.ERROR_CONNECTION_INVALID.getErrorCode(), Gmacs.Error.ERROR_CONNECTION_INVALID.getErrorMessage(), false, null, null, -1);
            }
        }
    }

    /**
     * 添加黑名单
     */
    @Override
    public void addBlackListAsync(@NonNull String targetId, @IntRange(from = 0) int targetSource, final ClientManager.CallBack callBack) {
        if (isClientReady()) {
            getContactsImp().addBlackList(targetId, targetSource, new Define.AddBlackListCb() {
                @Override
                public void addBlackListCb(Define.ErrorInfo errorInfo) {
                    if (null != callBack) {
                        callBack.done(errorInfo.getErrorCode(), errorInfo.getErrorMessage());
                    }
                }
            });
        } else {
            if (null != callBack) {
                callBack.done(Gmacs.Error.ERROR_CONNECTION_INVALID.getErrorCode(), Gmacs.Error.ERROR_CONNECTION_INVALID.getErrorMessage());
            }
        }
    }

    /**
     * 删除黑名单
     */
    @Override
    public void deleteBlackListAsync(@NonNull String targetId, @IntRange(from = 0) int targetSource, final ClientManager.CallBack callBack) {
        if (isClientReady()) {
            getContactsImp().deleteBlackList(targetId, targetSource, new Define.DeleteBlackListCb() {
                @Override
                public void deleteBlackListCb(Define.ErrorInfo errorInfo) {
                    if (null != callBack) {
                        callBack.done(errorInfo.getErrorCode(), errorInfo.getErrorMessage());
                    }
                }
            });
        } else {
            if (null != callBack) {
                callBack.done(Gmacs.Error.ERROR_CONNECTION_INVALID.getErrorCode(), Gmacs.Error.ERROR_CONNECTION_INVALID.getErrorMessage());
            }
        }
    }

    /**
     * 判断联系人是否被加入黑名单
     */
    @Override
    public void isBlackedAsync(@NonNull String targetId, @IntRange(from = 0) int targetSource, final IsBlackedCb callback) {
        if (isClientReady()) {
            getContactsImp().isBlacked(targetId, targetSource, new Define.IsBlackedCb() {
                @Override
                public void isBlackedCb(Define.ErrorInfo errorInfo, int isBlacked) {
                    if (null != callback) {
                        // isBlacked is the raw int from the native client. The not-ready path
                        // reports -1 instead.
                        callback.done(errorInfo.getErrorCode(), errorInfo.getErrorMessage(), isBlacked);
                    }
                }
            });
        } else {
            if (null != callback) {
                callback.done(Gmacs.Error.ERROR_CONNECTION_INVALID.getErrorCode(), Gmacs.Error.ERROR_CONNECTION_INVALID.getErrorMessage(), -1);
            }
        }
    }

    /**
     * 获取公众账户列表
     */
    @Override
    public void getPublicAccountListAsync(@IntRange(from = 0) int paType, final GetPublicAccountListCb callback) {
        if (isClientReady()) {
            getContactsImp().getPublicAccountList(paType, new Define.GetPublicAccountListCb() {
                @Override
                public void getPublicAccountListCb(Define.ErrorInfo errorInfo, List<com.dortefen.wchat.api.bean.UserInfo> publicAccounts) {
                    GLog.d(LOG_TAG, "GetPublicAccountCb.errorCode=" + errorInfo.getErrorCode() + ",GetPublicAccountCb.errorMessage=" + errorInfo.getErrorMessage());
                    // The list is built even when the error code is nonzero, from whatever
                    // publicAccounts the client passed.
                    List<PublicContactInfo> publicContactInfos = PublicContactInfo.buildPublicContacts(publicAccounts);
                    if (null != callback) {
                        callback.done(errorInfo.getErrorCode(), errorInfo.getErrorMessage(), publicContactInfos);
                    }
                }
            });
        } else {
            if (null != callback) {
                callback.done(Gmacs.Error.ERROR_CONNECTION_INVALID.getErrorCode(), Gmacs.Error.ERROR_CONNECTION_INVALID.getErrorMessage(), null);
            }
        }
    }

    /**
     * 获取公众账号功能配置
     *
     * @param userId 公众号id
     * @param paType 公众号类型
     */
    @Override
    public void getPAFunctionConfAsync(@NonNull final String userId, @IntRange(from = 0) final int paType, final GetPAFunctionConfCb callback) {
        if (isClientReady()) {
            getContactsImp().getPAFunctionConf(userId, paType, new Define.GetPAFunctionConfCb() {
                @Override
                public void getPAFunctionConfCb(Define.ErrorInfo errorInfo, String funcConf) {
                    GLog.d(LOG_TAG, "GetPAFunctionConfCb.errorCode=" + errorInfo.getErrorCode() + ",GetPAFunctionConfCb.errorMessage=" + errorInfo.getErrorMessage());
                    if (null != callback) {
                        // userId and paType are echoed from the call so that replies can be
                        // matched to requests.
                        callback.done(errorInfo.getErrorCode(), errorInfo.getErrorMessage(), funcConf, userId, paType);
                    }
                }
            });
        } else {
            if (null != callback) {
                callback.done(Gmacs.Error.ERROR_CONNECTION_INVALID.getErrorCode(), Gmacs.Error.ERROR_CONNECTION_INVALID.getErrorMessage(), null, null, -1);
            }
        }
    }

    /**
     * 更新扩展字段
     *
     * @param toId       目标用户id
     * @param toIdSource 目标用户source
     * @param contactExtension   扩展字段(为空时当清空)
     * @param callback   回调函数
     */
    @Override
    public void setContactExtension(String toId, int toIdSource, String contactExtension, final ClientManager.CallBack callback) {
        if (isClientReady()) {
            HashMap<String, String> map = new HashMap<>();
            map.put("target_id", toId);
            map.put("target_source", String.valueOf(toIdSource));
            // A null extension is sent as an empty string, the same value as an explicit clear.
            map.put("contact_extension", contactExtension == null ? "" : contactExtension);
            getUniversalToolsImp().requestSession("/user/set_contact_extension", map, new Define.RequestSessionCb() {
                @Override
                public void done(Define.ErrorInfo errorInfo, String json) {
                    if (null != callback) {
                        callback.done(errorInfo.getErrorCode(), errorInfo.getErrorMessage());
                    }
                }
            });
        } else {
            if (null != callback) {
                callback.done(Gmacs.Error.ERROR_CONNECTION_INVALID.getErrorCode(), Gmacs.Error.ERROR_CONNECTION_INVALID.getErrorMessage());
            }
        }
    }

    /**
     * Keeps the input order, so when called on the sorted list it yields star contacts in pinyin
     * order. The result is never null and may be empty.
     */
    private List<Contact> filterStarContacts(List<Contact> contacts) {
        List<Contact> starContactList = new ArrayList<>();
        for (Contact contact : contacts) {
            if (contact.isStar()) {
                starContactList.add(contact);
            }
        }
        return starContactList;
    }


    /**
     * 接受好友请求回调
     */
    public interface AcceptFriendCb {
        /**
         * 接受好友请求回调
         *
         * @param code    错误码
         * @param text    结果文本
         * @param message 接受好友的消息
         */
        void onAcceptFriend(int code, String text, AcceptFriendMessage message);
    }


    /**
     * 联系人状态变更回调
     */
    public interface ContactsChangeCb {
        /**
         * 当联系人数据发生变化时，回调该函数
         *
         * @param contacts     联系人列表
         * @param starContacts 星标联系人列表
         */
        void onContactsChanged(List<Contact> contacts, List<Contact> starContacts);
    }

    /**
     * 用户信息变更的回调
     */
    public interface UserInfoChangeCb {
        /**
         * 当信息变更后，回调该函数
         *
         * @param userInfo 用户信息对象
         */
        void onUserInfoChanged(UserInfo userInfo);
    }

    /**
     * 批量获取联系人回调
     */
    public interface UserInfoBatchCb {
        /**
         * 批量获取联系人的回调
         *
         * @param errorCode   错误码
         * @param errorText   错误码说明
         * @param userInfoList 用户信息列表
         */
        void onGetUserInfoBatch(int errorCode, String errorText, List<UserInfo> userInfoList);
    }

    /**
     * 获取联系人回调
     */
    public interface GetContactsCb {
        /**
         * 获取联系人回调
         *
         * @param errorCode       错误码
         * @param errorMessage    错误码说明
         * @param contactList     联系人列表
         * @param starContactList 星标联系人列表
         */
        void done(int errorCode, String errorMessage, List<Contact> contactList, List<Contact> starContactList);
    }

    /**
     * 获取单个联系人回调
     */
    public interface GetUserInfoCb {
        /**
         * The third argument is a single UserInfo. It is null when the lookup failed, returned
         * nothing, or the client was not ready.
         */
        void done(int errorCode, String errorText, UserInfo userInfoList);
    }

    /**
     * 查询黑名单的回调
     */
    public interface IsBlackedCb {
        /**
         * 是否已经在黑名单
         *
         * @param errorCode  错误码
         * @param errorText  错误码说明
         * @param isBlacked  是否在黑名单
         */
        void done(int errorCode, String errorText, int isBlacked);
    }


    /**
     * 举报回调
     */
    public interface ReportUserCb {
        /**
         * On the not-ready path blacked is false, reportText and targetId are null, and
         * targetSource is -1.
         */
        void done(int errorCode, String errorText, boolean blacked, String reportText, String targetId, int targetSource);
    }


    /**
     * 获取公众账号的列表回调
     */
    public interface GetPublicAccountListCb {
        /**
         * publicContactInfos is null on the not-ready path. Otherwise it comes from
         * PublicContactInfo.buildPublicContacts, even when the error code is nonzero.
         */
        void done(int errorCode, String errorText, List<PublicContactInfo> publicContactInfos);
    }


    /**
     * 获取公众账号的功能回调
     */
    public interface GetPAFunctionConfCb {
        /**
         * When the client is not ready, funcConfig and paId are null and paType is -1.
         */
        void done(int errorCode, String errorText, String funcConfig, String paId, int paType);
    }
}
