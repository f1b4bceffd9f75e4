package com.yx.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.yx.network.tcp.USDKTcpProxy;
import com.yx.service.USDKConnectionService;
import com.yx.ugo.USDKCallMaster;

/**
 * Tells the connection service of the core service's news: a new TCP message is read through the
 * proxy (type-10 call packets only once the VoIP engine is loaded).
 */
public class USDKConnectionServiceReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent == null) {
			return;
		}
		if (USDKConnectionService.ACTION_COM_YX_CALLSDK_TCP_NEW_MESSAGE.equals(intent.getAction())) {
			USDKTcpProxy.getInstance().receiverMessage(USDKCallMaster.getInstance().getIsLoaded());
		}
	}
}
