package air.com.wuba.cardealertong.common.model.notify;

import air.com.wuba.cardealertong.common.model.bean.web.RemindNotifyInfo;
import air.com.wuba.cardealertong.common.utils.log.Logger;

import com.belnotec.protocol.Web;
import com.google.protobuf.ByteString;

/**
 * Parses "web" notifications: a footprint reminder (remind_notify) into a RemindNotifyInfo. Other
 * sub-commands leave the entity empty.
 */
class NWeb {
	private final static String mTag = "NWeb.class";

	public static void dispatch(String cmd, String subCmd,
			ByteString protocolContent, NotifyEntity entity) {
		try {
			if ("remind_notify".equals(subCmd)) {
				Web.CWebRemindContent remind = Web.CWebRemindContent.parseFrom(protocolContent);
				RemindNotifyInfo info = new RemindNotifyInfo();
				info.setFromUid(remind.getFromUid());
				info.setTime(remind.getTime());
				info.setRemindData(remind.getRemindData());
				info.setCateInfo(remind.getCateInfo());
				entity.setNotifyCategory(cmd);
				entity.setNotifyType(subCmd);
				entity.setObject(info);
			}
		} catch (Exception e) {
			Logger.e(mTag, e.getMessage());
		}
	}
}
