package air.com.wuba.cardealertong.common.model.notify;

import air.com.wuba.cardealertong.common.model.bean.message.MessageInfo;
import air.com.wuba.cardealertong.common.model.bean.message.MessagePushInfo;
import air.com.wuba.cardealertong.common.utils.log.Logger;

import com.belnotec.protocol.Msg;
import com.google.protobuf.ByteString;

/**
 * Parses "msg" notifications: a pushed system message (push_notify) into a MessagePushInfo, a chat
 * message (notify, tmp_notify) into a MessageInfo. Other sub-commands leave the entity empty.
 */
class NMsg {
	private final static String mTag = "NMsg.class";

	public static void dispatch(String cmd, String subCmd,
			ByteString protocolContent, NotifyEntity entity) {
		try {
			if ("push_notify".equals(subCmd)) {
				Msg.CPushMsgPBContent push = Msg.CPushMsgPBContent.parseFrom(protocolContent);
				MessagePushInfo info = new MessagePushInfo();
				info.setMsgid(push.getMsgid());
				info.setTime((int) push.getTime());
				info.setMsgType(push.getMsgType());
				info.setMsgData(push.getMsgData());
				entity.setNotifyCategory(cmd);
				entity.setNotifyType(subCmd);
				entity.setObject(info);
			} else if ("notify".equals(subCmd) || "tmp_notify".equals(subCmd)) {
				Msg.CMsgPBContent msg = Msg.CMsgPBContent.parseFrom(protocolContent);
				MessageInfo info = new MessageInfo();
				info.setFromUid(msg.getFromUid());
				info.setToUid(msg.getToUid());
				info.setTime(msg.getTime());
				info.setMsgid(msg.getMsgid());
				info.setMsgData(msg.getMsgData());
				info.setMsgType(msg.getMsgType());
				info.setFromSource_type(msg.getFromSourceType());
				entity.setNotifyCategory(cmd);
				entity.setNotifyType(subCmd);
				entity.setObject(info);
			}
		} catch (Exception e) {
			Logger.e(mTag, e.getMessage());
		}
	}
}
