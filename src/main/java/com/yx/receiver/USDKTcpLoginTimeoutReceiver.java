/*
 * Retries a TCP login after a timeout a limited number of times, counting timeouts in
 * USDKTcpManager.mTcpLoginTimeoutCount. Each retry marks the link disconnected, starts or
 * re-requests the connection service and adds one to the count. Past the limit it sends UI event
 * 4113 and resets the count.
 */
package com.yx.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.yx.network.tcp.USDKTcpManager;
import com.yx.service.USDKConnectionService;
import com.yx.ugo.USDKCallMaster;
import com.yx.utils.USDKUtil;

public class USDKTcpLoginTimeoutReceiver extends BroadcastReceiver {
	
	@Override
	public void onReceive(Context mContext, Intent paramIntent) {
		Log.i(USDKTcpManager.TAG, "Tcp login time out...");

		// Starting from 0, the first two timeouts retry (count becomes 1, then 2), and the third
		// sends the UI event and resets to 0.
		if(USDKTcpManager.mTcpLoginTimeoutCount > 1){
			USDKCallMaster.getInstance().distributeUiEvent(4113, null);
			USDKTcpManager.mTcpLoginTimeoutCount = 0;
		}else{
			USDKTcpManager.getInstance().TcpDisconnected(mContext);
			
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
			
			USDKTcpManager.mTcpLoginTimeoutCount = USDKTcpManager.mTcpLoginTimeoutCount + 1;
		}
		
	}

}
