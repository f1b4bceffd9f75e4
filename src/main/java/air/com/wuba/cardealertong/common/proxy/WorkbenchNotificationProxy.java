/*
 * Passes its callback handler and context to BaseProxy and adds no behaviour of its own.
 */
package air.com.wuba.cardealertong.common.proxy;

import android.content.Context;
import android.os.Handler;

/**
 * 个人办公中心消息通知逻辑
 */
public class WorkbenchNotificationProxy extends BaseProxy {

	public WorkbenchNotificationProxy(Handler proxyCallbackHandler, Context context) {
		super(proxyCallbackHandler, context);
	}
	
}
