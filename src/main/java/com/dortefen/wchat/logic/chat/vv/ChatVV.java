/*
 * Connects a chat screen's list view to a ChatVM data source and keeps the view's message list in
 * step with it. After init, ChatVM reports changes through the inner delegate, which forwards each
 * callback to a private handler here, and the same delegate follows the screen's lifecycle to
 * start, stop and destroy the ChatVM. List replacements go through RefreshQueue: each one swaps
 * the data on the main looper, then waits for the view's next layout-change callback before it
 * runs its follow-up step and starts the next queued refresh. Scroll events from the screen decide
 * when older or newer history is requested.
 */
package com.dortefen.wchat.logic.chat.vv;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.common.gmacs.core.Gmacs;
import com.common.gmacs.core.WChatClient;
import com.common.gmacs.msg.IMMessage;
import com.common.gmacs.parse.contact.Contact;
import com.common.gmacs.parse.contact.GroupMember;
import com.common.gmacs.parse.contact.ShopParams;
import com.common.gmacs.parse.contact.UserInfo;
import com.common.gmacs.parse.message.Message;
import com.common.gmacs.utils.GLog;
import com.dortefen.wchat.logic.IView;
import com.dortefen.wchat.logic.chat.ChatParam;
import com.dortefen.wchat.logic.chat.vm.ChatVM;
import com.dortefen.wchat.logic.chat.vm.IChatVMCallBack;
import com.dortefen.wchat.logic.chat.vm.MessageWrapper;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Keeps no message data of its own beyond messageList. The fields readyToShowReminder,
 * isLoadingBackwards, isLoadingForwards and layoutCallback are shared by the scroll handlers, the
 * queued refresh steps and the delegate callbacks.
 */
public class ChatVV implements IChatVV {
    private static final String TAG = "ChatVV";

    private ChatParam chatParam;
    /**
     * Holds the list last passed to replaceAndRefresh, and getItem and getCount read from it. It
     * is changed only by replaceAndRefresh and reset, so its contents can differ from ChatVM's
     * newest list while refreshes are still waiting in the queue.
     */
    private final List<MessageWrapper> messageList = new ArrayList<>();

    private IChatVVCallBack chatVVCallBack;
    private Lifecycle lifecycle;
    public ChatVM chatVM;

    private IView view;
    /**
     * One delegate per instance, so it can be removed from the old Lifecycle and added to the new
     * one when init runs again.
     */
    private final IChatVMCallBackImpl delegate = new IChatVMCallBackImpl();

    private final RefreshQueue refreshQueue = new RefreshQueue();

    /**
     * 是否准备更新最新消息的提示对话框
     */
    private boolean readyToShowReminder;
    /**
     * 正在后滚加载历史记录
     */
    private boolean isLoadingBackwards;

    /**
     * 正在前滚加载历史记录
     */
    private boolean isLoadingForwards;

    /**
     * 刷新队列成功提交后的回调（即layout结束）
     */
    private ILayoutCallback layoutCallback;

    /**
     * Uses the client returned by WChatClient.at(0) and otherwise behaves like the overload below.
     */
    protected void init(@NonNull LifecycleOwner lifecycleOwner, @NonNull IView view, @NonNull ChatParam chatParam,
                        @NonNull IChatVVCallBack chatVVCallBack) {
        WChatClient wChatClient = WChatClient.at(0);

        createParams(wChatClient, lifecycleOwner, view, chatParam, chatVVCallBack);
    }

    protected void init(@Nullable WChatClient wChatClient, @NonNull LifecycleOwner lifecycleOwner, @NonNull IView view,
                        @NonNull ChatParam chatParam, @NonNull IChatVVCallBack chatVVCallBack) {
        createParams(wChatClient, lifecycleOwner, view, chatParam, chatVVCallBack);
    }

    /**
     * Does nothing if any argument is null or the owner is already destroyed. On a repeat call it
     * moves the layout listener to the new view if the view changed, unhooks the old lifecycle,
     * resets and destroys the previous ChatVM, and then builds a new one. The steps run in this
     * order so that the old ChatVM never calls back into the new one's state.
     */
    private void createParams(@Nullable WChatClient wChatClient, @NonNull LifecycleOwner lifecycleOwner, @NonNull IView view,
                              @NonNull ChatParam chatParam, @NonNull IChatVVCallBack chatVVCallBack) {
        if (wChatClient == null || lifecycleOwner == null || view == null || chatParam == null
                || chatVVCallBack == null) {
            return;
        }
        if (lifecycleOwner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
            return;
        }

        // 更新回调对象
        if (this.chatVVCallBack != chatVVCallBack) {
            this.chatVVCallBack = chatVVCallBack;
        }

        // 更新视图对象
        boolean isViewChanged = this.view == null || this.view.getRealView() != view.getRealView();
        if (isViewChanged) {
            if (this.view != null) {
                this.view.getRealView().removeOnLayoutChangeListener(layoutListener);
            }
            view.getRealView().addOnLayoutChangeListener(layoutListener);
        }
        this.view = view;

        // 若重新初始化，先取消先前的所有操作
        if (lifecycle != null) {
            lifecycle.removeObserver(delegate);
            reset();
        }
        // 绑定chatParam
        this.chatParam = chatParam;
        // 创建数据中心对象并初始化
        chatVM = new ChatVM(wChatClient, chatParam, delegate);
        // The ChatVM is initialised before the delegate is added as an observer. When the
        // Lifecycle replays the owner's current state, setTalking then reaches a ChatVM that is
        // already initialised.
        chatVM.init();
        // 向ChatActivity的对应生命周期注册监听（即界面的生命周期）
        lifecycle = lifecycleOwner.getLifecycle();
        lifecycle.addObserver(delegate);
    }

    @Override
    public int getTalkType() {
        if (chatVM != null) {
            return chatVM.getTalkType();
        } else {
            return chatParam != null ? chatParam.talkType : 0;
        }
    }

    @Override
    public UserInfo getOtherUserInfo() {
        return chatVM == null ? null : chatVM.getOtherUserInfo();
    }

    @Override
    public Contact getSelfUserInfo() {
        return chatVM == null ? null : chatVM.getSelfUserInfo();
    }

    @Override
    public long getOtherShowedLastMsgId() {
        return chatVM == null ? -1L : chatVM.getOtherShowedLastMsgId();
    }

    @Override
    public String getDraftBoxMsg() {
        return chatVM == null ? "" : chatVM.getDraftBoxMsg();
    }

    @Override
    public String getOtherId() {
        if (chatVM != null) {
            return chatVM.getOtherId();
        } else {
            return chatParam != null ? chatParam.mTalkOtherPair == null ? "" : chatParam.mTalkOtherPair.getOtherId() : "";
        }
    }

    @Override
    public int getOtherSource() {
        if (chatVM != null) {
            return chatVM.getOtherSource();
        } else {
            return chatParam != null ? chatParam.mTalkOtherPair == null ? -1 : chatParam.mTalkOtherPair.getOtherSource() : -1;
        }
    }

    @Override
    public GroupMember getGroupMember(@NonNull String groupId, int userSource) {
        return chatVM == null ? null : chatVM.getGroupMember(groupId, userSource);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends MessageWrapper> T getItem(int position) {
        if (position >= 0 && position < messageList.size()) {
            return (T) messageList.get(position);
        } else {
            return null;
        }
    }

    @Override
    public void scrollToLastShowedMessage() {
        if (chatVM == null) {
            return;
        }

        chatVM.scrollToLastShowedMessage();
    }

    @Override
    public void focusToLatestMessage() {
        if (chatVM != null) {
            chatVM.focusToLatestMessage();
        }
    }

    @Override
    public int getCount() {
        return messageList.size();
    }

    @Override
    public void insertTempMessage(Message.MessageUserInfo from, Message.MessageUserInfo to, String text, IMMessage iMessage) {
        if (chatVM != null) {
            chatVM.insertTempMessage(from, to, text, iMessage);
        }
    }

    @Override
    public ChatVM getChatVM() {
        return chatVM;
    }

    @Override
    public WChatClient getWChatClient() {
        return chatVM == null ? null : chatVM.getWChatClient();
    }

    @Override
    public ShopParams getShopParams() {
        return chatVM == null ? null : chatVM.getShopParams();
    }

    @Override
    public int getRole() {
        // Without a ChatVM the role is reported as OTHER_ROLE.
        return chatVM == null ? Gmacs.RoleType.OTHER_ROLE.getRoleType() : chatVM.getRole();
    }

    /**
     * Copies the entries before telling the view to refresh, so the adapter reads the new list
     * while it rebuilds.
     */
    private void replaceAndRefresh(List<MessageWrapper> list) {
        messageList.clear();
        messageList.addAll(list);
        if (view != null) {
            view.refresh();
        }
    }

    /**
     * Fires when the list view lays out. If a queued refresh is waiting, this lets it run its
     * after-layout step and release the next refresh.
     */
    private View.OnLayoutChangeListener layoutListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight,
                                   int oldBottom) {
            if (layoutCallback != null) {
                layoutCallback.onLayout();
            }
        }
    };

    // *****************************************************************************************************************************
    // 实现IChatVVImpl（给ChatActivity调用）
    // *****************************************************************************************************************************
    protected void onScrollStateChanged(int scrollState) {
        if (chatVM == null || view == null) {
            return;
        }

        //判断是否需要加载更多的历史消息(后滚)到列表中-
        if (!isLoadingBackwards &&
                chatVM.moreBackwards() &&
                scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE &&
                view.getFirstVisiblePosition() <= view.getHeaderViewsCount()) {
            if (chatVVCallBack != null) {
                GLog.d(TAG, "startLoadBackwardsAnimation");
                // The flag is set before the animation starts, so repeated idle events cannot
                // start a second load. It is cleared in onLoadBackwardsFinished.
                isLoadingBackwards = true;
                chatVVCallBack.startLoadBackwardsAnimation(new ILoadAnimation() {
                    @Override
                    public void onLoadMore() {
                        if (chatVM == null) {
                            return;
                        }

                        GLog.d(TAG, "onLoadMore");
                        chatVM.loadHistoryBackwards();
                    }
                });
            }
        }
    }

    /**
     * Requests newer history once the user is within one page of the end. Example: 100 messages,
     * last visible position 85, 1 header, msgCountPerRequest 20 gives 100 - 85 + 1 = 16, and 16 <=
     * 20, so loadHistoryForwards runs.
     */
    protected void onScroll() {
        if (view == null) {
            return;
        }

        //判断前拉是否需要加载更多的历史消息到列表中-
        if (!isLoadingForwards &&
                chatVM.moreForwards() &&
                messageList.size() > 0 &&
                messageList.size() - view.getLastVisiblePosition() + view.getHeaderViewsCount()
                        <= chatParam.msgCountPerRequest) {
            if (chatVVCallBack != null) {
                // Set before the request and cleared by onLoadForwardsFinished, which runs after a
                // change of type 2 or a failure callback.
                isLoadingForwards = true;
                chatVM.loadHistoryForwards();
            }
        }
    }

    // *****************************************************************************************************************************
    // 实现IChatVMCallBack来处理主要逻辑
    // *****************************************************************************************************************************
    private class IChatVMCallBackImpl implements LifecycleObserver, IChatVMCallBack {

        // *************************************************************************************************************************
        // 第一部分：回调方法的实现
        // *************************************************************************************************************************
        @Override
        public void onMessageListChanged(@NonNull final List<MessageWrapper> messages, final int changeType) {
            ChatVV.this.onMessageListChanged(messages, changeType);
        }

        @Override
        public void onMessageListFocusChanged(@NonNull final List<MessageWrapper> messages, final int focusIndex,
                                              final boolean smoothly) {
            ChatVV.this.onMessageFocusChanged(messages, focusIndex, smoothly);
        }

        @Override
        public void onSendMessageResult(@NonNull Message message, int code, @NonNull String error) {
            ChatVV.this.onSendMessageResult(message, code, error);
        }

        @Override
        public void onOtherShowedStatusChanged() {
            ChatVV.this.onOtherShowedStatusChanged();
        }

        @Override
        public void onMessageReminderFetched(@NonNull List<MessageWrapper> messages, int unReadMsgCount) {
            ChatVV.this.onMessageReminderFetched(messages, unReadMsgCount);
        }

        @Override
        public void onLoadBackwardsFailed(int i, @NonNull String s) {
            // Failures from ChatVM reach the same finish path as successful loads, which clears
            // the loading flag and passes the code and message to the screen.
            ChatVV.this.onLoadBackwardsFinished(i, s);
        }

        @Override
        public void onLoadForwardsFailed(int i, @NonNull String s) {
            ChatVV.this.onLoadForwardsFinished(i, s);
        }

        @Override
        public void onBoundaryOfMessageChanged(final boolean atFront, final boolean atEnd) {
            ChatVV.this.onBoundaryOfMessageChanged(atFront, atEnd);
        }

        @Override
        public void onTalkOtherUserInfoChanged(@Nullable UserInfo info) {
            ChatVV.this.onTalkOtherUserInfoChanged(info);
        }

        @Override
        public void onSelfUserInfoChanged(@Nullable UserInfo info) {
            ChatVV.this.onSelfUserInfoChanged(info);
        }

        @Override
        public void onDraftBoxMsgChanged(String msg) {
            ChatVV.this.onDraftBoxMsgChanged(msg);
        }

        @Override
        public boolean areTheseMessageNotShowing(int fromIndex, int toIndex) {
            if (view == null) {
                return true;
            }

            final int firstVisibleItem = view.getFirstVisiblePosition() - view.getHeaderViewsCount();
            int lastVisibleItem = view.getLastVisiblePosition() - view.getHeaderViewsCount();
            return !(fromIndex <= lastVisibleItem && toIndex >= firstVisibleItem);
        }

        @Override
        public IMMessage generateReminderMessage() {
            if (chatVVCallBack != null) {
                return chatVVCallBack.generateReminderMessage();
            }
            return null;
        }

        @Override
        public MessageWrapper extendMessageModel(Message message) {
            if (chatVVCallBack != null) {
                return chatVVCallBack.extendMessageModel(message);
            }
            return null;
        }

        /**
         * An ON_ANY observer with the (owner, event) signature receives every lifecycle event. It
         * marks the chat as active between start and stop, and tears everything down on destroy.
         */
        @OnLifecycleEvent(Lifecycle.Event.ON_ANY)
        public void onStateChanged(LifecycleOwner owner, Lifecycle.Event event) {
            switch (event) {
                case ON_START:
                    if (chatVM != null) {
                        chatVM.setTalking(true);
                    }
                    break;
                case ON_STOP:
                    if (chatVM != null) {
                        chatVM.setTalking(false);
                    }
                    break;
                case ON_DESTROY:
                    // On destroy the ChatVM is destroyed and the observer, layout listener, view
                    // and callback are released. After that, the null checks in each handler turn
                    // late ChatVM callbacks into no-ops.
                    if (chatVM != null) {
                        chatVM.destroy();
                    }
                    if (lifecycle != null) {
                        lifecycle.removeObserver(this);
                    }
                    if (view != null) {
                        view.getRealView().removeOnLayoutChangeListener(layoutListener);
                        view = null;
                    }

                    chatVVCallBack = null;
                    lifecycle = null;
                    break;
                default:
            }
        }
    }

    // *****************************************************************************************************************************
    // 第二部分：处理第一部分的回调并组件更新逻辑
    // *****************************************************************************************************************************
    /**
     * 将消息列表刷新到聊天消息界面上
     *
     * @param messages   表示最新的消息列表
     * @param changeType 消息列表改变的方式
     */
    private void onMessageListChanged(final List<MessageWrapper> messages, final int changeType) {
        if (view == null) {
            return;
        }
        GLog.d(TAG, "onMessageListChanged changeType: " + changeType);
        switch (changeType) {
            case 0:
                // Type 0 shows the whole list scrolled to its last row and ends any backward load.
                refreshQueue.queueRefresh(new Runnable() {
                    @Override
                    public void run() {
                        if (view == null) {
                            return;
                        }
                        // 更新数据集并刷新ChatActivity
                        replaceAndRefresh(messages);
                        // 滚动到列表末尾
                        view.setSelectionFromTop(messageList.size() + view.getHeaderViewsCount(), 0);
                        // 成功后调用
                        onLoadBackwardsFinished(0, "");
                    }
                }, new Runnable() {
                    // Runs after the new rows are laid out. If the top is still visible and there
                    // is more history, it starts a backward load at once. Otherwise it tries to
                    // show the new-message reminder, or sets readyToShowReminder so that
                    // onMessageReminderFetched shows it once ChatVM supplies the messages.
                    @Override
                    public void run() {
                        if (view == null || chatVM == null) {
                            return;
                        }
                        int firstVisibleItem = view.getFirstVisiblePosition();
                        if (firstVisibleItem <= view.getHeaderViewsCount()) {
                            if (chatVVCallBack != null && !isLoadingBackwards && chatVM.moreBackwards()) {
                                isLoadingBackwards = true;
                                chatVVCallBack.startLoadBackwardsAnimation(new ILoadAnimation() {
                                    @Override
                                    public void onLoadMore() {
                                        chatVM.loadHistoryBackwards();
                                    }
                                });
                            }
                        } else {
                            if (!readyToShowReminder) {
                                if (chatVM.getReminderNearByMessages() == null) {
                                    readyToShowReminder = true;
                                } else {
                                    readyToShowReminder(chatVM.getReminderNearByMessages(), chatVM.getUnReadMsgCount());
                                }
                            }
                        }
                    }
                });
                break;
            case 1:
                // Type 1 keeps the first visible message at the same screen offset across the
                // swap, so rows added above it do not move what the user is reading.
                refreshQueue.queueRefresh(new Runnable() {
                    @Override
                    public void run() {
                        if (view == null) {
                            return;
                        }
                        // 记录当前第一个可见消息的下标
                        int messageIndex = -1;
                        int top = Integer.MIN_VALUE;
                        // 获取当前可见范围内第一个item在列表中数据源的下标
                        int firstVisibleOffset = view.getFirstVisiblePosition() - view.getHeaderViewsCount();
                        int firstVisiblePos = firstVisibleOffset < 0 ? 0 : firstVisibleOffset;
                        if (firstVisiblePos < messageList.size()) {
                            // 记录当前可见范围内第一个item的MessageModel
                            Message firstMessage = messageList.get(firstVisiblePos).getMessage();
                            if (firstMessage != null) {
                                // 在最新消息列表中寻找第一个可见的消息
                                for (int i = 0; i < messages.size(); i++) {
                                    // 判断两个消息的localID是否相同，即是否是同一消息
                                    if (firstMessage.mLocalId == messages.get(i).getMessage().mLocalId) {
                                        messageIndex = i;
                                        break;
                                    }
                                }
                                if (messageIndex < 0) {
                                    // 没找到，表示更新的消息中无第一个可见的消息
                                } else {
                                    // 找到，记录该消息视图的顶部偏移，刷新后恢复该偏移
                                    ViewGroup root = view.getRealView();
                                    if (root != null) {
                                        View firstChild = root.getChildAt(
                                                firstVisibleOffset < 0 ? -firstVisibleOffset : 0);
                                        if (firstChild != null) {
                                            top = firstChild.getTop();
                                        }
                                    }
                                }
                            }
                        }
                        // 更新数据集并刷新ChatActivity
                        replaceAndRefresh(messages);
                        // Both the index and the pixel top are needed. If the child view was not
                        // found, top stays MIN_VALUE and no jump is made.
                        if (messageIndex >= 0 && top != Integer.MIN_VALUE) {
                            // 将原先第一个可见的消息恢复到原来的位置
                            view.setSelectionFromTop(messageIndex + view.getHeaderViewsCount(), top);
                        }
                        // 成功后调用
                        onLoadBackwardsFinished(0, "");
                    }
                }, new Runnable() {
                    // After the layout, a first visible row below the headers means the user is
                    // not at the top, so the reminder logic from type 0 runs here too.
                    @Override
                    public void run() {
                        if (!readyToShowReminder && view != null && chatVM != null) {
                            final int firstVisibleItem = view.getFirstVisiblePosition();
                            if (firstVisibleItem > view.getHeaderViewsCount()) {
                                if (chatVM.getReminderNearByMessages() == null) {
                                    readyToShowReminder = true;
                                } else {
                                    readyToShowReminder(chatVM.getReminderNearByMessages(),
                                            chatVM.getUnReadMsgCount());
                                }
                            }
                        }
                    }
                });
                break;
            case 2:
                // Type 2 ends a forward load. The anchor is restored only when the new list has
                // exactly maxMsgCountOnUI entries. When the list is smaller, the rows already
                // shown keep their positions.
                refreshQueue.queueRefresh(new Runnable() {
                    @Override
                    public void run() {
                        if (view == null) {
                            return;
                        }
                        if (messages.size() == chatParam.maxMsgCountOnUI) {
                            // 记录当前第一个可见消息的下标和顶部偏移
                            int messageIndex = -1;
                            int top = Integer.MIN_VALUE;
                            int firstVisibleOffset = view.getFirstVisiblePosition() - view.getHeaderViewsCount();
                            int firstVisiblePos = firstVisibleOffset < 0 ? 0 : firstVisibleOffset;
                            if (firstVisiblePos < messageList.size()) {
                                Message firstItem = messageList.get(firstVisiblePos).getMessage();
                                if (firstItem != null) {
                                    // 在最新消息列表中从后往前寻找第一个可见的消息
                                    for (int i = messages.size() - 1; i >= 0; i--) {
                                        if (firstItem.mLocalId == messages.get(i).getMessage().mLocalId) {
                                            messageIndex = i;
                                            break;
                                        }
                                    }
                                    // 找到第一个可见的消息，更新偏差
                                    if (messageIndex >= 0) {
                                        ViewGroup root = view.getRealView();
                                        if (root != null) {
                                            View firstChild = root.getChildAt(firstVisibleOffset < 0 ? -firstVisibleOffset : 0);
                                            if (firstChild != null) {
                                                top = firstChild.getTop();
                                            }
                                        }
                                    }
                                }
                            }

                            replaceAndRefresh(messages);
                            if (messageIndex >= 0 && top != Integer.MIN_VALUE) {
                                // 定位到原先的第一个可见的消息，并恢复原先的偏差
                                view.setSelectionFromTop(messageIndex + view.getHeaderViewsCount(), top);
                            }
                        } else {
                            // 只刷新消息列表
                            replaceAndRefresh(messages);
                        }
                        // 成功后调用
                        onLoadForwardsFinished(0, "");
                    }
                }, null);
                break;
            case 3:
                refreshQueue.queueRefresh(new Runnable() {
                    @Override
                    public void run() {
                        if (view == null) {
                            return;
                        }
                        // Type 3 keeps the list pinned to the bottom only if the last message row
                        // was visible. Example: 1 header and 20 messages put the last row at
                        // position 20, so a last visible position of 20 or more scrolls to the new
                        // end. Otherwise the user's position is left alone.
                        if (view.getLastVisiblePosition() >= view.getHeaderViewsCount() + messageList.size() - 1) {
                            // 当前已显示到最后一条消息
                            replaceAndRefresh(messages);
                            // 定位到更新集的末尾
                            view.setSelectionFromTop(messageList.size() + view.getHeaderViewsCount(), 0);
                        } else {
                            replaceAndRefresh(messages);
                        }
                    }
                }, null);
                break;
            case 4:
                // Type 4 always replaces the list and scrolls to the end, whatever the user was
                // looking at.
                refreshQueue.queueRefresh(new Runnable() {
                    @Override
                    public void run() {
                        if (view == null) {
                            return;
                        }
                        replaceAndRefresh(messages);
                        view.setSelectionFromTop(messageList.size() + view.getHeaderViewsCount(), 0);
                    }
                }, null);
                break;
            default:
                refreshQueue.queueRefresh(new Runnable() {
                    @Override
                    public void run() {
                        replaceAndRefresh(messages);
                    }
                }, null);
        }
    }

    /**
     * Replaces the list and brings the message at focusIndex into view, either with a smooth
     * scroll or with a direct jump that places its row at the top.
     */
    private void onMessageFocusChanged(final List<MessageWrapper> messages, final int focusIndex, final boolean smoothly) {
        if (view == null) {
            return;
        }
        GLog.d(TAG, "onMessageFocusChanged focusIndex: " + focusIndex);

        refreshQueue.queueRefresh(new Runnable() {
            @Override
            public void run() {
                if (view == null) {
                    return;
                }

                replaceAndRefresh(messages);
                final int position = focusIndex + view.getHeaderViewsCount();
                if (smoothly) {
                    view.smoothScrollToPosition(position);
                } else {
                    // A focus index equal to the list size points past the last message, and any
                    // fling still running is stopped before the jump so it cannot carry the list
                    // away again.
                    if (focusIndex == messages.size()) {
                        view.stopScroll();
                    }
                    view.setSelectionFromTop(position, 0);
                }
            }
        }, null);
    }

    /**
     * Shows the reminder only if a refresh earlier found it needed but had no messages yet.
     */
    private void onMessageReminderFetched(final List<MessageWrapper> reminderMessages, final int unReadMsgCount) {
        if (readyToShowReminder) {
            readyToShowReminder(reminderMessages, unReadMsgCount);
        }
    }

    /**
     * Shows the reminder when the first visible message is newer than the third-from-last reminder
     * message. Example: with 10 reminder messages, index 7 is compared by mMsgId. Lists shorter
     * than 3, a missing view or callback, and a first visible row outside the data all return
     * without showing anything.
     */
    private void readyToShowReminder(final List<MessageWrapper> messages, final int unReadMsgCount) {
        if (view == null || chatVVCallBack == null) {
            return;
        }
        if (messages == null || messages.isEmpty()) {
            return;
        }

        int firstVisibleItem = view.getFirstVisiblePosition() - view.getHeaderViewsCount();
        if (firstVisibleItem < 0 || firstVisibleItem >= messageList.size()) {
            return;
        }

        Message firstVisibleMessage = messageList.get(firstVisibleItem).getMessage();

        if (messages.size() - 3 < 0 || messages.size() - 3 >= messages.size()) {
            return;
        }

        Message latestMessage = messages.get(messages.size() - 3).getMessage();
        if (latestMessage != null && firstVisibleMessage != null && firstVisibleMessage.mMsgId > latestMessage.mMsgId) {
            //若第一条可见消息的msgId大于提示消息列表中倒数第三条消息的msgId，显示有最新消息提示按钮
            chatVVCallBack.showReminder(unReadMsgCount);
        }
    }

    /**
     * Clears the flag before notifying the screen, so a load the screen starts from inside the
     * callback is not blocked.
     */
    private void onLoadBackwardsFinished(int code, String error) {
        isLoadingBackwards = false;
        if (chatVVCallBack != null) {
            chatVVCallBack.onLoadBackwardsFinished(code, error);
        }
    }

    private void onLoadForwardsFinished(int code, String error) {
        isLoadingForwards = false;
        if (chatVVCallBack != null) {
            chatVVCallBack.onLoadForwardsFinished(code, error);
        }
    }
    private void onBoundaryOfMessageChanged(boolean atFront, boolean atEnd){
        if( chatVVCallBack != null) {
            chatVVCallBack.onBoundaryOfMessageChanged(atFront,atEnd);
        }
    }

    private void onTalkOtherUserInfoChanged(UserInfo info) {
        if (chatVVCallBack != null) {
            chatVVCallBack.onTalkOtherUserInfoChanged(info);
        }
    }

    private void onSelfUserInfoChanged(UserInfo info) {
        if (chatVVCallBack != null) {
            chatVVCallBack.onSelfUserInfoChanged(info);
        }
    }

    private void onSendMessageResult(@NonNull Message message, int code, @NonNull String error) {
        // A non-null layoutCallback means a queued refresh is still waiting for layout. A refresh
        // here is skipped because the pending one will redraw the list anyway.
        if (view != null && layoutCallback == null) {
            // 当layoutCallback不为空时表示刷新队列正在使用，等队列全部刷新后再刷新UI
            view.refresh();
        }
        if (chatVVCallBack != null) {
            chatVVCallBack.onSendMessageResult(message, code, error);
        }
    }

    private void onOtherShowedStatusChanged() {
        if (view != null && layoutCallback == null) {
            // 当layoutCallback不为空时表示刷新队列正在使用，等队列全部刷新后再刷新UI
            view.refresh();
        }
    }

    private void onDraftBoxMsgChanged(String msg) {
        if (chatVVCallBack != null) {
            chatVVCallBack.onGetDraftBoxMsg(msg);
        }
    }

    /**
     * Stops all work from the previous init. It clears the loading and reminder flags, destroys
     * the ChatVM, and drops refreshes that have not started. If the list held messages, it empties
     * it and refreshes the view so it shows nothing stale.
     */
    private void reset() {
        readyToShowReminder = false;
        isLoadingForwards = false;
        isLoadingBackwards = false;
        if (chatVM != null) {
            chatVM.destroy();
        }
        refreshQueue.clear();
        if (!messageList.isEmpty()) {
            messageList.clear();
            if (view != null) {
                view.refresh();
            }
        }
    }

    /**
     * Lets only one list swap be in progress at a time. A swap counts as done only after the view
     * reports a layout, so each after-layout step sees rows for the data it just set.
     */
    private class RefreshQueue {
        private LinkedList<Runnable> queue = new LinkedList<>();

        /**
         * The main-looper handler keeps every step, and the layoutCallback field they share, on
         * the UI thread.
         */
        final Handler handler = new Handler(Looper.getMainLooper());

        /**
         * True from the time a refresh is posted until a layout finishes with nothing left in the
         * queue.
         */
        private boolean busy;

        private void queueRefresh(@NonNull final Runnable beforeLayout, @Nullable final Runnable afterLayout) {
            // The wrapper runs the data swap and then sets layoutCallback. The layout listener
            // uses it as a one-shot hook that posts the after-layout step, clears the hook, and
            // runs the next queued wrapper directly.
            final Runnable subQueueRun = new Runnable() {
                @Override
                public void run() {
                    // 立即执行刷新动作
                    beforeLayout.run();
                    // 在此阻塞后续的刷新动作
                    layoutCallback = new ILayoutCallback() {
                        @Override
                        public void onLayout() {
                            // The step is posted rather than run inside onLayoutChange, so it runs
                            // after the current layout pass and not during it.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // layout过程结束后执行
                                    if (afterLayout != null) {
                                        afterLayout.run();
                                    }
                                    // 解除阻塞的刷新动作
                                    layoutCallback = null;
                                    // 尝试执行排队中的刷新动作
                                    Runnable runnable = queue.pollFirst();
                                    if (runnable != null) {
                                        runnable.run();
                                        GLog.d(TAG, "RefreshQueue dequeue, current size:" + queue.size());
                                    } else {
                                        busy = false;
                                    }
                                }
                            });
                        }
                    };
                }
            };

            // The first refresh is posted, and later ones wait in FIFO order. Example: three quick
            // changes mean the first is posted, the second and third are queued, and each then
            // starts after the previous one's layout.
            if (!busy) {
                busy = true;
                handler.post(subQueueRun);
            } else {
                queue.addLast(subQueueRun);
                GLog.d(TAG, "RefreshQueue enqueue, current size:" + queue.size());
            }
        }

        /**
         * Removes waiting refreshes only. A refresh already posted or waiting for layout still
         * runs, and busy stays as it is.
         */
        void clear() {
            queue.clear();
        }
    }
}
