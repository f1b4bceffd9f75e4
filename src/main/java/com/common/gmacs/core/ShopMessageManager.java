/*
 * Provides an IMessageManager tied to one ShopParams that holds no message state of its own: every
 * method forwards to the client's messageManager. Calls that address a single talk, search or
 * insert messages pass the shop id and source, or the whole ShopParams, to the matching Inner or
 * Internal method. Sending state, listeners, retry time and file size limits pass straight
 * through, so they are shared with every other user of that messageManager. The show-type query
 * over many talks also passes through without shop details.
 */
package com.common.gmacs.core;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.common.gmacs.msg.IMMessage;
import com.common.gmacs.parse.contact.ShopParams;
import com.common.gmacs.parse.message.Message;
import com.common.gmacs.parse.pair.TalkOtherPair;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

class ShopMessageManager implements IMessageManager {

    private WChatClient client;
    /**
     * The shop that talk-scoped calls are addressed from; most forwarding methods read its id and
     * source directly, and only resendIMMsg checks it for null.
     */
    private ShopParams shopParams;

    ShopMessageManager(WChatClient client, ShopParams shopParams) {
        this.shopParams = shopParams;
        this.client = client;
    }

    @Override
    public void stopSendingMessage(Message message) {
        // Stop, resume, the sending map and checkInterrupted all act on the client's shared
        // manager; nothing here limits them to this shop's messages.
        client.messageManager.stopSendingMessage(message);
    }

    @Override
    public void resumeSendingMessage(Message message, MessageManager.SendIMMsgListener thisListener) {
        client.messageManager.resumeSendingMessage(message, thisListener);
    }

    @Override
    public ConcurrentHashMap<String, Message> getSendingMessageMap() {
        return client.messageManager.getSendingMessageMap();
    }

    @Override
    public boolean checkInterrupted(@NonNull Message msg) {
        return client.messageManager.checkInterrupted(msg);
    }

    @Override
    public void sendIMMsg(int msgID, IMMessage message, String text, Message.MessageUserInfo receiverInfo, Message.AtInfo[] atInfoList, MessageManager.SendIMMsgListener listener) {
        // Inserts this manager's shopParams into the internal send call, since the public
        // signature carries no shop.
        client.messageManager.sendIMMsgInternal(msgID, message, text, shopParams, receiverInfo, atInfoList, listener);
    }

    @Override
    public void resendIMMsg(Message message, MessageManager.SendIMMsgListener listener) {
        // Sender info and kf role params are rebuilt from the client and shopParams, in place on
        // the message, only when the receiver's source is not 9999 and this shop has a non-empty
        // id with source 9999; otherwise the message is resent with the sender fields it already
        // had.
        if (message.mReceiverInfo.mUserSource != 9999) {
            if (shopParams != null && !TextUtils.isEmpty(shopParams.getShopId()) && shopParams.getShopSource() == 9999) {
                message.mSenderInfo = Message.MessageUserInfo.createSenderShopParams(client, shopParams);
                message.mKfRoleParams = Message.createKfParams(client);
            }
        }
        client.messageManager.resendIMMsg(message, listener);
    }

    @Override
    public void updateMessage(@NonNull Message message, ClientManager.CallBack callBack) {
        client.messageManager.updateMessage(message, callBack);
    }

    @Override
    public void undoByMsgIdAsync(String toUid, int toSource, long msgId, ClientManager.CallBack callBack) {
        // Undo, history, delete, play-status, by-id, after-id and show-type queries all place
        // shopParams' id and source right after the peer's id and source, in the order the Inner
        // methods take them.
        client.messageManager.undoByMsgIdInner(toUid, toSource, shopParams.getShopId(), shopParams.getShopSource(), msgId, callBack);
    }

    @Override
    public void getHistoryAsync(@NonNull String otherUserId, int otherSource, long nextVersion, int requestCount, MessageManager.GetHistoryMsgCb callback) {
        client.messageManager.getHistoryInner(otherUserId, otherSource, shopParams.getShopId(), shopParams.getShopSource(), nextVersion, requestCount, callback);
    }

    @Override
    public void getHistoryAfterAsync(@NonNull String otherUserId, int otherSource, long prevVersion, int requestCount, MessageManager.GetHistoryMsgCb callback) {
        client.messageManager.getHistoryAfterInner(otherUserId, otherSource, shopParams.getShopId(), shopParams.getShopSource(), prevVersion, requestCount, callback);
    }


    @Override
    public void deleteMsgByLocalIdAsync(@NonNull String toUid, int toSource, long localMsgId, ClientManager.CallBack callback) {
        client.messageManager.deleteMsgByLocalIdInner(toUid, toSource, shopParams.getShopId(), shopParams.getShopSource(), localMsgId, callback);
    }

    @Override
    public void updatePlayStatusBatchByLocalIdAsync(@NonNull String toUid, int toSource, long[] localMsgId, int status, boolean isSend, ClientManager.CallBack callBack) {
        client.messageManager.updatePlayStatusBatchInner(toUid, toSource, shopParams.getShopId(), shopParams.getShopSource(), localMsgId, status, isSend, callBack);
    }

    @Override
    public void getMessagesAsync(@NonNull String otherId, int otherSource, long[] localMsgId, MessageManager.GetHistoryMsgCb callback) {
        client.messageManager.getMessagesByIdsInner(otherId, otherSource, shopParams.getShopId(), shopParams.getShopSource(), localMsgId, callback);
    }

    @Override
    public void getMessagesAfterMessageIdAsync(@NonNull String otherId, int otherSource, long prevMsgId, int requestCount, MessageManager.GetHistoryMsgCb callback) {
        client.messageManager.getMessagesAfterMessageIdInner(otherId, otherSource, shopParams.getShopId(), shopParams.getShopSource(), prevMsgId, requestCount, callback);
    }

    @Override
    public void unregReceiveMsgListener(@NonNull MessageManager.ReceiveMsgListener lis) {
        // A null listener is ignored here despite @NonNull, so nothing null reaches the shared
        // manager's listener list.
        if (lis != null) {
            client.messageManager.unregReceiveMsgListener(lis);
        }
    }

    @Override
    public void regReceiveMsgListener(@NonNull MessageManager.ReceiveMsgListener lis) {
        if (lis != null) {
            client.messageManager.regReceiveMsgListener(lis);
        }
    }

    @Override
    public void insertLocalMessage(int msgId, @NonNull Message.MessageUserInfo senderShopParams, @NonNull Message.MessageUserInfo receiverShopParams, String msgContent, IMMessage msgBody, boolean isRead, boolean isSelf, boolean dropReplaced, MessageManager.InsertLocalMessageCb callback) {
        // The whole ShopParams object is passed to the insert call alongside the given sender and
        // receiver infos, not just its id and source.
        client.messageManager.insertLocalMessageInner(msgId, senderShopParams, receiverShopParams, shopParams, msgContent, msgBody, isRead, isSelf, dropReplaced, callback);
    }

    @Override
    public void insertTempMessage(int msgId, @NonNull Message.MessageUserInfo senderShopParams, @NonNull Message.MessageUserInfo receiverShopParams, String msgContent, IMMessage msgBody, MessageManager.InsertLocalMessageCb callback) {
        // Same pattern as insertLocalMessage, without the read, self and drop-replaced flags.
        client.messageManager.insertTempMessageInner(msgId, senderShopParams, receiverShopParams, shopParams, msgContent, msgBody, callback);
    }

    @Override
    public void getMessagesByShowTypeForSingleTalk(@NonNull String otherUserId, int otherSource, @NonNull String[] showType, long nextVersion, int requestCount, MessageManager.GetMsgsWithTypeCb callback) {
        client.messageManager.getMessagesByShowTypeInner(otherUserId, otherSource, shopParams.getShopId(), shopParams.getShopSource(), showType, nextVersion, requestCount, callback);
    }

    @Override
    public void getMessagesByShowTypeForTalks(@NonNull List<TalkOtherPair> otherList, @NonNull String[] showType, int requestCount, MessageManager.GetTalksWithTypeCb callback) {
        // Unlike the single-talk show-type query, no shop details are added; the call passes
        // through unchanged.
        client.messageManager.getMessagesByShowTypeForTalks(otherList, showType, requestCount, callback);
    }

    @Override
    public void setTotalRetryTime(long retryTimeMills) {
        // Retry time lives on the client's manager, so setting it here changes it for every caller
        // of that manager.
        client.messageManager.setTotalRetryTime(retryTimeMills);
    }

    @Override
    public void addGlobalSendMsgListener(MessageManager.SendIMMsgListener listener) {
        if (listener != null) {
            // Null is dropped before reaching the shared manager; a listener added here is
            // registered on the client's manager itself, not on this shop.
            client.messageManager.addGlobalSendMsgListener(listener);
        }
    }

    @Override
    public void addGlobalInsertMsgListener(MessageManager.InsertLocalMessageCb listener) {
        if (listener != null) {
            client.messageManager.addGlobalInsertMsgListener(listener);
        }
    }

    @Override
    public void addGlobalDeleteMsgListener(MessageManager.DeleteMsgListener listener) {
        if (listener != null) {
            client.messageManager.addGlobalDeleteMsgListener(listener);
        }
    }

    @Override
    public void removeGlobalSendMsgListener(MessageManager.SendIMMsgListener listener) {
        // Removal goes to the same shared manager, so a listener added through any manager of this
        // client can be removed here.
        if (listener != null) {
            client.messageManager.removeGlobalSendMsgListener(listener);
        }
    }

    @Override
    public void removeGlobalInsertMsgListener(MessageManager.InsertLocalMessageCb listener) {
        if (listener != null) {
            client.messageManager.removeGlobalInsertMsgListener(listener);
        }
    }

    @Override
    public void removeGlobalDeleteMsgListener(MessageManager.DeleteMsgListener listener) {
        if (listener != null) {
            client.messageManager.removeGlobalDeleteMsgListener(listener);
        }
    }

    @Override
    public long getMaxSharedFileSize() {
        // The file size limit is read from and written to the shared manager; this class keeps no
        // copy.
        return client.messageManager.getMaxSharedFileSize();
    }

    @Override
    public void setMaxSharedFileSize(long maxSize) {
        client.messageManager.setMaxSharedFileSize(maxSize);
    }

    @Override
    public void searchForMessage(String otherUid, int otherSource, String keyword, int type, ClientManager.SearchForMessageCb callback) {
        // Adds shopParams' id and source to the search after the peer id and source.
        client.messageManager.searchForMessageInner(otherUid, otherSource, shopParams.getShopId(), shopParams.getShopSource(), keyword, type, callback);
    }
}
