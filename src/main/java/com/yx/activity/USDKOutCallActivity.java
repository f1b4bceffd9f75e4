/*
 * Shows the outgoing-call screen: builds an InCallView, wires its buttons to USDKCallMaster, reads
 * the called number from the launching intent and registers itself as the call master's UI refresh
 * target. Call events arrive through handleCallBussiness and are posted to BusinessHandler on the
 * main looper, which updates the status text, starts or stops the duration timer and schedules
 * finish. A java.util.Timer ticks once a second and posts back to the same handler, which formats
 * the second, minute and hour counters into the static callTime. Hangup events copy callTime into
 * the QoS report. The static isAnswer decides which notification onPause shows and is reset in
 * onDestroy.
 */
package com.yx.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;

import com.yx.common.USDKGlobalDfineParam;
import com.yx.notification.USDKNotificationManagerCommonUtil;
import com.yx.receiver.USDKInComingCallReceiver;
import com.yx.sdkcount.SDKCountUtil;
import com.yx.ugo.USDKCallMaster;
import com.yx.ugo.USDKCallQoSReport;
import com.yx.utils.USDKCustomLog;
import com.yx.utils.USDKSSIDUtil;
import com.yx.widget.InCallUICallBack;
import com.yx.widget.InCallView;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 
 * @ClassName: USDKOutCallActivity
 * @Description: 主叫界面
 */
public class USDKOutCallActivity extends Activity implements USDKIUIRefresh {

	private static final String TAG = "TAG_UGoManager";
	private Context mContext = null;

	private InCallView view = null;
	@SuppressWarnings("unused")
	private int outCallType;
	private String outCallPhone;
	private String callerUid, callerPhone;
	private String calledUid, calledPhone;
	private String outCallUid;
	private int outReCallMode;
	/**
	 * Static, so it is shared by every instance: set true by event 8193, read in onPause and reset
	 * to false in onDestroy.
	 */
	private static boolean isAnswer = false;
	/**
	 * Static duration text from the latest tick. It is cleared in onCreate so a new call does not
	 * report the previous call's duration.
	 */
	private static String callTime = "";

	/**
	 * Bound to the main looper, so call events and timer ticks handled through it touch the
	 * counters and the view on the UI thread.
	 */
	private BusinessHandler mBusinessHandler;

	// 计时器相关
	private Timer timer;
	/**
	 * Passed to view.setSpeakerImagePlugIn when the headset is unplugged.
	 */
	private static int TAG_NORMAL = 1;

	// 监听来电
	private BroadcastReceiver phoneStateReceiver = null;

	/*
	 * It is used for The phone is converted into a timing time display
	 */
	private int second = 0;
	private int minute = 0;
	private int hour = 0;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		callTime = "";
		mContext = USDKOutCallActivity.this;
		// Speaker and mute are reset before the view is built, so audio state matches the view's
		// initial buttons.
		USDKCallMaster.getInstance().setSpearker(false);
		USDKCallMaster.getInstance().setMute(false);
		view = new InCallView(mContext);
		View v = view.getContentView();
		setContentView(v);
		view.setCallBack(new InCallUICallBack() {

			@Override
			public void hide() {
			}

			@Override
			public void hangup() {
				doHandup(1);
			}

			@Override
			public void answer() {
			}

			@Override
			public void mute(boolean state) {
				SDKCountUtil.insert(mContext, "sdkanswer_mute", null);
				USDKCallMaster.getInstance().setMute(state);
			}

			@Override
			public void speaker(boolean state) {
				SDKCountUtil.insert(mContext, "sdkanswer_speaker", null);
				USDKCallMaster.getInstance().setSpearker(state);
			}
		});
		view.setRingMode();
		view.setHangupTextViewInfo();

		// 读取外呼参数
		Bundle outCallBundle = getIntent().getBundleExtra(
				"USDK_OUT_CALL_BUNDLE_KEY");
		// If no bundle is supplied, outCallPhone stays null and the displayed user name and
		// calledPhone are null.
		if (null != outCallBundle) {
			// 主(被)号码
			outCallType = outCallBundle.getInt(
					"USDK_OUT_CALL_TYPE_KEY", 0);
			outCallPhone = outCallBundle
					.getString("USDK_OUT_CALL_PHONE_NO_KEY");
		}
		// From here call events reach handleCallBussiness, but they are dropped until
		// mBusinessHandler is assigned below, because of its null check.
		USDKCallMaster.getInstance().setUIRefresh(this);
		outCallUid = "";
		callerPhone = USDKSSIDUtil.getCallerPhone(mContext);
		callerUid = USDKSSIDUtil.getUid(mContext);
		calledPhone = outCallPhone;
		calledUid = "";
		mBusinessHandler = new BusinessHandler(mContext.getMainLooper(), this);

		view.setUserName(outCallPhone);
		view.getUserDefaultLocation();
		view.setNetErrorLayoutGone();
		view.setWifiVisibility(View.GONE);
		view.setUserAddress("");
		setCallMessage("正在接通...");
		view.setHeadHintMessage("正在通过星语进行免费通话");

		// 初始化来电监听
		IntentFilter PhoneFilter = new IntentFilter();
		PhoneFilter.addAction("android.intent.action.PHONE_STATE");

		phoneStateReceiver = new USDKInComingCallReceiver();
		registerReceiver(phoneStateReceiver, PhoneFilter);

	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Later events and ticks go through this new handler, which also runs on the main looper.
		mBusinessHandler = new BusinessHandler(mContext.getMainLooper(), this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		USDKNotificationManagerCommonUtil.getInstance().clearCallingNotification();
		USDKNotificationManagerCommonUtil.getInstance().clearInComingCallNotification();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;

		switch (keyCode) {
		// Back and menu are consumed, so keys cannot leave the call screen. The hangup button is
		// the way out.
		case KeyEvent.KEYCODE_BACK:
		case KeyEvent.KEYCODE_MENU:
			handled = true;
			break;

		default:
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// 在主叫
		if (!isAnswer) {
			USDKNotificationManagerCommonUtil.getInstance()
					.showOutCallNotification(mContext, view.getUserName(), null, USDKOutCallActivity.this.getClass().getName());
		} else {
            // 通话中
            USDKNotificationManagerCommonUtil.getInstance()
                    .showCallingNotification(mContext, view.getUserName(), null,
                            view.getInCallTime(), USDKOutCallActivity.this.getClass().getName());
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels the timer thread so no further ticks are scheduled, and resets the static state
		// so the next instance starts in the dialing state.
		stopCallTimer();
		isAnswer = false;
		USDKGlobalDfineParam.callType = null;
        USDKNotificationManagerCommonUtil.getInstance().clearCallingNotification();
        USDKNotificationManagerCommonUtil.getInstance().clearInComingCallNotification();
		if (phoneStateReceiver != null) {
			unregisterReceiver(phoneStateReceiver);
		}
	}

	@Override
	public void handleCallBussiness(int businessType, Object businessData) {
		if (mBusinessHandler != null) {
			Message msg = mBusinessHandler.obtainMessage();
			msg.what = businessType;
			msg.obj = businessData;
			mBusinessHandler.sendMessage(msg);
		}
	}

	/**
	 * Static nested class holding the activity weakly, so queued messages do not keep a destroyed
	 * activity alive. Messages arriving after it is collected are ignored.
	 */
	private static class BusinessHandler extends Handler {
		private final WeakReference<USDKOutCallActivity> mActivity;

		@SuppressWarnings("unused")
		public BusinessHandler(USDKOutCallActivity activity) {
			mActivity = new WeakReference<USDKOutCallActivity>(activity);
		}

		public BusinessHandler(Looper looper,
				USDKOutCallActivity outCallActivity) {
			super(looper);
			mActivity = new WeakReference<USDKOutCallActivity>(outCallActivity);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			USDKOutCallActivity activity = mActivity.get();

			if (null != activity) {
				switch (msg.what) {
				// This and the other hangup cases store the last callTime in the QoS record before
				// closing. Cases that only set a message, such as 4103 or 8199, leave it
				// untouched.
				case 4098:
					USDKCallQoSReport.getInstance().mUgocallinfo
							.setCall_time(callTime);
					activity.setCallMessage("正常挂断");
					activity.finishActivityDelay(1000);
					break;
				case 4101:
					USDKCallQoSReport.getInstance().mUgocallinfo
							.setCall_time(callTime);
					activity.setCallMessage("未知挂断");
					activity.finishActivityDelay(1000);
					break;
				case 4102:
					USDKCallQoSReport.getInstance().mUgocallinfo
							.setCall_time(callTime);
					activity.setCallMessage("自己挂断");
					activity.finishActivityDelay(1000);
					break;
				case 4103:
					activity.setCallMessage("拒绝接听");
					activity.finishActivityDelay(1000);
					break;
				// 耳机插入
				case 4105:
					USDKCustomLog.d(TAG, "耳机插入");
					break;
				// 耳机拔出
				case 4112:
					USDKCustomLog.d(TAG, "耳机拔出");
					if (!activity.isFinishing()) {
						activity.handsetPlugIn();
					}
					break;
				// Stops counting but keeps the screen open.
				case 4114:
					activity.stopCallTimer();
					break;
				// The answered event starts counting and flips isAnswer, so a later onPause shows
				// the calling notification.
				case 8193:
					// 计算通话时间
					activity.startCalltimer();
					isAnswer = true;
					break;
				case 8194:
				case 8195:
				case 8196:
				case 8197:
				case 8198:
				case 8208:
				case 8211:
				case 8212:
				case 8215:
				case 8217:
				case 8225:
				case 8230:
				case 8232:
				case 8233:
				case 8240:
					USDKCallQoSReport.getInstance().mUgocallinfo
							.setCall_time(callTime);
					activity.setCallMessage("电话挂断");
					activity.finishActivityDelay(1000);
					break;
				case 8199:
					activity.setCallMessage("对方正忙");
					activity.finishActivityDelay(1000);
					break;
				case 8200:
				case 8201:
					activity.setCallMessage("对方拒绝");
					activity.finishActivityDelay(1000);
					break;
				case 8209:
					activity.setCallMessage("被叫号码错误");
					activity.finishActivityDelay(1000);
					break;
				case 8210:
					activity.setCallMessage("被叫号码冻结");
					activity.finishActivityDelay(1000);
					break;
				case 8213:
					activity.setCallMessage("主叫取消");
					activity.finishActivityDelay(1000);
					break;
				case 8214:
					activity.setCallMessage("不能拨打自己绑定的号码");
					activity.finishActivityDelay(1000);
					break;
				// Shows the message but does not close the screen.
				case 8216:
					activity.setCallMessage("网络类型不支持");
					break;
				case 8224:
					activity.setCallMessage("对方无人接听");
					activity.finishActivityDelay(1000);
					break;
				// These codes are deliberately ignored and leave the screen unchanged.
				case 8226:
				case 8227:
				case 8228:
				case 16384:
				case 16385:
					break;
				case 8229:
					activity.setCallMessage("对方正在响铃");
					break;
				case 8231:
					activity.setCallMessage("正在接通...");
					break;
				// Any code not listed is treated as a hangup and closes the screen.
				default:
					activity.setCallMessage("电话挂断");
					activity.finishActivityDelay(1000);
					break;
				}

			}
		}
	}

	public void startCalltimer() {
		// Scheduled with no delay and a one-second period, so the first tick runs at once and
		// shows 00:01, because the second counter is incremented before formatting.
		if (timer == null) {
			timer = new Timer();
		}

		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				timeCount();
			}
		}, 0, 1000);
	}

	public void stopCallTimer() {
		USDKCustomLog.d(TAG, "关闭通话时间计数");
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	/**
	 * Runs on the Timer thread. The work is posted to the handler so the counters and the view are
	 * changed on the main looper.
	 */
	public void timeCount() {
		mBusinessHandler.post(new Runnable() {

			@Override
			public void run() {
				StringBuffer timer = new StringBuffer();

				// Carries happen before formatting. For example, 0:59 ticks to second 60, becomes
				// minute 1 and second 0, and shows 01:00. Hours appear only when non-zero, so 1 h
				// 5 m 3 s shows 01:05:03, while 5 m 3 s shows 05:03.
				second++;
				if (second >= 60) {
					minute++;
					second = 0;
				}
				if (minute >= 60) {
					hour++;
					minute = 0;
				}

				if (hour != 0) {
					if (hour < 10) {
						timer.append(0);
					}
					timer.append(hour).append(":");
				}

				if (minute < 10) {
					timer.append(0);
				}
				timer.append(minute).append(":");
				if (second < 10) {
					timer.append(0);
				}
				timer.append(second);
				callTime = timer.toString();
				refreshCallTime(timer.toString());
			}
		});
	}

	private void refreshCallTime(String time) {
		view.setInCallTime(time);
	}

	public void setCallMessage(String state) {
		view.setCallMessage(state);
	}

	/**
	 * The timer is stopped first so the duration freezes while the final message stays visible for
	 * the delay before finish.
	 */
	public void finishActivityDelay(int delayTimeMillis) {
		stopCallTimer();
		mBusinessHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				finish();
			}
		}, delayTimeMillis);
	}

	/**
	 * The reason is passed to the call master (1 from the hangup button), and the screen closes
	 * after one second whatever the call master does.
	 */
	private void doHandup(int reason) {
		USDKCallMaster.getInstance().handleUiEvent(reason);
		finishActivityDelay(1000);
	}

	/**
	 * On headset removal, the speaker icon is reset and audio is routed off the speaker.
	 */
	private void handsetPlugIn() {
		view.setSpeakerImagePlugIn(TAG_NORMAL);
		USDKCallMaster.getInstance().setSpearker(false);
	}
}
