package com.yx.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.gl.softphone.UGoManager;

/**
 * Tells the VoIP engine whether the phone's own line is busy (a system call ringing or taken).
 */
public class USDKInComingCallReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent == null) {
			return;
		}
		String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
		if (TelephonyManager.EXTRA_STATE_IDLE.equals(state)) {
			UGoManager.getInstance().pub_UGoUpdateSystemState(0);
		} else if (state != null) {
			UGoManager.getInstance().pub_UGoUpdateSystemState(1);
		}
	}
}
