package com.telnetor.sdk;

import android.os.Handler;
import android.os.Message;

/**
 * Unlocks the recharge button when the lock's time (message 17) is up.
 */
class TimeoutHandler extends Handler {

	private final RechargeActivity activity;

	TimeoutHandler(RechargeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 17) {
			RechargeActivity.enableRecharge(activity);
		}
	}
}
