/*
 * Handles user-category pushes, and recognises only the "kickout" sub-command. For that
 * sub-command the entity's category and type are stamped first, and then the payload is decoded
 * into a KickoutNotifyInfo. Failures propagate from kickout to the catch here and are logged.
 */
package air.com.wuba.cardealertong.common.model.notify;

import air.com.wuba.cardealertong.common.model.bean.user.KickoutNotifyInfo;
import air.com.wuba.cardealertong.common.utils.log.Logger;

import com.belnotec.protocol.User;
import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;

class NUser {
	private final static String mTag = "NUser.class";

	public static void dispatch(String cmd, String subCmd,
			ByteString protocolContent, NotifyEntity entity) {
		try {
			if ("kickout".equals(subCmd)) {
				// Category is set before parsing. A malformed kickout payload therefore still
				// reaches the "user" receiver, with a null object.
				entity.setNotifyCategory(cmd);
				entity.setNotifyType(subCmd);
				kickout(protocolContent, entity);
			}
		} catch (Exception e) {
			Logger.e(mTag, e.getMessage());
		}

	}

	/**
	 * 被踢下线后保存被踢下线的通知信息
	 * 
	 * @param protocolContent
	 * @param entity
	 * @throws InvalidProtocolBufferException
	 */
	private static void kickout(ByteString protocolContent, NotifyEntity entity)
			throws InvalidProtocolBufferException {
		// Throws InvalidProtocolBufferException on bad bytes, so the setObject below is skipped.
		User.CUserKickoutNotifyReq cUserKickoutNotify = User.CUserKickoutNotifyReq
				.parseFrom(protocolContent);

		KickoutNotifyInfo kickoutNotifyInfo = new KickoutNotifyInfo(
				cUserKickoutNotify.getReason(),
				cUserKickoutNotify.getFromSourceType());

		entity.setObject(kickoutNotifyInfo);
	}

}
