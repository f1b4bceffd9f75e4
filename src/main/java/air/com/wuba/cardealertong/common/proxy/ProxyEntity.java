package air.com.wuba.cardealertong.common.proxy;

/**
 * The message a proxy hands the screen that created it (through BaseProxy.callback): an action,
 * an error code and the data. The same entity as the clue module's.
 */
public class ProxyEntity extends car.wuba.saas.clue.common.proxy.ProxyEntity {

	public ProxyEntity() {
	}

	public ProxyEntity(String action) {
		super(action);
	}

	public ProxyEntity(String action, int errorCode) {
		super(action, errorCode);
	}

	public ProxyEntity(String action, int errorCode, Object data) {
		super(action, errorCode, data);
	}

	public ProxyEntity(String action, Object data) {
		super(action, data);
	}
}
