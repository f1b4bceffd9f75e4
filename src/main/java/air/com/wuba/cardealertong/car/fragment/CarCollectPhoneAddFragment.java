/*
 * Lets the user add a phone number to a list after checking it with a verification code. The
 * number is checked for format and against the list passed in the arguments, a code is requested
 * through the proxy, and a second request checks the code and adds the number. Proxy replies and
 * countdown ticks both arrive in onResponse, which routes them by action string. After a code is
 * sent, a scheduled task counts the static remainingWaitTime down once per second and keeps the
 * code button locked until it ends. Both text watchers enable the next-step button only while both
 * fields hold text.
 */
package air.com.wuba.cardealertong.car.fragment;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.proxy.CarCluePhoneAddProxy;
import air.com.wuba.cardealertong.car.model.vo.CarCluePhoneVo;
import air.com.wuba.cardealertong.common.model.config.CommonReportLogData;
import air.com.wuba.cardealertong.common.proxy.ProxyEntity;
import air.com.wuba.cardealertong.common.view.fragment.BaseFragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import car.wuba.saas.tools.AndroidUtil;
import car.wuba.saas.tools.Logger;
import car.wuba.saas.tools.StringUtils;

import com.dortefen.bangbang.uicomponents.IMButton;
import com.dortefen.bangbang.uicomponents.IMEditText;
import com.dortefen.bangbang.uicomponents.IMHeadBar;
import com.dortefen.bangbang.uicomponents.IMImageView;
import com.dortefen.bangbang.uicomponents.crouton.Crouton;
import com.dortefen.bangbang.uicomponents.crouton.Style;

import java.util.ArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class CarCollectPhoneAddFragment extends BaseFragment {
	/**
	 * Seconds the code button stays locked after a code is sent; it is also the value
	 * remainingWaitTime is reset to.
	 */
	private static final int WAIT_TIME_MAX = 60;
	/**
	 * Action string carried by countdown messages, so onResponse can tell them apart from proxy
	 * replies.
	 */
	private static final String ACTION_UPDATE_WAIT_TIME = "PwdMobileFragment.action_update_wait_time";
	/**
	 * Result code set on the host activity when a phone is added; the number travels in the
	 * "phoneNumber" extra.
	 */
	public static final int RESULT_PHONE_ADDED = 2;

	/**
	 * Static, so it is shared by every instance; it is reset to WAIT_TIME_MAX when the countdown
	 * reaches CODE_WAIT_DONE or is stopped in onDestroy.
	 */
	private static int remainingWaitTime = WAIT_TIME_MAX;

	
	/**
	 * Error codes placed on countdown messages: TICK after each decrement, DONE once the count has
	 * reached zero. updateWaitTime switches on them.
	 */
	private static final int CODE_WAIT_TICK = 20;
	private static final int CODE_WAIT_DONE = 10;



	/**
	 * Set only while a countdown runs and cleared on DONE.
	 */
	private CountdownTask countdownTask;

	private IMEditText phoneEdit, authCodeEdit;
	private IMImageView clearNumberIcon, clearAuthCodeIcon;
	private IMButton getAuthCodeButton, nextStepButton;
	/**
	 * Record whether each field has text; both watchers combine the two flags to gate the
	 * next-step button.
	 */
	private boolean phoneFilled, authCodeFilled;
	/**
	 * Numbers already on the list, read from the "phonelist" argument; if it is null or empty, no
	 * duplicate check is made.
	 */
	private ArrayList<CarCluePhoneVo> phoneList;
	private IMHeadBar mHeadBar;
	/**
	 * A single-thread scheduler created on each successful code request and shut down on DONE or
	 * in onDestroy; it is null while no countdown runs.
	 */
	private ScheduledExecutorService scheduler;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The proxy reports back through the callback handler, and its replies reach onResponse.
		mProxy = new CarCluePhoneAddProxy(getProxyCallbackHandler(), getActivity());
		Bundle bundle = getArguments();  
		// getArguments must return a bundle here or this line throws.
		phoneList = (ArrayList<CarCluePhoneVo>)bundle.getSerializable("phonelist");
	}

	@Override
	public void onDestroy() {
		// Stopping here also resets the shared static count, so a later instance starts from 60;
		// if no countdown ran, the count is left unchanged.
		if (scheduler != null) {
			scheduler.shutdown();
			scheduler = null;
			remainingWaitTime = WAIT_TIME_MAX;
		}
		super.onDestroy();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.common_clue_add_mobile_fragment,
				null);
		mHeadBar = (IMHeadBar) view.findViewById(R.id.clue_add_mobile_headbar);
		mHeadBar.enableDefaultBackEvent(getActivity());

		phoneEdit = (IMEditText) view.findViewById(R.id.et_mobile_number);
		phoneEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
		authCodeEdit = (IMEditText) view.findViewById(R.id.et_comm_auth_code);
		authCodeEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
		clearAuthCodeIcon = (IMImageView) view
				.findViewById(R.id.iv_clear_all_authcode);
		clearNumberIcon = (IMImageView) view
				.findViewById(R.id.iv_clear_all_number);
		getAuthCodeButton = (IMButton) view
				.findViewById(R.id.bt_comm_authocode);
		nextStepButton = (IMButton) view.findViewById(R.id.bt_comm_nextstep);
		// Next step starts disabled until the watchers see text in both fields.
		nextStepButton.setClickable(false);
		nextStepButton.setEnabled(false);

		setListener();
		return view;
	}

	private void setListener() {
		clearNumberIcon.setOnClickListener(this);
		clearAuthCodeIcon.setOnClickListener(this);
		nextStepButton.setOnClickListener(this);
		getAuthCodeButton.setOnClickListener(this);
		phoneEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Both watchers apply the same rule. With phone "138" and an empty code, next step
				// stays grey and disabled; typing one code digit gives it the red background and
				// enables it.
				if (s.length() > 0) {
					phoneFilled = true;
					clearNumberIcon.setVisibility(View.VISIBLE);
				} else {
					phoneFilled = false;
					clearNumberIcon.setVisibility(View.GONE);
				}

				if (phoneFilled && authCodeFilled) {
					nextStepButton
							.setBackgroundResource(R.drawable.light_red_button_background);
					nextStepButton.setClickable(true);
					nextStepButton.setEnabled(true);
				} else {
					nextStepButton.setBackgroundColor(CarCollectPhoneAddFragment.this.getResources()
							.getColor(R.color.general_nextbutton_bg));
					nextStepButton.setClickable(false);
					nextStepButton.setEnabled(false);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		authCodeEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (s.length() > 0) {
					authCodeFilled = true;
					clearAuthCodeIcon.setVisibility(View.VISIBLE);
				} else {
					authCodeFilled = false;
					clearAuthCodeIcon.setVisibility(View.GONE);
				}

				if (phoneFilled && authCodeFilled) {
					nextStepButton
							.setBackgroundResource(R.drawable.light_red_button_background);
					nextStepButton.setClickable(true);
					nextStepButton.setEnabled(true);
				} else {
					nextStepButton.setBackgroundColor(CarCollectPhoneAddFragment.this.getResources().getColor(R.color.general_nextbutton_bg));
					nextStepButton.setClickable(false);
					nextStepButton.setEnabled(false);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.iv_clear_all_number:
			phoneEdit.setText("");
			break;
		case R.id.iv_clear_all_authcode:
			authCodeEdit.setText("");
			break;
		case R.id.bt_comm_authocode:
			Logger.trace(CommonReportLogData.COMMON_FORGET_VERIFY_BTNCLICK);
			// Focus moves to the code field before validation, so it moves even when the number is
			// rejected.
			AndroidUtil.hideSoftKeyboard(mActivity);
			authCodeEdit.requestFocus();
			// A badly formatted number stops here with an alert and no request is sent.
			if (!StringUtils.isMobileNO(phoneEdit.getText().toString())){
				Crouton.makeText(mActivity, getIMResources().getString(R.string.common_mobile_format_error),
						Style.ALERT).show();
				return;
			}
			boolean flag = true;
			// reject numbers that are already in the list
			if(phoneList != null && phoneList.size() > 0){
				// An exact string match against each stored phone; the first match shows an alert
				// and returns without a request.
				for(CarCluePhoneVo vo : phoneList){
					if(phoneEdit.getText().toString().equals(vo.getPhone())){
						flag = false;
						Crouton.makeText(mActivity, getIMResources().getString(R.string.phone_already_existing),
								Style.ALERT).show();
						return;

					}
				}
			}

			if(flag){
				// Clears any old code and makes the button unclickable until onAuthCodeResult
				// re-enables it.
				setOnBusy(true);
				authCodeEdit.setText("");
				getAuthCodeButton
						.setBackgroundResource(R.drawable.light_red_button_background);
				getAuthCodeButton.setClickable(false);
				((CarCluePhoneAddProxy) mProxy).getAuthCode(phoneEdit
						.getText().toString());
			}
			break;
		case R.id.bt_comm_nextstep:
			// Sends the number and the code together; onAddPhoneResult handles the reply.
			setOnBusy(true);
			AndroidUtil.hideSoftKeyboard(mActivity);
			getAuthCodeButton
					.setBackgroundResource(R.drawable.light_red_button_background);
			((CarCluePhoneAddProxy) mProxy).invalidateAuthCode(
					phoneEdit.getText().toString(), authCodeEdit.getText().toString());
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResponse(ProxyEntity proxyEntity) {
		super.onResponse(proxyEntity);
		String proxyAction = proxyEntity.getAction();
		// Busy state is cleared for every message, countdown ticks included.
		setOnBusy(false);
		if (proxyAction.equals("air.com.wuba.cardealertong.common.proxy.CarCluePhoneAddProxy.getAuthCode")) {
			onAuthCodeResult(proxyEntity);
		} else if (proxyAction
				.equals("air.com.wuba.cardealertong.common.proxy.CarCluePhoneAddProxy.invalidateAuthCode")) {
			onAddPhoneResult(proxyEntity);
		}
		// Countdown messages are checked separately, because their action never equals either
		// proxy action.
		if (proxyAction.equals(ACTION_UPDATE_WAIT_TIME)) {
			updateWaitTime(proxyEntity);
		}
	}

	// Ticks once per second and posts the remaining wait time to the callback handler
	private class CountdownTask implements Runnable {

		@Override
		public void run() {
			// Runs on the scheduler thread, so it only changes the shared count and passes view
			// updates to the handler as a message.
			Message msg = new Message();
			ProxyEntity entity = new ProxyEntity(ACTION_UPDATE_WAIT_TIME, -1,
					null);
			int code = 0;
			// The task starts with zero delay and a 1000 ms period. Runs 1 to 60 take the count
			// from 60 to 0 and post TICK; the 61st run sees 0, shuts the scheduler down and posts
			// DONE.
			if (remainingWaitTime == 0) {
				scheduler.shutdown();
				code = CODE_WAIT_DONE;
			} else {
				remainingWaitTime--;
				code = CODE_WAIT_TICK;
			}
			entity.setErrorCode(code);
			msg.obj = entity;
			getProxyCallbackHandler().sendMessage(msg);
		}
	}

	private void updateWaitTime(ProxyEntity proxyEntity) {
		int code = proxyEntity.getErrorCode();
		switch (code) {
		case CODE_WAIT_TICK:
			getAuthCodeButton.setClickable(false);
			getAuthCodeButton.setBackgroundColor(CarCollectPhoneAddFragment.this.getResources().getColor(
					R.color.general_nextbutton_bg));
			// The label shows the count after it was decremented, so the first tick shows 59.
			getAuthCodeButton.setText("发送验证码 (" + remainingWaitTime + ")");
			break;
		case CODE_WAIT_DONE:
			// Clears the task and scheduler and restores the count to 60, so the next request
			// starts a fresh countdown.
			if (countdownTask != null) {
				countdownTask = null;
			}
			if (scheduler != null) {
				scheduler.shutdown();
				scheduler = null;
			}
			remainingWaitTime = WAIT_TIME_MAX;
			getAuthCodeButton.setClickable(true);
			getAuthCodeButton
					.setBackgroundResource(R.drawable.light_red_button_background);
			getAuthCodeButton.setText(R.string.comm_get_authcode);
			break;
		}
	}

	private void onAuthCodeResult(ProxyEntity proxyEntity) {
		int code = proxyEntity.getErrorCode();
		String msg = (String) proxyEntity.getData();
		// The button is re-enabled on every reply; on success the first tick makes it unclickable
		// again at once.
		getAuthCodeButton.setClickable(true);
		getAuthCodeButton
				.setBackgroundResource(R.drawable.light_red_button_background);
		switch (code) {
		// -5 is a server failure, -1 shows the server's message from the entity data, and -2 shows
		// a fixed parameter error; any other code does nothing.
		case -5:
			Crouton.makeText(mActivity, getIMResources().getString(R.string.fail_server),
					Style.ALERT).show();
			break;
		case 0:
			Logger.trace(CommonReportLogData.COMMON_FORGET_GETVERIFYCODE_SUCCEED);
			// The success alert needs non-null data, but the countdown starts either way.
			if (msg != null) {
				Crouton.makeText(mActivity, getIMResources().getString(R.string.common_get_vercode_success),
						Style.CONFIRM).show();
			}
			// Each success builds a new scheduler, and the first tick runs at once.
			scheduler = Executors.newScheduledThreadPool(1);
			countdownTask = new CountdownTask();
			scheduler.scheduleAtFixedRate(countdownTask, 0, 1000,
					TimeUnit.MILLISECONDS);
			break;
		case -1:
			Crouton.makeText(mActivity, msg, Style.ALERT).show();
			break;
		case -2:
			Crouton.makeText(mActivity, "参数异常", Style.ALERT).show();
			break;
		default:
			break;
		}
	}

	private void onAddPhoneResult(ProxyEntity proxyEntity) {
		nextStepButton
				.setBackgroundResource(R.drawable.light_red_button_background);
		int code = proxyEntity.getErrorCode();
		String msg = (String) proxyEntity.getData();
		// On success the number goes back to the caller and the activity finishes. -11 means a
		// wrong code, the other codes match onAuthCodeResult, and codes not listed show nothing.
		if (code == 0) {
			Crouton.makeText(getActivity(),"添加电话成功",Style.SUCCESS).show();
			Intent intent = new Intent();
			intent.putExtra("phoneNumber", phoneEdit.getText().toString());
			mActivity.setResult(RESULT_PHONE_ADDED, intent);
			mActivity.finish();
		} else if (code == -2) {
			Crouton.makeText(mActivity, "参数异常", Style.ALERT).show();
		} else if (code == -5) {
			Crouton.makeText(mActivity, getIMResources().getString(R.string.fail_server),
					Style.ALERT).show();
		} else if (code == -11) {
			Crouton.makeText(mActivity, getIMResources().getString(R.string.common_authcode_error),
					Style.ALERT).show();
		} else if(code == -1){
			Crouton.makeText(mActivity, msg,
					Style.ALERT).show();
		}
	}

}
