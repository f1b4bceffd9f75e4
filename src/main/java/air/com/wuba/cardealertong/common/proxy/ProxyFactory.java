package air.com.wuba.cardealertong.common.proxy;

import android.content.Context;
import android.os.Handler;

/** Makes a screen's proxy of the given class through its (Handler) or (Handler, Context) constructor. */
public class ProxyFactory {

	public static <T extends BaseProxy> T createProxy(Class<T> proxyClass, Handler handler) {
		try {
			return proxyClass.getConstructor(Handler.class).newInstance(handler);
		} catch (Exception e) {
			throw new IllegalArgumentException("cannot create " + proxyClass.getName(), e);
		}
	}

	public static <T extends BaseProxy> T createProxy(Class<T> proxyClass, Handler handler, Context context) {
		try {
			return proxyClass.getConstructor(Handler.class, Context.class).newInstance(handler, context);
		} catch (Exception e) {
			throw new IllegalArgumentException("cannot create " + proxyClass.getName(), e);
		}
	}
}
