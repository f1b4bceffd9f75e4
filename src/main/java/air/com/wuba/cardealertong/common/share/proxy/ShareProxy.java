/*
 * Sits between callers and the platform workers. share gets a worker from ShareWorkerFactory and
 * passes itself as that worker's callback, so each outcome comes back here. It is then forwarded
 * to the caller's callback if one was given, and otherwise toasted or dropped. Info and callback
 * are kept in fields, so a later share replaces them.
 */
package air.com.wuba.cardealertong.common.share.proxy;

import air.com.wuba.cardealertong.App;
import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.common.share.model.ShareCallBack;
import air.com.wuba.cardealertong.common.share.model.ShareInfo;
import air.com.wuba.cardealertong.common.share.model.SharePlatform;
import air.com.wuba.cardealertong.common.utils.log.Logger;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.dortefen.bangbang.uicomponents.customtoast.IMCustomToast;

public class ShareProxy extends ShareCallBack {
	private Context mContext;

	private ShareCallBack mShareCallBack;

	private ShareInfo mShareInfo;

	/**
	 * The application context is kept instead of the given one, so an Activity passed in is not
	 * retained; a null context falls back to App.getApp().
	 */
	public ShareProxy(Context context) {
		if (context != null) {
			mContext = context.getApplicationContext();
		} else {
			mContext = App.getApp();
		}
	}

	public void share(ShareInfo shareInfo) {
		share(shareInfo, null);
	}

	public void share(ShareInfo shareInfo, ShareCallBack shareCallBack) {
		this.mShareInfo = shareInfo;
		this.mShareCallBack = shareCallBack;

		try {
			IShareWorker shareWorker = ShareWorkerFactory.createWorker(mContext, shareInfo.getSharePlatform());
			shareWorker.share(shareInfo, this);
		} catch (Exception e) {
			// A null shareInfo or platform, or any exception from the worker, ends up here and is
			// reported through onError with the generic failure text.
			e.printStackTrace();
			onError(mShareInfo, mContext.getText(R.string.share_failed).toString());
		}

	}

	@Override
	public void onShare(ShareInfo shareInfo) {
		// Always toasts, even when the caller supplied a callback; the caller's onShare is never
		// invoked from here.
		IMCustomToast.makeText(mContext, mContext.getText(R.string.sharing),Toast.LENGTH_LONG).show();
	}

	@Override
	public void onComplete(ShareInfo shareInfo) {
		if (mShareCallBack != null) {
			mShareCallBack.onComplete(shareInfo);
		} else {
			// Without a caller callback, only the two Weibo platforms get a completion toast.
			if (mShareInfo.getSharePlatform() == SharePlatform.TENCENT_WEIBO) {
				IMCustomToast.makeText(mContext, mContext.getText(R.string.share_completed), Toast.LENGTH_LONG).show();
			}
			if (mShareInfo.getSharePlatform() == SharePlatform.SINA_WEIBO) {
				IMCustomToast.makeText(mContext, mContext.getText(R.string.share_completed), Toast.LENGTH_LONG).show();
			}
		}

	}

	@Override
	public void onCancel(ShareInfo shareInfo) {
		Logger.d("share:", "onCancel", mShareCallBack);
		if (mShareCallBack != null) {
			mShareCallBack.onCancel(shareInfo);
		}

	}

	@Override
	public void onError(ShareInfo shareInfo, String msg) {
		if (TextUtils.isEmpty(msg)) {
			msg = mContext.getText(R.string.share_failed).toString();
		}
		if (mShareCallBack != null) {
			mShareCallBack.onError(shareInfo, msg);
		} else {
			IMCustomToast.makeText(mContext, msg, Toast.LENGTH_LONG).show();
		}
	}
}
