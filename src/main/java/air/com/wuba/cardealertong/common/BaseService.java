package air.com.wuba.cardealertong.common;

import air.com.wuba.cardealertong.common.proxy.ProxyEntity;

import android.app.Service;

/**
 * The base of the shared layer's services: the tag their logs go under and the answer of a proxy
 * they call, as the screens' base has them.
 */
public abstract class BaseService extends Service {

	protected String mTag = getClass().getSimpleName();

	protected String getTag() {
		return mTag;
	}

	/**
	 * 代理回调时，对返回结果进行业务处理
	 * 
	 * @param proxyEntity
	 */
	public void onResponse(ProxyEntity proxyEntity) {

	}
}
