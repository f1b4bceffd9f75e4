package com.yx.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.yx.ugo.USDKCallMaster;

/**
 * The call notification's buttons: answer or hang up the call.
 */
public class USDKCommonNotificationReceiver extends BroadcastReceiver {

	public static final String ANSWER_CALL = "com.yx.callsdk.notification.answer";
	public static final String HANGUP_CALL = "com.yx.callsdk.notification.hangup";

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent == null) {
			return;
		}
		if (ANSWER_CALL.equals(intent.getAction())) {
			USDKCallMaster.getInstance().handleUiEvent(USDKCallMaster.ACTIVITY_ACTION_ANSWER);
		} else if (HANGUP_CALL.equals(intent.getAction())) {
			USDKCallMaster.getInstance().handleUiEvent(USDKCallMaster.ACTIVITY_ACTION_HANGUP);
		}
	}
}
