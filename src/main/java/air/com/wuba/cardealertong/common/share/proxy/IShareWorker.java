/*
 * Contract for platform senders: share takes the content plus the callback that receives its
 * outcome.
 */
package air.com.wuba.cardealertong.common.share.proxy;

import air.com.wuba.cardealertong.common.share.model.ShareCallBack;
import air.com.wuba.cardealertong.common.share.model.ShareInfo;

public interface IShareWorker {
	public void share(ShareInfo shareInfo, ShareCallBack shareCallBack);

}
