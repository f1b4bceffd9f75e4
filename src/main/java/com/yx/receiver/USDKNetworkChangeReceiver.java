/*
 * Reacts to Wi-Fi state and connectivity change broadcasts by reading the current network type.
 * With type 0 (no network) it marks the TCP link disconnected. Otherwise it restarts or
 * re-requests the connection service when the proxy has no connection or the type differs from the
 * one the TCP manager recorded. reStartServer starts the service plainly, or adds the reconnect
 * extra when it is already running.
 */
package com.yx.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.yx.common.USDKThread;
import com.yx.network.tcp.USDKTcpManager;
import com.yx.network.tcp.USDKTcpProxy;
import com.yx.service.USDKConnectionService;
import com.yx.utils.USDKCustomLog;
import com.yx.utils.USDKNetUtil;
import com.yx.utils.USDKUtil;

/**
 * 网络状态broadcast广播
 * @function 判断网络状态并作出相应处理
 *
 */
public class USDKNetworkChangeReceiver extends BroadcastReceiver {

	private USDKThread mNetChangeThread = null;//对网络改变处理 做成一一对应
	private int lastNetWork = 0;
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if(action.equals("android.net.wifi.STATE_CHANGE")||action.equals("android.net.conn.CONNECTIVITY_CHANGE")){
			int curNetWork = USDKNetUtil.getSelfNetworkTypeNew(context);
			Log.i(USDKTcpManager.TAG, "Network changed");
			// 0 表示当前无可用网络
			if(curNetWork == 0){
				Log.i(USDKTcpManager.TAG, "Network changed, no network");
				USDKTcpManager.getInstance().TcpDisconnected(context);
			}else{
				Log.i(USDKTcpManager.TAG, "Network changed, reconnect");
				boolean isTcpConnection = USDKTcpProxy.getInstance().isConnection();
				// Example: with the socket still reported connected, a new type that differs from
				// USDKTcpManager.currentNetType still triggers reStartServer; only same type plus
				// a live connection skips it.
				if(!isTcpConnection || curNetWork != USDKTcpManager.currentNetType){
					reStartServer(context);
				}
			}
		}
	}
	
	private void reStartServer(Context mContext){
		USDKCustomLog.d(USDKTcpManager.TAG,"reStartServer");
		if (!USDKUtil.isConnectionServiceWorked(mContext, USDKConnectionService.class.getName())) {
			Intent targetIntent = new Intent();
			targetIntent.setAction("action.com.yx.callsdk.connectservice");
			targetIntent.setPackage(mContext.getPackageName());
			mContext.startService(targetIntent);
		} else {
			Intent targetIntent = new Intent();
			targetIntent.setAction("action.com.yx.callsdk.connectservice");
			targetIntent.putExtra("RECONNECT_ACTION_KEY", "action.com.yx.connection.rerequest");
			targetIntent.setPackage(mContext.getPackageName());
			mContext.startService(targetIntent);
		}
	}

	
}
