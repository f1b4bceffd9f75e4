/*
 * Logs a user in by phone number and a four-character verification code. Tapping the retry view
 * requests a code and starts a one-second Timer; the login button sends phone and code. Login
 * results, code-request results and timer ticks are all posted to one Handler, tagged 16, 32 and
 * 48, so UI work runs on the thread that created the activity. A successful login saves phone and
 * ssid, sets app id, key and HTTP URL, starts a connection and closes the screen.
 */
package com.yx.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.yx.api.USDKApi;
import com.yx.common.USDKGlobalDfineParam;
import com.yx.common.manager.USDKUserManager;
import com.yx.login.USDKLoginApi;
import com.yx.login.USDKLoginCallBack;
import com.yx.login.USDKRequestIdentifyCallBack;
import com.yx.login.properties.USDKLoginConfigPorperties;
import com.yx.sdkcount.EventReportManager;
import com.yx.ugo.USDKCallMaster;
import com.yx.utils.USDKCustomLog;
import com.yx.utils.USDKSSIDUtil;
import com.yx.widget.USDKLoginView;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class USDKLoginActivity extends Activity {
	
	public static final String USER_ACCOUNT_NAME = "login_user_accunt";
	public static final String USER_ACCOUNT_PASS = "login_user_pass";
	private USDKLoginView loginView;
	/**
	 * Countdown length in milliseconds, 60 seconds, matching the 60 ticks checked in case 48.
	 */
	private final static int COUNT_ALL_TIME = 1000 * 60 ;
	private Timer timer;
	private int timeCount;
	private String thirdExtraKey;
	private String thirdExtraName;
	private View loginRetryText;
	private String calledPhone;//被叫号码 
	private String thirdExtraAppId;
	
	private Handler handler = new Handler(){//handler更新主线程
		public void handleMessage(android.os.Message msg) {
			String targetString = (String) msg.obj;
			int whatCode = msg.what;
			USDKCustomLog.v("whatCode=" + whatCode + "  targetString=" + targetString);
			// A payload of exactly "1" counts as a network error for every message type and is
			// shown before any parsing.
			if(!TextUtils.isEmpty(targetString) && "1".equals(targetString))//网络异常
			{
				Toast.makeText(USDKLoginActivity.this, "网络异常，请稍后重试", Toast.LENGTH_LONG).show();
				return;
			}
			try {
				switch (whatCode) {
				case 16:
					// result 0 means success with an ssid, otherwise msg holds the reason; missing
					// keys throw a JSONException that is only printed below.
					JSONObject json = new JSONObject(targetString);
					int resultCode = json.getInt("result");
					if(resultCode == 0)
					{
						String ssid = json.getString("ssid");
						// Read from the view when the result arrives, so it is the field's current
						// text, not necessarily the number sent.
						String callerPhone = loginView.getLoginPhoneNo();
						USDKSSIDUtil.saveCallerPhone(USDKLoginActivity.this, callerPhone);
						USDKSSIDUtil.saveSSID(USDKLoginActivity.this, ssid);
						
						Context context=USDKLoginActivity.this;
						String appId=USDKLoginConfigPorperties.getInstance(context).getThirdAppID();
						String appSignKey=USDKLoginConfigPorperties.getInstance(context).getThirdAppSignKey();
						USDKUserManager.getInstance().setAppId(context, appId);
						USDKUserManager.getInstance().setAppKey(context, appSignKey);
						USDKApi.getInstance().setHttpUrl(USDKGlobalDfineParam.getInstance().getContext());
						
						USDKCallMaster.getInstance().StartConnect(USDKGlobalDfineParam.getInstance().getContext(),null);
						USDKLoginActivity.this.finish();
						
					}else
					{
						String msg2 = json.getString("msg");
						Toast.makeText(USDKLoginActivity.this,msg2+"", Toast.LENGTH_SHORT).show();
						
						// On failure the countdown stops and the retry view is enabled again so a
						// new code can be requested.
						loginView.changeHintTextShow();
						loginRetryText.setClickable(true);
						timeCount = 0;
						if(timer != null)
						{
							timer.cancel();
						}
						timer = null;
					}
					break;
					
				case 32:
					JSONObject json2 = new JSONObject(targetString);
					int resultCode2 = json2.getInt("result");
					// Only a failed code request is shown; on success the countdown already
					// running is enough.
					if(resultCode2 != 0)
					{
						String msg2 = json2.getString("msg");
						Toast.makeText(USDKLoginActivity.this,msg2+"", Toast.LENGTH_SHORT).show();
					}
					break;

				case 48:
					// Ticks with timeCount 0 to 59 show 60 down to 1 seconds. The next tick, at
					// 60, restores the view and cancels the timer.
					if (timeCount == 60) {
						loginView.changeHintTextShow();
						loginRetryText.setClickable(true);
						timeCount = 0;
						if(timer != null)
						{
							timer.cancel();
						}
						timer = null;
						return;
					}
					// Example: at timeCount 5, time is 60000 - 5000 = 55000 ms, shown as 55.
					int time = COUNT_ALL_TIME- timeCount * 1000;
					int ssss = time / 1000;
					loginView.setCountTextShow(ssss+"");
					loginRetryText.setClickable(false);
					timeCount++;
					break;

				default:
					break;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		loginView = new USDKLoginView(this);
		setContentView(loginView.getContentView());	
		EventReportManager.getInstance().onEvent(this, "sdk_login_show");
		// Extras passed on to the login API; getStringExtra gives null for any the caller omitted.
		thirdExtraKey = getIntent().getStringExtra("USDK_ACT_LOGIN_THIRD_KEY_KEY");
		thirdExtraName = getIntent().getStringExtra("USDK_ACT_LOGIN_THIRD_NAME_KEY");
		thirdExtraAppId = getIntent().getStringExtra("USDK_ACT_LOGIN_THIRD_NAME_APPID");
		final View loginBtn = loginView.getBtnLogin();
		loginRetryText = loginView.getNotReceivedText();
		loginView.setLoginPhoneNo(thirdExtraName);
		calledPhone = getIntent().getStringExtra("USDK_ACT_LOGIN_CALLED_PHONE_KEY");
		
		Button backBtn = loginView.getBackBtn();
		backBtn.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				USDKLoginActivity.this.finish();
			}
		});
		
		loginBtn.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				EventReportManager.getInstance().onEvent(USDKLoginActivity.this, "sdk_login");
				String loginPhoneNo = loginView.getLoginPhoneNo();
				String loginPassText = loginView.getLoginCheckPass();
				// Needs a non-empty phone and a code of exactly four characters before calling the
				// API.
				if(TextUtils.isEmpty(loginPhoneNo) || TextUtils.isEmpty(loginPassText)
						|| loginPassText.length() != 4)
				{
					Toast.makeText(USDKLoginActivity.this, "信息填写有误", Toast.LENGTH_SHORT).show();
					return;
				}
				
				String phoneNo = loginView.getLoginPhoneNo();
				String identifyCode = loginView.getLoginCheckPass();
				String thirdName = loginView.getLoginPhoneNo();
				
				// The phone number goes in as both thirdName and phoneNo. The result is posted as
				// message 16 so it is handled on the handler's thread.
				USDKLoginApi.getInstance().userLogin(USDKLoginActivity.this, thirdExtraKey, thirdName,thirdExtraAppId,phoneNo, identifyCode, new USDKLoginCallBack() {
					
					@Override
					public void loginResult(String callBackResult) {
						Message msg = Message.obtain(handler);
						msg.what = 16;
						msg.obj = callBackResult;
						handler.sendMessage(msg);
					}
				});
			}
		});
		
		loginRetryText.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				EventReportManager.getInstance().onEvent(USDKLoginActivity.this, "sdk_get_auth_code");
				String loginPhoneNo = loginView.getLoginPhoneNo();
				// The phone must be exactly 11 characters; digits are not checked.
				if(TextUtils.isEmpty(loginPhoneNo) || loginPhoneNo.length() != 11)
				{
					Toast.makeText(USDKLoginActivity.this, "手机号码格式错误", Toast.LENGTH_SHORT).show();
					return;
				}
				
				// The field is nulled every time the timer is cancelled, so a cancelled Timer is
				// not reused here.
				if(timer == null)
				{
					timer = new Timer();
				}
				
				// Ticks at once, then every 1000 ms on the Timer's own thread, hence the hop
				// through the handler.
				timer.schedule(new TimerTask() {
					
					@Override
					public void run() {
						Message msg = Message.obtain(handler);
						msg.what = 48;
						msg.obj = "count";
						handler.sendMessage(msg);
					}
				}, 0, 1000);
				
				String phoneNo = loginView.getLoginPhoneNo();
				String thirdName = loginView.getLoginPhoneNo();
				USDKLoginApi.getInstance().reqeustIdentifyCode(USDKLoginActivity.this, thirdExtraKey, thirdName, thirdExtraAppId,phoneNo, new USDKRequestIdentifyCallBack() {
					
					@Override
					public void identifyResult(String callBackResult) {
						
						Message msg = Message.obtain(handler);
						msg.what = 32;
						msg.obj = callBackResult;
						handler.sendMessage(msg);
					}
				});
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels the countdown so no further ticks are scheduled once the screen is gone.
		if(timer != null)
		{
			timer.cancel();
		}
		timer = null;
	}
	
}
