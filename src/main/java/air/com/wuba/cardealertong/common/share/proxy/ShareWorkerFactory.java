/*
 * Maps each SharePlatform to the worker ShareProxy uses: WEIXIN and WEIXIN_ZONE get
 * ShareToWeixinWorker, and the remaining five get SharedSDKWorker. A null platform throws from the
 * switch.
 */
package air.com.wuba.cardealertong.common.share.proxy;

import air.com.wuba.cardealertong.common.share.model.SharePlatform;

import android.content.Context;

public class ShareWorkerFactory {
	public static IShareWorker createWorker(Context context, SharePlatform sharePlatform) {
		IShareWorker worker = null;
		switch (sharePlatform) {
			case WEIXIN_ZONE:
			case WEIXIN:
				worker = new ShareToWeixinWorker(context);
				break;
			case SINA_WEIBO:
			case SHORT_MESSAGE:
			case TENCENT_WEIBO:
			case Q_ZONE:
			case QQ:
				worker = new SharedSDKWorker(context);
				break;
		}

		return worker;
	}
}
