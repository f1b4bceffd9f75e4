/*
 * Holds the four values of an IM message receipt: the sender id, the receiver id, the id of the
 * acknowledged message and the receiver's client type. They are set through the full constructor
 * or the setters and read back through the getters.
 */
package air.com.wuba.cardealertong.common.model.bean.message;

import java.io.Serializable;

/**
 * IM信息回执
 */
public class MessageAckInfo implements Serializable {

	/**
	 * Keep this value fixed, or receipts serialized earlier will fail to deserialize.
	 */
	private static final long serialVersionUID = -1167476953494351560L;
	private long fromUid;// 发送者id
	private long toUid;// 接收者id
	private long ackMsgid;// 消息ID
	private int toSourceType;// 接收者端类型

	public MessageAckInfo() {
	}

	public MessageAckInfo(long fromUid, long toUid, long ackMsgid, int toSourceType) {
		this.fromUid = fromUid;
		this.toUid = toUid;
		this.ackMsgid = ackMsgid;
		this.toSourceType = toSourceType;
	}

	public long getFromUid() {
		return fromUid;
	}

	public void setFromUid(long fromUid) {
		this.fromUid = fromUid;
	}

	public long getToUid() {
		return toUid;
	}

	public void setToUid(long toUid) {
		this.toUid = toUid;
	}

	public long getAckMsgid() {
		return ackMsgid;
	}

	public void setAckMsgid(long ackMsgid) {
		this.ackMsgid = ackMsgid;
	}

	public int getToSourceType() {
		return toSourceType;
	}

	public void setToSourceType(int toSourceType) {
		this.toSourceType = toSourceType;
	}

}
