/*
 * On a heartbeat-timeout broadcast, marks the TCP link as disconnected, then asks the connection
 * service to connect if the proxy reports no connection and an SSID is available. Both branches
 * send the same service action; only an already-running service gets the extra that marks the
 * request as a reconnect.
 */
package com.yx.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.yx.network.tcp.USDKTcpManager;
import com.yx.network.tcp.USDKTcpProxy;
import com.yx.service.USDKConnectionService;
import com.yx.utils.USDKCustomLog;
import com.yx.utils.USDKSSIDUtil;
import com.yx.utils.USDKUtil;

public class USDKHeartBeatTimeoutReceiver extends BroadcastReceiver {
	
	@Override
	public void onReceive(Context context, Intent paramIntent) {
		Log.i(USDKTcpManager.TAG, "heart beat time out, reconecting...");
		USDKCustomLog.e("接收到心跳超时广播");

		USDKTcpManager.getInstance().TcpDisconnected(context);
		
		// Read after the disconnect call, so the service is contacted only when the proxy reports
		// no live connection.
		boolean isTcpConnection = USDKTcpProxy.getInstance().isConnection();
		if (!isTcpConnection) {
			// A null or empty SSID skips the restart entirely, since TextUtils.isEmpty treats both
			// alike.
			if (!TextUtils.isEmpty(USDKSSIDUtil.getSSID(context))) {
				if (!USDKUtil.isConnectionServiceWorked(context, USDKConnectionService.class.getName())) {
					Intent targetIntent = new Intent();
					targetIntent.setAction("action.com.yx.callsdk.connectservice");
					targetIntent.setPackage(context.getPackageName());
					context.startService(targetIntent);
				} else {
					Intent targetIntent = new Intent();
					targetIntent.setAction("action.com.yx.callsdk.connectservice");
					targetIntent.putExtra("RECONNECT_ACTION_KEY", "action.com.yx.connection.rerequest");
					targetIntent.setPackage(context.getPackageName());
					context.startService(targetIntent);
				}
			}
		}
		
	}

}
