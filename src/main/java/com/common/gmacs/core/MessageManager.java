/*
 * Singleton that sends chat messages and reads and writes the local message store through the
 * message implementation supplied by the base proxy. A send runs sendIMMsg → resendIMMsg →
 * saveMessage for a new row, or a posted task for a row that already exists → prepareAndSend →
 * sendMessage. A failed attempt is retried every 10 seconds by retrySendMessage until it succeeds,
 * gets an error code of 40000 or more, is interrupted, or totalRetryTime has passed. Every send in
 * progress sits in sendingMessageMap under its UUID, and stopSendingMessage, resumeSendingMessage
 * and checkInterrupted all work through that map. initWithClient must run before any send, because
 * it creates the main-thread handler used for retries and hunter timeouts. It also registers the
 * callback that passes incoming messages to the ReceiveMsgListeners.
 */
package com.common.gmacs.core;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

import com.common.gmacs.msg.IMMessage;
import com.common.gmacs.msg.WithAttachment;
import com.common.gmacs.parse.clientconfig.ClientConfig;
import com.common.gmacs.parse.command.HunterCommand;
import com.common.gmacs.parse.contact.ShopParams;
import com.common.gmacs.parse.message.Message;
import com.common.gmacs.parse.pair.TalkOtherPair;
import com.common.gmacs.parse.search.SearchedTalk;
import com.common.gmacs.utils.GLog;
import com.common.gmacs.utils.ListUtils;
import com.common.gmacs.utils.StringUtil;
import com.dortefen.wchat.api.Define;
import com.dortefen.wchat.api.bean.GlobalSearchedTalk;
import com.dortefen.wchat.api.utils.LogReporter;
import com.dortefen.wmdalite.api.WmdaLiteAPI;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;

import static com.common.gmacs.core.Gmacs.Error.ERROR_CONNECTION_INVALID;
import static com.common.gmacs.core.Gmacs.Error.ERROR_INVALID_PARAM;

/**
 * 消息管理类（单例）
 */
public class MessageManager extends InternalProxy implements IMessageManager {

    private static final String TAG = "MessageManager";
    /**
     * volatile is paired with the double-checked lock in getInstance, so a thread that skips the
     * lock still sees a fully built instance.
     */
    private static volatile MessageManager instance;

    private final int defaultSendFlag = 0;
    private final int defaultRetryFlag = 1;


    /**
     * 接收消息通知接口
     */
    public interface ReceiveMsgListener {
        void msgReceived(List<Message> messages);
    }

    /**
     * Created only in initWithClient, on the main looper; scheduleMessageTimeout and both send
     * paths post to it, so they depend on that init having run.
     */
    private Handler handler;
    /**
     * Guarded by its own monitor in register, unregister and dispatch; regReceiveMsgListener
     * checks contains first, so the list holds no duplicates.
     */
    private final ArrayList<ReceiveMsgListener> receiveListeners = new ArrayList<>();
    /**
     * Keyed by mUUID. An entry is added when a send starts and removed by onSendFinished, by a
     * failed prepareAndSend, or by checkInterrupted when it finds the send interrupted.
     * stopSendingMessage keeps the entry but marks it failed.
     */
    private final ConcurrentHashMap<String, Message> sendingMessageMap = new ConcurrentHashMap<>(); // 正在发送的消息
    /**
     * Maps a talkId to the wrappers still waiting for a hunter command or a timeout. All access is
     * inside synchronized(scheduledWrappers), because a plain HashMap is shared here between the
     * main-thread handler and the thread of handleHunterCommand. Emptied lists are removed.
     */
    private final HashMap<String, List<ScheduleMessageWrapper>> scheduledWrappers = new HashMap<>();
    /**
     * The three global lists are told about every send, insert and delete outcome, in addition to
     * the per-call listener. notify* iterates each list while holding that list's monitor.
     */
    private final ArrayList<SendIMMsgListener> globalSendListeners = new ArrayList<>();
    private final ArrayList<InsertLocalMessageCb> globalInsertListeners = new ArrayList<>();
    private final ArrayList<DeleteMsgListener> globalDeleteListeners = new ArrayList<>();//删除消息
    //消息发送的最大重试时长
    private long totalRetryTime = 300000;
    /**
     * 30 * 1024 * 1024 = 31,457,280 bytes; setMaxSharedFileSize replaces it only with values of 1
     * or more.
     */
    private long maxSharedFileSize = 30 * 1024 * 1024;//默认上传共享文件的最大值30M

    MessageManager() {
        super();
    }

    void initWithClient(WChatClient wChatClient) {
        init2(wChatClient);
        // The receive callback is registered only when the client has an internal client;
        // otherwise no ReceiveMsgListener is ever called.
        if (wChatClient != null && wChatClient.getClientInternal() != null) {
            registerReceiveListener(wChatClient);
        }
        // The only message handled is what == 1, whose obj is the ScheduleMessageWrapper posted by
        // scheduleMessageTimeout when the hunter wait expires.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(android.os.Message msg) {
                super.handleMessage(msg);
                if (msg.what == 1) {
                    ScheduleMessageWrapper wrapper = (ScheduleMessageWrapper) msg.obj;
                    synchronized (scheduledWrappers) {
                        List<ScheduleMessageWrapper> wrapperList = scheduledWrappers.get(wrapper.talkId);
                        if (null != wrapperList) {
                            // remove returns true only while the wrapper is still pending, so a
                            // wrapper already taken by handleHunterCommand gets no second
                            // callback. The timeout reports code 0 without calling
                            // checkInterrupted, unlike the hunter path.
                            if (wrapperList.remove(wrapper)) {//超时，触发回调
                                wrapper.callback.done(0, null);
                            }
                            if (wrapperList.isEmpty()) {//为空意味着该talkId已无等待的消息，所以移除该数据
                                scheduledWrappers.remove(wrapper.talkId);
                            }
                        }
                    }
                }
            }
        };
    }

    /**
     * getInstance方法
     *
     * @return MessageManager
     */
    public static MessageManager getInstance() {
        // The first check skips the lock once the instance exists. The second check, inside the
        // lock, stops two racing threads from each creating an instance.
        if (null == instance) {
            synchronized (MessageManager.class) {
                if (instance == null) {
                    instance = new MessageManager();
                }
            }
        }
        return instance;
    }

    /**
     * 停止发送当前的消息
     *
     * @param message 需要停止的消息
     */
    @Override
    public void stopSendingMessage(Message message) {
        if (null == message) return;
        // Only a message currently in the sending state is changed; a message in any other state
        // is left untouched.
        if (message.isMsgSending()) {
            //该消息是在发送的状态才需要改变其状态
            Message msgSending = sendingMessageMap.get(message.mUUID);
            if (msgSending != null && msgSending.isMsgSending()) {
                msgSending.setMsgSendStatus(2);
                updateSendStatus(msgSending, Define.SendStatus.MSG_SEND_FAILED);
            }
            message.setMsgSendStatus(2);
        }
    }

    /**
     * 继续发送当前的消息
     *
     * @param message  需要重新发送的消息
     * @param listener 消息发送结果监听器
     */
    @Override
    public void resumeSendingMessage(Message message, SendIMMsgListener listener) {
        if (null == message) return;
        // Resumes only a failed message that already has a stored row (mLocalId != 0); anything
        // else is ignored.
        if (message.isMsgSendFailed() && message.mLocalId != 0) {
            message.setMsgSendStatus(1);
            final Message msgSending = sendingMessageMap.get(message.mUUID);
            // No entry means the earlier send has fully ended, so the whole send restarts. With a
            // positive mLocalId, resendIMMsg takes its stored-row path and does not save the
            // message again.
            if (null == msgSending) {
                //如果未找到,说明之前的消息失败了,则将当前消息作为重新发送的消息重新发出
                resendIMMsg(message, listener);
            } else {
                //msgSending 不为空,则可能存在两种情况
                //1.msgSending是待发的消息,则需要在发送之前校验是否已经中断
                //2.msgSending已经在发送的过程中,则不需要操作,等待发送过程中的回调即可
                //先判断是否改变原始状态
                if (msgSending.isMsgSendFailed()) {
                    // Setting the map copy back to status 1 lets a still-pending attempt pass
                    // checkInterrupted. The caller's object was already set to 1 above.
                    msgSending.setMsgSendStatus(1);
                    updateSendStatus(msgSending, Define.SendStatus.MSG_SENDING);
                }
            }
        }
    }

    /**
     * 获取当前正在发送的消息列表
     *
     * @return 消息发送列表
     */
    @Override
    public ConcurrentHashMap<String, Message> getSendingMessageMap() {
        // Returns the live map itself, so callers that change it change what the send path sees.
        return sendingMessageMap;
    }

    /**
     * 检查当前的消息发送是否中断
     */
    @Override
    public boolean checkInterrupted(@NonNull Message message) {
        // Although the parameter is @NonNull, a null message is still handled: it is logged and
        // reported as not interrupted.
        if (null == message) {
            GLog.e(TAG, "message\u4e3anull");
            return false;
        }
        boolean flag = false;
        Message msg = sendingMessageMap.get(message.mUUID);
        /**
         * 1.找不到消息绝对是被终止了
         * 2.如果消息是失败状态，那肯定是被暂停了
         * 3.已被删除
         * 4.未登录
         */
        if (null == msg || msg.isMsgSendFailed() || !client.isLoggedIn() || msg.isDeleted) {
            flag = true;
        }
        /**
         * sendingMessageMap要及时的清理没用的消息，防止数据量过大
         */
        if (flag && null != msg) {
            // The removal is a side effect of the check. A second call for the same stopped
            // message finds no entry and still returns true, so the send chain ends either way.
            sendingMessageMap.remove(msg.mUUID);
        }
        return flag;
    }

    /**
     * Registers a callback that completes when handleHunterCommand sees a matching receiver, or
     * when the hunter delay runs out. With no client it returns without registering anything, and
     * the callback is never called.
     */
    void scheduleMessageTimeout(String talkId, Message msg, ClientManager.CallBack callback) {
        if (null == client) {
            return;
        }
        ScheduleMessageWrapper wrapper = new ScheduleMessageWrapper(talkId, msg, callback);
        synchronized (scheduledWrappers) {
            List<ScheduleMessageWrapper> wrapperList = scheduledWrappers.get(talkId);
            if (null == wrapperList) {
                wrapperList = new ArrayList<>();
                scheduledWrappers.put(talkId, wrapperList);
            }
            wrapperList.add(wrapper);
        }
        ClientConfig config = client.getClientManager().getClientConfig();
        // The delay defaults to 5000 ms. A config whose hunterExpireTime is greater than 0
        // replaces it: 8000 gives an 8 s wait, while a value of 0 or less, or no config at all,
        // keeps 5000.
        long hunterDelayTime = 5000L;
        if (null != config && config.hunterExpireTime > 0) {
            hunterDelayTime = config.hunterExpireTime;
        }
        //msg: what:为1说明超期回调，obj为实体类，传递至handleMessage方法
        handler.sendMessageDelayed(handler.obtainMessage(1, wrapper), hunterDelayTime);
    }

    /**
     * Wrappers are looked up under command.wosFileName, so only those scheduled with that same
     * string as talkId are considered. Among them, only wrappers whose receiver id and source
     * equal the command's toId and toSource are resolved; the rest keep waiting for their timeout.
     */
    void handleHunterCommand(HunterCommand command) {
        synchronized (scheduledWrappers) {
            List<ScheduleMessageWrapper> wrapperList = scheduledWrappers.get(command.wosFileName);
            if (null == wrapperList) {
                return;
            }
            // Matches are collected and removed after the loop, so the indexed iteration is not
            // shifted by removals.
            List<ScheduleMessageWrapper> rets = new ArrayList<>();
            for (int i = 0; i < wrapperList.size(); ++i) {
                ScheduleMessageWrapper wrapper = wrapperList.get(i);
                if (TextUtils.equals(wrapper.message.mReceiverInfo.mUserId, command.toId) &&
                        wrapper.message.mReceiverInfo.mUserSource == command.toSource) {
                    //消息的接收方id与hunter命令中的to_id相同 && 接收方source与hunter命令中的to_source相同
                    handler.removeMessages(1, wrapper);
                    // removeMessages above matches by object identity, so only this wrapper's
                    // pending timeout is cancelled and the handler will not call it back again.
                    rets.add(wrapper);
                    // An interrupted message gets no callback at all, but its wrapper is still
                    // dropped.
                    if (!checkInterrupted(wrapper.message)) {//校验是否已经中断，若没有中断，则触发回调
                        wrapper.callback.done(0, null);
                    }
                }
            }
            wrapperList.removeAll(rets);
            // Empty lists are removed, so the map only holds talkIds that still have waiting
            // wrappers.
            if (wrapperList.isEmpty()) {
                scheduledWrappers.remove(command.wosFileName);
            }
        }
    }

    /**
     * Handler messages already posted are not cancelled. A timeout that fires later finds no list
     * and does nothing, and a queued retry fails checkInterrupted because its map entry is gone.
     */
    void clearAll() {
        sendingMessageMap.clear();
        synchronized (scheduledWrappers) {
            scheduledWrappers.clear();
        }
    }

    /**
     * Public send without shop parameters, so the sender is always built from the logged-in user.
     */
    @Override
    public void sendIMMsg(@IntRange(from = 0) int talkType, IMMessage content,
                          String refer, Message.MessageUserInfo receiverInfo,
                          Message.AtInfo[] atInfoArray, SendIMMsgListener listener) {
        sendIMMsgInternal(talkType, content, refer, null, receiverInfo, atInfoArray, listener);
    }

    /**
     * The sender is the login user unless shopParams has source 9999 and a non-empty shop id. In
     * that case a receiver whose source is also 9999 still gets the login user, and any other
     * receiver gets a sender built from shopParams.
     */
    void sendIMMsgInternal(@IntRange(from = 0) int talkType, IMMessage content,
                           String refer, ShopParams shopParams,
                           Message.MessageUserInfo receiverInfo,
                           Message.AtInfo[] atInfoArray, SendIMMsgListener listener) {
        Message message = new Message();
        message.mReceiverInfo = receiverInfo;
        // 标注消息为自己发送的消息
        message.isSentBySelf = true;
        message.setMsgContent(content);
        if (null == shopParams || shopParams.getShopSource() != 9999 || TextUtils.isEmpty(shopParams.getShopId())) {
            message.mSenderInfo = Message.MessageUserInfo.createLoginUserInfo(client);
        } else {
            if (message.mReceiverInfo.mUserSource == 9999) {
                message.mSenderInfo = Message.MessageUserInfo.createLoginUserInfo(client);
            } else {
                message.mSenderInfo = Message.MessageUserInfo.createSenderShopParams(client, shopParams);
            }
        }

        message.mTalkType = talkType;
        message.atInfoArray = atInfoArray;
        message.setRefer(refer);

        // Parameters are checked only after the Message is built, so a listener gets a populated
        // object even on ERROR_INVALID_PARAM. That failure reaches only the caller's
        // onAfterSaveMessage, not the global send listeners.
        if (talkType >= 0 && null != receiverInfo && null != content && !TextUtils.isEmpty(receiverInfo.mUserId) && receiverInfo.mUserSource >= 0) {
            resendIMMsg(message, listener);
        } else {
            if (null != listener) {
                listener.onAfterSaveMessage(message, ERROR_INVALID_PARAM.getErrorCode(), ERROR_INVALID_PARAM.getErrorMessage());
            }
        }
    }

    @Override
    public void resendIMMsg(final Message message, final SendIMMsgListener listener) {
        // Needs a receiver with a non-empty id and a source of 0 or more; otherwise only the
        // caller's listener hears ERROR_INVALID_PARAM.
        if (null == message || null == message.mReceiverInfo || TextUtils.isEmpty(message.mReceiverInfo.mUserId) || message.mReceiverInfo.mUserSource < 0) {
            if (null != listener) {
                listener.onAfterSaveMessage(message, ERROR_INVALID_PARAM.getErrorCode(), ERROR_INVALID_PARAM.getErrorMessage());
            }
            return;
        }
        // 消息里没有sender信息时,使用当前登录用户
        if (null == message.mSenderInfo) {
            message.mSenderInfo = Message.MessageUserInfo.createLoginUserInfo(client);
        }
        //如果mLocalId大于0,直接将此消息入队列重新发送,不需要再经过saveMessage的过程
        if (message.mLocalId > 0) {
            message.setMsgSendStatus(1);

            updateSendStatus(message, Define.SendStatus.MSG_SENDING);
            sendingMessageMap.put(message.mUUID, message);
            ClientManager.postTask(new Runnable() {
                @Override
                public void run() {
                    prepareAndSend(message, listener);
                }
            });
        } else {
            // A new message must pass its content's checkDataValidity. Otherwise it is marked 2
            // and reported as a failed save (flag 0) to both the global listeners and the caller.
            if (message.getMsgContent().checkDataValidity()) {
                saveMessage(message, listener);
            } else {
                message.setMsgSendStatus(2);
                notifySendListeners(0, message, ERROR_INVALID_PARAM.getErrorCode(), ERROR_INVALID_PARAM.getErrorMessage());
                if (null != listener) {
                    listener.onAfterSaveMessage(message, ERROR_INVALID_PARAM.getErrorCode(), ERROR_INVALID_PARAM.getErrorMessage());
                }
            }
        }
    }

    @Override
    public void updateMessage(@NonNull final Message message, final ClientManager.CallBack callback) {
        if (null == message || message.mLocalId <= 0) {
            if (null != callback) {
                callback.done(ERROR_INVALID_PARAM.getErrorCode(), ERROR_INVALID_PARAM.getErrorMessage());
            }
            return;
        }

        if (!isClientReady()) {
            if (null != callback) {
                callback.done(ERROR_CONNECTION_INVALID.getErrorCode(), ERROR_CONNECTION_INVALID.getErrorMessage());
            }
            return;
        }

        // false is the same flag the save paths pass to buildMsg, while the send paths pass true.
        Define.Msg msg = Message.buildMsg(message, false);
        getMessageImp().saveMessage(msg, new Define.SaveMessageCallback() {
            @Override
            public void saveMsgCallback(Define.ErrorInfo info, Define.Msg msg) {
                if (info.getErrorCode() == 0) {
                    message.mLocalId = msg.local_id;
                    message.mUUID = msg.c_msg_id;
                    message.mMsgId = msg.msg_id;
                }
                if (null != callback) {
                    callback.done(info.getErrorCode(), info.getErrorMessage());
                }
            }
        });
    }

    @Override
    public void undoByMsgIdAsync(String msgId, int errorMessageRes, long waitTime, final ClientManager.CallBack callback) {
        // msgId is passed both as the id and as the UUID, with the same error resource for both
        // lookups.
        undoByMsgIdInner(msgId, errorMessageRes, msgId, errorMessageRes, waitTime, callback);
    }

    void undoByMsgIdInner(String msgId, int errorMessageRes, String msgUuid, int uuidErrorMessageRes, long waitTime, final ClientManager.CallBack callback) {
        // Rejects a negative waitTime, an empty msgId or a negative errorMessageRes; msgUuid and
        // uuidErrorMessageRes are passed on without checks.
        if (waitTime < 0 || TextUtils.isEmpty(msgId) || errorMessageRes < 0) {
            if (null != callback) {
                callback.done(ERROR_INVALID_PARAM.getErrorCode(), ERROR_INVALID_PARAM.getErrorMessage());
            }
            return;
        }
        if (isClientReady()) {
            getMessageImp().undoByMsgId(msgId, errorMessageRes, msgUuid, uuidErrorMessageRes, waitTime, new Define.UndoByMsgIdCallback() {
                @Override
                public void undoByMsgIdCallback(Define.ErrorInfo info) {
                    if (null != callback) {
                        callback.done(info.getErrorCode(), info.getErrorMessage());
                    }
                }
            });
        } else {
            if (null != callback) {
                callback.done(ERROR_CONNECTION_INVALID.getErrorCode(), ERROR_CONNECTION_INVALID.getErrorMessage());
            }
        }
    }

    @Override
    public void getHistoryAsync(@NonNull String talkId, @IntRange(from = 0) int talkType, @IntRange(from = -1) long lastMsgLocalId, @IntRange(from = 1) int pageSize, final GetHistoryMsgCb callback) {
        // The single-talk variant passes talkId and talkType again as the other party's id and
        // source.
        getHistoryInner(talkId, talkType, talkId, talkType, lastMsgLocalId, pageSize, callback);
    }

    /**
     * The inner form lets callers give a separate other id and source. The native list is
     * converted with Message.buildMessage even when the error code is non-zero, and code, message
     * and list all reach the callback. When the client is not ready, the list is null.
     */
    void getHistoryInner(@NonNull String talkId, @IntRange(from = 0) int talkType, @NonNull String otherId, @IntRange(from = 0) int otherSource, @IntRange(from = -1) long lastMsgLocalId, @IntRange(from = 1) int pageSize, final GetHistoryMsgCb callback) {
        GLog.i(TAG,"innerGetHistoryAsync.lastMsgLocalId:"+lastMsgLocalId);
        if (isClientReady()) {
            getMessageImp().getHistory(talkId, talkType, otherId, otherSource, lastMsgLocalId, pageSize, new Define.GetHistoryCallback() {
                @Override
                public void getHistoryCallback(Define.ErrorInfo info, List<Define.Msg> msgList) {
                    int errorCode = info.getErrorCode();
                    String errorMessage = info.getErrorMessage();
                    GLog.i(TAG,"GetHistoryMsgCb.errorCode="+errorCode
                            +",GetHistoryMsgCb.errorMessage="+errorMessage
                            +",size="+(msgList == null ? null : msgList.size()));
                    List<Message> messageList = Message.buildMessage(client, msgList);
                    if (null != callback) {
                        callback.done(errorCode, errorMessage, messageList);
                    }
                }
            });
        } else {
            if (null != callback) {
                callback.done(ERROR_CONNECTION_INVALID.getErrorCode(), ERROR_CONNECTION_INVALID.getErrorMessage(), null);
            }
        }
    }

    @Override
    public void getHistoryAfterAsync(@NonNull String talkId, @IntRange(from = 0) int talkType, @IntRange(from = -1) long lastMsgLocalId, @IntRange(from = 1) int pageSize, final GetHistoryMsgCb callback) {
        // Same pattern as getHistoryAsync, but fetches in the opposite direction from
        // lastMsgLocalId through getHistoryAfter.
        getHistoryAfterInner(talkId, talkType, talkId, talkType, lastMsgLocalId, pageSize, callback);
    }

    void getHistoryAfterInner(@NonNull String talkId, @IntRange(from = 0) int talkType, @NonNull String otherId, @IntRange(from = 0) int otherSource, @IntRange(from = -1) long lastMsgLocalId, @IntRange(from = 1) int pageSize, final GetHistoryMsgCb callback) {
        GLog.i(TAG,"innerGetHistoryAfterAsync.lastMsgLocalId:"+lastMsgLocalId);
        if (isClientReady()) {
            getMessageImp().getHistoryAfter(talkId, talkType, otherId, otherSource, lastMsgLocalId, pageSize, new Define.GetHistoryCallback() {
                @Override
                public void getHistoryCallback(Define.ErrorInfo info, List<Define.Msg> msgList) {

                    int errorCode = info.getErrorCode();
                    String errorMessage = info.getErrorMessage();
                    GLog.i(TAG,"getHistoryAfterCb.errorCode="+errorCode
                            +",getHistoryAfterCb.errorMessage="+errorMessage
                            +",size="+(msgList == null ? null : msgList.size()));
                    List<Message> messageList = Message.buildMessage(client, msgList);
                    if (null != callback) {
                        callback.done(errorCode, errorMessage, messageList);
                    }
                }
            });
        } else {
            if (null != callback) {
                callback.done(ERROR_CONNECTION_INVALID.getErrorCode(), ERROR_CONNECTION_INVALID.getErrorMessage(), null);
            }
        }
    }

    @Override
    public void deleteMsgByLocalIdAsync(@NonNull String talkId, @IntRange(from = 0) int talkType, @IntRange(from = 0) long localMsgId, final ClientManager.CallBack callback) {
        // Passes talkId and talkType as the other party's id and source too.
        deleteMsgByLocalIdInner(talkId, talkType, talkId, talkType, localMsgId, callback);
    }

    /**
     * After the native delete, the global delete listeners are told first, whatever the result
     * code, and then the caller's callback runs. When the client is not ready, only the caller is
     * told and no global delete listener fires.
     */
    void deleteMsgByLocalIdInner(@NonNull String talkId, @IntRange(from = 0) int talkType, @NonNull String otherId, @IntRange(from = 0) int otherSource, @IntRange(from = 0) final long localMsgId, final ClientManager.CallBack callback) {
        if (isClientReady()) {
            getMessageImp().deleteByMsgId(talkId, talkType, otherId, otherSource, localMsgId, new Define.DeleteByMsgIdCallback() {
                @Override
                public void deleteByMsgIdCallback(Define.ErrorInfo info) {
                    GLog.i(TAG,"deleteByMsgIdAsync.errorCode="+info.getErrorCode()
                            +",deleteByMsgIdAsync.errorMessage="+info.getErrorMessage());
                    notifyDeleteListeners(info.getErrorCode(), info.getErrorMessage(), localMsgId, new TalkOtherPair(talkId, talkType, new ShopParams(otherId, otherSource)));

                    if (null != callback) {
                        callback.done(info.getErrorCode(), info.getErrorMessage());
                    }
                }
            });
        } else {
            if (null != callback) {
                callback.done(ERROR_CONNECTION_INVALID.getErrorCode(), ERROR_CONNECTION_INVALID.getErrorMessage());
            }
        }
    }

    @Override
    public void updatePlayStatusBatchByLocalIdAsync(@NonNull String talkId, @IntRange(from = 0) int talkType, long[] localMsgIdList, @IntRange(from = 0, to = 1) int playStatus, boolean shouldSendTpl, final ClientManager.CallBack callback) {
        // playStatus is limited to 0..1 and turned into a Define.PlayStatus by valueOf before it
        // reaches the store.
        updatePlayStatusBatchInner(talkId, talkType, talkId, talkType, localMsgIdList, playStatus, shouldSendTpl, callback);
    }

    void updatePlayStatusBatchInner(@NonNull String talkId, @IntRange(from = 0) int talkType, @NonNull String otherId, @IntRange(from = 0) int otherSource, long[] localMsgIdList, @IntRange(from = 0, to = 1) int playStatus, boolean shouldSendTpl, final ClientManager.CallBack callback) {
        if (isClientReady()) {
            getMessageImp().updatePlayStatusBatchByMsgId(talkId, talkType, otherId, otherSource, localMsgIdList, Define.PlayStatus.valueOf(playStatus), shouldSendTpl, new Define.UpdatePlayStatusBatchByMsgIdCallback() {
                @Override
                public void updatePlayStatusBatchByMsgIdCallback(Define.ErrorInfo info) {
                    if (null != callback) {
                        callback.done(info.getErrorCode(), info.getErrorMessage());
                    }
                }
            });
        } else {
            if (null != callback) {
                callback.done(ERROR_CONNECTION_INVALID.getErrorCode(), ERROR_CONNECTION_INVALID.getErrorMessage());
            }
        }
    }

    @Override
    public void getMessagesAsync(@NonNull String talkId, @IntRange(from = 0) int talkType, long[] localId, final GetHistoryMsgCb callback) {
        // Fetches the specific local ids in localId; the talk pair doubles as the other pair.
        getMessagesByIdsInner(talkId, talkType, talkId, talkType, localId, callback);
    }

    /**
     * The native list is converted only when there is a callback to receive it.
     */
    void getMessagesByIdsInner(@NonNull String talkId, @IntRange(from = 0) int talkType, @NonNull String otherId, @IntRange(from = 0) int otherUserSource, long[] localId, final GetHistoryMsgCb callback) {
        if (isClientReady()) {
            getMessageImp().getMessages(talkId, talkType, otherId, otherUserSource, localId, new Define.GetHistoryCallback() {
                @Override
                public void getHistoryCallback(Define.ErrorInfo info, List<Define.Msg> msgList) {
                    GLog.i(TAG,"innerGetMessagesAsync.errorCode="+info.getErrorCode()
                            +",innerGetMessagesAsync.errorMessage="+info.getErrorMessage()
                            +",size="+(msgList==null?null:msgList.size()));
                    if (null != callback) {
                        List<Message> messageList = Message.buildMessage(client, msgList);
                        callback.done(info.getErrorCode(), info.getErrorMessage(), messageList);
                    }
                }
            });
        } else {
            if (null != callback) {
                callback.done(ERROR_CONNECTION_INVALID.getErrorCode(), ERROR_CONNECTION_INVALID.getErrorMessage(), null);
            }
        }
    }

    @Override
    public void getMessagesAfterMessageIdAsync(@NonNull String talkId, @IntRange(from = 0) int talkType, long localMsgId, @IntRange(from = 1) int pageSize, final GetHistoryMsgCb callback) {
        // Passes talkId and talkType again as the other party's id and source.
        getMessagesAfterMessageIdInner(talkId, talkType, talkId, talkType, localMsgId, pageSize, callback);
    }

    /**
     * Unlike the other queries here, this one goes through getRecentTalkImp rather than
     * getMessageImp.
     */
    void getMessagesAfterMessageIdInner(@NonNull String talkId, @IntRange(from = 0) int talkType, @NonNull String otherId, @IntRange(from = 0) int otherUserSource, long localMsgId, @IntRange(from = 1) int pageSize, final GetHistoryMsgCb callback) {
        if (isClientReady()) {
            getRecentTalkImp().getMessagesAfterMsgId(talkId, talkType, otherId, otherUserSource, localMsgId, pageSize, new Define.getMsgsCallback() {
                @Override
                public void done(Define.ErrorInfo info, List<Define.Msg> msgList) {
                    GLog.i(TAG,"getFirstUnreadPageAsync.errorCode="+info.getErrorCode()
                            +",getFirstUnreadPageAsync.errorMessage="+info.getErrorMessage()
                            +",size="+(msgList==null ? null:msgList.size()));
                    if (null != callback) {
                        List<Message> messageList = Message.buildMessage(client, msgList);
                        callback.done(info.getErrorCode(), info.getErrorMessage(), messageList);
                    }
                }
            });
        } else {
            if (null != callback) {
                callback.done(ERROR_CONNECTION_INVALID.getErrorCode(), ERROR_CONNECTION_INVALID.getErrorMessage(), null);
            }
        }
    }

    @Override
    public void unregReceiveMsgListener(@NonNull ReceiveMsgListener listener) {
        synchronized (receiveListeners) {
            receiveListeners.remove(listener);
        }
    }

    /**
     * 注册接收消息回调
     *
     * @param listener listener
     */
    @Override
    public void regReceiveMsgListener(@NonNull ReceiveMsgListener listener) {
        synchronized (receiveListeners) {
            // Registering the same listener twice keeps a single entry, so it is called once per
            // batch.
            if (!receiveListeners.contains(listener)) {
                receiveListeners.add(listener);
            }
        }
    }

    @Override
    public void insertLocalMessage(@IntRange(from = 0) int talkType,
                                   @NonNull Message.MessageUserInfo senderInfo,
                                   @NonNull Message.MessageUserInfo receiverInfo, String refer, IMMessage contentObject,
                                   boolean hideOnTalkList, boolean isPlayed, boolean isRead, final InsertLocalMessageCb listener) {
        // Local-only insert without shop parameters, so the given senderInfo is used as the
        // sender.
        insertLocalMessageInner(talkType, senderInfo, receiverInfo, null, refer, contentObject, hideOnTalkList, isPlayed, isRead, listener);
    }

    void insertLocalMessageInner(@IntRange(from = 0) int talkType,
           @NonNull Message.MessageUserInfo senderInfo,
           @NonNull Message.MessageUserInfo receiverInfo, ShopParams shopParams, String refer, IMMessage contentObject,
           boolean hideOnTalkList, boolean isPlayed, boolean isRead, final InsertLocalMessageCb listener) {
        // Each invalid-input case only logs and returns; the listener is never called.
        if (null == senderInfo || null == receiverInfo) {
            GLog.d(TAG,"innerInsertLocalMessage: sendInfo or receiverInfo is null.");
            return;
        }
        if (TextUtils.isEmpty(senderInfo.mUserId)) {
            GLog.d(TAG,"innerInsertLocalMessage: sendInfo's userId is empty.");
            return;
        }
        if (TextUtils.isEmpty(receiverInfo.mUserId)) {
            GLog.d(TAG,"innerInsertLocalMessage: receiverInfo's userId is empty.");
            return;
        }
        final Message message = new Message();
        message.mReceiverInfo = receiverInfo;
        // The given senderInfo is used unless shopParams has source 9999 and a shop id. In that
        // case the sender is the login user for a receiver with source 9999, or a sender built
        // from shopParams otherwise.
        if (null == shopParams || shopParams.getShopSource() != 9999 || TextUtils.isEmpty(shopParams.getShopId())) {
            message.mSenderInfo = senderInfo;
        } else {
            if (message.mReceiverInfo.mUserSource == 9999) {
                message.mSenderInfo = Message.MessageUserInfo.createLoginUserInfo(client);
            } else {
                message.mSenderInfo = Message.MessageUserInfo.createSenderShopParams(client, shopParams);
            }
        }
        message.setMsgContent(contentObject);
        // Inserted rows get send status 4, and their play and read status come from the boolean
        // flags as 1 or 0.
        message.setMsgSendStatus(4);
        message.setMsgPlayStatus(isPlayed ? 1 : 0);
        message.setMsgReadStatus(isRead ? 1 : 0);
        message.setRefer(refer);
        message.mTalkType = talkType;
        message.shouldHideOnTalkList = hideOnTalkList;
        message.shouldHideUnreadCount = false;
        message.checkIsSelfSendMessage(client);

        Define.Msg localMsg = Message.buildMsg(message, false);
        if (isClientReady()) {
            // On success the stored local id, message id, update time and UUID are copied onto the
            // message. The global insert listeners are told before the caller's listener, on both
            // success and failure.
            getMessageImp().saveFakeMessage(localMsg, new Define.SaveFakeMsgCallback() {
                @Override
                public void done(Define.ErrorInfo info, Define.Msg msg) {
                    GLog.d(TAG,"saveFakeMsgAsync:" + "errorCode " + info.getErrorCode() + " errorMessage " + info.getErrorMessage());
                    if (info.getErrorCode() == 0) {
                        message.mLocalId = msg.getLocalId();
                        message.mMsgId = msg.getMsgId();
                        message.mMsgUpdateTime = msg.getUpdateTime();
                        message.mUUID = msg.c_msg_id;
                    }
                    notifyInsertListeners(info.getErrorCode(), info.getErrorMessage(), message);
                    if (null != listener) {
                        listener.onInsertLocalMessage(info.getErrorCode(), info.getErrorMessage(), message);
                    }
                }
            });
        } else {
            // When the client is not ready the caller receives a null message, and the global
            // insert listeners are not told.
            if (null != listener) {
                listener.onInsertLocalMessage(ERROR_CONNECTION_INVALID.getErrorCode(), ERROR_CONNECTION_INVALID.getErrorMessage(), null);
            }
        }
    }

    @Override
    public void insertTempMessage(@IntRange(from = 0) int talkType, @NonNull Message.MessageUserInfo senderInfo, @NonNull Message.MessageUserInfo receiverInfo, String refer, IMMessage contentObject, final InsertLocalMessageCb listener) {
        // Temporary insert without shop parameters, so the sender is the login user.
        insertTempMessageInner(talkType, senderInfo, receiverInfo, null, refer, contentObject, listener);
    }

    void insertTempMessageInner(@IntRange(from = 0) int talkType, @NonNull Message.MessageUserInfo senderInfo, @NonNull Message.MessageUserInfo receiverInfo, ShopParams shopParams, String refer, IMMessage contentObject, final InsertLocalMessageCb listener) {
        // senderInfo is checked here, but the sender set below comes from the login user or from
        // shopParams, never from senderInfo.
        if (null == senderInfo || null == receiverInfo) {
            GLog.d(TAG,"innerInsertTempMessage: sendInfo or receiverInfo is null.");
            return;
        }
        if (TextUtils.isEmpty(senderInfo.mUserId)) {
            GLog.d(TAG,"innerInsertTempMessage: sendInfo's userId is empty.");
            return;
        }
        if (TextUtils.isEmpty(receiverInfo.mUserId)) {
            GLog.d(TAG,"innerInsertTempMessage: receiverInfo's userId is empty.");
            return;
        }
        final Message message = new Message();
        message.mReceiverInfo = receiverInfo;
        if (null == shopParams || shopParams.getShopSource() != 9999 || TextUtils.isEmpty(shopParams.getShopId())) {
            message.mSenderInfo = Message.MessageUserInfo.createLoginUserInfo(client);
        } else {
            if (message.mReceiverInfo.mUserSource == 9999) {
                message.mSenderInfo = Message.MessageUserInfo.createLoginUserInfo(client);
            } else {
                message.mSenderInfo = Message.MessageUserInfo.createSenderShopParams(client, shopParams);
            }
        }
        message.setMsgContent(contentObject);
        // Temporary rows get send status 6, play 0 and read 1, and they are always hidden on the
        // talk list.
        message.setMsgSendStatus(6);
        message.setMsgPlayStatus(0);
        message.setMsgReadStatus(1);
        message.setRefer(refer);
        message.mTalkType = talkType;
        message.shouldHideOnTalkList = true;
        message.shouldHideUnreadCount = false;
        message.checkIsSelfSendMessage(client);

        final Define.Msg tempMsg = Message.buildMsg(message, false);
        if (isClientReady()) {
            // Saved with saveTempMessage; unlike insertLocalMessageInner, the global insert
            // listeners are not told.
            getMessageImp().saveTempMessage(tempMsg, new Define.SaveFakeMsgCallback() {
                @Override
                public void done(Define.ErrorInfo info, Define.Msg msg) {
                    GLog.d(TAG,"saveTempMsgAsync:" + "errorCode " + info.getErrorCode() + " errorMessage " + info.getErrorMessage());
                    if (info.getErrorCode() == 0) {
                        message.mLocalId = msg.getLocalId();
                        message.mMsgId = msg.getMsgId();
                        message.mMsgUpdateTime = msg.getUpdateTime();
                        message.mUUID = msg.c_msg_id;
                    }
                    if (null != listener) {
                        listener.onInsertLocalMessage(info.getErrorCode(), info.getErrorMessage(), message);
                    }
                }
            });
        } else {
            if (null != listener) {
                listener.onInsertLocalMessage(ERROR_CONNECTION_INVALID.getErrorCode(), ERROR_CONNECTION_INVALID.getErrorMessage(), null);
            }
        }
    }

    @Override
    public void getMessagesByShowTypeForSingleTalk(@NonNull String talkId, @IntRange(from = 0) final int talkType, @NonNull String[] types, @IntRange(from = 0) long lastMsgId, @IntRange(from = -1) int pageSize, final GetMsgsWithTypeCb callback) {
        // Passes talkId and talkType again as the other party's id and source.
        getMessagesByShowTypeInner(talkId, talkType, talkId, talkType, types, lastMsgId, pageSize, callback);
    }

    void getMessagesByShowTypeInner(@NonNull String talkId, @IntRange(from = 0) final int talkType, @NonNull String otherId, @IntRange(from = 0) int otherSource, @NonNull String[] types, @IntRange(from = 0) long lastMsgId, @IntRange(from = -1) int pageSize, final GetMsgsWithTypeCb callback) {
        if (isClientReady()) {
            getMessageImp().getMessagesWithType(talkId, talkType, otherId, otherSource, types, lastMsgId, pageSize, new Define.getMsgsWithTypeCallback() {
                @Override
                public void done(Define.ErrorInfo info, List<Define.Msg> msgList) {
                    // On a non-zero native code the result is only logged and the callback is not
                    // called. It is called on success, or with a null list when the client is not
                    // ready.
                    if (info.errorCode != 0) {
                        GLog.d(TAG,"innerGetMessagesByShowTypeForSingleTalk:" + "errorCode " + info.getErrorCode() + " errorMessage " + info.getErrorMessage());
                    } else {
                        if (null != callback) {
                            List<Message> messageList = Message.buildMessage(client, msgList);
                            callback.done(info.getErrorCode(), info.errorMessage, messageList);
                        }
                    }
                }
            });
        } else {
            if (null != callback) {
                callback.done(ERROR_CONNECTION_INVALID.getErrorCode(), ERROR_CONNECTION_INVALID.getErrorMessage(), null);
            }
        }
    }

    @Override
    public void getMessagesByShowTypeForTalks(@NonNull List<TalkOtherPair> talks, @NonNull String[] types, @IntRange(from = 0) int pageSize, final GetTalksWithTypeCb callback) {
        if (isClientReady()) {
            // The talk pairs are flattened with ListUtils.getDoubleStringList, and each returned
            // GlobalSearchedTalk is wrapped in a SearchedTalk. As with the single-talk query, a
            // native error is only logged.
            getMessageImp().getTalksWithType(ListUtils.getDoubleStringList(talks), types, pageSize, new Define.getTalksWithTypeCallback() {
                @Override
                public void done(Define.ErrorInfo info, List<GlobalSearchedTalk> msgList) {
                    if (info.errorCode != 0) {
                        GLog.d(TAG,"getMessagesByShowTypeForTalks:" + "errorCode " + info.getErrorCode() + " errorMessage " + info.getErrorMessage());
                    } else {
                        if (null != callback) {
                            List<SearchedTalk> messageList = new ArrayList<>();
                            for (GlobalSearchedTalk talk:msgList) {
                                messageList.add(new SearchedTalk(client,talk));
                            }
                            callback.done(info.getErrorCode(), info.getErrorMessage(), messageList);
                        }
                    }
                }
            });
        } else {
            if (null != callback) {
                callback.done(ERROR_CONNECTION_INVALID.getErrorCode(), ERROR_CONNECTION_INVALID.getErrorMessage(), null);
            }
        }
    }

    @Override
    public void setTotalRetryTime(@IntRange(from = 0) long totalRetryTime) {
        // In milliseconds, compared in both send paths with now minus mMsgUpdateTime. A value of 0
        // makes that test true at once, so no failed attempt is retried.
        this.totalRetryTime = totalRetryTime;
    }

    private void saveMessage(final Message message, final SendIMMsgListener listener) {
        if (isClientReady()) {
            // Status 0 and read status 1 are set before buildMsg, so the stored row carries them.
            message.setMsgSendStatus(0);
            message.setMsgReadStatus(1);

            GLog.d(TAG,"saveMessage");
            Define.Msg localMsg = Message.buildMsg(message, false);
            getMessageImp().saveMessage(localMsg, new Define.SaveMessageCallback() {
                @Override
                public void saveMsgCallback(Define.ErrorInfo info, Define.Msg msg) {
                    // The result is handled on ClientManager's task queue rather than in the
                    // callback's own thread.
                    ClientManager.postTask(new Runnable() {
                        @Override
                        public void run() {
                            if (info.getErrorCode() == 0) {
                                GLog.d(TAG,"saveMessage.mMsgUpdateTime:" + message.mMsgUpdateTime);
                                // The returned ids are copied first, because the map key, the
                                // status update and the later send all depend on them.
                                // prepareAndSend is started before onAfterSaveMessage is
                                // delivered.
                                message.mLocalId = msg.local_id;
                                message.mMsgId = msg.msg_id;
                                message.mMsgUpdateTime = msg.update_time;
                                message.mUUID = msg.c_msg_id;

                                message.setMsgSendStatus(1);
                                updateSendStatusByMsg(msg, Define.SendStatus.MSG_SENDING);

                                sendingMessageMap.put(message.mUUID, message);
                                prepareAndSend(message, listener);
                            } else {
                                // On failure, status 2 and the current time are recorded, along
                                // with the UUID from the returned msg.
                                message.setMsgSendStatus(2);
                                message.mMsgUpdateTime = System.currentTimeMillis();
                                message.mUUID = msg.c_msg_id;
                            }

                            // The save outcome (flag 0) goes to the global listeners and then to
                            // the caller, on success and on failure.
                            notifySendListeners(0, message, info.getErrorCode(), info.getErrorMessage());
                            if (null != listener) {
                                listener.onAfterSaveMessage(message, info.getErrorCode(), info.getErrorMessage());
                            }
                        }
                    });
                }
            });
        } else {
            GLog.d(TAG,"saveMessage: " + ERROR_CONNECTION_INVALID.getErrorCode() + ERROR_CONNECTION_INVALID.getErrorMessage());
            // When the client is not ready the message is never stored; it is marked 2 and
            // reported as a failed save.
            message.setMsgSendStatus(2);
            notifySendListeners(0, message, ERROR_CONNECTION_INVALID.getErrorCode(), ERROR_CONNECTION_INVALID.getErrorMessage());
            if (null != listener) {
                listener.onAfterSaveMessage(message, ERROR_CONNECTION_INVALID.getErrorCode(), ERROR_CONNECTION_INVALID.getErrorMessage());
            }
        }
    }

    /**
     * The content's prepareSendMessage runs before any network send. A non-zero code ends the
     * send: the failed status is persisted, the map entry is removed, and the send result (flag 1)
     * goes to the global listeners and the caller.
     */
    private void prepareAndSend(final Message message, final SendIMMsgListener listener) {
        IMMessage content = message.getMsgContent();
        content.prepareSendMessage(client, new ClientManager.CallBack() {
            @Override
            public void done(int errorCode, String errorMessage) {
                if (errorCode == 0) {
                    sendMessage(message, listener);
                } else {
                    message.setMsgSendStatus(2);
                    updateSendStatus(message, Define.SendStatus.MSG_SEND_FAILED);
                    sendingMessageMap.remove(message.mUUID);
                    notifySendListeners(1, message, errorCode, errorMessage);
                    if (null != listener) {
                        listener.onSendMessageResult(message, errorCode, errorMessage);
                    }
                }
            }
        });
    }

    private void sendMessage(final Message message, final SendIMMsgListener listener) {
        // An interrupted message stops silently here; no listener is called from this path.
        if (checkInterrupted(message)) {
            return;
        }
        if (isClientReady()) {
            GLog.d(TAG,"sendMessage");
            Define.Msg sendMsg = Message.buildMsg(message, true);
            // Encoded content longer than 4000 characters is failed with
            // ERROR_MESSAGE_CONTENT_OVERFLOW and never retried. At 4000 it is sent, at 4001 it is
            // rejected.
            if (sendMsg.getContent().length() > 4000) {
                message.setMsgSendStatus(2);
                updateSendStatusByMsg(sendMsg, Define.SendStatus.MSG_SEND_FAILED);
                onSendFinished(message, listener, Gmacs.Error.ERROR_MESSAGE_CONTENT_OVERFLOW
                        .getErrorCode(), Gmacs.Error.ERROR_MESSAGE_CONTENT_OVERFLOW.getErrorMessage());
                return;
            }
            // Start time for escape_time, which is recorded only when the send succeeds.
            final long time = System.currentTimeMillis();
            getMessageImp().sendMessage(sendMsg, new Define.SendMessageCallback() {
                @Override
                public void sendMsgCallback(Define.ErrorInfo info, Define.Msg msg) {
                    // The tracking map sent as event "1002" for every first attempt; msgtag holds
                    // the content's show type here.
                    HashMap<String, String> map = new HashMap<>();
                    map.put("sendmsg", String.valueOf(info.getErrorCode()));
                    map.put("msg", info.getErrorMessage());
                    map.put("msgtag", message.getMsgContent().getShowType());
                    map.put("msgId", String.valueOf(msg.getMsgId()));
                    map.put("userId", client.getUserId());
                    map.put("usersource", String.valueOf(client.getSource()));
                    map.put("uuid", msg.c_msg_id);
                    if (info.getErrorCode() == 0) {
                        map.put("escape_time", String.valueOf(System.currentTimeMillis() - time));
                    }
                    WmdaLiteAPI.trackEvent(client.getContext(), "1002", map);
                    GLog.d(TAG,"sendMessage.code=" + info.getErrorCode() + ",sendMessage.error=" + info.getErrorMessage());
                    boolean autoRetry = false;
                    IMMessage msgContent = message.getMsgContent();
                    String showType = msgContent.getShowType();
                    Matcher matcher = null;
                    String errorMsg = null;
                    int errorCode = info.getErrorCode();
                    // Only text content is scanned with StringUtil.getLogPattern, and every match
                    // found is passed to reportLogTimeRange.
                    if ("text".equals(showType)) {
                        matcher = StringUtil.getLogPattern().matcher(msgContent.getPlainText());
                        while (null != matcher && matcher.find()) {
                            errorMsg = matcher.group();
                            reportLogTimeRange(errorMsg);
                        }
                    }
                    /**
                     * 文件类型
                     */
                    boolean isResource = msgContent instanceof WithAttachment;
                    //1.是文件类型，不需要重试
                    //2.如果被中断，不需要重试
                    //3.达到总重试时间，不需要重试
                    autoRetry = (isResource ||
                            checkInterrupted(message) ||
                            (matcher != null && matcher.matches()) ||
                            info.getErrorCode() >= 40000 ||
                            System.currentTimeMillis() - message.mMsgUpdateTime >= totalRetryTime) ? false : true;
                    // autoRetry is false for attachment content, for an interrupted message, for
                    // text that matches the log pattern in full (matches() resets the matcher and
                    // tests the whole string), for a code of 40000 or more, and once now minus
                    // mMsgUpdateTime reaches totalRetryTime. With the default 300000 ms and 10 s
                    // gaps, an attempt that keeps failing quickly gets roughly 30 retries.
                    // checkInterrupted is reached here even after a success, unless the content is
                    // an attachment.
                    if (errorCode == 0) {
                        message.setMsgSendStatus(3);
                        updateSendStatusByMsg(msg, Define.SendStatus.MSG_SENT);
                        autoRetry = false;
                        // Attachment progress is set to 1f once the message is accepted.
                        if (isResource) {
                            WithAttachment resource = (WithAttachment) msgContent;
                            resource.setSendProgress(1f);
                        }
                    } else if (autoRetry) {
                        message.setMsgSendStatus(1);
                        updateSendStatusByMsg(msg, Define.SendStatus.MSG_SENDING);
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                retrySendMessage(message, listener);
                            }
                        }, 10000);
                    } else {
                        message.setMsgSendStatus(2);
                        updateSendStatusByMsg(msg, Define.SendStatus.MSG_SEND_FAILED);
                    }
                    // Only a final outcome records event "1007", copies the server message id and
                    // link id, and completes through onSendFinished.
                    if (!autoRetry) {
                        WmdaLiteAPI.trackEvent(client.getContext(), "1007", map);
                        message.mMsgId = msg.getMsgId();
                        message.mLinkMsgId = msg.getLinkMsgId();
                        onSendFinished(message, listener, errorCode, info.getErrorMessage());
                    }
                }
            });
        } else {
            GLog.d(TAG,"sendMessage: " + ERROR_CONNECTION_INVALID.getErrorCode() + ERROR_CONNECTION_INVALID.getErrorMessage());
            // When the client is not ready the message is marked 2 and completed as failed,
            // without a persisted status update.
            message.setMsgSendStatus(2);
            onSendFinished(message, listener, ERROR_CONNECTION_INVALID.getErrorCode(), ERROR_CONNECTION_INVALID.getErrorMessage());
        }
    }

    /**
     * Splits the matched text on ':' and, when there are at least four parts, reads parts 2 and 3
     * as yyyyMMdd dates. Fewer parts report 0 and 0. A parse error leaves any value not yet parsed
     * at 0; for example, a bad end part reports the parsed start with an end of 0.
     */
    private void reportLogTimeRange(String errorMsg) {

        if (TextUtils.isEmpty(errorMsg)) {
            return;
        }
        String[] split = errorMsg.split(":");
        long start = 0;
        long end = 0;
        if (split.length > 3) {
            try {
                String starTime = split[2];
                String endTime = split[3];
                // A new SimpleDateFormat is built on each call, so no formatter instance is shared
                // between threads.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd",Locale.CHINA);
                start = sdf.parse(starTime).getTime();
                end = sdf.parse(endTime).getTime();
            } catch (Exception ignored) {
            }
        }
        LogReporter.report(start, end);
    }

    /**
     * One retry attempt. It has no length, attachment or log-pattern checks, and it schedules
     * itself again every 10 s until autoRetry turns false.
     */
    private void retrySendMessage(final Message message, final SendIMMsgListener listener) {
        if (checkInterrupted(message)) {
            return;
        }
        if (isClientReady()) {
            GLog.d(TAG,"sendMessageRetry" + message);
            Define.Msg sendMsg = Message.buildMsg(message, true);
            final long time = System.currentTimeMillis();
            getMessageImp().sendMessage(sendMsg, new Define.SendMessageCallback() {
                @Override
                public void sendMsgCallback(Define.ErrorInfo info, Define.Msg msg) {
                    GLog.d(TAG,"sendMessageRetry.code=" + info.getErrorCode() + ",sendMessageRetry.error="
                            + info.getErrorMessage());
                    boolean autoRetry = false;
                    //1.被中断
                    //2.本次发送成功不需要重试
                    //3.本次发送失败 如果还没有发送成功并且没有达到总时间，需要重试
                    /**
                     * 1.如果消息被中断，不需要重试
                     * 2.如果错误码>=40000，不需要重试
                     * 3.达到总重试时间，不需要重试
                     */

                    autoRetry = (checkInterrupted(message) ||
                            info.getErrorCode() >= 40000 ||
                            System.currentTimeMillis() - message.mMsgUpdateTime >= totalRetryTime) ? false : true;

                    // Tracking for event "1006"; unlike the first attempt, msgtag holds the stored
                    // message type.
                    HashMap<String, String> map = new HashMap<>();
                    map.put("resend", String.valueOf(info.getErrorCode()));
                    map.put("msg", info.getErrorMessage());
                    map.put("msgtag", String.valueOf(msg.getMsgType()));
                    map.put("msgId", String.valueOf(msg.getMsgId()));
                    map.put("userId", client.getUserId());
                    map.put("usersource", String.valueOf(client.getSource()));
                    map.put("uuid", msg.c_msg_id);

                    int errorCode = info.getErrorCode();
                    if (errorCode == 0) {
                        map.put("escape_time", String.valueOf(System.currentTimeMillis() - time));
                    }
                    WmdaLiteAPI.trackEvent(client.getContext(), "1006", map);
                    // A success sets status 3 and ends the chain. Otherwise the same interrupted,
                    // 40000-or-more and elapsed-time rules decide between another 10 s retry and
                    // final failure.
                    if (errorCode == 0) {
                        message.setMsgSendStatus(3);
                        updateSendStatusByMsg(msg, Define.SendStatus.MSG_SENT);
                        autoRetry = false;
                    } else if (autoRetry) {
                        message.setMsgSendStatus(1);
                        updateSendStatusByMsg(msg, Define.SendStatus.MSG_SENDING);
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                retrySendMessage(message, listener);
                            }
                        }, 10000);
                    } else {
                        message.setMsgSendStatus(2);
                        updateSendStatusByMsg(msg, Define.SendStatus.MSG_SEND_FAILED);
                    }
                    // As in sendMessage, the server ids are copied and the caller is told only
                    // once no further retry is scheduled.
                    if (!autoRetry) {
                        WmdaLiteAPI.trackEvent(client.getContext(), "1007", map);
                        message.mMsgId = msg.getMsgId();
                        message.mLinkMsgId = msg.getLinkMsgId();
                        onSendFinished(message, listener, errorCode, info.getErrorMessage());
                    }
                }
            });
        } else {
            GLog.d(TAG,"sendMessageRetry: " + ERROR_CONNECTION_INVALID.getErrorCode() + ERROR_CONNECTION_INVALID.getErrorMessage());
            // When the client is not ready the chain ends with ERROR_CONNECTION_INVALID and status
            // 2.
            message.setMsgSendStatus(2);
            onSendFinished(message, listener, ERROR_CONNECTION_INVALID.getErrorCode(), ERROR_CONNECTION_INVALID.getErrorMessage());
        }
    }

    /**
     * The single completion point of a send: it clears the map entry, then sends the result (flag
     * 1) to the global listeners and to the caller.
     */
    private void onSendFinished(Message message, SendIMMsgListener listener, int code, String error) {
        sendingMessageMap.remove(message.mUUID);
        notifySendListeners(1, message, code, error);
        if (null != listener) {
            listener.onSendMessageResult(message, code, error);
        }
    }

    /**
     * Persists a status for a Message using the talk's other party, the sender's id and source,
     * and mLocalId. It does nothing if the message or its other party is null, and only logs when
     * the client is not ready.
     */
    private void updateSendStatus(Message message, Define.SendStatus status) {
        if (null == message) {
            return;
        }
        final Message.MessageUserInfo userInfo = message.getTalkOtherUserInfo();
        if (null == userInfo) {
            return;
        }
        if (isClientReady()) {
            getMessageImp().updateSendStatus(userInfo.mUserId, userInfo.mUserSource, message.mSenderInfo.mUserId, message.mSenderInfo.mUserSource, message.mLocalId, status);
        } else {
            GLog.d(TAG,"updateSendStatus: " + ERROR_CONNECTION_INVALID.getErrorCode() + ERROR_CONNECTION_INVALID.getErrorMessage());
        }
    }

    /**
     * Works from a native Msg by rebuilding a Message to learn the logged-in user's role. With
     * SHOP_KF_ROLE the to pair and the sender pair are passed; with any other role the to pair is
     * passed in both places.
     */
    private void updateSendStatusByMsg(Define.Msg msg, Define.SendStatus status) {
        if (null == msg) return;
        if (isClientReady()) {
            Message message = Message.buildMessage(client, msg);
            if (message.getRole(client.getUserId(), client.getSource()) == Gmacs.RoleType.SHOP_KF_ROLE.getRoleType()) {
                getMessageImp().updateSendStatus(msg.to_id, msg.to_source, msg.sender_id, msg.sender_source, msg.local_id, status);
            } else {
                getMessageImp().updateSendStatus(msg.to_id, msg.to_source, msg.to_id, msg.to_source, msg.local_id, status);
            }
        } else {
            GLog.d(TAG,"updateSendStatus: " + ERROR_CONNECTION_INVALID.getErrorCode() + ERROR_CONNECTION_INVALID.getErrorMessage());
        }
    }

    /**
     * Converts each incoming batch, dropping entries with is_deleted == 1 and entries that build
     * to null. Every listener gets the same list instance, under the receiveListeners lock, and an
     * empty result calls no listener.
     */
    private void registerReceiveListener(final WChatClient wChatClient) {
        wChatClient.getClientInternal().regReceiveMsgCb(new Define.RegReceiveMsgCb() {
            @Override
            public void done(List<Define.Msg> msgList) {
                if (null == msgList) return;
                ArrayList<Message> receivedMessageList = new ArrayList<>(msgList.size());
                for (Define.Msg msg : msgList) {
                    if (1 == msg.is_deleted) {
                        GLog.nativeLog(TAG," onReceivedDeletedMsg:" + msg.msg_id);
                        continue;//跳过该条
                    }
                    Message message = Message.buildMessage(wChatClient, msg);
                    if (null != message) {
                        receivedMessageList.add(message);
                    }
                }

                if (!receivedMessageList.isEmpty()) {
                    synchronized (receiveListeners) {
                        for (ReceiveMsgListener receiveListener : receiveListeners) {
                            receiveListener.msgReceived(receivedMessageList);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void addGlobalSendMsgListener(SendIMMsgListener listener) {
        // Added through ListUtils; notifySendListeners later iterates the list while holding its
        // monitor.
        ListUtils.addElementToArray(globalSendListeners, listener);
    }

    @Override
    public void addGlobalInsertMsgListener(InsertLocalMessageCb listener) {
        ListUtils.addElementToArray(globalInsertListeners, listener);
    }

    @Override
    public void addGlobalDeleteMsgListener(DeleteMsgListener listener) {
        ListUtils.addElementToArray(globalDeleteListeners, listener);
    }

    @Override
    public void removeGlobalSendMsgListener(SendIMMsgListener listener) {
        // Removed through ListUtils; the notify methods skip any null entry they meet.
        ListUtils.removeElementInArray(globalSendListeners, listener);
    }

    @Override
    public void removeGlobalInsertMsgListener(InsertLocalMessageCb listener) {
        ListUtils.removeElementInArray(globalInsertListeners, listener);
    }

    @Override
    public void removeGlobalDeleteMsgListener(DeleteMsgListener listener) {
        ListUtils.removeElementInArray(globalDeleteListeners, listener);
    }

    /**
     * A flag of 0 delivers a save outcome through onAfterSaveMessage; any other value delivers a
     * send outcome through onSendMessageResult.
     */
    private void notifySendListeners(int flag, Message message, int errorCode, String errorMessage) {
        synchronized (globalSendListeners) {
            for (SendIMMsgListener listener : globalSendListeners) {
                if (null == listener) {
                    continue;
                }
                if (flag == 0) {
                    listener.onAfterSaveMessage(message, errorCode, errorMessage);
                } else {
                    listener.onSendMessageResult(message, errorCode, errorMessage);
                }
            }
        }
    }

    private void notifyInsertListeners(int errorCode, String errorMessage, Message message) {
        synchronized (globalInsertListeners) {
            for (InsertLocalMessageCb listener : globalInsertListeners) {
                if (null != listener) {
                    listener.onInsertLocalMessage(errorCode, errorMessage, message);
                }
            }
        }
    }

    /**
     * Listeners get the other party's id and source from the pair, not the talkId.
     */
    private void notifyDeleteListeners(int errorCode, String errorMessage, long localId, TalkOtherPair otherPair) {
        synchronized (globalDeleteListeners) {
            for (DeleteMsgListener listener : globalDeleteListeners) {
                if (null != listener) {
                    listener.onAfterDeleteMessage(errorCode, errorMessage, otherPair.getOtherId(), otherPair.getOtherSource(), localId);
                }
            }
        }
    }

    /**
     * 发消息，回调保存结果
     */
    public interface SendIMMsgListener {
        /**
         * Called once per save outcome, including parameter and connection failures.
         */
        void onAfterSaveMessage(Message message, int code, String errorMsg);

        /**
         * Called once per finished send: success, prepare failure, overflow, no connection, or the
         * final failure after retries. It is not called for the individual retries.
         */
        void onSendMessageResult(Message message, int code, String errorMsg);
    }

    /**
     * 删除消息回调，每次单个删除消息均触发
     */
    public interface DeleteMsgListener {
        void onAfterDeleteMessage(int code, String errorMsg, String otherId, int otherSource, long localMsgId);
    }

    /**
     * 插入消息回调
     */
    public interface InsertLocalMessageCb {
        void onInsertLocalMessage(int errorCode, String errorMessage, Message message);
    }

    /**
     * 获取历史消息和获取更多历史消息回调
     */
    public interface GetHistoryMsgCb {
        void done(int errorCode, String errorMessage, List<Message> list);
    }

    /**
     * 等待hunter命令或超时的消息包装类
     */
    private class ScheduleMessageWrapper {
        String talkId;
        Message message;
        ClientManager.CallBack callback;

        ScheduleMessageWrapper(String talkId, Message message, ClientManager.CallBack callback) {
            this.talkId = talkId;
            this.message = message;
            this.callback = callback;
        }
    }

    public interface GetMsgsWithTypeCb {
        /**
         * Called on success, or with a null list when the client is not ready; not called on a
         * native error.
         */
        void done(int errorCode, String errorMessage, List<Message> list);
    }

    public interface GetTalksWithTypeCb {
        void done(int errorCode, String errorMessage, List<SearchedTalk> list);
    }

    @Override
    public long getMaxSharedFileSize() {
        return maxSharedFileSize;
    }

    @Override
    public void setMaxSharedFileSize(long fileSize) {
        // Values below 1 are ignored; for example, setMaxSharedFileSize(0) keeps the previous
        // limit.
        if (fileSize >= 1) {
            maxSharedFileSize = fileSize;
        }
    }

    @Override
    public void searchForMessage(String shopId, int shopSource,
                                   String searchString, int searchType, ClientManager.SearchForMessageCb callback) {
        // The public search passes an empty keywords string with a length of 0.
        searchForMessageInner(shopId, shopSource, "", 0, searchString, searchType, callback);
    }

    /**
     * Unlike the other queries, there is no isClientReady check before the search. Without a
     * callback the result is only logged.
     */
    void searchForMessageInner(String shopId, int shopSource, String keywords, int keywordsLen, String searchString, int searchType, final ClientManager.SearchForMessageCb callback) {
        getMessageImp().searchForMessage(shopId, shopSource, keywords, keywordsLen, searchString, searchType, new Define.SearchForMessageCb() {
            @Override
            public void done(Define.ErrorInfo info, long[] ids) {
                if (null != callback) {
                    callback.done(info.getErrorCode(), info.getErrorMessage(), ids);
                } else {
                    GLog.d(TAG,"searchForMessage:" + "code= " + info.getErrorCode() + ",msg= " + info.getErrorMessage());
                }
            }
        });
    }
}
