/*
 * First step of password recovery: the user types a mobile number and a verification code, the
 * fragment asks FindPwdProxy to send a code and then to check it, and on success starts
 * ResetPwdActivity with the number and the returned token. Every proxy result arrives in
 * onResponse, which routes by action string. After a code is sent, a one-thread scheduler runs
 * ScheduleTask every second. The task counts down the static waitSeconds and posts countdown
 * messages to the same callback handler, so the button text also updates through onResponse. The
 * next-step button is enabled only while both fields have text, tracked by hasMobile and
 * hasAuthCode.
 */
package air.com.wuba.cardealertong.common.view.fragment;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.common.model.config.CommonReportLogData;
import air.com.wuba.cardealertong.common.proxy.FindPwdProxy;
import air.com.wuba.cardealertong.common.proxy.ProxyEntity;
import air.com.wuba.cardealertong.common.proxy.ProxyFactory;
import air.com.wuba.cardealertong.common.utils.AndroidUtil;
import air.com.wuba.cardealertong.common.utils.StringUtils;
import air.com.wuba.cardealertong.common.utils.log.Logger;
import air.com.wuba.cardealertong.common.view.activity.ResetPwdActivity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import androidx.annotation.Nullable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dortefen.bangbang.uicomponents.IMButton;
import com.dortefen.bangbang.uicomponents.IMEditText;
import com.dortefen.bangbang.uicomponents.IMImageView;
import com.dortefen.bangbang.uicomponents.crouton.Crouton;
import com.dortefen.bangbang.uicomponents.crouton.Style;

import java.util.HashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 
 * 找回密码 第一个页面 输入手机号和验证码
 * 
 */
public class PwdMobileFragment extends BaseFragment {

	// 手机EditText IMEditText
	private IMEditText									et_mobile_number;
	// 验证码EditText IMEditText
	private IMEditText									et_comm_auth_code;
	// 验证码清除按钮 IMImageView
	private com.dortefen.bangbang.uicomponents.IMImageView	iv_clear_all_authcode;
	// 手机清除按钮 IMImageView
	private IMImageView									iv_clear_all_number;
	// 获取验证码 IMButton
	private IMButton									bt_comm_authocode;
	// 下一步 IMButton
	private IMButton									bt_comm_nextstep;
	// 验证码倒计时控制
	private ScheduledExecutorService					mExecService;
	// 验证码倒计时控制
	private ScheduleTask								timerTask;

	/**
	 * Action tag for the countdown messages built by ScheduleTask; onResponse matches it to reach
	 * handleCountdownTime.
	 */
	private static final String							ACTION_UPDATE_WAIT_TIME				= "PwdMobileFragment.action_update_wait_time";

	/**
	 * Countdown start in seconds; waitSeconds is reset to this value whenever the countdown ends
	 * or the fragment is destroyed.
	 */
	private static final int							KEY_WAIT_INTERVAL						= 180;

	/**
	 * Used as error codes in the countdown ProxyEntity: TIMING means still counting, TIME_OVER
	 * means the countdown finished.
	 */
	private static final int							MSG_WHAT_TIMING							= 20;
	private static final int							MSG_WAHT_TIME_OVER					= 10;

	// 倒计时时间 180秒
	private static int									waitSeconds								= KEY_WAIT_INTERVAL;

	public static final String							COMMON_MOBILE_NUMBER					= "common_mobile_number";

	// 找回密码第一个页面 手机号码状态
	private boolean										hasMobile;
	// 找回密码第一个页面 验证码状态
	private boolean										hasAuthCode;
	// 找回密码第二步 验证码校验通过后返回的token
	public static final String							COMMON_TOKEN							= "common_auth_code";

	/**
	 * Returns a new fragment with no arguments set.
	 */
	public static PwdMobileFragment getInstance() {
		PwdMobileFragment pwdMobileFragment = new PwdMobileFragment();
		return pwdMobileFragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getArgument here only delegates to BaseFragment.
		getArgument();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// Views must be bound before setListener attaches to them, and initializeData creates the
		// proxy that onClick uses.
		View rsltView = initializeView(inflater, container, savedInstanceState);
		initializeData();
		setListener();
		return rsltView;
	}

	private View initializeView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rsltView = inflater.inflate(R.layout.common_getpwd_mobile_fragment, null);
		et_mobile_number = (IMEditText) rsltView.findViewById(R.id.et_mobile_number);
		et_comm_auth_code = (IMEditText) rsltView.findViewById(R.id.et_comm_auth_code);
		iv_clear_all_authcode = (IMImageView) rsltView.findViewById(R.id.iv_clear_all_authcode);
		iv_clear_all_number = (IMImageView) rsltView.findViewById(R.id.iv_clear_all_number);
		bt_comm_authocode = (IMButton) rsltView.findViewById(R.id.bt_comm_authocode);
		bt_comm_nextstep = (IMButton) rsltView.findViewById(R.id.bt_comm_nextstep);
		// Next step starts disabled; only the text watchers below enable it, once both fields have
		// text.
		bt_comm_nextstep.setClickable(false);
		bt_comm_nextstep.setEnabled(false);
		// Both fields accept digits only.
		et_mobile_number.setInputType(InputType.TYPE_CLASS_NUMBER);
		et_comm_auth_code.setInputType(InputType.TYPE_CLASS_NUMBER);
		return rsltView;

	}

	@Override
	protected void getArgument() {
		super.getArgument();
	}

	/**
	 * 设置 页面监听
	 */
	private void setListener() {
		// Clicks go to this fragment's onClick, which dispatches by view id.
		iv_clear_all_number.setOnClickListener(this);
		iv_clear_all_authcode.setOnClickListener(this);
		bt_comm_nextstep.setOnClickListener(this);
		bt_comm_authocode.setOnClickListener(this);
		// 手机号码
		et_mobile_number.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Clearing the number through iv_clear_all_number sets the text to "", which lands
				// here with length 0, hides the clear icon and disables next step.
				if (s.length() > 0) {
					hasMobile = true;
					iv_clear_all_number.setVisibility(View.VISIBLE);
				} else {
					hasMobile = false;
					iv_clear_all_number.setVisibility(View.GONE);
				}
				// Both flags are checked on every edit, so the button follows whichever field
				// changed last; the code-field watcher repeats this same check.
				if (hasMobile && hasAuthCode) {
					bt_comm_nextstep.setBackgroundResource(R.drawable.light_red_button_background);
					bt_comm_nextstep.setClickable(true);
					bt_comm_nextstep.setEnabled(true);
				} else {
					bt_comm_nextstep.setBackgroundColor(getResources().getColor(R.color.general_nextbutton_bg));
					bt_comm_nextstep.setClickable(false);
					bt_comm_nextstep.setEnabled(false);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		// 验证码
		et_comm_auth_code.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Same logic as the mobile watcher, for the code field; hasMobile is kept by the
				// other watcher.
				if (s.length() > 0) {
					hasAuthCode = true;
					iv_clear_all_authcode.setVisibility(View.VISIBLE);
				} else {
					hasAuthCode = false;
					iv_clear_all_authcode.setVisibility(View.GONE);
				}
				if (hasMobile && hasAuthCode) {
					bt_comm_nextstep.setBackgroundResource(R.drawable.light_red_button_background);
					bt_comm_nextstep.setClickable(true);
					bt_comm_nextstep.setEnabled(true);
				} else {
					bt_comm_nextstep.setBackgroundColor(getResources().getColor(R.color.general_nextbutton_bg));
					bt_comm_nextstep.setClickable(false);
					bt_comm_nextstep.setEnabled(false);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	private void initializeData() {
		// Proxy results are delivered through the handler from getProxyCallbackHandler and end up
		// in onResponse.
		mProxy = ProxyFactory.createProxy(FindPwdProxy.class, getProxyCallbackHandler());// 创建代理
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.iv_clear_all_number:
			et_mobile_number.setText("");
			break;
		case R.id.bt_comm_authocode: // 验证码
			Logger.trace(CommonReportLogData.COMMON_FORGET_VERIFY_BTNCLICK);
			AndroidUtil.hideSoftKeyboard(mActivity);
			et_comm_auth_code.requestFocus();
			// The number format is checked locally first; an invalid number only shows an alert,
			// and no request is sent.
			if (!StringUtils.isMobileNO(et_mobile_number.getText().toString())) {
				Crouton.makeText(mActivity, getIMResources().getString(R.string.common_mobile_format_error), Style.ALERT).show();
			} else {
				setOnBusy(true);
				// Clears any old code, which through the code watcher also disables next step
				// until a new code is typed.
				et_comm_auth_code.setText("");
				bt_comm_authocode.setBackgroundResource(R.drawable.light_red_button_background);
				// The button stays unclickable until findPwdByMobile handles the reply and turns
				// it back on.
				bt_comm_authocode.setClickable(false);
				((FindPwdProxy) mProxy).getAuthCode(et_mobile_number.getText().toString());
			}
			break;
		case R.id.iv_clear_all_authcode:
			et_comm_auth_code.setText("");
			break;
		case R.id.bt_comm_nextstep:
			// The busy state set here is cleared in onResponse when the reply arrives.
			setOnBusy(true);
			AndroidUtil.hideSoftKeyboard(mActivity);
			bt_comm_authocode.setBackgroundResource(R.drawable.light_red_button_background);
			((FindPwdProxy) mProxy).invalidateAuthCode(et_mobile_number.getText().toString(), et_comm_auth_code.getText().toString());
			break;
		}
	}

	@Override
	protected void onResponse(ProxyEntity entity) {
		super.onResponse(entity);
		String action = entity.getAction();
		// Busy is cleared for every action, including each once-a-second countdown message.
		setOnBusy(false);
		// Actions are compared as literal strings; a response matching none of them does nothing
		// beyond the super call.
		if (action.equals("air.com.wuba.cardealertong.common.proxy.FindPwdProxy.find_pwd_bymobile")) {
			findPwdByMobile(entity);
		} else if (action.equals("air.com.wuba.cardealertong.common.proxy.FindPwdProxy.action_invalidate_authcode")) {
			invalidateAuthCode(entity);
		}
		if (action.equals(ACTION_UPDATE_WAIT_TIME)) {
			handleCountdownTime(entity);
		}
	}

	private void handleCountdownTime(ProxyEntity entity) {
		// For these messages errorCode holds the message kind set by ScheduleTask, not a server
		// code.
		switch (entity.getErrorCode()) {
		case MSG_WAHT_TIME_OVER:
			// Drops the task, stops the scheduler and restores waitSeconds to 180, so the next
			// request starts a full countdown.
			if (timerTask != null) {
				timerTask = null;
			}
			if (mExecService != null) {
				mExecService.shutdown();
				mExecService = null;
			}
			waitSeconds = KEY_WAIT_INTERVAL;
			bt_comm_authocode.setClickable(true);
			bt_comm_authocode.setBackgroundResource(R.drawable.light_red_button_background);
			bt_comm_authocode.setText(R.string.comm_get_authcode);
			break;
		case MSG_WHAT_TIMING:
			bt_comm_authocode.setClickable(false);
			bt_comm_authocode.setBackgroundColor(getResources().getColor(R.color.general_nextbutton_bg));
			// run() has already decremented waitSeconds, so the first tick shows 179.
			bt_comm_authocode.setText(waitSeconds + "秒之后重新获取");
			break;
		}
	}

	private void invalidateAuthCode(ProxyEntity entity) {
		bt_comm_nextstep.setBackgroundResource(R.drawable.light_red_button_background);
		int code = entity.getErrorCode();
		// Data is read as a map holding "errMsg" and, on success, "token".
		HashMap<String, String> respMap = (HashMap<String, String>) entity.getData();
		String errMsg = respMap.get("errMsg");
		switch (code) {
		case 21:// 21.验证码正确
			// On code 21, the number and the server token are passed under the same key strings as
			// COMMON_MOBILE_NUMBER and COMMON_TOKEN.
			Intent intent = new Intent(mActivity, ResetPwdActivity.class);
			intent.putExtra("common_mobile_number", et_mobile_number.getText().toString());
			intent.putExtra("common_auth_code", respMap.get("token"));
			startActivity(intent);
			Logger.trace(CommonReportLogData.COMMON_FORGET_ENTER_RESETPWD);
			break;
		case 22:// 22.验证码验证失败
		case 23:// 23.验证码失效
			Crouton.makeText(mActivity, getIMResources().getString(R.string.common_authcode_error), Style.ALERT).show();
			break;
		case 13:// 13.号码未正确在转
			Crouton.makeText(mActivity, getIMResources().getString(R.string.common_mobile_noexist), Style.ALERT).show();
			break;
		case 99:// 系统错误
			Crouton.makeText(mActivity, getIMResources().getString(R.string.common_system_error), Style.ALERT).show();
			break;
		// -1 shows the server's own errMsg; a code not listed here shows nothing.
		case -1:
			Crouton.makeText(mActivity, errMsg, Style.ALERT).show();
			break;
		}
	}

	/**
	 * 根据手机号码找回密码
	 */
	private void findPwdByMobile(ProxyEntity entity) {
		int code = entity.getErrorCode();
		// Here data is a plain String message, unlike the map read in invalidateAuthCode.
		String errMsg = (String) entity.getData();
		// The code button is enabled again for every result, so after a failure the user can retry
		// at once.
		bt_comm_authocode.setClickable(true);
		bt_comm_authocode.setBackgroundResource(R.drawable.light_red_button_background);
		switch (code) {
		case 12:// 手机号码格式错误;手机号码为空;
			Crouton.makeText(mActivity, getIMResources().getString(R.string.common_mobile_format_error), Style.ALERT).show();
			break;
		case 13:// 找回密码号码不存在服务器
			Crouton.makeText(mActivity, getIMResources().getString(R.string.common_mobile_noexist), Style.ALERT).show();
			break;
		case 14:// 运营商号段错误
			Crouton.makeText(mActivity, getIMResources().getString(R.string.common_mobile_opearator_error), Style.ALERT).show();
			break;
		case 11:// 正确
			Logger.trace(CommonReportLogData.COMMON_FORGET_GETVERIFYCODE_SUCCEED);
			if (errMsg != null) {
				Crouton.makeText(mActivity, errMsg, Style.CONFIRM).show();
			}
			// On success, a new one-thread scheduler runs ScheduleTask at once and then every 1000
			// ms.
			mExecService = Executors.newScheduledThreadPool(1);
			timerTask = new ScheduleTask();
			mExecService.scheduleAtFixedRate(timerTask, 0, 1000, TimeUnit.MILLISECONDS);
			break;
		case 99:// 系统错误
			Crouton.makeText(mActivity, getIMResources().getString(R.string.common_system_error), Style.ALERT).show();
			break;
		}
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Logger.d(mTag, "pwd mobile onDestroy");
		// Stops any running countdown; waitSeconds is static, so without this reset the time left
		// would carry into the next instance.
		if (timerTask != null) {
			timerTask = null;
		}
		if (mExecService != null) {
			mExecService.shutdown();
			mExecService = null;
		}
		waitSeconds = KEY_WAIT_INTERVAL;
		// Puts the code button back in its ready state with its default label.
		bt_comm_authocode.setClickable(true);
		bt_comm_authocode.setBackgroundResource(R.drawable.light_red_button_background);
		bt_comm_authocode.setText(R.string.comm_get_authcode);
	}

	/**
	 * 定时器任务
	 */
	private class ScheduleTask implements Runnable {

		@Override
		public void run() {
			// Runs on the scheduler thread; it only builds a message and leaves the UI changes to
			// onResponse on the handler side.
			Message msg = new Message();
			ProxyEntity pEntity = new ProxyEntity(ACTION_UPDATE_WAIT_TIME, -1, null);
			// Starting at 180, the ticks send TIMING while waitSeconds goes from 179 down to 0.
			// The next tick sees 0, shuts the scheduler down and sends TIME_OVER, about 181 ticks
			// in all.
			if (waitSeconds == 0) {
				mExecService.shutdown();
				pEntity.setErrorCode(MSG_WAHT_TIME_OVER);
			} else {
				waitSeconds--;
				pEntity.setErrorCode(MSG_WHAT_TIMING);
			}
			msg.obj = pEntity;
			// The handler is fetched from the scheduler thread on each tick.
			getProxyCallbackHandler().sendMessage(msg);
		}
	}

}
