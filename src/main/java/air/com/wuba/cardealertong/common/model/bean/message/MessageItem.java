/*
 * Wraps one chat message for display: both user ids, the text, its time with a cached formatted
 * time string, whether this side is the receiver, the type, audio length, md5, local path, target
 * name, message id and send or download status. Only the two-argument constructor and setTime
 * recompute the string through DateUtil.formatDate. The pair therefore stays in step as long as
 * time changes only through them.
 */
package air.com.wuba.cardealertong.common.model.bean.message;

import air.com.wuba.cardealertong.common.utils.DateUtil;

import java.io.Serializable;

/**
 * 消息内容封装格式，包含对方信息，时间等
 */
public class MessageItem implements Serializable {
	private static final long serialVersionUID = 4199293723486549156L;
	private long mFromUid;
	private long mToUid;
	private String mMessage;
	private long mTime;
	/**
	 * Derived from mTime and has no setter of its own. It stays null after the no-argument
	 * constructor until setTime runs.
	 */
	private String mTimeString;
	/**
	 * Boxed and starts false, but setShowTime accepts null, and a caller that then unboxes
	 * getShowTime's result throws NullPointerException.
	 */
	private Boolean mShowTime = false;
	private boolean mIsReceiver; // 是否为接收方
	private int mType;
	private int mAudioTime;
	private String mMd5;
	private String mLocalPath;
	private String mTargetName;

	private long mMsgid;
	private int mStatus; // 发送状态（下载状态）

	public MessageItem() {
	}

	public MessageItem(String message, long time) {
		this.mMessage = message;
		this.mTime = time;
		this.mTimeString = DateUtil.formatDate(time);
	}

	@Override
	public String toString() {
		// Lists every field except mTimeString, mShowTime and mTargetName. A null mMessage, mMd5
		// or mLocalPath prints as the text null.
		return "MessageItem [mFromUid=" + mFromUid + ", mToUid=" + mToUid + ", mMessage=" + mMessage + ", mTime=" + mTime + ", mIsReceiver="
				+ mIsReceiver + ", mType=" + mType + ", mAudioTime=" + mAudioTime + ", mMd5=" + mMd5 + ", mLocalPath=" + mLocalPath
				+ ", mMsgid=" + mMsgid + ", mStatus=" + mStatus + "]";
	}

	public Boolean getShowTime() {
		return mShowTime;
	}

	public void setShowTime(Boolean showTime) {
		this.mShowTime = showTime;
	}

	public String getMessage() {
		return mMessage;
	}

	public void setMessage(String message) {
		this.mMessage = message;
	}

	public long getTime() {
		return mTime;
	}

	public void setTime(long time) {
		this.mTime = time;
		// Refresh the cached string here so getTimeString matches the new time; with time 0 it
		// formats time 0 rather than staying null.
		this.mTimeString = DateUtil.formatDate(time);
	}

	public String getTimeString() {
		return this.mTimeString;
	}

	public boolean isReceiver() {
		return mIsReceiver;
	}

	public void setIsReceiver(boolean isReceiver) {
		this.mIsReceiver = isReceiver;
	}

	public int getType() {
		return mType;
	}

	public void setType(int type) {
		this.mType = type;
	}

	public int getAudioTime() {
		return mAudioTime;
	}

	public void setAudioTime(int audioTime) {
		this.mAudioTime = audioTime;
	}

	public String getMd5() {
		return mMd5;
	}

	public void setMd5(String md5) {
		this.mMd5 = md5;
	}

	public String getLocalPath() {
		return mLocalPath;
	}

	public void setLocalPath(String localPath) {
		this.mLocalPath = localPath;
	}

	public long getMsgid() {
		return mMsgid;
	}

	public void setMsgid(long msgid) {
		this.mMsgid = msgid;
	}

	public long getFromUid() {
		return mFromUid;
	}

	public void setFromUid(long fromUid) {
		this.mFromUid = fromUid;
	}

	public long getToUid() {
		return mToUid;
	}

	public void setToUid(long toUid) {
		this.mToUid = toUid;
	}

	public int getStatus() {
		return mStatus;
	}

	public void setStatus(int status) {
		this.mStatus = status;
	}

	public String getTargetName() {
		return mTargetName;
	}

	public void setTargetName(String targetName) {
		this.mTargetName = targetName;
	}
}
