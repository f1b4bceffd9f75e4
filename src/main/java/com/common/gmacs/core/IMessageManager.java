package com.common.gmacs.core;

import com.common.gmacs.msg.IMMessage;
import com.common.gmacs.parse.message.Message;
import com.common.gmacs.parse.pair.Pair;
import com.common.gmacs.parse.pair.TalkOtherPair;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Sends, queries and stores messages; most calls report back through callbacks.
 */
public interface IMessageManager {

    /**
     * 注册收消息接口，收到消息后会立刻调用ReceiveMsgListener
     * @param listener 收消息的回调
     */
    void regReceiveMsgListener(final MessageManager.ReceiveMsgListener listener);

    /**
     * 注销收消息接口
     * @param listener 收消息的回调
     */
    void unregReceiveMsgListener(final MessageManager.ReceiveMsgListener listener);

    /**
     * 发消息，服务器收到消息后会调用sendIMMsgListener
     * @param sendSource 对应不通的app
     * @param message 待发送的消息
     * @param toUid 发送目标的uid
     * @param toAid 发送目标的aid
     * @param sendIMMsgListener 服务器端收到消息后的回调
     */
    void sendIMMsg(final int sendSource, final IMMessage message, final String toUid, final Message.MessageUserInfo toAid, final Message.AtInfo atInfos[], final MessageManager.SendIMMsgListener sendIMMsgListener);


    void updateMessage(final Message message, ClientManager.CallBack cb);

    /**
     * 获得从某一条消息开始(包含本条消息)向前满足条件的历史
     * @param uid 获取消息目标的uid
     * @param aid 获取消息目标的aid
     * @param msgId 查找消息的起始消息id
     * @param quantity 最多获取的历史消息数量
     * @param getHistoryMsgCb 调用回调
     */
    void getHistoryAsync(final String uid, final int aid, final long msgId, final int quantity, final MessageManager.GetHistoryMsgCb getHistoryMsgCb);

    /**
     * 从某一条消息开始（包含该条消息）向后获取消息
     */
    void getHistoryAfterAsync(String uid, int aid, long messageId, int num, MessageManager.GetHistoryMsgCb cb);

    /**
     * 根据本地消息id获取本地消息
     */
    void getMessagesAsync(String uid, int aid, long[] localIdLongs, MessageManager.GetHistoryMsgCb getHistoryMsgCb);

    /**
     * 单聊根据类型去获取消息
     * @param uid 对话方的uid
     * @param aid 对话方的aid
     * @param showTypes 需要获取消息的showtype
     * @param msgId 开始获取消息的消息id
     * @param getMsgsWithTypeCb 调用回调
     */
    void getMessagesByShowTypeForSingleTalk(final String uid, final int aid, final String[] showTypes, final long msgId, final int count, MessageManager.GetMsgsWithTypeCb getMsgsWithTypeCb);

    /**
     * 多聊根据类型去获取多个聊天的消息
     * @param sourceUserInfoList 需要获取多个聊天消息的聊天对象列表
     * @param showTypes 需要获取消息的showtype
     * @param getTalksWithTypeCb 调用回调
     */
    void getMessagesByShowTypeForTalks(final List<TalkOtherPair> sourceUserInfoList, final String[] showTypes, final int count, final MessageManager.GetTalksWithTypeCb getTalksWithTypeCb);


    /**
     * 根据关键字得到包含有该关键字的聊天消息
     * @param uid 需要获取消息的uid
     * @param aid 需要获取消息的aid
     * @param searchNum 获取最近的消息条数
     * @param key 查找的关键字
     * @param searchForMessageCb 调用回调
     */
    void searchForMessage(final String uid, final int aid, String key, final int searchNum, final ClientManager.SearchForMessageCb searchForMessageCb);

    /**
     * 根据本地消息id删除聊天消息
     * @param uid 需要删除的聊天的uid
     * @param aid 需要删除的聊天的aid
     * @param callBack 调用回调
     */
    void deleteMsgByLocalIdAsync(final String uid, final int aid, final long msgId, final ClientManager.CallBack callBack);


    /**
     * 根据id撤回聊天消息
     */
    void undoByMsgIdAsync(final String fromAid, final int fromSource, final long msgId, final ClientManager.CallBack callBack);

    /**
     * 将该聊天的所有消息状态置为已播放
     * @param toUid 需要处理的聊天id
     * @param toAid 需要处理的聊天aid
     * @param localIds 需要处理的id集合
     * @param status 需要处理的消息状态
     */
    void updatePlayStatusBatchByLocalIdAsync(String toUid, int toAid, long[] localIds, int status, boolean isBurned, ClientManager.CallBack callBack);


    /**
     * Gets up to num messages after msgId.
     */
    void getMessagesAfterMessageIdAsync(final String uid, final int aid, final long msgId, final int num, final MessageManager.GetHistoryMsgCb cb);

    /**
     * Sends an existing message again instead of building a new one.
     */
    void resendIMMsg(Message message, MessageManager.SendIMMsgListener listener);

    /**
     * 插入聊天消息
     */
    void insertLocalMessage(int sessionSource, Message.MessageUserInfo fid, Message.MessageUserInfo tid, String reqSessionId, IMMessage imMessage, boolean isNotifyRead, boolean isNotify, boolean isInsertUI, MessageManager.InsertLocalMessageCb callBack);

    /**
     * Inserts a temporary message with no notify flags.
     */
    void insertTempMessage(int sessionSource, Message.MessageUserInfo fid, Message.MessageUserInfo tid, String reqSessionId, IMMessage imMessage, MessageManager.InsertLocalMessageCb callBack);

    /**
     * 检查消息是否补偿或跃迁
     */
    boolean checkInterrupted(Message message);

    /**
     * Pauses sending; resumeSendingMessage carries on with a new listener.
     */
    void stopSendingMessage(Message message);

    void resumeSendingMessage(Message message, MessageManager.SendIMMsgListener listener);

    /**
     * Global listeners fire for every chat; each add needs a matching remove.
     */
    void addGlobalDeleteMsgListener(MessageManager.DeleteMsgListener listener);

    void addGlobalSendMsgListener(MessageManager.SendIMMsgListener listener);

    void addGlobalInsertMsgListener(MessageManager.InsertLocalMessageCb listener);

    void removeGlobalDeleteMsgListener(MessageManager.DeleteMsgListener listener);

    void removeGlobalSendMsgListener(MessageManager.SendIMMsgListener listener);

    void removeGlobalInsertMsgListener(MessageManager.InsertLocalMessageCb listener);

    /**
     * Map of messages being sent; it is a concurrent map because senders may change it from other
     * threads.
     */
    ConcurrentHashMap<String, Message> getSendingMessageMap();

    void setMaxSharedFileSize(long fileSize);

    long getMaxSharedFileSize();

    /**
     * Total retry budget for sending.
     */
    void setTotalRetryTime(long quantity);
}
