package car.wuba.saas.publish.fragment.base;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

/**
 * A publish fragment's worker: it runs the fragment's requests and hands each result back as a
 * ProxyEntity on the fragment's proxy callback handler. After destroy() nothing more is handed back.
 */
public class BaseProxy {

	protected String mTag = getClass().getSimpleName();
	protected Context mContext;
	/** the fragment's callback handler */
	protected Handler mHandler;

	public BaseProxy(Handler proxyCallbackHandler, Context context) {
		mHandler = proxyCallbackHandler;
		mContext = context;
	}

	public String getTag() {
		return mTag;
	}

	/** hands the entity to the fragment's handler, unless the proxy was let go */
	protected void callback(ProxyEntity entity) {
		Handler handler = mHandler;
		if (handler != null) {
			Message msg = handler.obtainMessage();
			msg.obj = entity;
			handler.sendMessage(msg);
		}
	}

	public void destroy() {
		mHandler = null;
	}
}
