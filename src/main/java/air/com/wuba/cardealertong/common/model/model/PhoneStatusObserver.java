/*
 * Follows phone call state from broadcast intents to spot a finished incoming call, then raises a
 * notification and opens a phone-status activity. onPhoneStatChange marks an incoming call on
 * RINGING, stores the number and sends it as NEW_COMING_NUMBER through NewNotify. When the state
 * later returns to IDLE with that mark set and a non-empty number, popupDialog runs. Outgoing-call
 * intents clear the mark. The first constructed instance is kept in a static field for
 * getInstance, and cleanInstance resets it.
 */
package air.com.wuba.cardealertong.common.model.model;

import air.com.wuba.cardealertong.common.model.bean.user.User;
import air.com.wuba.cardealertong.common.model.newnotify.NewNotify;
import air.com.wuba.cardealertong.common.model.newnotify.NotifyEntity;
import air.com.wuba.cardealertong.common.utils.log.Logger;

import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

public class PhoneStatusObserver extends BaseModel {
	private static final String TAG = "PhoneStatusObserver";
	private static PhoneStatusObserver instance = null;
	private final Context _context;

	public static final String NEW_COMING_NUMBER = "NEW_COMING_NUMBER";
	private boolean incomingFlag = false;
	private String incomingNum = null;

	/**
	 * A later construction only prints a stack trace; it still builds, but getInstance keeps
	 * returning the first object.
	 */
	public PhoneStatusObserver(Context context) {
		_context = context;
		if (instance != null) {
			try {
				throw new Exception();
			} catch (Exception _except) {
				_except.printStackTrace();
			}
		} else {
			instance = this;
		}
	}

	public static PhoneStatusObserver getInstance() {
		return instance;
	}

	public static void cleanInstance() {
		instance = null;
	}

	public Context get_context() {
		return _context;
	}

	public void onPhoneStatChange(Intent _intent) {
		try {
			// A null action throws here and lands in the catch below.
			if (_intent.getAction().equals(
					Intent.ACTION_NEW_OUTGOING_CALL)) {
				incomingFlag = false;
			} else {
				// Call state is read from TelephonyManager at the time the intent is handled, not
				// from the intent's extras.
				TelephonyManager tm = (TelephonyManager) _context.getApplicationContext().getSystemService(
						Context.TELEPHONY_SERVICE);
				switch (tm.getCallState()) {
				case TelephonyManager.CALL_STATE_RINGING:
					incomingFlag = true;
					incomingNum = _intent
							.getStringExtra("incoming_number");
					NotifyEntity entity = new NotifyEntity();
					entity.setObject(incomingNum);
					NewNotify.getInstance().sendNotify(NEW_COMING_NUMBER,
							entity);
					User.getInstance();
					break;
				case TelephonyManager.CALL_STATE_OFFHOOK:
					break;
				case TelephonyManager.CALL_STATE_IDLE:
					// OFFHOOK leaves the mark alone, so both answered calls (RINGING, OFFHOOK,
					// IDLE) and missed calls (RINGING, IDLE) reach the dialog.
					if (incomingFlag) {
						incomingFlag = false;
						// If the number extra was missing, incomingNum is null and this throws
						// into the catch, so no dialog is shown.
						if (!incomingNum.equals("")) {
							popupDialog();
						}
					}
					break;
				}
			}
		} catch (Exception e) {
			Logger.trace(e.toString());
			e.printStackTrace();
		}
	}

	/**
	 * @Title: popupDialog
	 * @Description: 弹出对话框
	 * 
	 */
	private void popupDialog() {
		// Sends the reminder notification first, then starts the activity by action name.
		NotifyEntity entity = new NotifyEntity();
		entity.setObject("job_phone_dialog_on");
		NewNotify.getInstance().sendNotify("visitor_call_remind_service_notify",
				entity);
		User.getInstance();
		_context.startActivity(new Intent("air.com.wuba.cardealertong.ZP_PHONE_STATUS_ACTIVITY"));
	}

	@Override
	public void notify(air.com.wuba.cardealertong.common.model.notify.NotifyEntity msg) {

	}
}
