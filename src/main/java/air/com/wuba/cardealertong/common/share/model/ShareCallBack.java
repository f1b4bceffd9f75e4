/*
 * Outcome callbacks for one share; ShareProxy implements them and forwards each one to an optional
 * caller instance.
 */
package air.com.wuba.cardealertong.common.share.model;

public abstract class ShareCallBack {

	public abstract void onComplete(ShareInfo shareInfo);

	public abstract void onCancel(ShareInfo shareInfo);

	public abstract void onError(ShareInfo shareInfo, String msg);
	
	public abstract void onShare(ShareInfo shareInfo);
}
