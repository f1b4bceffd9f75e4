/*
 * Handles phone-state broadcasts in two stages. Each non-null intent first goes to
 * PhoneStatusObserver, and its failures are logged and swallowed so the second stage still runs.
 * Then, unless the user has switched call reminders off or the broadcast is an outgoing call, the
 * current call state decides what VisitorCallRemindService is started with: type 0 when idle, or
 * type 1 plus the number when ringing from a number isNormal accepts. Off-hook starts nothing.
 */
package air.com.wuba.cardealertong.common.receiver;

import air.com.wuba.cardealertong.common.model.bean.user.User;
import air.com.wuba.cardealertong.common.model.model.PhoneStatusObserver;
import air.com.wuba.cardealertong.common.utils.SharedPreferencesUtil;
import air.com.wuba.cardealertong.common.visitorremind.VisitorCallRemindService;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.provider.CallLog;
import android.telephony.TelephonyManager;
import android.util.Log;

/**
 * 
 * 接收手机状态的改变
 * 
 */
public class PhoneStatReceiver extends BroadcastReceiver{
	private static final String TAG = "PhoneStatContext";

	@Override
	public void onReceive(final Context context, Intent intent) {
		if(intent!=null){
			if(PhoneStatusObserver.getInstance()!=null){				
				try {
					PhoneStatusObserver.getInstance().onPhoneStatChange(intent);
				} catch (Exception e) {
					Log.e(TAG, "onPhoneStatChange failed", e);
				}
			}
			// The flag key joins uid, industry ID and a fixed suffix, so each user and industry
			// pair keeps its own switch.
			boolean remindOff = SharedPreferencesUtil.getInstance(context).getBoolean(User.getInstance().getUid() + User.getInstance().getIndustryID() + "visitor_call_remind_off", false);
			if(remindOff) return;
			if(intent.getAction().equals("android.intent.action.NEW_OUTGOING_CALL"))return;
			TelephonyManager telephonyManager = (TelephonyManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE); 
			final Intent remindService = new Intent(context, VisitorCallRemindService.class);
			switch (telephonyManager.getCallState()) {
			case TelephonyManager.CALL_STATE_IDLE:
				remindService.putExtra("type", 0);
				context.startService(remindService);
				break;
			case TelephonyManager.CALL_STATE_RINGING:
				String incomingNum = intent.getStringExtra("incoming_number");
				if(isNormal(context, incomingNum)) {
					remindService.putExtra("type", 1);
					remindService.putExtra("incomingNum", incomingNum);
					context.startService(remindService);				
				}
				break;
			}
		}	}

	/**
	 * Accepts a number only if it has at least 7 characters, does not start with "400" and has no
	 * call-log entry. For example, "4001234567" and "12345" are rejected, and a failed query also
	 * yields false.
	 */
	public boolean isNormal(Context context, String phoneNumber) {
		if(phoneNumber==null||phoneNumber.length()<7){
			return false;
		}
		else if("400".equals(phoneNumber.substring(0, 3))){
			return false;
		}
		try {
			Cursor cs = context.getContentResolver().query(CallLog.Calls.CONTENT_URI,
					null, CallLog.Calls.NUMBER + "=?", new String[] { phoneNumber }, null);
			try {
				if (cs.getCount() == 0) {// 通话记录中没有该号码
					return true;
				} 
			} finally {
				if (cs != null) {
					cs.close();
				}
			}
		} catch (Exception e) {
		}
		return false;
	}



}
