package air.com.wuba.cardealertong.common.proxy;

/** What a screen holds of the proxy that works for it: it lets the proxy go when the screen ends. */
public interface ProxyCaller {

	void destroy();
}
