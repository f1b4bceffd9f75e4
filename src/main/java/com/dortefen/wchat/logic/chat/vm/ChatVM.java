/*
 * Keeps an in-memory window of one conversation's messages, loads pages of history around it, and
 * turns message, talk and user events from the WChatClient managers into callbacks on an
 * IChatVMCallBack. The constructor stores the instance in VMProvider. init registers one listener
 * object with every source, and destroy removes it, sets isFinishing and queues the data wipe.
 * Most work that reads or changes mAllMessage, topMessage and bottomMessage runs on the static
 * single-worker sChatExecutor, and results are copied and handed to runOnUiThread for the
 * subscriber. topMessage and bottomMessage hold the smallest and largest msgId in the window, and
 * latestMessageMsgId the largest msgId known for the talk; together they decide which new messages
 * are shown and whether more history exists in each direction.
 */
package com.dortefen.wchat.logic.chat.vm;

import android.text.TextUtils;

import com.common.gmacs.core.ClientManager;
import com.common.gmacs.core.Gmacs;
import com.common.gmacs.core.MessageManager;
import com.common.gmacs.core.RecentTalkManager;
import com.common.gmacs.core.WChatClient;
import com.common.gmacs.msg.IMMessage;
import com.common.gmacs.msg.data.IMTextMsg;
import com.common.gmacs.parse.contact.Contact;
import com.common.gmacs.parse.contact.GroupMember;
import com.common.gmacs.parse.contact.ShopParams;
import com.common.gmacs.parse.contact.UserInfo;
import com.common.gmacs.parse.message.Message;
import com.common.gmacs.parse.pair.Pair;
import com.common.gmacs.parse.pair.TalkOtherPair;
import com.common.gmacs.parse.talk.Talk;
import com.common.gmacs.utils.GLog;
import com.dortefen.wchat.logic.BaseVM;
import com.dortefen.wchat.logic.VMProvider;
import com.dortefen.wchat.logic.chat.ChatParam;
import com.dortefen.wchat.logic.talk.vm.TalkVM;
import com.dortefen.wchat.logic.user.GroupMemberBatchRequest;
import com.dortefen.wchat.logic.user.GroupMemberRequestBean;
import com.dortefen.wchat.logic.user.IUserInfoSubscriber;
import com.dortefen.wchat.logic.user.UserInfoCacheLogic;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 聊天 VM 对象
 *
 */
public class ChatVM extends BaseVM implements IChatVM {

    protected static final String TAG = "ChatVM";

    // 历史消息加载改变所属视图数据
    public static final int CHANGE_TYPE_FIRST_PAGE = 0;
    /**
     * Sent with onMessageListChanged after an older page is put in front of the window;
     * LOAD_FORWARDS is sent after a newer page is appended at the end.
     */
    public static final int CHANGE_TYPE_LOAD_BACKWARDS = 1;
    public static final int CHANGE_TYPE_LOAD_FORWARDS = 2;
    // 收到新消息变更所属视图数据
    public static final int CHANGE_TYPE_NEW_MESSAGE = 3;
    // 更新所属视图数据(发送)
    public static final int CHANGE_TYPE_SEND_MESSAGE = 4;
    // 更新所属视图数据(删除)
    public static final int CHANGE_TYPE_DELETE_MESSAGE = 5;
    // 更新所属视图数据(修改)
    public static final int CHANGE_TYPE_MODIFY_MESSAGE = 6;

    /**
     * Core size zero, maximum one and an unbounded queue mean tasks run one at a time, in
     * submission order, on a single worker that ends after ten idle seconds. Because the field is
     * static, this one queue is shared by every ChatVM instance.
     */
    private static final ThreadPoolExecutor sChatExecutor = new ThreadPoolExecutor(0, 1, 10, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());

    private ShopParams mShopParams;
    private int talkType;
    private Contact selfUserInfo;
    private UserInfo otherUserInfo;
    /**
     * Clamped by setValue to the range 100 to 200. When a page is added, the window is cut back to
     * this size if the subscriber agrees.
     */
    private int maxMsgCountOnUI;
    private String otherId;
    private int otherSource;
    private String draftBoxMsg;
    /**
     * Filled from the Talk in onGetTalkInfo and refreshed by onTalkListChanged; each change is
     * reported through onOtherShowedStatusChanged.
     */
    private long otherShowedLastMsgId;
    /**
     * Starting msgId for preFetchMessageReminder; it is only read when it is above zero.
     */
    private long lastShowedMsgId;
    private int unReadMsgCount;
    /**
     * Set by preFetchMessageReminder to 1 or 0, the window position the reminder item will have
     * once scrollToLastShowedMessage rebuilds the window.
     */
    private int reminderMessageIndex;
    /**
     * Changed only by needToNotifyMessageBoundary and resetState. Both start as true so that the
     * first load in each direction is not blocked.
     */
    private volatile boolean moreBackwards = true;
    private volatile boolean moreForwards = true;

    /**
     * A value above zero makes initData open on that message instead of the latest page.
     * resetState puts it back to 0.
     */
    private long focusMessageLocalId;
    /**
     * Stays -1 until a message is seen. updateLatestMessage only raises it;
     * refreshMarkedMessageByDelete and resetState are the only places that lower it.
     */
    private volatile long latestMessageMsgId = -1;

    private TalkVM talkVM;
    /**
     * Built by preFetchMessageReminder in server order, with the reminder item added.
     * scrollToLastShowedMessage uses it once and then sets it to null.
     */
    private List<MessageWrapper> reminderNearByMessages;

    private TalkOtherPair mTalkOtherPair;
    private int msgCountPerRequest;
    /**
     * Set in destroy. Queued tasks and listener callbacks check it so that work arriving after
     * destroy does nothing.
     */
    private volatile boolean isFinishing;
    private volatile boolean isTalking;
    /**
     * Set when new messages arrive while isTalking is false. setTalking(true) acknowledges and
     * clears it, and destroy skips its acknowledgement while it is set.
     */
    private boolean receivedMessageInBackground;

    /**
     * addMessagesToList inserts every element of a batch at one fixed index, which reverses the
     * batch. With batches in descending msgId order, which getSuitableMessages and cutOutMsg
     * assume, index 0 holds the oldest message.
     */
    private RemoveRangeArrayList<MessageWrapper> mAllMessage = new RemoveRangeArrayList<>();
    // 上下交点消息
    private volatile Message topMessage;
    /**
     * A null mark gives -1 from getTopMessageLocalId or getBottomMessageLocalId, which asks the
     * manager for the latest page; non-null marks anchor the next backward and forward requests by
     * local id.
     */
    private volatile Message bottomMessage;

    /**
     * One object serves as every listener, so destroy must pass this same instance to each remove
     * and unregister call that pairs with init.
     */
    private final InternalListenerImpl internalListenerImpl = new InternalListenerImpl();
    private IChatVMCallBack subscriber;
    /**
     * Local ids of messages added through insertTempMessage; clearData asks the manager to delete
     * each of them.
     */
    private final Set<Long> tempMessageLocalIdSet = new HashSet<>();

    public static ChatVM getChatVM(String chatIdString) {
        // The cast throws ClassCastException if the key is mapped to a VM of another type.
        return (ChatVM) VMProvider.get(chatIdString);
    }

    public ChatVM(WChatClient client, ChatParam chatParam, IChatVMCallBack subscriber) {
        super(client, client.getTalkIdByOtherShop(chatParam.mTalkOtherPair));
        // setValue also puts this instance into VMProvider, so getChatVM finds it even before init
        // runs.
        setValue(client, chatParam, subscriber);
    }

    private void setValue(WChatClient wChatClient, ChatParam chatParam, IChatVMCallBack subscriber) {
        this.mWChatClient = wChatClient;
        this.mTalkOtherPair = chatParam.mTalkOtherPair;
        this.focusMessageLocalId = chatParam.focusMessageLocalId;
        this.msgCountPerRequest = chatParam.msgCountPerRequest;
        this.talkType = chatParam.talkType;
        this.maxMsgCountOnUI = chatParam.maxMsgCountOnUI;
        // Example: a requested 50 becomes 100, 500 becomes 200, and 150 is kept as it is.
        if (maxMsgCountOnUI < 100) {
            maxMsgCountOnUI = 100;
        } else if (maxMsgCountOnUI > 200) {
            maxMsgCountOnUI = 200;
        }
        this.talkVM = chatParam.talkCache;
        this.subscriber = subscriber;
        // Without a pair, otherId stays null and otherSource 0, and init and destroy skip all
        // listener registration.
        if (mTalkOtherPair != null) {
            this.otherId = mTalkOtherPair.getOtherId();
            this.otherSource = mTalkOtherPair.getOtherSource();
            this.mShopParams = mTalkOtherPair.getShopParams();
        }
        // destroy removes this entry again under the same getKey() value.
        VMProvider.put(getKey(), this);
    }

    /*
    * 初始化
    * */
    @Override
    public void init() {
        // Marks the talk active and registers internalListenerImpl for user info, talk list,
        // receive, send, insert, delete and login user info events. destroy undoes each of these
        // with the same object.
        if (mWChatClient != null && mTalkOtherPair != null) {
            mWChatClient.getRecentTalkManager(mTalkOtherPair.getShopParams()).activeTalk(otherId, otherSource);
            UserInfoCacheLogic.getUserInfoCacheLogic(mWChatClient).addUserInfoSubscriber(otherId, otherSource, internalListenerImpl);
            mWChatClient.getRecentTalkManager(mTalkOtherPair.getShopParams()).registerTalkListChangeListener(internalListenerImpl);
            mWChatClient.getMessageManager(mTalkOtherPair.getShopParams()).regReceiveMsgListener(internalListenerImpl);
            mWChatClient.getMessageManager(mTalkOtherPair.getShopParams()).addGlobalSendMsgListener(internalListenerImpl);
            mWChatClient.getMessageManager(mTalkOtherPair.getShopParams()).addGlobalInsertMsgListener(internalListenerImpl);
            mWChatClient.getMessageManager(mTalkOtherPair.getShopParams()).addGlobalDeleteMsgListener(internalListenerImpl);
            mWChatClient.getClientManager().addLoginUserInfoListener(internalListenerImpl);
        }
        super.init();
    }

    /*
    * 销毁
    * */
    @Override
    public void destroy() {
        super.destroy();
        // Runnables already posted by the notify methods check subscriber when they run, so from
        // here on they deliver nothing.
        this.subscriber = null;
        VMProvider.remove(getKey());
        if (mWChatClient != null && mTalkOtherPair != null) {
            mWChatClient.getRecentTalkManager(mTalkOtherPair.getShopParams()).deactiveTalk(otherId, otherSource);
            // 消息显示在用户端界面上，调用ackTalkShow通知交互层
            if (!receivedMessageInBackground) {
                mWChatClient.getRecentTalkManager(mTalkOtherPair.getShopParams()).ackTalkShow(otherId, otherSource);
            }
            mWChatClient.getRecentTalkManager(mTalkOtherPair.getShopParams()).unRegisterTalkListChangeListener(internalListenerImpl);
            UserInfoCacheLogic.getUserInfoCacheLogic(mWChatClient).removeUserInfoSubscriber(otherId, otherSource, internalListenerImpl);
            mWChatClient.getMessageManager(mTalkOtherPair.getShopParams()).unregReceiveMsgListener(internalListenerImpl);
            mWChatClient.getMessageManager(mTalkOtherPair.getShopParams()).removeGlobalSendMsgListener(internalListenerImpl);
            mWChatClient.getMessageManager(mTalkOtherPair.getShopParams()).removeGlobalDeleteMsgListener(internalListenerImpl);
            mWChatClient.getMessageManager(mTalkOtherPair.getShopParams()).removeGlobalInsertMsgListener(internalListenerImpl);
            mWChatClient.getClientManager().removeLoginUserInfoListener(internalListenerImpl);
        }
        // Tasks still waiting on sChatExecutor see this flag and return; clearData then queues the
        // wipe behind them.
        isFinishing = true;
        clearData();
    }

    /**
     * 获取群成员信息
     */
    @Override
    public GroupMember getGroupMember(String uid, int usource) {
        if (mWChatClient == null) {
            GLog.e(TAG, "WChatClient为空，请检查是否初始化成功");
        }
        // The group member lookup runs only when otherSource is 10000 or more; below that the
        // method returns null.
        if (otherSource >= 10000) {
            return UserInfoCacheLogic.getUserInfoCacheLogic(mWChatClient).getGroupMember(otherId, otherSource, uid, usource);
        } else {
            return null;
        }
    }

    /**
     * 获取消息提醒的相邻消息
     *
     * @return 相邻消息
     */
    @Override
    public List<MessageWrapper> getReminderNearByMessages() {
        return reminderNearByMessages;
    }

    /**
     * 异步获取特殊消息
     *
     * @param types 根据消息类型筛选
     * @param back  回调
     */
    @Override
    public void getSpecificTypeMessagesAsync(final String[] types, final CallBack back) {
        // Running on sChatExecutor means the scan of mAllMessage happens in order with the window
        // edits queued there. The result keeps window order, oldest first.
        sChatExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final List<Message> messages = new ArrayList<Message>();
                for (MessageWrapper messageWrapper : mAllMessage) {
                    if (messageWrapper == null) continue;
                    Message message = messageWrapper.getMessage();
                    if (message == null) continue;
                    // 引用了图片的文本消息也一并返回
                    if (message.getMsgContent().getShowType().equals("text")) {
                        final IMTextMsg imTextMsg = (IMTextMsg) message.getMsgContent();
                        // Such a quoted-image text message is returned even when "text" is not
                        // among types; the continue stops it from being added a second time by the
                        // type loop.
                        if (imTextMsg.imQuoteContent != null && imTextMsg.imQuoteContent.quotedShowType.equals("image")) {
                            messages.add(message);
                            continue;
                        }
                    }
                    // The break adds a message at most once even when types lists its show type
                    // twice.
                    for (String type : types) {
                        if (message.getMsgContent().getShowType().equals(type)) {
                            messages.add(message);
                            break;
                        }
                    }
                }

                // With a null callback the scan still runs, but nothing is delivered.
                if (back != null) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            back.onGetMessages(messages);
                        }
                    });
                }
            }
        });
    }

    /**
     * 获取会话对方的用户信息
     *
     * @return 会话对方的用户信息
     */
    @Override
    public UserInfo getOtherUserInfo() {
        return otherUserInfo;
    }

    /**
     * 获取当前登录用户的信息
     *
     * @return 当前登录用户的信息
     */
    @Override
    public Contact getSelfUserInfo() {
        return selfUserInfo;
    }

    /**
     * 获取会话对方最近一条已读消息的msgId，
     *
     * @return 会话对方最近一条已读消息的msgId
     */
    @Override
    public long getOtherShowedLastMsgId() {
        return otherShowedLastMsgId;
    }

    /**
     * 获取发送框草稿箱的数据
     *
     * @return 草稿箱的数据
     */
    @Override
    public String getDraftBoxMsg() {
        return draftBoxMsg;
    }

    /**
     * 获取 talk 类型
     *
     * @return talk类型
     */
    @Override
    public int getTalkType() {
        return talkType;
    }

    /**
     * 获取会话对方的 Id
     *
     * @return 会话对方的 Id
     */
    @Override
    public String getOtherId() {
        return otherId;
    }

    /**
     * 获取会话对方的来源
     *
     * @return 会话对方的来源
     */
    @Override
    public int getOtherSource() {
        return otherSource;
    }

    /**
     * 获取是否正在聊天状态
     *
     * @return 是否正在聊天状态
     */
    @Override
    public boolean isTalking() {
        return isTalking;
    }

    /**
     * 获取未读消息个数
     *
     * @return 未读消息个数
     */
    @Override
    public int getUnReadMsgCount() {
        return unReadMsgCount;
    }

    /**
     * 返回此用户的会话角色（是客户还是客服）
     *
     * @return 返回此用户的会话角色（是客户还是客服）
     */
    @Override
    public int getRole() {
        // Returns OTHER_ROLE if the client or shop params are missing, the shop id is empty, the
        // shop source is not 9999, otherId is empty or otherSource is not above zero.
        if (mWChatClient == null
                || mShopParams == null
                || TextUtils.isEmpty(mShopParams.getShopId())
                || mShopParams.getShopSource() != 9999
                || TextUtils.isEmpty(otherId)
                || otherSource <= 0) {
            return Gmacs.RoleType.OTHER_ROLE.getRoleType();
        }
        // Example: shop ("s1", 9999) with other party ("s1", 9999) gives SHOP_KH_ROLE, while other
        // party ("u7", 2) gives SHOP_KF_ROLE.
        if (otherId.equals(mShopParams.getShopId())
                && otherSource == mShopParams.getShopSource()) {
            return Gmacs.RoleType.SHOP_KH_ROLE.getRoleType();
        } else {
            return Gmacs.RoleType.SHOP_KF_ROLE.getRoleType();
        }
    }

    /**
     * 获取 ShopParams
     *
     * @return ShopParams
     */
    @Override
    public ShopParams getShopParams() {
        return mShopParams;
    }

    /**
     * 向上加载历史消息
     */
    @Override
    public void loadHistoryBackwards() {
        // Becomes false once needToNotifyMessageBoundary records that no older messages remain, so
        // further calls return at once.
        if (!moreBackwards) {
            return;
        }
        // Read before the request so the callback can tell whether the window changed while it
        // waited. -1 means the window is empty; the manager then returns the newest page, and the
        // result counts as the first page.
        final long topMsgLocalId = getTopMessageLocalId();
        if (mWChatClient == null) {
            GLog.e(TAG, "WChatClient为空，请检查是否初始化成功");
            return;
        }
        mWChatClient.getMessageManager(mShopParams).getHistoryAsync(otherId, otherSource, topMsgLocalId, msgCountPerRequest, new MessageManager.GetHistoryMsgCb() {
            @Override
            public void done(final int errorCode, final String errorMessage, final List<Message> msgList) {
                // The manager callback is moved onto sChatExecutor so that the window is changed
                // in order with every other edit.
                sChatExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        if (isFinishing) {
                            return;
                        }
                        if (msgList != null && msgList.size() > 0) {
                            long currentTopLocalId = getTopMessageLocalId();
                            if (topMsgLocalId == -1) {
                                // The first element is treated as the newest message, and it
                                // raises latestMessageMsgId.
                                updateLatestMessage(msgList.get(0));
                                // The list gained messages while the first page loaded, so
                                // duplicates by local id are dropped. Stepping back after
                                // removing at i rechecks the element that shifts into i.
                                if (topMsgLocalId != currentTopLocalId) {
                                    for (int i = 0; i < msgList.size(); i++) {
                                        for (MessageWrapper messageWrapper : mAllMessage) {
                                            if (messageWrapper == null) continue;
                                            Message message = messageWrapper.getMessage();
                                            if (message != null && message.mLocalId == msgList.get(i).mLocalId) {
                                                msgList.remove(i);
                                                i--;
                                                break;
                                            }
                                        }
                                    }
                                }
                            } else if (topMsgLocalId != currentTopLocalId && currentTopLocalId != -1) {
                                notifyLoadBackwardsFailed(errorCode, errorMessage);
                                return;
                            }
                            List<MessageWrapper> messageCollection = wrapMessage(msgList);
                            addMessagesToStartPosition(messageCollection, new FillGroupMemberInfoCb() {
                                @Override
                                public void done() {
                                    if (topMsgLocalId == -1) {
                                        notifyMessageListChanged(CHANGE_TYPE_FIRST_PAGE);
                                    } else {
                                        notifyMessageListChanged(CHANGE_TYPE_LOAD_BACKWARDS);
                                    }
                                }
                            });
                        } else {
                            // A null or empty page is reported as a failure even when errorCode is
                            // 0. In that case the backward flag is set to false and the forward
                            // flag is set from isEnd, and the subscriber is told if either flag
                            // changed.
                            notifyLoadBackwardsFailed(errorCode, errorMessage);
                            if (errorCode == 0 && needToNotifyMessageBoundary(false, !isEnd())) {
                                notifyBoundaryOfMessageChanged();
                            }
                        }
                        // The first page is acknowledged as shown whether or not any messages came
                        // back.
                        if (topMsgLocalId == -1) {
                            mWChatClient.getRecentTalkManager(mShopParams).ackTalkShow(otherId, otherSource);
                        }
                    }
                });
            }
        });
    }

    /**
     * 向下加载历史消息
     */
    @Override
    public void loadHistoryForwards() {
        // Becomes false once the window's bottom reaches latestMessageMsgId, so further calls
        // return at once.
        if (!moreForwards) {
            return;
        }
        final long bottomMessageLocalId = getBottomMessageLocalId();
        if (mWChatClient == null) {
            GLog.e(TAG, "WChatClient为空，请检查是否初始化成功");
            return;
        }
        mWChatClient.getMessageManager(mShopParams).getHistoryAfterAsync(otherId, otherSource, bottomMessageLocalId, msgCountPerRequest, new MessageManager.GetHistoryMsgCb() {
            @Override
            public void done(final int errorCode, final String errorMessage, final List<Message> msgList) {
                sChatExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        if (isFinishing) {
                            return;
                        }
                        if (msgList != null && !msgList.isEmpty()) {
                            long currentBottomLocalId = getBottomMessageLocalId();
                            // The page is added only if the window's bottom is unchanged since the
                            // request. Otherwise it would be stitched onto the wrong message, so
                            // it is reported as a failure.
                            if (bottomMessageLocalId == currentBottomLocalId) {
                                List<MessageWrapper> messageCollection = wrapMessage(msgList);
                                addMessagesToEndPosition(messageCollection, new FillGroupMemberInfoCb() {
                                    @Override
                                    public void done() {
                                        notifyMessageListChanged(CHANGE_TYPE_LOAD_FORWARDS);
                                    }
                                });
                            } else {
                                notifyLoadForwardsFailed(errorCode, errorMessage);
                            }
                        } else {
                            notifyLoadForwardsFailed(errorCode, errorMessage);
                        }
                        // Every forward load, successful or not, ends by acknowledging the talk as
                        // shown.
                        mWChatClient.getRecentTalkManager(mShopParams).ackTalkShow(otherId, otherSource);
                    }
                });
            }
        });
    }

    /**
     * 定焦最新消息
     */
    @Override
    public void focusToLatestMessage() {
        // When the window already reaches the newest message, nothing is fetched, and the focus
        // index passed is the current window size.
        if (!isEnd()) {
            if (mWChatClient == null) {
                GLog.e(TAG, "WChatClient为空，请检查是否初始化成功");
                return;
            }
            // Anchor -1 asks for the newest page.
            mWChatClient.getMessageManager(mShopParams).getHistoryAsync(otherId, otherSource, -1, msgCountPerRequest, new MessageManager.GetHistoryMsgCb() {
                @Override
                public void done(final int errorCode, String errorMessage, final List<Message> msgList) {
                    sChatExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            if (isFinishing) {
                                return;
                            }
                            // On an error or an empty page the current window is kept and no focus
                            // callback is sent.
                            if (errorCode != 0 || msgList == null || msgList.isEmpty()) {
                                return;
                            }
                            // Empties the window, so addMessagesToEndPosition sees an empty list
                            // and sets both marks from the new page instead of widening the old
                            // ones.
                            clear();
                            updateLatestMessage(msgList.get(0));
                            List<MessageWrapper> messageCollection = wrapMessage(msgList);
                            addMessagesToEndPosition(messageCollection, new FillGroupMemberInfoCb() {
                                @Override
                                public void done() {
                                    notifyMessageListFocusChanged(msgList.size(), false);
                                }
                            });
                        }
                    });
                }
            });
        } else {
            notifyMessageListFocusChanged(mAllMessage.size(), false);
        }
    }

    /**
     * 滚动到最后一次已读位置
     */
    @Override
    public void scrollToLastShowedMessage() {
        sChatExecutor.execute(new Runnable() {
            @Override
            public void run() {
                if (isFinishing || reminderNearByMessages == null || reminderNearByMessages.isEmpty()) {
                    return;
                }
                // Runs before clear, because it reads the window that clear is about to empty.
                mergeMsgDiff();
                clear();
                final List<MessageWrapper> nearByMessages = reminderNearByMessages;
                // Cleared right away, so a second call finds nothing and returns.
                reminderNearByMessages = null;
                // Inserting at the start reverses the prefetched list, which moves the reminder
                // item to reminderMessageIndex; see preFetchMessageReminder.
                addMessagesToStartPosition(nearByMessages, new FillGroupMemberInfoCb() {
                    @Override
                    public void done() {
                        notifyMessageListFocusChanged(reminderMessageIndex, true);
                    }
                });
            }
        });
    }

    /**
     * merge数据和reminderNearByMessages
     */
    private void mergeMsgDiff() {
        // For each prefetched entry, the window's wrapper with the same local id takes its place,
        // so state already held in the window is carried over. The reminder item shares its local
        // id with a real message, and its send status of 6 keeps it from being replaced.
        for (int i = 0; i < reminderNearByMessages.size(); i++) {
            for (MessageWrapper messageWrapper : mAllMessage) {
                if ((reminderNearByMessages.get(i).getMessage().mLocalId == messageWrapper.getMessage().mLocalId)
                        && (reminderNearByMessages.get(i).getMessage().getSendStatus() != 6)) {
                    reminderNearByMessages.set(i, messageWrapper);
                }
            }
        }
    }

    /**
     * 是否可以向上加载
     *
     * @return 是否可以向上加载
     */
    @Override
    public boolean moreBackwards() {
        return moreBackwards;
    }

    /**
     * 是否可以向下加载
     *
     * @return 是否可以向下加载
     */
    @Override
    public boolean moreForwards() {
        return moreForwards;
    }

    @Override
    public void setTalking(boolean talking) {
        // Acknowledges only on a change from not talking to talking while background messages are
        // pending, and then clears the pending flag.
        if (!this.isTalking && talking && receivedMessageInBackground) {
            if (mWChatClient == null) {
                return;
            }
            mWChatClient.getRecentTalkManager(mShopParams).ackTalkShow(otherId, otherSource);
            receivedMessageInBackground = false;
        }
        this.isTalking = talking;
    }

    /**
     * 插入临时消息
     *
     * @param senderInfo   临时消息发送者info
     * @param receiverInfo 临时消息接收者info
     * @param localPath    临时消息本地地址
     * @param baseMessage  临时消息的模型
     */
    @Override
    public void insertTempMessage(Message.MessageUserInfo senderInfo, Message.MessageUserInfo receiverInfo, final String localPath, IMMessage baseMessage) {
        // Each failed check logs an error and returns without inserting anything.
        if (baseMessage == null) {
            GLog.e(TAG, "临时消息为空");
            return;
        }
        if (senderInfo == null || senderInfo.mUserId == null) {
            GLog.e(TAG, "临时消息的发送方信息非法");
            return;
        }
        if (receiverInfo == null || receiverInfo.mUserId == null) {
            GLog.e(TAG, "临时消息的接收方信息非法");
            return;
        }
        boolean isSenderOther = false, isReceiverOther = false;
        // In the shop KF role, the sender is forced to the shop and the receiver must be the other
        // party.
        if (getRole() == Gmacs.RoleType.SHOP_KF_ROLE.getRoleType()) {
            senderInfo.mUserId = mShopParams.getShopId();
            senderInfo.mUserSource = mShopParams.getShopSource();
            isReceiverOther = receiverInfo.mUserId.equals(otherId) && receiverInfo.mUserSource == otherSource;
            if (!isReceiverOther) {
                GLog.e(TAG, "客服身份，临时消息的接收方必须是用户");
                return;
            }
        } else {
            // For a group talk, only the receiver id is checked against otherId; the receiver
            // source is not compared.
            if (Gmacs.TalkType.TALKTYPE_GROUP.getValue() == talkType) {
                if (!receiverInfo.mUserId.equals(otherId)) {
                    GLog.e(TAG, "群聊临时消息的接收方必须是群");
                    return;
                }
            } else {
                // Outside group talks, the message must pass between the logged-in user and the
                // other party, in either direction. A message between two other users fails both
                // tests and is rejected.
                isReceiverOther = receiverInfo.mUserId.equals(mWChatClient.getUserId()) && receiverInfo.mUserSource == mWChatClient.getSource() &&
                        senderInfo.mUserId.equals(otherId) && senderInfo.mUserSource == otherSource;
                isSenderOther = senderInfo.mUserId.equals(mWChatClient.getUserId()) && senderInfo.mUserSource == mWChatClient.getSource() &&
                        receiverInfo.mUserId.equals(otherId) && receiverInfo.mUserSource == otherSource;
                if (!isReceiverOther && !isSenderOther) {
                    GLog.e(TAG, "非群聊，临时消息的接收方和发送方必须是聊天双方");
                    return;
                }
            }
        }
        if (mWChatClient == null) {
            GLog.e(TAG, "WChatClient为空，请检查是否初始化成功");
            return;
        }
        mWChatClient.getMessageManager(mShopParams).insertTempMessage(talkType, senderInfo, receiverInfo, localPath, baseMessage, new MessageManager.InsertLocalMessageCb() {
            @Override
            public void onInsertLocalMessage(final int errorCode, final String errorMessage, final Message message) {
                sChatExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        // If the VM was destroyed before the insert finished, the new row is
                        // deleted at once. Otherwise its local id is kept so that clearData can
                        // delete it later.
                        if (isFinishing) {
                            mWChatClient.getMessageManager(mShopParams).deleteMsgByLocalIdAsync(otherId, otherSource, message.mLocalId, null);
                        } else {
                            tempMessageLocalIdSet.add(message.mLocalId);
                            ChatVM.this.onInsertLocalMessage(errorCode, errorMessage, message);
                        }
                    }
                });
            }
        });
    }

    /**
     * Wrapper used when the subscriber supplies none. Its null member set makes
     * fillGroupMemberInfo skip it, and member changes are ignored.
     */
    private class DeflateMessageExtend extends MessageWrapper {
        @Override
        public HashSet<Pair> collectGroupMemberToFetch() {
            return null;
        }

        @Override
        public void onGroupMemberInfoChanged(GroupMember member) {

        }
    }

    @Override
    protected void onLogin() {
        // Login starts the first load. Logout and account switch clear the window and reset the
        // paging state.
        initData();
    }

    @Override
    protected void onLogout() {
        clearData();
    }

    @Override
    protected void onSwitchAccount() {
        clearData();
    }

    /**
     * Keeps input order and wraps each message once; the subscriber may return its own
     * MessageWrapper subclass for any message.
     */
    private List<MessageWrapper> wrapMessage(List<Message> msgList) {
        List<MessageWrapper> result = new ArrayList<>(msgList.size());
        for (Message message : msgList) {
            MessageWrapper messageModel = null;
            if (subscriber != null) {
                messageModel = subscriber.extendMessageModel(message);
            }
            if (messageModel == null) {
                messageModel = new DeflateMessageExtend();
            }
            messageModel.setMessage(message);
            result.add(messageModel);
        }
        return result;
    }

    private boolean isEnd() {
        // True when the window is empty or its newest msgId is at least latestMessageMsgId.
        // Example: bottom 120 and latest 125 gives false, so new messages outside the window are
        // filtered by getSuitableMessages.
        return (bottomMessage == null || bottomMessage.mMsgId >= latestMessageMsgId);
    }

    private boolean isTop() {
        // True when the window is empty or the oldest message has mLinkMsgId -3;
        // addMessagesTo*Position turn this into moreBackwards.
        return (topMessage == null || topMessage.mLinkMsgId == -3);
    }

    private void initData() {
        // The talk lookup is asynchronous, so the first page request may be sent before the draft,
        // unread count and latest id arrive.
        getTalkInfo();
        if (focusMessageLocalId <= 0) {
            loadHistoryBackwards();
        } else {
            focusToTargetMsg();
        }
    }

    /**
     * 重置状态
     */
    private void resetState() {
        topMessage = null;
        bottomMessage = null;
        latestMessageMsgId = -1;
        // Zeroed so that a later login loads the latest page instead of focusing on the old target
        // again.
        focusMessageLocalId = 0;
        moreBackwards = true;
        moreForwards = true;
    }

    /**
     * 获取 talk 信息
     */
    private void getTalkInfo() {
        if (mWChatClient == null) {
            return;
        }
        // A Talk cached in talkVM is used first; the database is queried when no cache is given or
        // the talk is not in it.
        if (talkVM != null) {
            Talk talk = talkVM.getTalk(mWChatClient.getTalkIdByOtherShop(mTalkOtherPair));
            if (talk != null) {
                onGetTalkInfo(talk);
            } else {
                getTalkFromDb();
            }
        } else {
            getTalkFromDb();
        }
    }

    /**
     * 从DB获取 talk 信息
     */
    private void getTalkFromDb() {
        if (mWChatClient == null) {
            GLog.e(TAG, "WChatClient为空，请检查是否初始化成功");
            return;
        }
        mWChatClient.getRecentTalkManager(mShopParams).getTalkByIdAsync(otherId, otherSource, new RecentTalkManager.GetTalkByIdCb() {
            @Override
            public void done(int errorcode, String errorMessage, Talk talk) {
                if (isFinishing) {
                    return;
                }
                // Runs on the manager's callback thread; onGetTalkInfo moves the field updates
                // onto sChatExecutor.
                onGetTalkInfo(talk);
            }
        });
    }

    /**
     * 获取到talk之后的回调
     *
     * @param talk
     */
    private void onGetTalkInfo(final Talk talk) {
        // A null Talk changes nothing, so the fields keep their defaults.
        if (talk != null) {
            sChatExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    draftBoxMsg = talk.mDraftBoxMsg;
                    otherShowedLastMsgId = talk.otherShowedLastMsgId;
                    lastShowedMsgId = talk.lastShowedMsgId;
                    talkType = talk.mTalkType;
                    unReadMsgCount = (int) talk.mNoReadMsgCount;
                    // Read status is only reported once there are messages to show it against.
                    if (!mAllMessage.isEmpty()) {
                        notifyOtherShowedStatusChanged();
                    }
                    notifyDraftBoxMsgChanged();
                    // The talk's last message can raise latestMessageMsgId above the window's
                    // bottom, which makes isEnd false and enables forward loading.
                    updateLatestMessage(talk.getLastMessage());
                    // The reminder is fetched only when no target message is being focused, there
                    // are unread messages and a last-shown msgId is known.
                    if ((focusMessageLocalId <= 0) && (talk.mNoReadMsgCount > 0) && talk.lastShowedMsgId > 0) {
                        preFetchMessageReminder();
                    }
                }
            });
        }
    }

    /**
     * 提前拉取下n条消息，以便生成消息提醒数据
     */
    private void preFetchMessageReminder() {
        if (mWChatClient == null) {
            GLog.e(TAG, "WChatClient为空，请检查是否初始化成功");
            return;
        }
        mWChatClient.getMessageManager(mShopParams).getMessagesAfterMessageIdAsync(otherId, otherSource, lastShowedMsgId, msgCountPerRequest, new MessageManager.GetHistoryMsgCb() {
            @Override
            public void done(final int errorCode, String errorMessage, final List<Message> msgList) {
                sChatExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        // Errors, empty results and a missing subscriber all end without a
                        // reminder, and reminderNearByMessages stays null.
                        if (errorCode != 0 || msgList == null || msgList.isEmpty() || subscriber == null) {
                            return;
                        }
                        Message lastReadMessage = msgList.get(msgList.size() - 1);
                        IMMessage imMessage = subscriber.generateReminderMessage();
                        if (imMessage != null) {
                            Message reminderMessage = new Message();
                            // The reminder copies the ids, parties and update time of the last
                            // fetched message, so it sorts and matches at that message's position.
                            // Send status 6 is what mergeMsgDiff uses to recognise it.
                            reminderMessage.mLocalId = lastReadMessage.mLocalId;
                            reminderMessage.mMsgId = lastReadMessage.mMsgId;
                            reminderMessage.mSenderInfo = lastReadMessage.mSenderInfo;
                            reminderMessage.mReceiverInfo = lastReadMessage.mReceiverInfo;
                            reminderMessage.mTalkType = lastReadMessage.mTalkType;
                            reminderMessage.setMsgContent(imMessage);
                            reminderMessage.mMsgUpdateTime = lastReadMessage.mMsgUpdateTime;
                            reminderMessage.setMsgSendStatus(6);

                            // Example: fetched [m3, m2, m1] with m1 at lastShowedMsgId becomes
                            // [m3, m2, R, m1]; inserting at the start reverses this to [m1, R, m2,
                            // m3], so R is at index 1. Without a match, [m3, m2, m1, R] reverses
                            // to [R, m1, m2, m3], so R is at index 0.
                            if (lastReadMessage.mMsgId == lastShowedMsgId) {
                                msgList.add(msgList.size() - 1, reminderMessage);
                                reminderMessageIndex = 1;
                            } else {
                                msgList.add(reminderMessage);
                                reminderMessageIndex = 0;
                            }

                            reminderNearByMessages = wrapMessage(msgList);
                            notifyMessageReminderFetched(reminderNearByMessages, unReadMsgCount);
                        }
                    }
                });
            }
        });
    }

    /**
     * Each notify method posts a runnable that checks subscriber again when it runs, so a destroy
     * between posting and running drops the callback.
     */
    private void notifyTalkOtherInfoChanged(final UserInfo newInfo) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (subscriber != null) {
                    subscriber.onTalkOtherUserInfoChanged(newInfo);
                }
            }
        });
    }

    private void notifySelfUserInfoChanged(final UserInfo newInfo) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (subscriber != null) {
                    subscriber.onSelfUserInfoChanged(newInfo);
                }
            }
        });
    }

    private void notifyMessageListChanged(final int changeType) {
        // The window is copied on the calling thread, so later edits on sChatExecutor do not
        // change the list the subscriber receives.
        final ArrayList<MessageWrapper> messages = new ArrayList<>(mAllMessage);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (subscriber != null) {
                    subscriber.onMessageListChanged(messages, changeType);
                }
            }
        });
    }

    private void notifySendMessageResult(final Message message, final int errorCode, final String errorMessage) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (subscriber != null) {
                    subscriber.onSendMessageResult(message, errorCode, errorMessage);
                }
            }
        });
    }

    private void notifyOtherShowedStatusChanged() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (subscriber != null) {
                    subscriber.onOtherShowedStatusChanged();
                }
            }
        });
    }

    private void notifyMessageListFocusChanged(final int index, final boolean isSpecific) {
        final ArrayList<MessageWrapper> messages = new ArrayList<>(mAllMessage);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (subscriber != null) {
                    subscriber.onMessageListFocusChanged(messages, index, isSpecific);
                }
            }
        });
    }

    private void notifyMessageReminderFetched(final List<MessageWrapper> preFetchMessages, final int unReadCount) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (subscriber != null) {
                    subscriber.onMessageReminderFetched(preFetchMessages, unReadCount);
                }
            }
        });
    }

    private void notifyLoadForwardsFailed(final int errorCode, final String errorMsg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (subscriber != null) {
                    subscriber.onLoadForwardsFailed(errorCode, errorMsg);
                }
            }
        });
    }

    private void notifyLoadBackwardsFailed(final int errorCode, final String errorMsg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (subscriber != null) {
                    subscriber.onLoadBackwardsFailed(errorCode, errorMsg);
                }
            }
        });
    }

    private void notifyBoundaryOfMessageChanged() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (subscriber != null) {
                    subscriber.onBoundaryOfMessageChanged(moreBackwards, moreForwards);
                }
            }
        });
    }

    private void notifyDraftBoxMsgChanged() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // An empty or null draft is not reported.
                if (!TextUtils.isEmpty(draftBoxMsg) && subscriber != null) {
                    subscriber.onDraftBoxMsgChanged(draftBoxMsg);
                }
            }
        });
    }

    /**
     * 定焦目标消息
     */
    private void focusToTargetMsg() {
        getFocusMessages(focusMessageLocalId, new OnGetFocusMessagesCb() {
            @Override
            public void onGetFocusMessages(final int focusIndex, final List<Message> messages) {
                sChatExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        if (isFinishing) {
                            return;
                        }
                        List<MessageWrapper> msgWrappers = wrapMessage(messages);
                        addMessagesToStartPosition(msgWrappers, new FillGroupMemberInfoCb() {

                            @Override
                            public void done() {
                                // Example: 3 newer, the target and 4 older messages give a list of
                                // 8 in newest-first order. Inserting at the start reverses it, so
                                // the target lands at 8 - 1 - 3 = 4, after the 4 older messages.
                                notifyMessageListFocusChanged(messages.size() - 1 - focusIndex, false);
                            }
                        });
                    }
                });
            }
        });
    }

    private void getFocusMessages(final long localId, final OnGetFocusMessagesCb cb) {
        if (mWChatClient == null) {
            GLog.e(TAG, "WChatClient为空，请检查是否初始化成功");
            return;
        }
        // Three requests run one after another: the target by local id, the page before it, then
        // the page after it. Their results are joined as newer, target, older, error codes are
        // ignored, and null lists are skipped.
        mWChatClient.getMessageManager(mShopParams).getMessagesAsync(otherId, otherSource, new long[]{localId}, new MessageManager.GetHistoryMsgCb() {

            @Override
            public void done(final int errorCode, final String errorMessage, final List<Message> localMsgList) {
                mWChatClient.getMessageManager(mShopParams).getHistoryAsync(otherId, otherSource, localId, msgCountPerRequest, new MessageManager.GetHistoryMsgCb() {

                    @Override
                    public void done(int errorCode2, String errorMsg2, final List<Message> olderMsgList) {
                        mWChatClient.getMessageManager(mShopParams).getHistoryAfterAsync(otherId, otherSource, localId, msgCountPerRequest, new MessageManager.GetHistoryMsgCb() {

                            @Override
                            public void done(int errorCode3, String errorMsg3, final List<Message> newerMsgList) {
                                ArrayList<Message> messages = new ArrayList<>();

                                if (newerMsgList != null) {
                                    messages.addAll(newerMsgList);
                                }
                                if (localMsgList != null) {
                                    messages.addAll(localMsgList);
                                }
                                if (olderMsgList != null) {
                                    messages.addAll(olderMsgList);
                                }
                                if (cb != null) {
                                    // The callback's target index is the count of newer messages,
                                    // which equals the target's position in the joined list.
                                    cb.onGetFocusMessages((newerMsgList == null ? 0 : newerMsgList.size()), messages);
                                }
                            }
                        });
                    }
                });
            }
        });
    }

    private long getTopMessageLocalId() {
        if (topMessage == null) {
            return -1;
        }
        return topMessage.mLocalId;
    }

    private long getBottomMessageLocalId() {
        if (bottomMessage == null) {
            return -1;
        }
        return bottomMessage.mLocalId;
    }

    private void addMessagesToStartPosition(List<MessageWrapper> msgList, FillGroupMemberInfoCb cb) {
        if (msgList == null || msgList.size() <= 0) {
            return;
        }
        // Adding to an empty window replaces both marks instead of widening them.
        boolean isMarkToChanged = mAllMessage.isEmpty();
        addMessagesToList(msgList, 0);
        if (mAllMessage.size() > maxMsgCountOnUI) {
            // The subscriber is asked whether the rows to be cut are off screen, using their
            // positions before the new page moved them. Example: max 100, window 90 plus a page of
            // 20 gives 110; the rows at 100 to 109 were at 80 to 89, so (80, 89) is asked. If the
            // subscriber says they are showing, the window stays above the limit.
            if (subscriber == null || subscriber.areTheseMessageNotShowing(maxMsgCountOnUI - msgList.size(), mAllMessage.size() - 1 - msgList.size())) {
                sortMessageList(mAllMessage);  // 超出最大长度的情况下做排序
                // Dropped wrappers stop receiving group member updates before they are removed.
                for (int i = maxMsgCountOnUI; i < mAllMessage.size(); i++) {
                    MessageWrapper messageWrapper = mAllMessage.get(i);
                    unregisterUserInfoChanged(messageWrapper);
                }
                // ArrayList.removeRange is protected; RemoveRangeArrayList makes it public so that
                // a whole slice is removed in one call.
                mAllMessage.removeRange(maxMsgCountOnUI, mAllMessage.size());
                isMarkToChanged = true;
            }
        }
        // The marks are taken from the first and last entries after any sort and trim. Without a
        // trim, refreshMarkedMessage only widens them.
        refreshMarkedMessage(isMarkToChanged, mAllMessage.get(0).getMessage(), mAllMessage.get(mAllMessage.size() - 1).getMessage());
        // Worked out now, but reported after the member fill and after cb, so the list change
        // reaches the subscriber before the boundary change.
        final boolean needToNotifyMessageBoundary = needToNotifyMessageBoundary(!isTop(), !isEnd());
        fillGroupMemberInfo(msgList, new FillGroupMemberInfoCb() {
            @Override
            public void done() {
                if (cb != null) {
                    cb.done();
                }
                if (needToNotifyMessageBoundary) {
                    notifyBoundaryOfMessageChanged();
                }
            }
        });
    }

    private void addMessagesToList(List<MessageWrapper> msgList, int index) {
        if (msgList.isEmpty()) {
            return;
        }
        if (mWChatClient == null) {
            GLog.e(TAG, "WChatClient为空，请检查是否初始化成功");
        }
        // Messages still being sent are swapped for the manager's live objects, so later status
        // changes on those objects show in the window.
        ConcurrentHashMap<String, Message> sendingMessageMap = mWChatClient.getMessageManager(mShopParams).getSendingMessageMap();
        boolean isSendingMessageMapEmpty = sendingMessageMap == null || sendingMessageMap.isEmpty();
        for (int i = 0; i < msgList.size(); i++) {
            MessageWrapper messageWrapper = msgList.get(i);
            Message message = messageWrapper.getMessage();
            if (message == null) continue;
            // 正在发送的消息换成sendingMessageMap中的对象
            if ((!isSendingMessageMapEmpty) && (message.isSentBySelf && !TextUtils.isEmpty(message.mUUID))) {
                Message item = sendingMessageMap.get(message.mUUID);
                if (item != null) {
                    messageWrapper.setMessage(item);
                }
            }
            // Every element goes in at the same index, so the batch ends up reversed in
            // mAllMessage.
            mAllMessage.add(index, messageWrapper);
        }
    }

    private void replaceMessagesToList(List<MessageWrapper> msgList) {
        if (msgList.isEmpty()) {
            return;
        }
        for (MessageWrapper messageWrapper : msgList) {
            Message message = messageWrapper.getMessage();
            if (message == null) continue;
            // Every window entry with the same local id is replaced and its old wrapper
            // unsubscribed. Messages not in the window are ignored, but the MODIFY change is still
            // sent.
            for (int j = 0; j < mAllMessage.size(); j++) {
                MessageWrapper item = mAllMessage.get(j);
                Message message1 = item.getMessage();
                if (message1 == null) continue;
                if (message1.mLocalId == message.mLocalId) {
                    unregisterUserInfoChanged(item);
                    mAllMessage.set(j, messageWrapper);
                }
            }
        }
        fillGroupMemberInfo(msgList, new FillGroupMemberInfoCb() {
            @Override
            public void done() {
                notifyMessageListChanged(CHANGE_TYPE_MODIFY_MESSAGE);
            }
        });
    }

    private boolean needToNotifyMessageBoundary(boolean next, boolean pre) {
        // The next value maps to moreBackwards and pre to moreForwards. Example: flags (true,
        // true) with a call of (false, true) returns true and stores (false, true); the same call
        // again returns false.
        boolean needToNotify = (this.moreBackwards != next) || (this.moreForwards != pre);
        if (needToNotify) {
            this.moreBackwards = next;
            this.moreForwards = pre;
        }
        return needToNotify;
    }

    private void addMessagesToEndPosition(List<MessageWrapper> msgList, FillGroupMemberInfoCb cb) {
        if (msgList == null || msgList.size() <= 0) {
            return;
        }

        int startIndex = mAllMessage.size();
        boolean isMarkToChanged = mAllMessage.isEmpty();
        addMessagesToList(msgList, startIndex);
        if (mAllMessage.size() > maxMsgCountOnUI) {
            // Appended rows do not shift older positions, so the range asked is the one to be
            // dropped. Example: max 100, window 95 plus 10 gives 105, so (0, 4) is asked and the
            // five oldest entries go.
            if (subscriber == null || (subscriber.areTheseMessageNotShowing(0, mAllMessage.size() - maxMsgCountOnUI - 1))) {
                sortMessageList(mAllMessage);  // 超出最大长度的情况下做排序
                for (int i = 0; i < mAllMessage.size() - maxMsgCountOnUI; i++) {
                    MessageWrapper messageWrapper = mAllMessage.get(i);
                    unregisterUserInfoChanged(messageWrapper);
                }
                mAllMessage.removeRange(0, mAllMessage.size() - maxMsgCountOnUI);
                isMarkToChanged = true;
            }
        }

        refreshMarkedMessage(isMarkToChanged, mAllMessage.get(0).getMessage(), mAllMessage.get(mAllMessage.size() - 1).getMessage());
        final boolean needToNotifyMessageBoundary = needToNotifyMessageBoundary(!isTop(), !isEnd());
        fillGroupMemberInfo(msgList, new FillGroupMemberInfoCb() {
            @Override
            public void done() {
                if (cb != null) {
                    cb.done();
                }
                if (needToNotifyMessageBoundary) {
                    notifyBoundaryOfMessageChanged();
                }
            }
        });
    }

    private static void sortMessageList(List<MessageWrapper> msgList) {
        // Bubble sort, ascending by getComparableKey. Swapping only on a strictly greater key
        // keeps equal keys in their order.
        for (int i = 0; i < msgList.size() - 1; i++) {
            for (int j = 0; j < msgList.size() - 1 - i; j++) {
                long key1 = msgList.get(j).getComparableKey();
                long key2 = msgList.get(j + 1).getComparableKey();
                if (key1 > key2) {
                    MessageWrapper temp = msgList.get(j);
                    msgList.set(j, msgList.get(j + 1));
                    msgList.set(j + 1, temp);
                }
            }
        }
    }

    private class RemoveRangeArrayList<T> extends ArrayList<T> {
        @Override
        public void removeRange(int fromIndex, int toIndex) {
            super.removeRange(fromIndex, toIndex);
        }
    }

    private interface OnGetFocusMessagesCb {
        void onGetFocusMessages(int targetIndex, List<Message> messages);
    }

    interface FillGroupMemberInfoCb {
        void done();
    }

    private void refreshMarkedMessageBySend(Message message) {
        if (message == null) {
            return;
        }
        // A send result can only raise the bottom mark.
        if (bottomMessage == null || message.mMsgId >= bottomMessage.mMsgId) {
            bottomMessage = message;
        }

        // The top is recomputed only when the sent message is the current top and its msgId grew,
        // because it may no longer be the oldest; the scan then takes the smallest msgId in the
        // window.
        if ((topMessage == null) || (topMessage.mLocalId != message.mLocalId) || (topMessage.mMsgId >= message.mMsgId)) {
            return;
        }

        Message earliestMessage = null;
        for (MessageWrapper item : mAllMessage) {
            if (earliestMessage == null) {
                earliestMessage = item.getMessage();
                continue;
            }
            if (earliestMessage.mMsgId > item.getMessage().mMsgId) {
                earliestMessage = item.getMessage();
            }
        }
        topMessage = earliestMessage;
    }

    private void refreshMarkedMessageByDelete(Message message) {
        // Called after the message has left mAllMessage, so the scan below sees only the remaining
        // entries.
        if ((topMessage == null) || (bottomMessage == null) || (message == null)) {
            return;
        }

        // When the deleted message held either mark, both are recomputed from what remains; an
        // empty window leaves both null.
        if ((topMessage.mLocalId == message.mLocalId) || (bottomMessage.mLocalId == message.mLocalId)) {
            Message earliestMessage = null;
            Message latestMessage = null;
            for (MessageWrapper item : mAllMessage) {
                if (earliestMessage == null || (earliestMessage.mMsgId > item.getMessage().mMsgId)) {
                    earliestMessage = item.getMessage();
                }
                if ((latestMessage == null) || (latestMessage.mMsgId <= item.getMessage().mMsgId)) {
                    latestMessage = item.getMessage();
                }
            }
            topMessage = earliestMessage;
            bottomMessage = latestMessage;
        }

        // Deleting the newest known message lowers latestMessageMsgId to the new bottom, or to -1
        // when the window is empty.
        if (message.mMsgId == latestMessageMsgId) {
            if (bottomMessage == null) {
                setLatestMessageMsgId(-1);
            } else {
                setLatestMessageMsgId(bottomMessage.mMsgId);
            }
        }
    }

    private void refreshMarkedMessage(boolean isMarkToChanged, Message topMsg, Message bottomMsg) {
        if (topMsg == null || bottomMsg == null) {
            return;
        }

        if (isMarkToChanged) {
            this.topMessage = topMsg;
            this.bottomMessage = bottomMsg;
        } else {
            // Without a forced change the marks only widen. Example: marks 50 and 80 with a batch
            // from 40 to 70 give top 40 and leave the bottom at 80.
            if ((topMessage == null) || (topMessage.mMsgId > topMsg.mMsgId)) {
                topMessage = topMsg;
            }
            if ((bottomMessage == null) || (bottomMessage.mMsgId <= bottomMsg.mMsgId)) {
                bottomMessage = bottomMsg;
            }
        }
    }

    private void fillGroupMemberInfo(List<MessageWrapper> msgList, final FillGroupMemberInfoCb cb) {
        GroupMemberBatchRequest request = null;
        // Members are only fetched when otherSource is 10000 or more; otherwise cb runs at once.
        if (otherSource >= 10000) {
            for (MessageWrapper model : msgList) {
                HashSet<Pair> needFetch = model.collectGroupMemberToFetch();
                if (needFetch == null || needFetch.isEmpty()) continue;

                // Stored on the wrapper so that unregisterUserInfoChanged can remove the same
                // subscription when the wrapper leaves the window.
                model.membersToFetch = needFetch;
                if (request == null) {
                    request = new GroupMemberBatchRequest() {
                        @Override
                        public void onFillUpGroupMemberFromLocal() {
                            if (cb != null) {
                                cb.done();
                            }
                        }
                    };
                }
                // All wrappers share one batch request, and cb runs when the request calls
                // onFillUpGroupMemberFromLocal.
                request.add(new GroupMemberRequestBean(otherId, otherSource, needFetch, model));
            }
            if (request != null && request.size() > 0) {
                request.start(mWChatClient);
            }
        }

        if (request == null) {
            //如果没有新需要拉取的群成员，立即执行成功回调
            if (cb != null) {
                cb.done();
            }
        }
    }

    /**
     * Manager callbacks are moved onto sChatExecutor and check isFinishing there. The two
     * user-info callbacks set their field and notify directly.
     */
    private class InternalListenerImpl implements
            RecentTalkManager.TalkChangeListener,
            MessageManager.ReceiveMsgListener,
            MessageManager.SendIMMsgListener,
            MessageManager.InsertLocalMessageCb,
            MessageManager.DeleteMsgListener,
            IUserInfoSubscriber,
            ClientManager.LoginUserInfoListener {

        @Override
        public void msgReceived(final List<Message> messageList) {
            sChatExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    if (isFinishing) {
                        return;
                    }

                    onReceivedNewMsg(messageList);
                }
            });
        }

        @Override
        public void onUserInfoChanged(UserInfo info) {
            if (isFinishing) {
                return;
            }

            otherUserInfo = info;
            notifyTalkOtherInfoChanged(info);
        }

        @Override
        public void onAfterSaveMessage(final Message message, final int errorCode, final String errorMessage) {
            sChatExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    if (isFinishing) {
                        return;
                    }

                    ChatVM.this.onAfterSaveMessage(message, errorCode, errorMessage);
                }
            });
        }

        @Override
        public void onSendMessageResult(final Message message, final int errorCode, final String errorMessage) {
            sChatExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    if (isFinishing) {
                        return;
                    }

                    ChatVM.this.onSendMessageResult(message, errorCode, errorMessage);
                }
            });
        }

        @Override
        public void onInsertLocalMessage(final int errorCode, final String errorMessage, final Message message) {
            sChatExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    if (isFinishing) {
                        return;
                    }

                    ChatVM.this.onInsertLocalMessage(errorCode, errorMessage, message);
                }
            });
        }

        @Override
        public void onAfterDeleteMessage(final int errorCode, final String errorMessage, final String otherId, final int otherSource, final long localId) {
            sChatExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    if (isFinishing) {
                        return;
                    }

                    ChatVM.this.onAfterDeleteMessage(errorCode, errorMessage, otherId, otherSource, localId);
                }
            });
        }

        @Override
        public void onTalkListChanged(final List<Talk> talkList) {
            sChatExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    if (isFinishing) {
                        return;
                    }

                    ChatVM.this.onTalkListChanged(talkList);
                }
            });
        }

        @Override
        public void onLoginUserInfoChanged(Contact info) {
            if (isFinishing) {
                return;
            }
            selfUserInfo = info;
            notifySelfUserInfoChanged(info);
        }
    }

    private void onReceivedNewMsg(List<Message> msgList) {
        if (msgList == null || msgList.isEmpty()) {
            return;
        }

        List<Message> appendMessages = new ArrayList<>();
        List<Message> replaceMessages = new ArrayList<>();
        for (Message message : msgList) {
            Message.MessageUserInfo talkOtherUserInfo = message.getTalkOtherUserInfo();
            if (talkOtherUserInfo == null) {
                continue;
            }

            // Messages from other conversations are skipped.
            if (!(TextUtils.equals(talkOtherUserInfo.mUserId, otherId) && talkOtherUserInfo.mUserSource == otherSource)) {
                continue;
            }
            // 修改消息的msgId小于等于当前视图里最新消息的msgId，则做替换处理
            if (message.isReplaceMessage() && message.mMsgId <= latestMessageMsgId) {
                replaceMessages.add(message);
            } else {
                // Each kept message goes to the front, which reverses the incoming order;
                // updateLatestMessage and getSuitableMessages then treat index 0 as the newest.
                appendMessages.add(0, message);
            }
        }

        if (!appendMessages.isEmpty()) {
            List<Message> msgListTemp = appendMessages;
            // Filtered before latestMessageMsgId is raised, because raising it first would make
            // isEnd false. Example: bottom 100 and latest 100 keep the whole batch, and only then
            // does latest rise to the batch's newest id.
            appendMessages = getSuitableMessages(appendMessages);
            // Uses the unfiltered list, so the latest id rises even when nothing is added to the
            // window.
            updateLatestMessage(msgListTemp.get(0));
            if (appendMessages != null && appendMessages.size() > 0) {
                List<MessageWrapper> messageCollection = wrapMessage(appendMessages);
                addMessagesToEndPosition(messageCollection, new FillGroupMemberInfoCb() {

                    @Override
                    public void done() {
                        notifyMessageListChanged(CHANGE_TYPE_NEW_MESSAGE);
                    }
                });
            }

            // While talking the arrival is acknowledged at once; otherwise the acknowledgement
            // waits for setTalking(true).
            if (isTalking) {
                if (mWChatClient == null) {
                    GLog.e(TAG, "WChatClient为空，请检查是否初始化成功");
                    return;
                }
                // 消息显示在用户端界面上，调用ackTalkShow通知交互层
                mWChatClient.getRecentTalkManager(mShopParams).ackTalkShow(otherId, otherSource);
            } else {
                receivedMessageInBackground = true;
            }
        }

        if (!replaceMessages.isEmpty()) {
            List<MessageWrapper> messageCollection = wrapMessage(replaceMessages);
            replaceMessagesToList(messageCollection);
        }
    }

    private void onAfterSaveMessage(final Message message, int errorCode, String errorMessage) {
        if (message == null) {
            return;
        }

        if (!isTheSameTalk(message)) {
            return;
        }

        // Read before updateLatestMessage, because the new message raises latestMessageMsgId and
        // would make isEnd false.
        boolean isEnd = isEnd();
        updateLatestMessage(message);
        // The message is appended only when the window already reaches the newest message;
        // otherwise forward loading brings it in later.
        if (isEnd) {
            List<Message> messageList = new ArrayList<>(1);
            messageList.add(message);
            List<MessageWrapper> messageCollection = wrapMessage(messageList);
            addMessagesToEndPosition(messageCollection, new FillGroupMemberInfoCb() {

                @Override
                public void done() {
                    notifyMessageListChanged(CHANGE_TYPE_SEND_MESSAGE);
                }
            });
        }
    }

    private void onSendMessageResult(Message message, int errorCode, String errorMessage) {
        if (message == null) {
            return;
        }

        if (!isTheSameTalk(message)) {
            return;
        }

        // Only the first send result in an otherwise unsent window triggers an acknowledgement.
        if (isFirstSentMessage(message)) {
            if (mWChatClient == null) {
                GLog.e(TAG, "WChatClient为空，请检查是否初始化成功");
                return;
            }
            mWChatClient.getRecentTalkManager(mShopParams).ackTalkShow(otherId, otherSource);
        }
        updateLatestMessage(message);
        // Only the marks change here; the subscriber gets the send result, not a list change.
        refreshMarkedMessageBySend(message);

        notifySendMessageResult(message, errorCode, errorMessage);
    }

    private void onInsertLocalMessage(int errorCode, String errorMessage, Message message) {
        // Failed inserts are ignored.
        if (message == null || errorCode != 0) {
            return;
        }

        if (!isTheSameTalk(message)) {
            return;
        }

        boolean isEnd = isEnd();
        updateLatestMessage(message);
        if (isEnd) {
            List<Message> messageList = new ArrayList<>(1);
            messageList.add(message);
            List<MessageWrapper> messageCollection = wrapMessage(messageList);
            addMessagesToEndPosition(messageCollection, new FillGroupMemberInfoCb() {

                @Override
                public void done() {
                    notifyMessageListChanged(CHANGE_TYPE_NEW_MESSAGE);
                }
            });
        }
    }

    private void onAfterDeleteMessage(int errorCode, String errorMessage, String otherId, int otherSource, long localId) {
        if (!(TextUtils.equals(this.otherId, otherId) && this.otherSource == otherSource)) {
            return;
        }

        if (errorCode != 0 || localId <= 0) {
            return;
        }

        // The search runs from the newest end, removes only the first match and sends DELETE only
        // when a match is found.
        for (int i = mAllMessage.size() - 1; i >= 0; i--) {
            MessageWrapper messageWrapper = mAllMessage.get(i);
            Message item = messageWrapper.getMessage();
            if (item.mLocalId == localId) {
                item.isDeleted = true;
                mAllMessage.remove(i);
                unregisterUserInfoChanged(messageWrapper);
                refreshMarkedMessageByDelete(item);
                notifyMessageListChanged(CHANGE_TYPE_DELETE_MESSAGE);
                break;
            }
        }
    }

    private void onTalkListChanged(List<Talk> talkList) {
        if (talkList == null || talkList.isEmpty()) {
            return;
        }

        for (Talk talk : talkList) {
            // Only the first talk that matches this conversation is looked at; a deleted talk does
            // not change the read status.
            if ((TextUtils.equals(talk.mTalkOtherUserId, otherId) && talk.mTalkOtherUserSource == otherSource)) {
                if (!talk.isDeleted && otherShowedLastMsgId != talk.otherShowedLastMsgId) {
                    otherShowedLastMsgId = talk.otherShowedLastMsgId;
                    notifyOtherShowedStatusChanged();
                }
                break;
            }
        }
    }


    private boolean isTheSameTalk(Message message) {
        Message.MessageUserInfo talkOtherUserInfo = message.getTalkOtherUserInfo();
        // A message without other-party info never matches.
        return talkOtherUserInfo != null && (TextUtils.equals(otherId, talkOtherUserInfo.mUserId) && otherSource == talkOtherUserInfo.mUserSource);
    }

    private void setLatestMessageMsgId(long msgId) {
        latestMessageMsgId = msgId;
    }

    private void updateLatestMessage(Message message) {
        if (message == null) {
            return;
        }
        // The value never goes down here. Example: latest 100 and a message with 90 leaves 100.
        if (message.mMsgId >= latestMessageMsgId) {
            latestMessageMsgId = message.mMsgId;
        }
    }

    private boolean isFirstSentMessage(Message message) {
        if (message == null) {
            return false;
        }

        int count = 0;
        // Counts window messages with send status 3. True when the message has that status and at
        // most one window entry has it; a second match returns false.
        if (message.getSendStatus() == 3) {
            for (MessageWrapper model : mAllMessage) {
                if (model.getMessage().getSendStatus() == 3) {
                    if (++count > 1) {
                        return false;
                    }
                }
            }
            return true;
        }
        return false;
    }

    private List<Message> getSuitableMessages(List<Message> msgList) {
        // At the newest end the whole batch is kept. Otherwise only messages inside the window's
        // msgId range are kept, and newer ones are left to forward loading.
        if (isEnd()) {
            return msgList;
        }
        if (msgList == null || topMessage == null || bottomMessage == null) {
            return null;
        }

        int msgCount = msgList.size();
        long msgStart = msgList.get(msgCount - 1).mMsgId;
        long msgEnd = msgList.get(0).mMsgId;
        long start = topMessage.mMsgId;
        long end = bottomMessage.mMsgId;

        // Example with top 50 and bottom 100: batch [120, 110] matches no case and returns null,
        // [90, 60] is kept whole, and [110, 95] is cut to [95].
        if (msgEnd < start) {
            return null;
        }

        if (msgStart < start && msgEnd > start) {
            return cutOutMsg(start, msgEnd, msgList);
        }

        if (msgStart >= start && msgEnd <= end) {
            return msgList;
        }

        if (msgStart < end && msgEnd > end) {
            return cutOutMsg(msgStart, end, msgList);
        }

        if (msgStart <= end && msgStart <= start && msgEnd >= end) {
            return msgList;
        }

        return null;
    }

    private List<Message> cutOutMsg(long start, long end, List<Message> msgList) {
        List<Message> retValue = new ArrayList<>();
        for (Message message : msgList) {
            // Example: start 50, end 60, list [60, 40] keeps 60, then stops at 40.
            if (message.mMsgId >= start && message.mMsgId <= end) {
                retValue.add(message);
            }
            // Stops at the first msgId reaching start; input is expected in descending msgId order.
            if (message.mMsgId <= start) {
                break;
            }
        }
        return retValue;
    }

    private void clearData() {
        // Queued, so it runs after every task already waiting on sChatExecutor.
        sChatExecutor.execute(new Runnable() {
            @Override
            public void run() {
                clear();
                resetState();
                // Each temp message inserted through this VM is deleted from storage by its local
                // id.
                for (Long localId : tempMessageLocalIdSet) {
                    if (mWChatClient == null) {
                        GLog.e(TAG, "WChatClient为空，请检查是否初始化成功");
                        return;
                    }
                    mWChatClient.getMessageManager(mShopParams).deleteMsgByLocalIdAsync(otherId, otherSource, localId, null);
                }
            }
        });
    }

    private void unregisterUserInfoChanged(MessageWrapper messageWrapper) {
        if (mWChatClient == null) {
            GLog.e(TAG, "WChatClient为空，请检查是否初始化成功");
        }
        // Mirrors fillGroupMemberInfo. Only wrappers that stored membersToFetch in a group talk
        // have a subscription to remove.
        if (otherSource >= 10000 && messageWrapper != null && messageWrapper.membersToFetch != null) {
            UserInfoCacheLogic.getUserInfoCacheLogic(mWChatClient).removeGroupMemberSubscriber(otherId, otherSource, messageWrapper.membersToFetch, messageWrapper);
        }
    }

    private void clear() {
        // Every wrapper is unsubscribed before the list is emptied, so no member updates reach
        // wrappers that have left the window.
        for (MessageWrapper item : mAllMessage) {
            unregisterUserInfoChanged(item);
        }
        mAllMessage.clear();
    }

}
