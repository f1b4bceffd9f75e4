package car.wuba.saas.clue.common.proxy;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import car.wuba.saas.baseRes.application.BaseApp;
import car.wuba.saas.baseRes.user.User;

/**
 * A clue screen's worker: it runs the screen's requests and hands each result back as a
 * ProxyEntity on the screen's callback handler. After destroy() nothing more is handed back.
 */
public class BaseProxy {

	protected String mTag = getClass().getSimpleName();
	protected Context mContext;
	/** the screen's callback handler */
	protected Handler mHandler;
	/** the signed-in user */
	protected User user = User.getInstance();

	public BaseProxy(Handler proxyCallbackHandler) {
		this(proxyCallbackHandler, BaseApp.getInstance());
	}

	public BaseProxy(Handler proxyCallbackHandler, Context context) {
		mHandler = proxyCallbackHandler;
		mContext = context;
	}

	public String getTag() {
		return mTag;
	}

	/** hands the entity to the screen's handler, unless the proxy was let go */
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
