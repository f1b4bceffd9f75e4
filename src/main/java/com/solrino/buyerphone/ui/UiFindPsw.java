/*
 * Runs a password-reset screen where the user enters a login name, asks for an SMS verification
 * code, types a new password twice and submits. Clicks go through onClick to
 * onVerificationCodeClick or submit, which check the input and post requests tagged 13018 (code)
 * and 13019 (reset) through mPostWrapper. Both replies come back into handleErrorWhat, which
 * parses the JSON "data" field and either starts the resend countdown or closes the screen on
 * success. The shared handler drives countdownRunnable, and onDestroy removes its pending ticks.
 * Each input has a clear button kept in step by focus and text listeners.
 */
package com.solrino.buyerphone.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.solrino.base.net.ApiConstants;
import com.solrino.buyerphone.BaseUi;
import com.solrino.buyerphone.R;
import com.solrino.base.custom.LoadingDialog;
import com.solrino.buyerphone.custom.MyCommonTitle;
import com.solrino.buyerphone.http.ThreadPoolHelper;
import com.solrino.buyerphone.ui.bean.ReqFindPassword;
import com.solrino.buyerphone.ui.bean.RespFindPsw;
import com.solrino.buyerphone.ui.bean.RespFindPswVercode;
import com.solrino.buyerphone.util.DESUtil;
import com.solrino.buyerphone.util.StringUtils;
import com.solrino.buyerphone.util.UIUtils;
import com.solrino.library.util.ToastUtil;

import java.security.SecureRandom;
import java.util.HashMap;

import org.json.JSONObject;

public class UiFindPsw extends BaseUi implements MyCommonTitle.OnTitleClickListener {
	
	/**
	 * Umeng page label, passed to both onPageStart in onResume and onPageEnd in onPause so the two
	 * calls pair up.
	 */
	private static final String pageName = "找回密码页面";
	/** 用户名编辑框 */
	private EditText usernameEdit;
	/** 用户名清空按钮 */
	private Button usernameClearBtn;
	/** 验证码编辑框 */
	private EditText verificationCodeEdit;
	/** 验证码清除按钮 */
	private Button verificationCodeClearBtn;
	/** 验证码按钮 */
	private TextView getVerificationCodeBtn;
	/** 新密码编辑框 */
	private EditText newPswEdit;
	/** 新密码清空按钮 */
	private Button newPswClearBtn;
	/** 再次提交密码编辑框 */
	private EditText submitPswEdit;
	/** 再次提交密码清空按钮 */
	private Button submitPswClearBtn;
	/** 提交按钮 */
	private Button submitBtn;
	
	/** 进度框 */
	private LoadingDialog loadingDialog5;
	/**
	 * Created in initData and used by handleErrorWhat to map the reply's "data" string onto the
	 * response beans.
	 */
	private Gson gson;
	
	/**
	 * Seconds still shown on the resend button; reset to 60 on each code request and lowered by
	 * one per countdown tick.
	 */
	private int countdownSeconds = 60;	// 验证码倒计时时间
	/**
	 * Created by the field initializer, so it posts to the Looper of the thread that builds the
	 * activity.
	 */
	private Handler handler = new Handler();
	/**
	 * Holds the "data" string of the latest reply; both reply cases in handleErrorWhat overwrite
	 * it.
	 */
	String data = "";
	
	/**
	 * Each run either shows the remaining seconds and re-posts itself one second later, or
	 * restores the clickable resend button once the count reaches zero.
	 */
	private Runnable countdownRunnable = new Runnable() {

		@Override
		public void run() {
			// Trace from 60: the button shows "(60)", the count drops to 59, and so on down to
			// "(1)" and 0; the next tick takes the else branch, so the button stays locked for
			// about 60 seconds.
			if (countdownSeconds > 0) {
				getVerificationCodeBtn.setText("重新发送(" + countdownSeconds + ")");
				getVerificationCodeBtn.setClickable(false);
				getVerificationCodeBtn.setTextColor(getResources().getColor(R.color.get_verification_code_press));
				getVerificationCodeBtn.setBackgroundResource(R.drawable.ud_get_verification_press);
				countdownSeconds--;
				handler.postDelayed(this, 1000);
			} else {
				getVerificationCodeBtn.setText("重发验证码");
				getVerificationCodeBtn.setClickable(true);
				getVerificationCodeBtn.setTextColor(getResources().getColor(R.color.uc_ff5a37));
				getVerificationCodeBtn.setBackgroundResource(R.drawable.base_location_checked_9);
				// Drops any other pending posts of this runnable so no further ticks arrive after
				// the reset.
				handler.removeCallbacks(this);
			}
		}
	};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_find_psw);
		// initView must run before initListener, because the listeners are attached to the views
		// it looks up.
		initView();
		initListener();
		initData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(pageName);
		MobclickAgent.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(pageName);
		MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onDestroy() {
		// Removing pending ticks stops the runnable from touching the views after the activity is
		// destroyed.
		handler.removeCallbacks(countdownRunnable);
		super.onDestroy();
	}
	
	@Override
	protected void initView() {
		super.initView();
		
		usernameEdit = (EditText) findViewById(R.id.uiet_find_psw_username);
		usernameClearBtn = (Button) findViewById(R.id.uibtn_find_psw_username_clear);
		
		verificationCodeEdit = (EditText) findViewById(R.id.uiet_find_psw_verification_code);
		verificationCodeClearBtn = (Button) findViewById(R.id.uibtn_verification_code_clear);
		getVerificationCodeBtn = (TextView) findViewById(R.id.uitv_get_verification_code_btn);
		
		newPswEdit = (EditText) findViewById(R.id.uiet_find_psw_new_psw);
		newPswClearBtn = (Button) findViewById(R.id.uibtn_find_psw_new_psw_clear);
		
		submitPswEdit = (EditText) findViewById(R.id.uiet_find_psw_submit_psw);
		submitPswClearBtn = (Button) findViewById(R.id.uibtn_find_psw_submit_psw_clear);
		
		submitBtn = (Button) findViewById(R.id.uibtn_find_psw_submit);
		
		loadingDialog5 = new LoadingDialog(this, false);
		
		// title comes from BaseUi; the right button and text are hidden, matching the empty
		// onRightClick.
		title.setTitle("找回密码");
		title.setLeftBtnVisible(true);
		title.setRightBtnVisible(false);
		title.setRightTextVisible(false);
	}
	
	@Override
	protected void initListener() {
		usernameClearBtn.setOnClickListener(this);
		verificationCodeClearBtn.setOnClickListener(this);
		newPswClearBtn.setOnClickListener(this);
		submitPswClearBtn.setOnClickListener(this);
		submitBtn.setOnClickListener(this);
		getVerificationCodeBtn.setOnClickListener(this);
		
		title.setmOnClickCallBackListener(this);
		
		// 焦点监听
		usernameEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// A focused field shows its clear button only when it holds text, and losing focus
				// always hides it; the other three fields repeat this rule.
				if(hasFocus) {
					if(usernameEdit.getText().toString().length() > 0) {
						usernameClearBtn.setVisibility(View.VISIBLE);
					} else {
						usernameClearBtn.setVisibility(View.GONE);
					}
				} else {
					usernameClearBtn.setVisibility(View.GONE);
				}
			}
		});
		verificationCodeEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus) {
					if(verificationCodeEdit.getText().toString().length() > 0) {
						verificationCodeClearBtn.setVisibility(View.VISIBLE);
					} else {
						verificationCodeClearBtn.setVisibility(View.GONE);
					}
				} else {
					verificationCodeClearBtn.setVisibility(View.GONE);
				}
			}
		});
		newPswEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus) {					
					if(newPswEdit.getText().toString().length() > 0) {
						newPswClearBtn.setVisibility(View.VISIBLE);
					} else {
						newPswClearBtn.setVisibility(View.GONE);
					}
				} else {
					newPswClearBtn.setVisibility(View.GONE);
				}
			}
		});
		submitPswEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus) {
					if(submitPswEdit.getText().toString().length() > 0) {
						submitPswClearBtn.setVisibility(View.VISIBLE);
					} else {
						submitPswClearBtn.setVisibility(View.GONE);
					}
				} else {
					submitPswClearBtn.setVisibility(View.GONE);
				}
			}
		});
		
		// 文本变化监听
		usernameEdit.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			
			@Override
			public void afterTextChanged(Editable s) {
				// While typing, the clear button follows only whether the field is empty, without
				// checking focus; the other fields repeat this.
				if(usernameEdit.getText().toString().length() > 0) {
					usernameClearBtn.setVisibility(View.VISIBLE);
				} else {
					usernameClearBtn.setVisibility(View.GONE);
				}
			}
		});
		verificationCodeEdit.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			
			@Override
			public void afterTextChanged(Editable s) {
				if(verificationCodeEdit.getText().toString().length() > 0) {
					verificationCodeClearBtn.setVisibility(View.VISIBLE);
				} else {
					verificationCodeClearBtn.setVisibility(View.GONE);
				}
			}
		});
		newPswEdit.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			
			@Override
			public void afterTextChanged(Editable s) {
				if(newPswEdit.getText().toString().length() > 0) {
					newPswClearBtn.setVisibility(View.VISIBLE);
				} else {
					newPswClearBtn.setVisibility(View.GONE);
				}
			}
		});
		submitPswEdit.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			
			@Override
			public void afterTextChanged(Editable s) {
				if(submitPswEdit.getText().toString().length() > 0) {
					submitPswClearBtn.setVisibility(View.VISIBLE);
				} else {
					submitPswClearBtn.setVisibility(View.GONE);
				}
			}
		});
		
		
	}
	
	@Override
	protected void initData() {
		gson = new Gson();
	}

	@Override
	public void onClick(View v) {
		// BaseUi's handling runs first, then the click is dispatched by view id.
		super.onClick(v);
		int id = v.getId();
		if (id == R.id.uibtn_find_psw_new_psw_clear) {
			newPswEdit.setText("");
		} else if (id == R.id.uibtn_find_psw_submit_psw_clear) {
			submitPswEdit.setText("");
		} else if (id == R.id.uibtn_find_psw_username_clear) {
			usernameEdit.setText("");
		} else if (id == R.id.uibtn_verification_code_clear) {
			verificationCodeEdit.setText("");
		} else if (id == R.id.uibtn_find_psw_submit) {
			submit();
		} else if (id == R.id.uitv_get_verification_code_btn) {
			onVerificationCodeClick();
		}
	}
	
	/**
	 * 获取验证码按钮点击事件
	 */
	private void onVerificationCodeClick() {
		// The countdown is reset before validation, so the next successful request always counts
		// down from 60.
		countdownSeconds = 60;
		String username = usernameEdit.getText().toString().trim();
		// A name that is empty after trimming only shows a prompt; no request is sent.
		if("".equals(username)) {
			ToastUtil.showToast(getResources().getString(R.string.us_find_psw_no_username_prompt));
			return;
		}
		requestVerificationCode(username);
	}
	
	/**
	 * 提交按钮点击事件
	 */
	private void submit() {
		UIUtils.closeKeyBoard(UiFindPsw.this);
		String username = usernameEdit.getText().toString().trim();
		String verificationCode = verificationCodeEdit.getText().toString().trim();
		String newPsw = newPswEdit.getText().toString().trim();
		String submitPsw = submitPswEdit.getText().toString().trim();
		// The checks run in order and only the first failure is shown as a toast.
		if(StringUtils.isEmpty(username)) {
			ToastUtil.showToast(getResources().getString(R.string.us_find_psw_no_username_prompt));
		} else if(StringUtils.isEmpty(verificationCode)) {
			ToastUtil.showToast(getResources().getString(R.string.us_register_verification_code_error_prompt));
		} else if(newPsw.length() < 6 || newPsw.length() > 16) {
			ToastUtil.showToast(getResources().getString(R.string.us_find_psw_psw_error_prompt));
		} else if(StringUtils.isNullOrEmpty(submitPsw) || !newPsw.equals(submitPsw)) {
			ToastUtil.showToast(getResources().getString(R.string.us_find_psw_no_equal));
		} else {
			// The analytics event is recorded only after every check has passed.
			trackEvent("ForgotPasswordConfirm");
			resetPassword(username, verificationCode, newPsw);
		}
	}
	
	@Override
	protected void isNetWorkOK(boolean isNetworkOk) {
		super.isNetWorkOK(isNetworkOk);
		if (!isNetworkOk) {
			ToastUtil.showToast(getResources().getString(R.string.us_error_network_tip));
		}
	}

	/**
	 * 获取验证码
	 */
	private void requestVerificationCode(String username) {
		checkNetwork();
		// When isNetworkOk is false after checkNetwork, nothing is posted and no loading dialog is
		// shown.
		if (!isNetworkOk)
			return;
		showLoading();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("loginName", username);
		// 13018 tags the request; handleErrorWhat uses the same number to pick the
		// verification-code branch.
		mPostWrapper.postRequest(13018, ApiConstants.Api.findPswVercodeApi, params, true);
	}
	
	/**
	 * 重置密码
	 */
	private void resetPassword(String username, String verificationCode, String newPsw) {
		checkNetwork();
		if (!isNetworkOk)
			return;
		showLoading();
		// 8位数字密钥
		String k = String.valueOf(100000000 + new SecureRandom().nextInt(100000000)).substring(1);
		String newPswDes = "";
		// If encryption throws, the stack trace is printed, newPswDes stays "", and the request is
		// still posted.
		try {
			DESUtil desUtil = new DESUtil(k);
			newPswDes = desUtil.encrypt(newPsw);
		} catch (Exception e) {
			e.printStackTrace();
		}
		HashMap<String, String> params = new HashMap<String, String>();
		// The key k is sent in the same body as the DES output of the new password.
		ReqFindPassword body = new ReqFindPassword(username, k, verificationCode, newPswDes);
		params.put("req", body.toJson());
		mPostWrapper.postRequest(13019, ApiConstants.Api.findPswApi, params);
	}
	
	@Override
	public boolean handleErrorWhat(Message msg) {
		// The dialog is hidden first, so it closes for every reply, including request codes not
		// handled below.
		hideLoading();
		super.handleErrorWhat(msg);
		switch (msg.what) {
		case 13018: // 获取验证码
			try {
				// msg.obj is cast to a byte array and decoded with the platform default charset
				// before JSON parsing.
				JSONObject mJsonObject = new JSONObject(new String((byte[])msg.obj));
				if (mJsonObject.has("data")) {
					data = mJsonObject.getString("data");
				} else {
					data = "";
				}
				RespFindPswVercode resp = gson.fromJson(data,RespFindPswVercode.class);
				// A result of "0" counts as success; any other result shows the message carried in
				// the response.
				if("0".equals(resp.getResult())){
					String phone = resp.getMobile();
					// Only an 11-character mobile gets the masked tip, which keeps characters 0–2
					// and 7–10 and replaces the middle four with asterisks; other lengths skip the
					// tip, but the countdown still starts.
					if(phone.length() == 11){						
						ToastUtil.showTip("验证码已成功发送到您"+phone.substring(0, 3)+"****"+phone.substring(7, 11)+"的手机上");
					}
					// Posting starts the first countdown tick on the handler's thread right away.
					handler.post(countdownRunnable);
				}else{
					ToastUtil.showToast(resp.getMesaage());
				}
			} catch (Exception e) {
				// Parse or cast failures are only printed; the dialog is already hidden at this
				// point.
				e.printStackTrace();
			}
			break;
		case 13019: // 重置密码
			try {
				JSONObject mJsonObject = new JSONObject(new String((byte[])msg.obj));
				if (mJsonObject.has("data")) {
					data = mJsonObject.getString("data");
				} else {
					data = "";
				}
				RespFindPsw resp = gson.fromJson(data,RespFindPsw.class);
				if("0".equals(resp.getResult())){
					ToastUtil.showToast(getResources().getString(R.string.us_find_psw_success));
					// After the success toast the screen closes and returns to the previous
					// activity.
					finish();
				}else{
					ToastUtil.showToast(resp.getMesaage());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
		// Both handled and unhandled codes return false.
		return false;
	}
	
	@Override
	public void onLeftClick() {
		finish();
	}

	@Override
	public void onRightClick() {
		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// Back clears ThreadPoolHelper's work, closes the screen, and consumes the key; any
		// exception from those calls is ignored.
		case KeyEvent.KEYCODE_BACK:
			try {
				ThreadPoolHelper.clearThreadTool();
				finish();
			} catch (Exception e) {
			}
			return true;
		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * 展示加载框
	 */
	private void showLoading() {
		// When the dialog is null, a new one is created here but show() is not called on this
		// path.
		if (loadingDialog5 == null) {
			loadingDialog5 = new LoadingDialog(this, false);
		} else {
			loadingDialog5.show();
		}
	}
	
	/**
	 * 隐藏加载框
	 */
	private void hideLoading() {
		// Dismisses only a dialog that is currently showing, so repeated calls do nothing.
		if (loadingDialog5 != null && loadingDialog5.isShowing()) {
			loadingDialog5.dismiss();
		}
	}
	
}
