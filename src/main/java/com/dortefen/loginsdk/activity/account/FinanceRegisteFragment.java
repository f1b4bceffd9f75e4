/*
 * Drives a phone-number registration screen: the user enters a phone number, requests an SMS code,
 * enters that code and a password, and submits them through UserCenter.phoneRegister. A
 * PhoneCodeSenderPresenter reports the code-send result, which stores a token code and starts a
 * 60-second TimerPresenter countdown that locks the get-code button. A shared LoginListener is
 * registered just before submission and removed in every callback and in onDestroy. Outcomes go to
 * the host activity through LoginResultCallback, and a server reply with code 514 opens a dialog
 * that can swap this fragment for FinancePhoneLoginFragment.
 */
package com.dortefen.loginsdk.activity.account;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.dortefen.loginsdk.R;
import com.dortefen.loginsdk.actionlog.LoginActionLog;
import com.dortefen.loginsdk.activity.UserUtils;
import com.dortefen.loginsdk.external.OnBackListener;
import com.dortefen.loginsdk.internal.LoginResultCallback;
import com.dortefen.loginsdk.login.PhoneCodeSenderPresenter;
import com.dortefen.loginsdk.login.TimerPresenter;
import com.dortefen.loginsdk.login.LoginConfig;
import com.dortefen.loginsdk.login.image.AdImageLoader;
import com.dortefen.loginsdk.model.PassportCommonBean;
import com.dortefen.loginsdk.model.UserCenter;
import com.dortefen.loginsdk.model.VerifyMsgBean;
import com.dortefen.loginsdk.model.CaptchaResult;
import com.dortefen.loginsdk.mvp.UIAction;
import com.dortefen.loginsdk.storage.AccountStore;
import com.dortefen.loginsdk.storage.LocalStore;
import com.dortefen.loginsdk.utils.ContentChecker;
import com.dortefen.loginsdk.utils.DeviceUtils;
import com.dortefen.loginsdk.utils.LoginProtocolController;
import com.dortefen.loginsdk.utils.NetworkUtil;
import com.dortefen.loginsdk.utils.ToastUtils;
import com.dortefen.loginsdk.views.base.RequestLoadingDialog;
import com.dortefen.loginsdk.views.base.RequestLoadingView;

public class FinanceRegisteFragment extends Fragment implements View.OnClickListener, OnBackListener {
	/**
	 * Static, so it is shared by all instances. It is set to true on each onCreateView and cleared
	 * after the dialog's right button pushes the phone-login fragment once.
	 */
	private static boolean sSwitchToPhoneLogin;
	private ImageView mBackgroundImage;
	private Animation mShakeAnimation;
	private RequestLoadingView mLoadingView;
	private EditText mPhoneEdit;
	private EditText mVerifyCodeEdit;
	private EditText mPasswordEdit;
	private Button mGetCodeButton;
	private Button mRegisterButton;
	private RequestLoadingDialog mLoadingDialog;
	private AdImageLoader mImageLoader;
	private String mPhoneNumber;
	private String mPassword;
	/**
	 * Token from the SMS-code response, passed to phoneRegister. It is kept in LocalStore under
	 * the key TAG and in the saved instance state.
	 */
	private String mTokenCode;
	private String mAdUrl;
	private PhoneCodeSenderPresenter mPhoneCodeSender;
	private TimerPresenter mCountDownTimerPresenter;
	/**
	 * Stays null unless the host activity implements LoginResultCallback, so every use is
	 * null-checked.
	 */
	LoginResultCallback mRegisterCallback;
	/**
	 * Compared with VerifyMsgBean.getCode() after a code request; a match opens the two-button
	 * result dialog.
	 */
	final int mRegisterJumpCode = 514;
	final int PHONE_LENGTH = 11;
	/**
	 * Countdown length passed to the timer presenter: 60 000 ms.
	 */
	private final long SMS_COUNTING_MILLS = 60 * 1000;
	/**
	 * Set when a countdown starts and cleared when the timer reports 0; while true,
	 * updateGetCodeButton keeps the get-code button disabled.
	 */
	private boolean mIsCountingOn = false;
	private String TAG = "FinanceRegisteFragment";

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Only an activity that implements the interface receives register results.
		if (getActivity() instanceof LoginResultCallback) {
			mRegisterCallback = (LoginResultCallback) getActivity();
		}

		mPhoneCodeSender = new PhoneCodeSenderPresenter(getActivity());
		mCountDownTimerPresenter = new TimerPresenter();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Calls run in a fixed order: loadBackground reads mBackgroundImage, which is assigned in
		// initViews, so the order of the calls below matters.
		View view = inflater.inflate(R.layout.loginsdk_quick_financeregister, container, false);

		LoginActionLog.writeClientLog(getActivity(), "loginmoneymobiregi", "pageshow", LoginConfig.loginSource);

		if (getArguments() != null) {
			mAdUrl = getArguments().getString("com.dortefen:loginsdk:finance_reigst_adurl");
		}

		// Falls back to the token persisted by the last successful code send. onViewStateRestored
		// runs after this and overwrites it when a saved state exists.
		if (TextUtils.isEmpty(mTokenCode)) {
			mTokenCode = LocalStore.getInstance().getString(TAG);
		}

		setupPresenters();
		initAnimation();
		initTitleBar(view);
		initViews(view);
		loadBackground();
		return view;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (outState != null) {
			// Restored in onViewStateRestored; a bundle without the key yields an empty string.
			outState.putString("tokencode", mTokenCode);
		}

	}

	@Override
	public void onViewStateRestored(Bundle savedInstanceState) {
		super.onViewStateRestored(savedInstanceState);
		if (savedInstanceState != null) {
			mTokenCode = savedInstanceState.getString("tokencode", "");
		}
	}

	private void loadBackground() {
		// With no ad URL the bundled drawable is shown; otherwise AdImageLoader fetches the URL
		// and is told whether the network is currently available.
		if (TextUtils.isEmpty(mAdUrl)) {
			BitmapDrawable bitmapDrawable = (BitmapDrawable) getResources().getDrawable(R.drawable.loginsdk_finance_registe_pic);
			mBackgroundImage.setImageBitmap(bitmapDrawable.getBitmap());
		} else {
			mImageLoader = new AdImageLoader();
			mImageLoader.load(mBackgroundImage, mAdUrl, NetworkUtil.isNetworkAvailable());
		}
	}

	private void initAnimation() {
		mShakeAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.loginsdk_shake);
		// Re-arms the one-time switch to phone login each time the view is created.
		sSwitchToPhoneLogin = true;
	}

	private void initTitleBar(View view) {
		ImageButton leftView = (ImageButton) view.findViewById(R.id.title_left_btn);
		// The left button sends the close result and the right button switches to the login page;
		// both are handled in onClick.
		leftView.setOnClickListener(this);

		TextView titleView = (TextView) view.findViewById(R.id.title);
		titleView.setVisibility(View.VISIBLE);
		titleView.setText(R.string.quick_reg);

		Button rightView = (Button) view.findViewById(R.id.title_right_btn);
		rightView.setText(R.string.login_manager_btn_text);
		rightView.setVisibility(View.VISIBLE);
		rightView.setOnClickListener(this);
	}

	private void initViews(View view) {
		mLoadingDialog = new RequestLoadingDialog(getActivity());
		mLoadingDialog.setOnButClickListener(mDialogClickListener);
		mLoadingDialog.setBackListener(mDialogBackListener);
		mPhoneEdit = (EditText) view.findViewById(R.id.dynamic_phone);
		mVerifyCodeEdit = (EditText) view.findViewById(R.id.affirm_dynamic_phone);
		mPasswordEdit = (EditText) view.findViewById(R.id.affirm_pwd_phone);
		mGetCodeButton = (Button) view.findViewById(R.id.get_affirm_button);
		mRegisterButton = (Button) view.findViewById(R.id.reg_dynamic_password_button);
		mBackgroundImage = (ImageView) view.findViewById(R.id.dynamic_finance_layout);

		mGetCodeButton.setOnClickListener(this);
		// Stays unclickable until updateGetCodeButton sees an 11-character phone number.
		mGetCodeButton.setClickable(false);
		mRegisterButton.setOnClickListener(this);
		// Immediately overridden by updateRegisterButton, which disables it while the inputs are
		// incomplete.
		mRegisterButton.setClickable(true);
		updateRegisterButton();

		String phoneNumber = AccountStore.getSavedPhone();

		// A null or empty saved phone both become "", so setText always receives a string.
		if ((phoneNumber == null) || ("".equals(phoneNumber))) {
			phoneNumber = "";
		}
		mPhoneEdit.setText(phoneNumber);
		mLoadingView = (RequestLoadingView) view.findViewById(R.id.request_loading);
		mLoadingView.setOnButClickListener(null);

		mPhoneEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// The phone field gates both buttons; the other two fields only affect the
				// register button.
				updateGetCodeButton();
				updateRegisterButton();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		mVerifyCodeEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				updateRegisterButton();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		mPasswordEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				updateRegisterButton();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		updateGetCodeButton();

		// 解析拼接协议
		TextView loginProtocol = (TextView) view.findViewById(R.id.loginsdk_protocol);
		LoginProtocolController loginProtocolController = new LoginProtocolController();
		loginProtocolController.parseCompact(getArguments(), loginProtocol, LoginProtocolController.REGISTER_TIPS);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The window asks for the keyboard to stay hidden, yet the phone field is then focused and
		// the keyboard shown for it explicitly.
		getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		mPhoneEdit.requestFocus();
		DeviceUtils.showSoftInput(getContext(), mPhoneEdit);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	private void updateRegisterButton() {
		// Enabled only when the code is 5 or 6 characters, the phone has exactly 11, and the
		// password has at least 6. For example, code "12345", an 11-digit phone and "abc123" pass,
		// while a 4-character code fails.
		if (((mVerifyCodeEdit.getText().length() == 6 || mVerifyCodeEdit.getText().length() == 5) && mPhoneEdit.getText().length() == PHONE_LENGTH) && (mPasswordEdit.getText().length() >= 6)) {
			// -1 is the ARGB int for opaque white.
			int verifyCodeColor = -1;
			int bgColor = getResources().getColor(R.color.dynamic_login_verify_color);
			mRegisterButton.setTextColor(verifyCodeColor);
			mRegisterButton.setClickable(true);
			mRegisterButton.setBackgroundColor(bgColor);
		} else {
			int textColor = getResources().getColor(R.color.unlogin_text_grey);
			mRegisterButton.setTextColor(textColor);
			mRegisterButton.setClickable(false);
			int bgColor = getResources().getColor(R.color.unlogin_bg_grey);
			mRegisterButton.setBackgroundColor(bgColor);
		}
	}

	@Override
	public boolean onBack() {
		// Returning true consumes the back press: a loading or error overlay is dismissed first,
		// and only a normal state lets the host handle back.
		RequestLoadingView.State state = mLoadingView.getState();
		if (state == RequestLoadingView.State.Loading) {
			mLoadingView.stateToNormal();
			return true;
		} else if (state == RequestLoadingView.State.Error) {
			mLoadingView.stateToNormal();
			return true;
		}
		return false;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.title_right_btn) {
			LoginActionLog.writeClientLog(getActivity(), "loginmoneymobiregi", "login", LoginConfig.loginSource);
			((UserPhoneFragmentActivity) getActivity()).switchPage("login");
		} else if (v.getId() == R.id.title_left_btn) {
			LoginActionLog.writeClientLog(getActivity(), "loginmoneymobiregi", "close", LoginConfig.loginSource);
			if (mRegisterCallback != null) {
				// Result code 2 is sent for closing; 0 and 1 are used by the register listener for
				// success and for failure or exception.
				mRegisterCallback.onResult(2, "注册关闭");
			}
		} else if (v.getId() == R.id.dynamic_phone) {
			mPhoneEdit.requestFocus();
			DeviceUtils.showSoftInput(getContext(), mPhoneEdit);
		} else if (v.getId() == R.id.affirm_dynamic_phone) {
			mVerifyCodeEdit.requestFocus();
			DeviceUtils.showSoftInput(getContext(), mVerifyCodeEdit);
		} else if (v.getId() == R.id.affirm_pwd_phone) {
			mPasswordEdit.requestFocus();
			DeviceUtils.showSoftInput(getContext(), mPasswordEdit);
		} else if (v.getId() == R.id.get_affirm_button) {
			LoginActionLog.writeClientLog(getActivity(), "loginmoneymobiregi", "getcode", LoginConfig.loginSource);
			if (!NetworkUtil.isNetworkAvailable()) {
				ToastUtils.showToast(R.string.net_unavailable_exception_msg);
				return;
			}
			DeviceUtils.hideSoftInputFromWindow(getContext(), v.getWindowToken());
			// Cached so that the dialog's right button can save this number before switching to
			// phone login.
			mPhoneNumber = mPhoneEdit.getText().toString().trim();

			if (!checkPhoneNumber(mPhoneNumber)) {
				return;
			}
			// The code type "1" is passed to the sender as is.
			mPhoneCodeSender.requestPhoneCode(mPhoneNumber, "1");
		} else if (v.getId() == R.id.reg_dynamic_password_button) {
			LoginActionLog.writeClientLog(getActivity(), "loginmoneymobiregi", "enter", LoginConfig.loginSource);
			if (!NetworkUtil.isNetworkAvailable()) {
				ToastUtils.showToast(R.string.net_unavailable_exception_msg);
				return;
			}
			DeviceUtils.hideSoftInputFromWindow(getContext(), v.getWindowToken());
			// Blocks repeated taps while a request may be in flight. The listener callbacks and
			// the weak-password branch of doRegister make it clickable again.
			mRegisterButton.setClickable(false);
			doRegister();
		}

	}

	private void setupPresenters() {
		mPhoneCodeSender.attach(this);
		mPhoneCodeSender.addSMSCodeSentAction(new UIAction<Pair<Boolean, VerifyMsgBean>>() {

			@Override
			public void onUpdateUIElements(Pair<Boolean, VerifyMsgBean> liveData) {
				// Responses can arrive after the activity is gone or finishing; UI updates are
				// skipped then.
				if (getActivity() == null || getActivity().isFinishing()) {
					return;
				}
				// Only a successful send with a body stores the token, persists it, and starts the
				// countdown, which locks the get-code button until the timer reaches 0.
				if (liveData.first && liveData.second != null) {
					mTokenCode = liveData.second.getTokenCode();
					LocalStore.getInstance().putString(TAG, mTokenCode);
					mCountDownTimerPresenter.startCounting(SMS_COUNTING_MILLS);
					mIsCountingOn = true;
					updateGetCodeButton();
				}
				// Checked independently of success, so the dialog can appear whether or not the
				// send succeeded.
				if (liveData.second != null && liveData.second.getCode() == mRegisterJumpCode) {
					mLoadingDialog.stateToResult("", getActivity().getString(R.string.register_jump_dynlogin), "取消", "确定");
				}
			}
		});
		mCountDownTimerPresenter.attach(this);
		mCountDownTimerPresenter.addTimerCountDownAction(new UIAction<Integer>() {
			@Override
			public void onUpdateUIElements(Integer liveData) {
				// 0 ends the countdown and re-runs the phone-length check; any other value is
				// formatted into the button label by the counting string.
				if (liveData == 0) {
					mIsCountingOn = false;
					mGetCodeButton.setText(R.string.sms_request_retry);
					updateGetCodeButton();
				} else {
					String text = getResources().getString(R.string.sms_request_counting, liveData);
					mGetCodeButton.setText(text);
				}

			}

		});
	}

	private void updateGetCodeButton() {
		// During a countdown the button is off whatever the phone field holds; otherwise it is on
		// only at exactly 11 characters.
		if (mIsCountingOn) {
			mGetCodeButton.setEnabled(false);
			mGetCodeButton.setClickable(false);
		} else {
			if (mPhoneEdit.getText().length() == PHONE_LENGTH) {
				mGetCodeButton.setEnabled(true);
				mGetCodeButton.setClickable(true);
			} else {
				mGetCodeButton.setEnabled(false);
				mGetCodeButton.setClickable(false);
			}
		}
	}

	private void doRegister() {
		// Keeps the previously cached number when the field is blank after trimming.
		if (!mPhoneEdit.getText().toString().trim().equals("")) {
			mPhoneNumber = mPhoneEdit.getText().toString().trim();
		}
		String verifyCode = mVerifyCodeEdit.getText().toString().trim();
		String pwd = mPasswordEdit.getText().toString().trim();
		if (TextUtils.isEmpty(verifyCode)) {
			mVerifyCodeEdit.requestFocus();
			mVerifyCodeEdit.startAnimation(mShakeAnimation);
			ToastUtils.showToast("验证码未填写");
		} else if (TextUtils.isEmpty(pwd)) {
			mPasswordEdit.requestFocus();
			mPasswordEdit.startAnimation(mShakeAnimation);
			ToastUtils.showToast("密码未填写");
		} else {
			mPassword = pwd;
			// A rejected password restores the button and shakes the field without sending
			// anything.
			if (ContentChecker.isPasswordTooSimple(getContext(), mPassword) || ContentChecker.checkIsStrContainCHI(getContext(), mPassword)) {
				mRegisterButton.setClickable(true);
				mPasswordEdit.requestFocus();
				mPasswordEdit.startAnimation(mShakeAnimation);
				return;
			}
			
			mLoadingView.stateToLoading(getString(R.string.reg_wait_alert));
			// The listener is added before the request so that no callback is missed. It is
			// removed again in each callback and in onDestroy.
			UserCenter.getInstance().addLoginListener(mPhoneRegisterListener);
			// The verify code and password are trimmed, and the token may be empty when no code
			// was sent during this session or a restored one.
			UserCenter.getInstance().phoneRegister(LoginConfig.loginSource, mPhoneNumber, verifyCode, pwd, mTokenCode, "", "",(CaptchaResult) null);
		}

	}

	private boolean checkPhoneNumber(String phoneNumber) {
		String message = null;
		// An empty number and a non-mobile number get different toasts. Either way the phone field
		// is focused and shaken, and false stops the code request.
		if (TextUtils.isEmpty(phoneNumber)) {
			message = "请输入手机号";
		} else if (!UserUtils.isMobileNum(phoneNumber)) {
			message = "请输入正确的手机号";
		}
		if (message != null) {
			mPhoneEdit.requestFocus();
			mPhoneEdit.startAnimation(mShakeAnimation);
			ToastUtils.showToast(message);
			return false;
		}

		return true;
	}

	/**
	 * One instance is shared by every submission. Each callback resets the loading view and
	 * re-enables the register button before reporting to the host.
	 */
	UserCenter.LoginListener mPhoneRegisterListener = new UserCenter.LoginListener() {

		@Override
		public void onSuccess(PassportCommonBean passportCommonBean) {
			LoginActionLog.writeClientLog(getActivity(), "loginmoneymobiregi", "entersuc", LoginConfig.loginSource);
			UserCenter.getInstance().removeLoginListener(mPhoneRegisterListener);
			mLoadingView.stateToNormal();
			mRegisterButton.setClickable(true);
			ToastUtils.showToast("注册成功");
			if (mRegisterCallback != null) {
				// Hands the loading view to the host along with result 0.
				mRegisterCallback.onResultWithLoading(0,"注册成功",mLoadingView);
			}
		}

		@Override
		public void onFailure(PassportCommonBean passportCommonBean) {
			UserCenter.getInstance().removeLoginListener(mPhoneRegisterListener);
			mLoadingView.stateToNormal();
			mRegisterButton.setClickable(true);
			// The UI reset above still runs when detached, but the toast and the host callback are
			// skipped.
			if (getActivity() == null) {
				return;
			}
			if (passportCommonBean == null) {
				// A null body falls back to a generic check-failed message; otherwise the server's
				// message is shown.
				ToastUtils.showToast(getString(R.string.login_check_fail));
			} else {
				ToastUtils.showToast(passportCommonBean.getMsg());
			}
			if (mRegisterCallback != null) {
				mRegisterCallback.onResult(1,"注册失败");
			}
		}

		@Override
		public void onException(Exception exception) {
			UserCenter.getInstance().removeLoginListener(mPhoneRegisterListener);
			mLoadingView.stateToNormal();
			if (mRegisterCallback != null) {
				// Reports result 1 with the loading view. The network toast is shown only when an
				// exception object was actually supplied.
				mRegisterCallback.onResultWithLoading(1,"注册异常",mLoadingView);
			}
			mRegisterButton.setClickable(true);
			if (exception != null) {
				ToastUtils.showToast(R.string.network_login_unuseable);
			}

		}
	};

	private RequestLoadingDialog.OnButClickListener mDialogClickListener = new RequestLoadingDialog.OnButClickListener() {

		@Override
		public void onLeft(RequestLoadingDialog.State state, Object extra) {
			mLoadingDialog.stateToNormal();
		}

		@Override
		public void onRight(RequestLoadingDialog.State state, Object extra) {
			mLoadingDialog.stateToNormal();
			// The flag makes the transaction run once per view creation, so repeated confirms do
			// not stack further phone-login fragments.
			if (sSwitchToPhoneLogin) {
				AccountStore.saveLoginMobile(mPhoneNumber);
				FragmentTransaction phoneTransaction = getFragmentManager().beginTransaction();
				FinancePhoneLoginFragment fragment = new FinancePhoneLoginFragment();
				// The new fragment receives the same arguments, including the ad URL and the
				// protocol data.
				fragment.setArguments(getArguments());
				phoneTransaction.setCustomAnimations(R.anim.loginsdk_push_left_in, R.anim.loginsdk_push_left_out, R.anim.loginsdk_push_right_in, R.anim.loginsdk_push_right_out);
				phoneTransaction.replace(R.id.container, fragment);
				// Added to the back stack so that back returns to this registration page.
				phoneTransaction.addToBackStack(null);
				phoneTransaction.commit();
				sSwitchToPhoneLogin = false;
			}

		}
	};

	private OnBackListener mDialogBackListener = new OnBackListener() {

		@Override
		public boolean onBack() {
			// Returning false leaves back handling to the dialog's default behaviour.
			return false;
		}
	};

	@Override
	public void onDestroy() {
		super.onDestroy();
		releaseImageLoader();
		// Removes the listener in case the fragment is destroyed while a registration request is
		// still pending.
		UserCenter.getInstance().removeLoginListener(mPhoneRegisterListener);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (mPhoneCodeSender != null) {
			// The presenters are created in onCreate but attached in onCreateView, so they are
			// detached together with the view.
			mPhoneCodeSender.detach();
		}

		if (mCountDownTimerPresenter != null) {
			mCountDownTimerPresenter.detach();
		}
	}

	private void releaseImageLoader() {
		if (mImageLoader != null) {
			// mImageLoader exists only when an ad URL was loaded, which is why it is null-checked.
			mImageLoader.quit();
		}
	}

}
