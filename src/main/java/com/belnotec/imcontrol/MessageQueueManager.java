/*
 * Holds three shared collections: a send queue taken in arrival order, a map of sent requests
 * awaiting a reply keyed by seq text, and a queue of parked server pushes. putSendMessage queues a
 * request and wakes IMControlManager's send thread. getNextSendMessage hands out the oldest
 * request and, if it has a callback, records it in the timeout map and makes sure the timeout
 * thread runs. That thread scans the map every 3 s, re-queues timed-out requests that have repeats
 * left, and reports the rest as error 11 through the socket listener. removeTimeoutMessage later
 * deletes the entry.
 */
package com.belnotec.imcontrol;

import android.util.Log;

import com.belnotec.imsocket.ISocketCallbackListener;

import java.util.Iterator;
import java.util.Set;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

/**
 * @ClassName: MessageQueueManager
 * @Description: 消息发送队列、消息接收队列，超时监测消息队列的控制者
 * 请务必了解后在进行改动
 */
public class MessageQueueManager {
    private static MessageQueueManager instance;
    private final String mTag = "message";

    /**
     * Measured from sendTime; with the 3 s scan interval, a timeout is noticed between 10 and
     * about 13 s after a send.
     */
    private final long TIME_OUT = 10000;//消息发送或接收数据超时毫秒

    private Vector<MessageQueueObject> mSendMessageQueue = new Vector<>();
    private Vector<ReceiveEntity> mReceiveMessageQueue = new Vector<>();
    /**
     * Keyed by String.valueOf(seq) and holds only requests that have a callback. As a
     * ConcurrentHashMap it can be scanned by the timeout thread while the Handler thread removes
     * entries.
     */
    private ConcurrentHashMap<String, MessageQueueObject> mTimeoutCheckMap = new ConcurrentHashMap<>();
    private ISocketCallbackListener mCallbackListener = null;
    TimeoutCheckThread mTimeoutCheckThread;

    private MessageQueueManager(ISocketCallbackListener callbackListener) {
        mCallbackListener = callbackListener;
    }

    /**
     * The listener is used only when the instance is first created; later calls return the
     * existing instance unchanged.
     */
    static MessageQueueManager getInstance(ISocketCallbackListener callbackListener) {
        if (instance == null) {
            instance = new MessageQueueManager(callbackListener);
        }
        return instance;
    }

    /**
     * 放入发送队列
     *
     * @param messageQueueEntity
     */
    public void putSendMessage(MessageQueueObject messageQueueEntity) {
        if (messageQueueEntity != null) {
            messageQueueEntity.setInQueueTime(System.currentTimeMillis());
            // Adding at index 0 while getNextSendMessage takes the last element keeps the queue
            // first-in first-out. After A then B the queue is [B, A], and A is sent first. A retry
            // enters the same way, so it goes behind everything already waiting.
            mSendMessageQueue.add(0, messageQueueEntity);
            Log.d(mTag, "将发送数据 (seq=" + messageQueueEntity.getSeq() + ") 添加到发送线程等待队列，目前待处理任务：" + mSendMessageQueue.size());
            IMControlManager.getInstance().startSendMessageThread();
        }
    }

    /**
     * 从发送队列取出
     *
     * @return
     */
    public MessageQueueObject getNextSendMessage() {
        MessageQueueObject messageQueueEntity = null;
        if (mSendMessageQueue.size() <= 0) {
            return null;
        }
        try {
            // If the queue was emptied between the size check and the removal, the catch returns
            // null, as for an empty queue.
            messageQueueEntity = mSendMessageQueue.remove(mSendMessageQueue.size() - 1);
            if (messageQueueEntity == null) {
                return null;
            }
        } catch (Exception e) {
            return null;
        }
        Log.d(mTag, "在发送线程等待中取出数据 (seq=" + messageQueueEntity.getSeq() + ") ，目前待处理任务：" + mSendMessageQueue.size());
        // Tracking starts when the request leaves the queue, not when it was queued, so time spent
        // waiting to be sent does not count toward the timeout.
        addToTimeoutCheckQueue(messageQueueEntity);
        return messageQueueEntity;
    }

    /**
     * 收到返回后从超时检查队列中清除对应数据
     *
     * @return
     */
    public MessageQueueObject removeTimeoutMessage(String seq) {
        Log.d(mTag, "将待发送数据移除超时监测队列 (seq=" + seq + ") ");
        // Returns null when the seq is not pending, which callers treat as nothing to report.
        return mTimeoutCheckMap.remove(seq);
    }

    /**
     * 将等待发送的数据放入超时检查队列
     *
     * @param messageQueueEntity
     */
    private void addToTimeoutCheckQueue(MessageQueueObject messageQueueEntity) {
        if (messageQueueEntity != null && messageQueueEntity.getCallBack() != null) {
            Log.d(mTag, "将待发送数据放入超时监测队列 (seq=" + messageQueueEntity.getSeq() + ") ");
            String seq = String.valueOf(messageQueueEntity.getSeq());

            // A retried request is already in the map under its seq, so only its send time is
            // refreshed instead of replacing the entry.
            if (!mTimeoutCheckMap.containsKey(seq)) {
                messageQueueEntity.setSendTime(System.currentTimeMillis());
                mTimeoutCheckMap.put(String.valueOf(messageQueueEntity.getSeq()), messageQueueEntity);
            } else if (mTimeoutCheckMap.get(seq) != null) {
                mTimeoutCheckMap.get(seq).setSendTime(System.currentTimeMillis());
            }
            startTimeoutCheckThread();
        }
    }

    /**
     * 启动消息监测线程
     */
    private void startTimeoutCheckThread() {
        // A new thread is created only when none exists or the last one was stopped by close.
        if (mTimeoutCheckThread == null || !mTimeoutCheckThread.isRunning) {
            Log.d(mTag, " 创建并启动超时管理线程");
            mTimeoutCheckThread = new TimeoutCheckThread();
            mTimeoutCheckThread.start();
        }
    }

    /**
     * 放入接收队列
     *
     * @param receiveEntity
     */
    public void putReceiveMessage(ReceiveEntity receiveEntity) {
        mReceiveMessageQueue.add(receiveEntity);
    }

    /**
     * 从接收队列取出
     *
     * @return
     */
    public ReceiveEntity getNextReceiveMessage() {
        // Entries are appended at the end and taken from index 0, so parked pushes come out oldest
        // first; returns null when the queue is empty.
        return mReceiveMessageQueue.size() <= 0 ? null : mReceiveMessageQueue.remove(0);
    }

    /**
     * Stops the timeout thread before clearing, then drops queued sends, pending requests and
     * parked pushes without reporting any of them.
     */
    public void close() {
        if (mTimeoutCheckThread != null) {
            mTimeoutCheckThread.isRunning = false;
            mTimeoutCheckThread.interrupt();
            mTimeoutCheckThread = null;
        }
        mSendMessageQueue.clear();
        mTimeoutCheckMap.clear();
        mReceiveMessageQueue.clear();
    }

    /**
     * 消息接收超时管理
     */
    class TimeoutCheckThread extends Thread {
        boolean isRunning = true;
        final String lock = "TimeoutCheckThreadLock";

        public void run() {
            synchronized (lock) {
                while (isRunning) {
                    // The key-set iterator is weakly consistent, so entries that other threads add
                    // or remove during the scan do not break it.
                    Set<String> keys = mTimeoutCheckMap.keySet();
                    Iterator<String> keyItertor = keys.iterator();

                    String key;
                    long currentTime = System.currentTimeMillis();

                    Vector<String> timeList = new Vector<>();

                    while (keyItertor.hasNext()) {
                        key = keyItertor.next();
                        MessageQueueObject messageQueueEntity = mTimeoutCheckMap.get(key);
                        if (messageQueueEntity != null) {
                            long sendTime = messageQueueEntity.getSendTime();
                            if (currentTime - sendTime >= TIME_OUT) {
                                int repeat = messageQueueEntity.getRepeatCount();
                                // Example: a repeat count of 3 gives one send and then two
                                // retries, with the count going 3 to 2 and 2 to 1. When the
                                // attempt with count 1 times out, the seq is reported. A count of
                                // 0 or 1 means a single send.
                                if (repeat > 1) {
                                    messageQueueEntity.setRepeatCount(--repeat);
                                    // Resetting sendTime keeps the entry from counting as expired
                                    // again before its resend; addToTimeoutCheckQueue refreshes it
                                    // once more when the resend leaves the queue.
                                    messageQueueEntity.setSendTime(currentTime);
                                    Log.d(mTag, "数据响应等待超时(currentTime=" + currentTime + " sendTime=" + sendTime + ")" + "，尝试重新发送 (seq=" + messageQueueEntity.getSeq() + ") ");
                                    putSendMessage(messageQueueEntity);
                                } else {
                                    timeList.add(key);
                                    Log.d(mTag, "数据响应等待超时  (seq=" + messageQueueEntity.getSeq() + ") ");
                                }
                            }
                        }
                    }
                    // Reports go out after the scan, and the entries stay in the map until the
                    // Handler handles code 11 and removes them.
                    for (int i = 0; i < timeList.size(); i++) {
                        key = timeList.get(i);
                        //通知超时且不再重发的消息
                        mCallbackListener.onError(11, Integer.parseInt(key));
                    }

                    try {
                        // Waits up to 3 s between scans; the wait releases lock, and the interrupt
                        // from close ends it early.
                        lock.wait(3000);
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                    }
                }
            }
        }

    }
}
