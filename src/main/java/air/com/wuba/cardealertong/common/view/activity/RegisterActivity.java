/*
 * Runs a phone-number registration screen: the user requests an SMS code, fills in the code and a
 * password, and submits. Requests go through a RegisterProxy bound to this activity's callback
 * handler, and results come back to onResponse, which routes them by action string to the dispose
 * methods. When the server asks for an image captcha (error code 96), an IMRegisterImgAlert shows
 * the picture, and its listener callbacks re-request the SMS code with the typed captcha and the
 * stored passportVerifyCode. A successful code request starts a one-second countdown on a
 * single-thread scheduler whose ticks are posted back through the same handler, and onDestroy
 * stops it.
 */
package air.com.wuba.cardealertong.common.view.activity;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.common.model.bean.common.RegisterEntity;
import air.com.wuba.cardealertong.common.model.config.CommonReportLogData;
import air.com.wuba.cardealertong.common.proxy.ProxyEntity;
import air.com.wuba.cardealertong.common.proxy.ProxyFactory;
import air.com.wuba.cardealertong.common.proxy.RegisterProxy;
import air.com.wuba.cardealertong.common.utils.RegexUtil;
import air.com.wuba.cardealertong.common.utils.StringUtils;
import air.com.wuba.cardealertong.common.utils.log.Logger;
import air.com.wuba.cardealertong.common.view.component.IMRegisterImgAlert;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.dortefen.bangbang.uicomponents.IMButton;
import com.dortefen.bangbang.uicomponents.IMEditText;
import com.dortefen.bangbang.uicomponents.IMHeadBar;
import com.dortefen.bangbang.uicomponents.IMImageView;
import com.dortefen.bangbang.uicomponents.IMRelativeLayout;
import com.dortefen.bangbang.uicomponents.IMTextView;
import com.dortefen.bangbang.uicomponents.customtoast.IMCustomToast;
import com.dortefen.loginsdk.utils.SimpleTextWatcher;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class RegisterActivity extends BaseActivity implements
		IMRegisterImgAlert.IRegisterClickListener {
	/**
	 * Action tag used only by ScheduleTask for countdown ticks; onResponse matches it and sends
	 * those entities to disposeAuthCodeCount.
	 */
	private static final String ACTION_UPDATE_REGISTER_WAIT_TIME = "action_update_register_wait_time";
	
	private IMHeadBar headbar_register;
	private IMRelativeLayout mLoginRL;

	private IMEditText mRegisterMobileET;
	private IMButton mRegisterMoblieClearIV;
	private IMTextView mAuthCodeTV;
	private IMEditText mAuthocodeET;
	private IMImageView mRegisterAuthClearIV;
	private IMEditText mRegisterPwdET;
	private IMImageView mRegisterPwdClearIV;
	private IMButton mRegisterBT;

	private ScheduledExecutorService mExecService;
	private ScheduleTask timerTask;
	private Context mCtx;
	private IMRegisterImgAlert mRegisterAlert;
	private IMRegisterImgAlert.Builder mRegisterAlertBuilder;
	/**
	 * Token returned with the image captcha; it stays empty until disposeImgValidate sets it, and
	 * it is sent with every SMS-code request.
	 */
	private String passportVerifyCode = "";
	/**
	 * Countdown length in seconds; the two MSG_ constants are carried as ProxyEntity error codes,
	 * not as Message.what.
	 */
	private static final int KEY_WAIT_INTERVAL = 60;
	private static final int MSG_WAHT_TIME_OVER = 10;
	private static final int MSG_WHAT_TIMING = 20;
	/**
	 * Decremented on the scheduler thread by ScheduleTask and reset to KEY_WAIT_INTERVAL when the
	 * countdown ends.
	 */
	private int waitSeconds = KEY_WAIT_INTERVAL;
	/**
	 * hasMobile becomes true only after the server accepts a code request (error code 0), not from
	 * typing; the other two are set by the text watchers and are not reset to false when a field
	 * is cleared.
	 */
	private boolean hasMobile = false;
	private boolean hasAuthCode = false;
	private boolean hasPwd = false;

	private RegisterProxy registerProxy;

	private IMImageView test;

	/**
	 * Static, so shared by every instance of this screen; onDestroy resets both key fields.
	 */
	public static String publicKey = "";
	public static String rsaKeyVersion;// 接口中rsakv字段

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Kept so the captcha dialog builder has a Context.
		mCtx = this;
		// initializeView must run first because setListener attaches to the views it looks up, and
		// initializeData creates the registerProxy that onClick relies on.
		initializeView();
		initializeData();
		setListener();
	}

	private void setListener() {
		mAuthCodeTV.setOnClickListener(this);
		mRegisterBT.setOnClickListener(this);
		mLoginRL.setOnClickListener(this);

		mRegisterMoblieClearIV.setOnClickListener(this);
		mRegisterAuthClearIV.setOnClickListener(this);
		mRegisterPwdClearIV.setOnClickListener(this);

		// Each watcher shows its field's clear button while the field has text and hides it when
		// the field is empty.
		mRegisterMobileET.addTextChangedListener(new SimpleTextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				super.onTextChanged(s, start, before, count);
				updateClear(s, mRegisterMoblieClearIV);
			}
		});

		mAuthocodeET.addTextChangedListener(new SimpleTextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				super.onTextChanged(s, start, before, count);
				updateClear(s, mRegisterAuthClearIV);
				// The flag is only ever set here, so once any code is typed it stays true even
				// after the field is emptied.
				if (s.length() > 0) {
					hasAuthCode = true;
				}
			}
		});

		mRegisterPwdET.addTextChangedListener(new SimpleTextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				super.onTextChanged(s, start, before, count);
				updateClear(s, mRegisterPwdClearIV);
				if (s.length() > 0) {
					hasPwd = true;
				}
			}
		});
	}

	/**
	 * Requires all three flags: the button is enabled with the red drawable, otherwise it is
	 * disabled and gets the plain colour.
	 */
	private void enableRegister() {
		if (hasMobile && hasAuthCode && hasPwd) {
			mRegisterBT.setEnabled(true);
			mRegisterBT.setClickable(true);
			mRegisterBT
					.setBackgroundResource(R.drawable.light_red_button_background);
		} else {
			mRegisterBT.setEnabled(false);
			mRegisterBT.setClickable(false);
			mRegisterBT.setBackgroundColor(getResources().getColor(
					R.color.general_nextbutton_bg));
		}
	}

	private void updateClear(CharSequence s, View clearView) {
		if (s.length() > 0) {
			clearView.setVisibility(View.VISIBLE);
		} else {
			clearView.setVisibility(View.GONE);
		}
	}

	/**
	 * Binding the proxy to this activity's callback handler makes its results arrive in
	 * onResponse; the public key request is sent at once.
	 */
	private void initializeData() {
		registerProxy = ProxyFactory.createProxy(RegisterProxy.class,
				this.getProxyCallbackHandler(), RegisterActivity.this);
		// 获取注册公钥
		registerProxy.getRegisterPublicKey();
	}

	private void initializeView() {
		setContentView(R.layout.comm_activity_register);
		headbar_register = (IMHeadBar) findViewById(R.id.headbar_register);
		headbar_register.enableDefaultBackEvent(this);
		mRegisterMobileET = (IMEditText) findViewById(R.id.mRegisterMobileET);
		mAuthCodeTV = (IMTextView) findViewById(R.id.mAuthCodeTV);
		mAuthocodeET = (IMEditText) findViewById(R.id.mAuthocodeET);
		mRegisterPwdET = (IMEditText) findViewById(R.id.mRegisterPwdET);
		mRegisterBT = (IMButton) findViewById(R.id.mRegisterBT);
		mLoginRL = (IMRelativeLayout) findViewById(R.id.mLoginRL);
		mRegisterMoblieClearIV = (IMButton) findViewById(R.id.mRegisterMoblieClearIV);
		mRegisterAuthClearIV = (IMImageView) findViewById(R.id.mRegisterAuthClearIV);
		mRegisterPwdClearIV = (IMImageView) findViewById(R.id.mRegisterPwdClearIV);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.mAuthCodeTV:
			Logger.trace(CommonReportLogData.REGISTER_GETCODE_CLICK);
			// The first request sends an empty image captcha; passportVerifyCode is still empty
			// unless a captcha was shown earlier.
			registerProxy.getRegisterAuthCode(mRegisterMobileET.getText()
					.toString(), passportVerifyCode, "");
			break;
		case R.id.mRegisterMoblieClearIV:
			mRegisterMobileET.setText("");
			break;
		case R.id.mRegisterAuthClearIV:
			mAuthocodeET.setText("");
			break;
		case R.id.mRegisterPwdClearIV:
			mRegisterPwdET.setText("");
			break;
		case R.id.mRegisterBT:
			Logger.trace(CommonReportLogData.REGISTER_REGBTN_CLICK);
			String moblie = mRegisterMobileET.getText().toString();
			String authoCode = mAuthocodeET.getText().toString();
			String pwd = mRegisterPwdET.getText().toString();

			// Registration is sent only when invalidete passes, with arguments in the order
			// mobile, password, code.
			if (invalidete(moblie, authoCode, pwd)) {
				registerProxy.doRegister(moblie, pwd, mAuthocodeET.getText()
						.toString());
			}
			break;
		case R.id.mLoginRL:
			login("", "");
			break;
		}

	}

	/**
	 * Returns true only when all three fields are non-empty and the mobile passes
	 * RegexUtil.isMobile. The seven empty/non-empty combinations give priority to an empty mobile,
	 * then the code, then the password; for example, mobile filled, code empty and password filled
	 * shows the code message.
	 */
	private boolean invalidete(String moblie, String authoCode, String pwd) {
		boolean validate = false;
		if (StringUtils.isNullOrEmpty(moblie) && StringUtils.isNullOrEmpty(authoCode)
				&& StringUtils.isNullOrEmpty(pwd)) {
			IMCustomToast.makeText(RegisterActivity.this, "手机号码不能为空",
					3).show();
		}else if (!StringUtils.isNullOrEmpty(moblie) && StringUtils.isNullOrEmpty(authoCode)
				&& StringUtils.isNullOrEmpty(pwd)) {
			IMCustomToast.makeText(RegisterActivity.this, "验证码不能为空",
					3).show();
		}else if (StringUtils.isNullOrEmpty(moblie) && !StringUtils.isNullOrEmpty(authoCode)
				&& StringUtils.isNullOrEmpty(pwd)) {
			IMCustomToast.makeText(RegisterActivity.this, "手机号码不能为空",
					3).show();
		}else if (StringUtils.isNullOrEmpty(moblie) && StringUtils.isNullOrEmpty(authoCode)
				&& !StringUtils.isNullOrEmpty(pwd)) {
			IMCustomToast.makeText(RegisterActivity.this, "手机号码不能为空",
					3).show();
		}else if (!StringUtils.isNullOrEmpty(moblie) && !StringUtils.isNullOrEmpty(authoCode)
				&& StringUtils.isNullOrEmpty(pwd)) {
			IMCustomToast.makeText(RegisterActivity.this, "密码不能为空",
					3).show();
		}else if (!StringUtils.isNullOrEmpty(moblie) && StringUtils.isNullOrEmpty(authoCode)
				&& !StringUtils.isNullOrEmpty(pwd)) {
			IMCustomToast.makeText(RegisterActivity.this, "验证码不能为空",
					3).show();
		}else if (StringUtils.isNullOrEmpty(moblie) && !StringUtils.isNullOrEmpty(authoCode)
				&& !StringUtils.isNullOrEmpty(pwd)) {
			IMCustomToast.makeText(RegisterActivity.this, "手机号码不能为空",
					3).show();
		}else if (!RegexUtil.isMobile(moblie)) {
			IMCustomToast.makeText(RegisterActivity.this, "请输入有效的手机号码",
					3).show();
		}else {
			validate = true;
		}
		return validate;
	}

	/**
	 * 
	 * 网络请求处理回调
	 */
	@Override
	protected void onResponse(ProxyEntity entity) {
		// Two actions are compared by their package-qualified name and registration by the short
		// name; any other action is ignored.
		super.onResponse(entity);
		String action = entity.getAction();
		if ("air.com.wuba.cardealertong.common.proxy.RegisterProxy.get_register_auth_code"
				.equals(action)) {
			disposeAuthoCode(entity);
		} else if ("air.com.wuba.cardealertong.common.proxy.RegisterProxy.action_register_img_validatecode"
				.equals(action)) {
			disposeImgValidate(entity);
		} else if ("RegisterProxy.action_register".equals(action)) {
			disposeRegister(entity);
		} else if (ACTION_UPDATE_REGISTER_WAIT_TIME.equals(action)) {
			disposeAuthCodeCount(entity);
		}

	}

	// 等待获取验证码事件
	private void disposeAuthCodeCount(ProxyEntity entity) {
		// Time-over drops the task, shuts the scheduler, resets the count to 60 and re-enables the
		// code button; a timing tick keeps the button unclickable and shows the remaining seconds.
		switch (entity.getErrorCode()) {
		case MSG_WAHT_TIME_OVER:
			if (timerTask != null) {
				this.timerTask = null;
			}
			if (mExecService != null) {
				mExecService.shutdown();
				mExecService = null;
			}
			waitSeconds = KEY_WAIT_INTERVAL;
			mAuthCodeTV.setClickable(true);
			mAuthCodeTV.setText(R.string.comm_get_authcode);
			break;
		case MSG_WHAT_TIMING:
			mAuthCodeTV.setClickable(false);
			mAuthCodeTV.setText(waitSeconds + "秒以后重新获取");
			break;
		}
	}

	/**
	 * 注册结果处理
	 * 
	 * @param entity
	 */
	private void disposeRegister(ProxyEntity entity) {
		// An error code of -1 means the request failed and nothing is shown; otherwise the errMsg
		// toast appears before the "code" entry is read.
		if (entity.getErrorCode() != -1) {
			showTip(entity);
			@SuppressWarnings("unchecked")
			HashMap<String, String> map = (HashMap<String, String>) entity
					.getData();
				String code = map.get("code"); // 0 成功 23 失败
				// Code "0" logs success and calls login with the entered mobile and password; "23"
				// adds a network-error toast; any other code shows only the errMsg.
				if (code.equals("0")) {
					Logger.trace(CommonReportLogData.REGISTER_REG_SUCCESS);
					login(mRegisterMobileET.getText().toString(),
							mRegisterPwdET.getText().toString());
				} else if (code.equals("23")) { // 出错
					IMCustomToast.makeText(RegisterActivity.this,
							"网络异常，请稍后再试", 3).show();
				}
		}
	}

	private void login(String mobile, String pwd) {
	}

	/**
	 * 处理图片验证码
	 * 
	 * @param entity
	 */
	private void disposeImgValidate(ProxyEntity entity) {
		// The token is stored before the dialog is shown so that onAuthAndGet can send it; the
		// dialog is built only once, and later responses just swap its bitmap through the builder.
		if (entity.getErrorCode() != -1) {
			RegisterEntity rEntity = (RegisterEntity) entity.getData();
			passportVerifyCode = rEntity.mPassportVerifyCode;
			Bitmap bitmap = rEntity.mAuthImg;
			if (mRegisterAlert == null) {
				mRegisterAlertBuilder = new IMRegisterImgAlert.Builder(mCtx);
				mRegisterAlertBuilder.setAuthBitmap(bitmap);
				mRegisterAlertBuilder.setRegisterClickListener(this);
				mRegisterAlert = mRegisterAlertBuilder.create();
				mRegisterAlert.show();
				Logger.trace(CommonReportLogData.REGISTER_IMGCODE_SHOW);
			} else {
				// 弹窗已显示时只更新图片
				mRegisterAlertBuilder.updateAuthImg(bitmap);
			}

		}
	}

	/**
	 * 获取验证码结果处理
	 * 
	 * @param entity
	 */
	private void disposeAuthoCode(ProxyEntity entity) {
		if (entity.getErrorCode() != -1) {
			// Code 96 skips the tip because the captcha dialog takes its place; code 0 starts the
			// countdown and marks the mobile as present; other codes only show the tip.
			if (entity.getErrorCode() != 96) {
				showTip(entity);
			}
			switch (entity.getErrorCode()) {
			case 0:
				startCount();
				hasMobile = true;
				break;
			case 96: // 需要图片验证码
				registerProxy.getImageAuth();
				break;
			}

		}
	}

	/**
	 * 开启获取验证码等待事件
	 */
	private void startCount() {
		// The early return keeps a second successful request from scheduling a second task while
		// one is running; timerTask is nulled on time-over, so a later success starts a new one.
		if (timerTask != null) {
			return;
		}
		if (mExecService == null) {
			mExecService = Executors.newScheduledThreadPool(1);
		}
		if (timerTask == null) {
			timerTask = new ScheduleTask();
		}
		// Zero delay makes the first tick run at once, so the label moves from 60 to 59
		// immediately.
		mExecService.scheduleAtFixedRate(timerTask, 0, 1000,
				TimeUnit.MILLISECONDS);
	}

	/**
	 * 显示提示
	 */
	private void showTip(ProxyEntity entity) {
		// Expects the entity data to be a map holding an "errMsg" string.
		Map<String, Object> map = (Map<String, Object>) entity.getData();
		String errMsg = (String) map.get("errMsg");
		IMCustomToast.makeText(RegisterActivity.this, errMsg,
				3).show();
	}

	/**
	 * Runs on the scheduler thread and reaches the UI only through handler messages. Trace from
	 * 60: ticks post 59, 58, ... 1 as timing messages; the next tick sees 1 and posts time-over
	 * instead, about 59 seconds after the start.
	 */
	private class ScheduleTask implements Runnable {

		@Override
		public void run() {
			Message msg = new Message();
			ProxyEntity pEntity = new ProxyEntity(
					ACTION_UPDATE_REGISTER_WAIT_TIME, -1, null);
			if (waitSeconds == 1) {
				// The local copy keeps a handle on this tick's executor even if
				// disposeAuthCodeCount clears the field on the handler thread before shutdown is
				// called.
				ScheduledExecutorService service = mExecService;
				pEntity.setErrorCode(MSG_WAHT_TIME_OVER);
				sendMsg(msg, pEntity);
				if (service != null) {
					service.shutdown();
				}
			} else {
				--waitSeconds;
				pEntity.setErrorCode(MSG_WHAT_TIMING);
				sendMsg(msg, pEntity);
			}

		}

	}

	@Override
	public void onAuthImgClick() {
		// Asks for a fresh captcha image; because the dialog is still open, disposeImgValidate
		// only updates its bitmap.
		registerProxy.getImageAuth();

	}

	@Override
	public void onAuthAndGet(String imgAuthCode) {
		// Re-requests the SMS code with the typed captcha and stored token, then closes the
		// dialog, so another 96 response builds a new one.
		registerProxy.getRegisterAuthCode(mRegisterMobileET.getText()
				.toString(), passportVerifyCode, imgAuthCode);
		dimissAlert();
	}

	@Override
	public void onAlertDeleteClick() {
		dimissAlert();
	}

	private void dimissAlert() {
		// Both references are nulled so that disposeImgValidate treats the next captcha as a new
		// dialog.
		mRegisterAlert.dismiss();
		mRegisterAlert = null;
		mRegisterAlertBuilder = null;
	}

	private void sendMsg(Message msg, ProxyEntity pEntity) {
		msg.obj = pEntity;
		// Posts to the same handler the proxy uses, which is how countdown entities reach
		// onResponse beside network results.
		this.getProxyCallbackHandler().sendMessage(msg);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Static key fields are reset, and the scheduler is shut down so no tick posts to a
		// destroyed screen.
		publicKey = "";
		rsaKeyVersion = "";
		if (this.timerTask != null) {
			this.timerTask = null;
		}
		if (mExecService != null) {
			mExecService.shutdown();
			mExecService = null;
		}
	}

}
