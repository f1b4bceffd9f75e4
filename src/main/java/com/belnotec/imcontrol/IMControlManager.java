/*
 * Coordinates one socket connection and the requests sent over it. init builds the socket and the
 * shared queue manager, connServer connects on a worker thread, and each send method wraps a
 * request as a MessageQueueObject and hands it to the send queue, which wakes or creates the
 * single send thread. Socket receipts and errors, and timeout reports from the queue manager, are
 * posted to one static Handler and processed in handleMessage on that Handler's thread. There,
 * replies are matched by seq to pending requests, and server pushes are either delivered or parked
 * until push delivery is opened. closeSocket stops the send thread, clears all queues and closes
 * the socket.
 */
package com.belnotec.imcontrol;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.belnotec.imsocket.CSHeader;
import com.belnotec.imsocket.IMSocket;
import com.belnotec.imsocket.ISocketCallbackListener;
import com.belnotec.imview.GenerateSeq;
import com.belnotec.imview.ISocketConnectStatusListener;
import com.belnotec.protocol.ImBase;
import com.belnotec.protocol.Msg;
import com.belnotec.utils.LogUtil;

import java.util.List;

/**
 * @ClassName: IMControlManager
 * @Description: 消息发送队列、消息接收队列，超时监测消息队列的控制者
 * <p>
 * 1、创建连接
 * 2、发送消息至消息发送队列(生成序列号seq)
 * 3、启动消息发送线程，并将消息从消息队列中取出，放入超时监测队列，交给发送线程
 * 4、将数据交给发送线程
 * 底层收到服务器数据，交给接收线程处理
 * 6、底层继续监测接收服务器数据
 * 如果底层发生异常，通知给接收线程
 * 7、接收线程的业务处理
 * 8、根据接收的seq序列号，从超时监测队列中清空此消息
 * 如果正常返回，在回执UI线程此消息
 * 9、超时监测队列中有此消息
 * 如果发现消息请求时间超时 时则根据消息的发送次数决定，再次放入发送消息队列的序列最高位（向上悬浮）
 * 或从超时监测队列中清空此消息，回执UI线程超时
 * 10、底层关闭连接
 * 11、销毁消息发送线程，内存会自动在消息处理发送线程处理后回收
 * 12、销毁超时检查线程，内存自动在消息处理线程处理后收回，防止无展开超时线程消耗
 * 13、清空未处理完的消息队列、主动推送的消息
 * 14、如果在处理接收主动推送消息，应该让业务处理完且解析主动推送数据完毕后回收
 */

public class IMControlManager {
    /**
     * Created on first use and also reached by the static Handler and by
     * MessageQueueManager.putSendMessage.
     */
    private static IMControlManager instance;
    private final String mTag = "message";

    private IMSocket mSocket;

    private MessageQueueManager mMessageQueueManager;
    private SendMessageThread mSendMessageThread;
    private ISocketCallbackListener mSocketCallback;
    private IControlNotify mNotify;
    /**
     * Cleared by closeSocket, so connection status reports stop after a close until the next init
     * sets a listener again.
     */
    ISocketConnectStatusListener mSocketConnectStatusListener;

    /**
     * Starts false, so pushes (response type 3) that reach handleMessage are parked in the receive
     * queue instead of going to mNotify until openReceiveNotifyCallback runs.
     */
    private boolean mNotifyCanCallback = false;

    private IMControlManager() {
    }

    public static IMControlManager getInstance() {
        if (instance == null) {
            instance = new IMControlManager();
        }
        return instance;
    }

    /**
     * Must run before connServer and any send. A previous socket is closed first, which also stops
     * the send thread and clears every queue. The queue manager is built only on the first call
     * and keeps the listener it was built with, because its getInstance ignores later arguments.
     */
    public void init(String address, int port, IControlNotify notify, ISocketConnectStatusListener socketConnectStatusListener) throws Exception {
        Log.d(mTag, "初始化消息队列、超时管理线程");
        if (mSocket != null) {
            closeSocket();
        }
        mSocketCallback = new IMSocketCallback();
        mNotify = notify;
        mSocketConnectStatusListener = socketConnectStatusListener;
        if (mMessageQueueManager == null) {
            mMessageQueueManager = MessageQueueManager.getInstance(mSocketCallback);
        }
        mSocket = new IMSocket(address, port, mSocketCallback);
    }

    /**
     * 连接主机
     */
    public void connServer() {
        Log.d(mTag, "连接主机");
        // The socket's init runs on a new thread so the caller does not wait on connecting; it
        // needs mSocket to have been set by init.
        new Thread() {
            public void run() {
                mSocket.init();
            }
        }.start();
    }

    /**
     * Order matters: the send thread is stopped before the queues are cleared and the socket
     * closed. Requests still queued or awaiting a reply get no callback.
     */
    public void closeSocket() {
        if (mSocket != null) {
            Log.d(mTag, "关闭连接");
            mSocketConnectStatusListener = null;
            if (mSendMessageThread != null) {
                // isRunning is cleared before the interrupt so that, once the wait in run returns,
                // the loop condition fails and the thread ends.
                mSendMessageThread.isRunning = false;
                mSendMessageThread.interrupt();
                mSendMessageThread = null;
            }
            mMessageQueueManager.close();
            mSocketCallback = null;
            mSocket.close();
            mSocket = null;
        }
    }

    /**
     * 处理发包
     */
    public void startSendMessageThread() {
        // Called from putSendMessage for every queued request; does nothing before init or after
        // closeSocket.
        if (mSocket != null) {
            if (mSendMessageThread != null && mSendMessageThread.isRunning) {
                // Entering the synchronized block needs lock, which the send thread gives up only
                // inside lock.wait. When it is not waiting, it polls the queue again on its next
                // loop and picks up the new item without a notify.
                if (mSendMessageThread.isWaiting) {
                    synchronized (mSendMessageThread.lock) {
                        Log.d(mTag, " 唤醒发包线程");
                        mSendMessageThread.isWaiting = false;
                        mSendMessageThread.lock.notify();
                    }
                } else {
                    Log.d(mTag, " 发包线程正在运行");
                }
            } else {
                Log.d(mTag, " 创建并启动发包线程");
                // A stopped thread is replaced rather than restarted, since a Java Thread can be
                // started only once.
                mSendMessageThread = new SendMessageThread();
                mSendMessageThread.start();
            }
        }
    }

    /**
     * 开始接收主动 推送
     */
    public void openReceiveNotifyCallback() {
        mNotifyCanCallback = true;
        // Drains pushes that arrived while delivery was off. The queue is taken from its head, so
        // parked pushes come out in the order they arrived.
        while (true) {
            ReceiveEntity receiveEntity = mMessageQueueManager.getNextReceiveMessage();
            if (receiveEntity == null) {
                break;
            }
            mNotify.notifyCallback(receiveEntity.resp);
        }
    }

    public void closeReceiveNotifyCallback() {
        mNotifyCanCallback = false;
    }

    /******************************************************************************************/

    /**
     * 通用发送包
     */
    public void sendCommon(ImBase.CProtocolClientReq req, int seq, int reSendNum, IControlCallbackLinstener callback) {
        // Without a live connection nothing is queued and the callback gets code 10 at once, on
        // the caller's thread, with null header and response. reSendNum becomes the repeat count
        // used by the timeout thread: 3 means up to three sends in all.
        if (mSocket != null && mSocket.isConnect()) {
            Log.d(mTag, " 向服务器发送通用请求 cmd=" + req.getCmd() + " subcmd=" + req.getSubCmd() + " seq=" + seq);
            byte[] bData = req.toByteArray();
            // Command 2 marks a general request; seq is the key later used to match the server's
            // reply or a timeout.
            MessageQueueObject messageQueueEntity = new MessageQueueObject(seq, 2, reSendNum, bData, callback);
            mMessageQueueManager.putSendMessage(messageQueueEntity);
        } else {
            if (callback != null) {
                callback.responseCallback(10, seq, null, null);
            }
        }
    }

    /**
     * 登录请求
     *
     * @param req
     * @param seq
     * @param reSendNum
     * @param callback
     */
    public void sendUserLogin(ImBase.CProtocolClientReq req, int seq, int reSendNum, IControlCallbackLinstener callback) {
        if (mSocket != null && mSocket.isConnect()) {
            Log.d(mTag, " 向服务器发送登录请求 cmd=" + req.getCmd() + " subcmd=" + req.getSubCmd() + " seq=" + seq);
            byte[] bData = req.toByteArray();
            // Same path as sendCommon, but with command 4.
            MessageQueueObject messageQueueEntity = new MessageQueueObject(seq, 4, reSendNum, bData, callback);
            mMessageQueueManager.putSendMessage(messageQueueEntity);
        } else {
            if (callback != null) {
                callback.responseCallback(10, seq, null, null);
            }
        }
    }

    /**
     * 注销当前用户
     */
    public void sendLogout() {
        if (mSocket != null && mSocket.isConnect()) {
            Log.d(mTag, " 向服务器发送登出请求 cmd=5 seq=0");
            // Command 5 with no body and no callback. addToTimeoutCheckQueue skips entries without
            // a callback, so a logout is sent once, never timed or retried, and no result is
            // reported.
            MessageQueueObject messageQueueEntity = new MessageQueueObject(GenerateSeq.getSeq(), 5, 0, null, null);
            mMessageQueueManager.putSendMessage(messageQueueEntity);
        }
    }

    /**
     * 发送心跳数据
     */
    public void sendKeepalive() {
        if (mSocket != null && mSocket.isConnect()) {
            Log.d(mTag, " 向服务器发送心跳请求 cmd=3 seq=0");
            // Command 3 with no body, so the send thread writes a header with length 0; like
            // logout it is never tracked for timeout.
            MessageQueueObject messageQueueEntity = new MessageQueueObject(GenerateSeq.getSeq(), 3, 0, null, null);
            mMessageQueueManager.putSendMessage(messageQueueEntity);
        }
    }

    /**
     * 接收到离线消息
     *
     * @param offlineMsgDataList
     */
    public void onReceiveOfflineMessages(List<Msg.COfflineMsgData> offlineMsgDataList) {
        // Offline messages go straight to mNotify whether or not push delivery is open. An entry
        // whose data fails to parse is logged and skipped, and the rest are still delivered.
        for (Msg.COfflineMsgData offlineMsgData : offlineMsgDataList) {
            try {
                ImBase.CProtocolServerResp resp = ImBase.CProtocolServerResp.parseFrom(offlineMsgData.getMsgData());
                mNotify.notifyCallback(resp);
            } catch (Exception e) {
                Log.d(mTag, " 离线消息解析失败 信息=" + LogUtil.getStackTraceString(e));
            }
        }
    }

    /**
     * 处理接收数据和异常回调<br>
     * 解析Socket服务器回发数据 <br>
     * 如果是服务器主动推送消息则发送至主动推送消息接收<br>
     * 从队列中清除此请求，进行回执，否则失败处理
     *
     * @param msg
     * @throws Exception
     */
    private void handleMessage(Message msg) throws Exception {
        MessageQueueObject messageQueueEntity;
        // msg.what is 0 for data from the socket, the socket's own code for a failure, or 11 for a
        // timeout posted by the queue manager's timeout thread.
        switch (msg.what) {
            case 0: {
                Object[] dataArray = (Object[]) msg.obj;
                CSHeader head = (CSHeader) dataArray[0];
                byte[] bodyData = (byte[]) dataArray[1];
                // A null body is ignored. Otherwise the body is parsed as a server response; a
                // parse failure propagates to the Handler, which logs it.
                if (bodyData != null) {
                    ImBase.CProtocolServerResp protoServerResp = ImBase.CProtocolServerResp.parseFrom(bodyData);
                    // Response type 3 is handled as a server push; any other type is a reply to a
                    // request.
                    if (protoServerResp.getType().getNumber() == 3) {
                        if (!mNotifyCanCallback) {
                            // A parked push keeps its header and response; one arriving without a
                            // header is dropped while delivery is closed.
                            if (head != null) {
                                mMessageQueueManager.putReceiveMessage(new ReceiveEntity(head, protoServerResp, null));
                            }
                        } else {
                            mNotify.notifyCallback(protoServerResp);
                        }
                    } else {
                        // Map keys are String.valueOf of the int seq, so the reply's seq is turned
                        // into the same decimal text. A seq that is no longer pending, because it
                        // timed out or was never tracked, is ignored; entries are only added with
                        // a callback.
                        messageQueueEntity = mMessageQueueManager.removeTimeoutMessage(protoServerResp.getSeq() + "");
                        if (messageQueueEntity != null) {
                            messageQueueEntity.getCallBack().responseCallback(protoServerResp.getCode(), messageQueueEntity.getSeq(), head, protoServerResp);
                        }
                    }
                }
                break;
            }
            // Socket error codes 1, 2, 10 and 20 arrive with the failing seq as text in msg.obj.
            // The pending request, if any, is removed and its callback receives the error code
            // itself, and the status listener, if still set, gets the same code.
            case 1:
            case 2:
            case 10:
            case 20: {
                //如果发包时请求连接失败，则回到只是连接失败，发包之后通知服务器连接异常
                messageQueueEntity = mMessageQueueManager.removeTimeoutMessage(msg.obj.toString());
                if (messageQueueEntity != null && messageQueueEntity.getCallBack() != null) {
                    messageQueueEntity.getCallBack().responseCallback(msg.what, messageQueueEntity.getSeq(), null, null);
                }
                //抛出连接程序到网络界面提示用户
                if (mSocketConnectStatusListener != null) {
                    mSocketConnectStatusListener.connectStatus(msg.what, "");
                }
                break;
            }
            // Code 11 comes from the timeout thread after a request's last attempt times out.
            // Removing it here is what takes it out of the timeout map, and its callback then gets
            // 11.
            case 11: {
                messageQueueEntity = mMessageQueueManager.removeTimeoutMessage(msg.obj.toString());
                if (messageQueueEntity != null && messageQueueEntity.getCallBack() != null) {
                    messageQueueEntity.getCallBack().responseCallback(11, messageQueueEntity.getSeq(), null, null);
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * 消息发送线程
     */
    private class SendMessageThread extends Thread {
        /**
         * isRunning is cleared by closeSocket; isWaiting tells startSendMessageThread whether a
         * notify is needed.
         */
        private boolean isRunning = true;
        private boolean isWaiting = false;
        private final String lock = "SendMessageThreadLock";

        /**
         * Loops taking the oldest queued request and writing it to the socket, and waits on lock
         * when the queue is empty. getNextSendMessage moves a request into the timeout map as it
         * hands it out, before the write.
         */
        public void run() {
            synchronized (lock) {
                while (isRunning) {
                    MessageQueueObject messageQueueEntity = mMessageQueueManager.getNextSendMessage();
                    if (messageQueueEntity != null) {
                        Log.d(mTag, "----sendMessageing");
                        int sendLength = 0;
                        if (messageQueueEntity.getBody() != null) {
                            sendLength = messageQueueEntity.getBody().length;
                            Log.d(mTag, "----sendMessageing---sendLength:" + sendLength);
                        }
                        // The header carries the command and the body length. Logout and keepalive
                        // have no body, so the length is 0 and a null body is passed to send.
                        CSHeader head = new CSHeader(messageQueueEntity.getCmd(), sendLength);
                        if (mSocket != null) {
                            mSocket.send(head, messageQueueEntity.getBody(), messageQueueEntity.getSeq());
                        }
                    } else {
                        try {
                            Log.d(mTag, "----sendMessageing" + "没有待处理任务发包线程等待");
                            isWaiting = true;
                            // wait releases lock, letting startSendMessageThread enter its
                            // synchronized block and notify; after waking, the loop polls the
                            // queue again.
                            lock.wait();
                        } catch (InterruptedException e) {
                            // The interrupt from closeSocket lands here; the flag is restored, and
                            // the loop then ends because isRunning is already false.
                            Thread.currentThread().interrupt();
                        }
                    }
                }
            }
        }
    }

    /**
     * 底层收到服务器回包，交于管理界面处理
     */
    private class IMSocketCallback implements ISocketCallbackListener {

        @Override
        public void onReceive(CSHeader csHeader, byte[] bodyData) {
            // Socket data is posted as what 0 with header and body in an array, the layout case 0
            // unpacks.
            Message msg = new Message();
            Object[] dataArray = {csHeader, bodyData};
            msg.obj = dataArray;
            msg.what = 0;
            mHandler.sendMessage(msg);
        }

        @Override
        public void onError(int errorCode, int seq) {
            // Errors carry the code as what and the seq as text, the same form as the timeout map
            // keys.
            Message msg = new Message();
            msg.what = errorCode;
            msg.obj = String.valueOf(seq);
            mHandler.sendMessage(msg);
        }
    }

    /**
     * 业务处理
     */
    private static final Handler mHandler = new Handler() {
        // Built without a Looper argument, this static Handler binds to the Looper of the thread
        // that first initializes this class, so every receipt, error and timeout is handled one at
        // a time on that thread. Exceptions from handleMessage are logged and swallowed, so one
        // bad packet does not stop later messages.
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg != null) {
                try {
                    getInstance().handleMessage(msg);
                } catch (Exception e) {
                    Log.e("message", "业务处理回包异常：" + LogUtil.getStackTraceString(e));
                }
            }
        }
    };
}
