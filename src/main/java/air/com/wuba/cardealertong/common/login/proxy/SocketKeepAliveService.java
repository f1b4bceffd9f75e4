/*
 * Keeps the IM socket alive by sending one heartbeat through the shared IMLogicManager as soon as
 * it starts, then one on each 5000 ms tick of the Alarm timer. The timer is registered and removed
 * under TAG, so stopService cancels the timer that startService set up.
 */
package air.com.wuba.cardealertong.common.login.proxy;

import air.com.wuba.cardealertong.common.model.alarm.Alarm;
import air.com.wuba.cardealertong.common.utils.log.Logger;

import com.belnotec.imview.IMLogicManager;

/**
 * IM SOCKET 保持连接服务
 */
public class SocketKeepAliveService implements IService {
	
	private final String TAG = "IMSocket.SocketKeepAliveService";
	
	private static SocketKeepAliveService instance;
	
	protected IMLogicManager mLogicManager;
	
	/**
	 * 心跳间隔
	 * 5s
	 */
	private final int KEEPALIVE_INTERVAL = 5000;
	
	public SocketKeepAliveService() {
		mLogicManager = IMLogicManager.getInstance();
	}
	
	public static SocketKeepAliveService getInstance() {
		if (instance == null) {
			instance = new SocketKeepAliveService();
		}
		return instance;
	}
	
	@Override
	public void startService() {
		Logger.d(TAG, "启动心跳服务，心跳间隔：", KEEPALIVE_INTERVAL);
		startKeepAlive();
	}

	@Override
	public void stopService() {
		Logger.d(TAG, "停止心跳服务");
		stopKeepAlive();
	}
	
	private void startKeepAlive() {
		// Sending at once means the first heartbeat does not wait a full interval after login.
		mLogicManager.mKeepAliveLogic.sendKeepAlive();
		
		// 注册定时器，按心跳间隔发送心跳
		Alarm.getInstance().registerAlarm(TAG, KEEPALIVE_INTERVAL, new Alarm.OnTimeListener() {
			@Override
			public void onAlarmTiming() {
				Logger.d(TAG, "定时器到时，发送心跳");
				mLogicManager.mKeepAliveLogic.sendKeepAlive();
			}
		});
	}
	
	private void stopKeepAlive() {
		Alarm.getInstance().unregisterAlarm(TAG);
	}

}
