/*
 * Adds no behaviour to BaseProxy; its constructor only passes the callback Handler to the base
 * class.
 */
package air.com.wuba.cardealertong.post.proxy;

import air.com.wuba.cardealertong.common.proxy.BaseProxy;

import android.os.Handler;

public class DraftBoxProxy extends BaseProxy {
	
	
	public DraftBoxProxy(Handler proxyCallbackHandler) {
		super(proxyCallbackHandler);
	}
	
	

}
