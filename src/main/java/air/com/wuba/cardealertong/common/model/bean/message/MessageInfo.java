/*
 * Carries one message in the form the server accepts and returns. It holds sender and receiver
 * ids, a long time and a separate 32-bit time, the message id, type and text, and the
 * fromSource_type, vcodeSession, vcodeUstring and noticeMsg values. The eleven-argument
 * constructor fills every field in one step, while the no-argument constructor leaves numbers at
 * zero and references at null for the setters to fill. No method checks or links the values, so
 * each setter changes only its own field.
 */
package air.com.wuba.cardealertong.common.model.bean.message;

import com.google.protobuf.ByteString;

import java.io.Serializable;

/**
 * 服务器接收/返回消息格式
 */
public class MessageInfo implements Serializable {
	/**
	 * Keep this value fixed so previously serialized messages still deserialize.
	 */
	private static final long serialVersionUID = 8892637419457695346L;
	private long fromUid;// 发送者id
	private long toUid;// 接收者id
	private long time;// 时间
	private long msgid;// 消息ID
	private String msgData;// 消息内容
	private int msgType;// 消息类型
	/**
	 * Set apart from time, and nothing here derives one from the other, so callers that want them
	 * to agree must set both.
	 */
	private int time32;// 32位时间戳
	private int fromSource_type;
	/**
	 * Held as a protobuf ByteString, which is immutable, so sharing one instance between messages
	 * cannot alter its bytes.
	 */
	private ByteString vcodeSession;
	private String vcodeUstring;
	private String noticeMsg;

	public MessageInfo() {
	}

	public MessageInfo(long fromUid, long toUid, long time, long msgid, String msgData, int msgType, int time32, int fromSource_type,
					   ByteString vcodeSession, String vcodeUstring, String noticeMsg) {
		this.fromUid = fromUid;
		this.toUid = toUid;
		this.time = time;
		this.msgid = msgid;
		this.msgData = msgData;
		this.msgType = msgType;
		this.time32 = time32;
		this.fromSource_type = fromSource_type;
		this.vcodeSession = vcodeSession;
		this.vcodeUstring = vcodeUstring;
		this.noticeMsg = noticeMsg;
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

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public long getMsgid() {
		return msgid;
	}

	public void setMsgid(long msgid) {
		this.msgid = msgid;
	}

	public String getMsgData() {
		return msgData;
	}

	public void setMsgData(String msgData) {
		this.msgData = msgData;
	}

	public int getMsgType() {
		return msgType;
	}

	public void setMsgType(int msgType) {
		this.msgType = msgType;
	}

	public int getTime32() {
		return time32;
	}

	public void setTime32(int time32) {
		this.time32 = time32;
	}

	public int getFromSource_type() {
		return fromSource_type;
	}

	public void setFromSource_type(int fromSource_type) {
		this.fromSource_type = fromSource_type;
	}

	public ByteString getVcodeSession() {
		return vcodeSession;
	}

	public void setVcodeSession(ByteString vcodeSession) {
		this.vcodeSession = vcodeSession;
	}

	public String getVcodeUstring() {
		return vcodeUstring;
	}

	public void setVcodeUstring(String vcodeUstring) {
		this.vcodeUstring = vcodeUstring;
	}

	public String getNoticeMsg() {
		return noticeMsg;
	}

	public void setNoticeMsg(String noticeMsg) {
		this.noticeMsg = noticeMsg;
	}

}
