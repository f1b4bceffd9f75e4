/*
 * Holds one server-pushed message: mPid, mCid, a 32-bit push time, an offline storage lifetime,
 * the type, a 64-bit message id and the text. The values are filled by the seven-argument
 * constructor or by the setters, and none of them are checked or linked.
 */
package air.com.wuba.cardealertong.common.model.bean.message;

import java.io.Serializable;

/**
 * 服务器推送消息格式
 */
public class MessagePushInfo implements Serializable {
	private static final long serialVersionUID = 92504885290951840L;
	private int mPid;
	private int mCid;
	/**
	 * An int, unlike the long message id, and getTime and setTime keep that width.
	 */
	private int mTime;// 推送时间
	private int mMsgTtl;// 消息离线存储时间
	private int mMsgType;// 消息类型
	private long mMsgid;// 消息ID
	private String mMsgData;// 消息内容

	public MessagePushInfo() {
	}

	public MessagePushInfo(int pid, int cid, int time, int msgTtl, int msgType, long msgid, String msgData) {
		this.mPid = pid;
		this.mCid = cid;
		this.mTime = time;
		this.mMsgTtl = msgTtl;
		this.mMsgType = msgType;
		this.mMsgid = msgid;
		this.mMsgData = msgData;
	}

	public int getPid() {
		return mPid;
	}

	public void setPid(int pid) {
		this.mPid = pid;
	}

	public int getCid() {
		return mCid;
	}

	public void setCid(int cid) {
		this.mCid = cid;
	}

	public int getTime() {
		return mTime;
	}

	public void setTime(int mTime) {
		this.mTime = mTime;
	}

	public int getMsgTtl() {
		return mMsgTtl;
	}

	/**
	 * This is the only way to change mMsgTtl after construction, and nothing checks for negative
	 * or zero values.
	 */
	public void seMsgTtl(int msgTtl) {
		this.mMsgTtl = msgTtl;
	}

	public int getMsgType() {
		return mMsgType;
	}

	public void setMsgType(int msgType) {
		this.mMsgType = msgType;
	}

	public long getMsgid() {
		return mMsgid;
	}

	public void setMsgid(long msgid) {
		this.mMsgid = msgid;
	}

	public String getMsgData() {
		return mMsgData;
	}

	public void setMsgData(String msgData) {
		this.mMsgData = msgData;
	}

}
