/*
 * Turns a broadcast that carries call details into a call through the shared USDKDialApi. The
 * bundle supplies the call mode, both numbers and both uids. An intent without the bundle is only
 * logged.
 */
package com.yx.dial;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.yx.utils.USDKCustomLog;

/**
 * 接受应用程序的拨号广播
 * 
 *
 */
public class USDKDialNoReceiver extends BroadcastReceiver {

	
	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getBundleExtra("USDK_DIAL_RECEIVER_BUNDLE_KEY");
		USDKCustomLog.e("接受到广播启动拨号---bundle");
		// A missing call type reads as 0, which matches no mode in outCall; missing strings read
		// as null.
		if (null != bundle) {
			int callType = bundle.getInt("USDK_DIAL_RECEIVER_BUNDLE_CALLTYPE_KEY");
			String callerNo = bundle.getString("USDK_DIAL_RECEIVER_BUNDLE_CALLERNO_KEY");
			
			String callerUid = bundle.getString("USDK_DIAL_RECEIVER_BUNDLE_CALLERUID_KEY");
			String calledNo = bundle.getString("USDK_DIAL_RECEIVER_BUNDLE_CALLEDNO_KEY");
			String calledUid = bundle.getString("USDK_DIAL_RECEIVER_BUNDLE_CALLEDUID_KEY");
			USDKCustomLog.e("接受到广播启动拨号");
			USDKCustomLog.e("caller:"+callerNo+"---calledNo:"+calledNo+"callType:"+callType);
			// The call goes straight to outCall, bypassing phoneDial's checks, with a null
			// callback.
			USDKDialApi.getInstance().outCall(context, callType, callerNo, callerUid, calledNo, calledUid, null);
		}

	}

}
