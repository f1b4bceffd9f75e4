package air.com.wuba.cardealertong.common.proxy;

import air.com.wuba.cardealertong.App;
import air.com.wuba.cardealertong.common.model.IMUserDaoMgr;
import air.com.wuba.cardealertong.common.model.bean.user.User;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.belnotec.imview.IMLogicManager;

/**
 * A screen's worker: it runs the screen's requests and hands each result back as a ProxyEntity
 * on the screen's callback handler (BaseActivity/BaseFragment pass it to onResponse). After
 * destroy() nothing more is handed back.
 */
public class BaseProxy implements ProxyCaller {

	protected String mTag = getClass().getSimpleName();
	protected Context mContext;
	/** the screen's callback handler */
	protected Handler mHandler;
	/** the signed-in user */
	protected User user = User.getInstance();
	/** the signed-in user's database */
	protected IMUserDaoMgr mUserDaoMgr = IMUserDaoMgr.getInstance();
	/** the IM client's requests */
	protected IMLogicManager mLogicManager = IMLogicManager.getInstance();

	public BaseProxy(Handler proxyCallbackHandler) {
		this(proxyCallbackHandler, App.getApp());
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

	@Override
	public void destroy() {
		mHandler = null;
	}

	/** a result that arrives off the request callbacks (event id and values); proxies that get none leave it empty */
	protected void onAsynReceived(int what, Object... args) {
	}

	/** hands the action's result (code and data) to the screen's handler */
	protected void setResultDataAndCallback(String action, int errorCode, Object data) {
		callback(new ProxyEntity(action, errorCode, data));
	}
}
