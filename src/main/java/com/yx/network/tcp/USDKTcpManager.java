/*
 * Process-wide singleton holding the one USDKTcpConnection plus static heartbeat, reconnect and
 * login-timeout state. TcpConnection parses host and port, shuts down any previous connection, and
 * connects only when there is a network and no attempt is in progress. It then sends the version
 * packet and arms a 5-second login timeout alarm. Heartbeats use a repeating alarm, and each
 * heartbeat timeout check is a one-shot alarm that the reader cancels on an empty reply frame.
 * TcpDisconnected cancels all three alarms and resets heartbeat times; TcpReconnection then
 * retries on a separate thread after a delay.
 */
package com.yx.network.tcp;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.yx.common.USDKThread;
import com.yx.network.http.USDKCsAddressUtil;
import com.yx.receiver.USDKHeartBeatReceiver;
import com.yx.receiver.USDKHeartBeatTimeoutReceiver;
import com.yx.receiver.USDKTcpLoginTimeoutReceiver;
import com.yx.utils.USDKCustomLog;
import com.yx.utils.USDKNetUtil;

import java.util.ArrayList;

/**
 * Tcp管理
 */
public class USDKTcpManager {
	private static USDKTcpManager instance = null;
	private static USDKTcpConnection tcpConnection = null;

	public static final String TAG = USDKTcpManager.class.getSimpleName();

	/**
	 * Prevents startHeartBeatAlarm from arming a second repeating alarm; stopHeartBeatAlarm clears
	 * it.
	 */
	private static boolean pinging = false;

	/**
	 * 心跳次数
	 */
	public static long PING_COUNT = 0;

	/**
	 * 心跳间隔
	 */
	public static long PING_TIME = 4 * 60 * 1000;// 默认为4分钟

	/**
	 * 心跳回值时间
	 */
	public static final long PING_BACK = 60 * 1000;

	/**
	 * TCP登陆超时次数
	 */
	public static int mTcpLoginTimeoutCount = 0;

	/**
	 * TCP登陆超时时间
	 */
	public static final long TCP_LOGIN_BACK = 5 * 1000;

	/**
	 * 心跳开始时间
	 */
	public static long sHeartbeatStartTime = 0;

	/**
	 * 心跳结束时间，延迟时间 = 心跳停止时间 - 心跳开始时间
	 */
	public static long sHeartbeatStopTime = 0;

	private static int reConnectedCount = 1;

	/**
	 * Sleep in milliseconds before a reconnect attempt. It is reset to 500 after each successful
	 * connect, and reConnectedCount is reset to 1 at the same time.
	 */
	private static int reConnectTime = 500;

	/**
	 * Refreshed on every TcpConnection call; a value of 0 blocks the connect attempt.
	 */
	public static int currentNetType = 0;

	private USDKThread reConnectThread = null;

	/**
	 * TcpReconnection uses only entry 0; when the list is empty it requests a CS address instead.
	 */
	public static final ArrayList<String> imServerAddress = new ArrayList<String>();

	/**
	 * Set for the duration of one connect attempt. TcpDisconnected also clears it.
	 */
	private static boolean isCurrentConnecting = false;

	private USDKTcpManager() {
	}

	public static USDKTcpManager getInstance() {
		if (instance == null) {
			instance = new USDKTcpManager();
		}
		return instance;
	}

	/**
	 * tcp连接
	 */
	public synchronized void TcpConnection(final Context mContext, String address, boolean canRequstCs) {
		// The text before the first colon is the host and the next part is the port. With no
		// colon, ip[1] throws; a non-numeric port throws NumberFormatException.
		String[] ip = address.split(":");
		String host = ip[0];
		int port = Integer.parseInt(ip[1]);

		USDKCustomLog.e("request--cs--ip:" + host);
		USDKCustomLog.e("request--cs--port:" + port);

		currentNetType = USDKNetUtil.getSelfNetworkTypeNew(mContext);

		if (tcpConnection == null) {
			tcpConnection = new USDKTcpConnection();
		} else {
			// An existing connection object is reused, but it is shut down first and its alarms
			// are cancelled.
			TcpDisconnected(mContext);
		}

		if (currentNetType != 0 && !tcpConnection.isConnection() && !isCurrentConnecting) {
			isCurrentConnecting = true;
			if (tcpConnection.connection(mContext, host, port)) {
				reConnectedCount = 1;
				reConnectTime = 500;
				// A successful connect cancels any pending reconnect thread.
				if (reConnectThread != null && reConnectThread.isAlive()) {
					reConnectThread.interrupt();
					reConnectThread = null;
				}
				USDKCustomLog.d("send verpack");
				// The version packet goes out first. The login timeout alarm then fires after
				// TCP_LOGIN_BACK (5000 ms) unless stopTcpLoginTimeoutCheckAlarm cancels it.
				sendVerPack();// 发送协议版本

				startTcpLoginTimeoutCheckAlarm(mContext);
			} else {
				USDKCustomLog.v("登录失败");
			}
			// Cleared whether the connect succeeded or failed.
			isCurrentConnecting = false;
		}
	}

	/**
	 * tcp重连
	 */
	public void TcpReconnection(final Context context) {
		TcpDisconnected(context);
		if (reConnectThread != null && reConnectThread.isAlive()) {
			reConnectThread.interrupt();
			reConnectThread = null;
		}
		reConnectThread = new USDKThread(new Runnable() {
			@Override
			public void run() {
				try {
					// Waits reConnectTime (500 ms after a successful connect). An interrupt during
					// the sleep ends the attempt with nothing done.
					Thread.sleep(reConnectTime);
					if (imServerAddress.size() == 0) {
						USDKCsAddressUtil.getCsAddress(context, true, null);
					} else {
						TcpConnection(context, imServerAddress.get(0), true);
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		});
		reConnectThread.start();
	}

	/**
	 * 断开TCP
	 */
	public void TcpDisconnected(Context context) {
		// 停止心跳
		stopHeartBeatAlarm(context);

		stopHeartBeatTimeoutCheckAlarm(context);

		stopTcpLoginTimeoutCheckAlarm(context);

		// 重置心跳时间
		sHeartbeatStartTime = 0;
		sHeartbeatStopTime = 0;

		isCurrentConnecting = false;

		if (tcpConnection != null) {
			// The object itself is kept, so the next TcpConnection reuses it.
			tcpConnection.shutdown();
		}
	}

	/**
	 * 获取TCP连接状态
	 */
	public boolean isConnection() {
		if (tcpConnection != null) {
			USDKCustomLog.e("TCPCONNECTON----STATE----" + tcpConnection.isConnection());
		}

		return tcpConnection != null ? tcpConnection.isConnection() : false;
	}

	/**
	 * 版本协议
	 */
	public int sendVerPack() {
		int flag = 1;
		USDKYxMessage message = new USDKYxMessage();
		// packType 1 with no head or body is the version packet; sendPingPack uses packType 2 the
		// same way.
		message.packType = 1;
		if (tcpConnection != null) {
			tcpConnection.sendPacket(message);
		} else {
			flag = -1;
		}

		return flag;
	}

	/**
	 * 发送PING包
	 */
	public int sendPingPack() {
		USDKCustomLog.e("send--heart--beat----");
		int flag = 1;
		USDKYxMessage message = new USDKYxMessage();
		message.packType = 2;
		if (tcpConnection != null) {
			tcpConnection.sendPacket(message);
		} else {
			flag = -1;
		}

		return flag;
	}

	/**
	 * 发送封包
	 */
	public int sendPacket(USDKYxMessage message) {
		USDKCustomLog.e("send--packet---", message.packType + "");
		USDKCustomLog.e("tcp---connected", (tcpConnection != null && tcpConnection.isConnection()) + "");
		int flag = 1;
		if (tcpConnection != null) {
			tcpConnection.sendPacket(message);
			USDKCustomLog.e("send--packet---TCPCONNECTION", message.packType + "");
		} else {
			flag = -1;
		}

		return flag;
	}

	/**
	 * 启动心跳闹钟
	 */
	public void startHeartBeatAlarm(Context mContext) {
		if (!pinging) {
			pinging = true;
			PING_COUNT = 0;
			Intent intent = new Intent(mContext, USDKHeartBeatReceiver.class);
			// Request code 10001 with the same explicit intent lets stopHeartBeatAlarm find this
			// PendingIntent; the timeout alarms use 10002 and 10003.
			PendingIntent pendIntent = PendingIntent.getBroadcast(mContext, 10001, intent,
					PendingIntent.FLAG_UPDATE_CURRENT);

			AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
			// The first fire comes after PING_TIME (240000 ms by default) and then repeats every
			// PING_TIME, counting sleep time and waking the device. PING_TIME is read only here,
			// so a change takes effect only after a stop and start.
			alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime()
					+ PING_TIME, PING_TIME, pendIntent);
		}
	}

	/**
	 * 停止心跳闹钟
	 */
	public void stopHeartBeatAlarm(Context mContext) {
		pinging = false;
		Intent intent = new Intent(mContext, USDKHeartBeatReceiver.class);
		PendingIntent pendIntent = PendingIntent.getBroadcast(mContext, 10001, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);

		AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
		alarmManager.cancel(pendIntent);
	}

	/**
	 * 启动心跳超时检测广播
	 */
	public void startHeartBeatTimeoutCheckAlarm(Context mContext) {
		Intent intent = new Intent(mContext, USDKHeartBeatTimeoutReceiver.class);
		PendingIntent pendIntent = PendingIntent.getBroadcast(mContext, 10002, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);

		AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
		// One-shot alarm 60000 ms from now. Setting it again with the same PendingIntent replaces
		// the pending one.
		alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + PING_BACK, pendIntent);
	}

	/**
	 * 停止心跳超时检测广播
	 * 
	 * @param mContext
	 */
	public void stopHeartBeatTimeoutCheckAlarm(Context mContext) {
		Intent intent = new Intent(mContext, USDKHeartBeatTimeoutReceiver.class);
		PendingIntent pendIntent = PendingIntent.getBroadcast(mContext, 10002, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);

		if (pendIntent != null) {
			AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
			alarmManager.cancel(pendIntent);
		}
	}

	/**
	 * 启动TCP登陆超时检测广播
	 */
	public void startTcpLoginTimeoutCheckAlarm(Context mContext) {
		Intent intent = new Intent(mContext, USDKTcpLoginTimeoutReceiver.class);
		PendingIntent pendIntent = PendingIntent.getBroadcast(mContext, 10003, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);

		AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
		alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + TCP_LOGIN_BACK,
				pendIntent);
	}

	/**
	 * 停止TCP登陆超时检测广播
	 */
	public void stopTcpLoginTimeoutCheckAlarm(Context mContext) {
		Intent intent = new Intent(mContext, USDKTcpLoginTimeoutReceiver.class);
		PendingIntent pendIntent = PendingIntent.getBroadcast(mContext, 10003, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);

		AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
		alarmManager.cancel(pendIntent);
	}

	public long getPingDelay() {
		// Milliseconds between heartbeat start and reply: a start of 1000 and a stop of 1180 give
		// 180. After TcpDisconnected both are 0, so the result is 0.
		return sHeartbeatStopTime - sHeartbeatStartTime;
	}
}
