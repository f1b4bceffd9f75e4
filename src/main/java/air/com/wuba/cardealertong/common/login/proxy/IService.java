/*
 * Contract for a background service that can be started and stopped.
 */
package air.com.wuba.cardealertong.common.login.proxy;

public interface IService {
	
	/**
	 * 启动服务
	 */
	void startService();
	
	/**
	 * 停止服务
	 */
	void stopService();
}
