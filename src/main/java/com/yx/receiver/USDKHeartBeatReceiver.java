/*
 * Each broadcast this receiver gets is logged and then sends one heartbeat ping through the shared
 * TCP manager singleton; no state is kept between broadcasts.
 */
package com.yx.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.yx.network.tcp.USDKTcpManager;
import com.yx.utils.USDKCustomLog;

/**
 * tcp心跳定时广播接收器
 * 收到定时广播就发送一次心跳包
 *
 */
public class USDKHeartBeatReceiver extends BroadcastReceiver {
	
	@Override
	public void onReceive(Context context, Intent intent) {
		USDKCustomLog.e("receive---heart---beat----");
		Log.i(USDKTcpManager.TAG, "send heart beat pack...");
		USDKTcpManager.getInstance().sendPingPack();
	}

}
