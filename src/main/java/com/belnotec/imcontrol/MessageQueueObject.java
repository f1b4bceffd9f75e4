/*
 * Carries one outgoing request through the send queue and the timeout map: what to send (command,
 * seq, body), whom to tell (callback), and the retry count and times the timeout thread uses.
 */
package com.belnotec.imcontrol;

import java.io.Serializable;

/**
 * @ClassName: MessageQueueObject
 * @Description: 消息队列对象
 */
public class MessageQueueObject implements Serializable {
    /**
     * Decremented by the timeout thread on each retry; at 1 or below, the next timeout is reported
     * instead of resent.
     */
    private int repeatCount;//重发次数
    /**
     * Null for logout and keepalive, which keeps them out of the timeout map.
     */
    private IControlCallbackLinstener callBack;//回调接口
    private byte[] body;//数据体
    private int seq;//命令流水号
    private int cmd;//命令字
    private long inQueueTime;//进入发送队列时间毫秒
    /**
     * Set when the request leaves the send queue and reset on each retry; the 10 s timeout is
     * measured from it.
     */
    private long sendTime;//请求网络的时间毫秒

    public MessageQueueObject() {
    }

    public MessageQueueObject(int seq, int cmd, int repeatCount, byte[] body, IControlCallbackLinstener callBack) {
        super();
        this.seq = seq;
        this.cmd = cmd;
        this.repeatCount = repeatCount;
        this.body = body;
        this.callBack = callBack;
    }

    public byte[] getBody() {
        return body;
    }

    public void setBody(byte[] body) {
        this.body = body;
    }

    public IControlCallbackLinstener getCallBack() {
        return callBack;
    }

    public void setCallBack(IControlCallbackLinstener callBack) {
        this.callBack = callBack;
    }

    public int getRepeatCount() {
        return repeatCount;
    }

    public void setRepeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
    }

    public int getSeq() {
        return seq;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public int getCmd() {
        return cmd;
    }

    public void setCmd(int cmd) {
        this.cmd = cmd;
    }

    public long getInQueueTime() {
        return inQueueTime;
    }

    public void setInQueueTime(long inQueueTime) {
        this.inQueueTime = inQueueTime;
    }

    public long getSendTime() {
        return sendTime;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

}
