/*
 * Drives binding a WeChat or QQ account for a Request read from the launching Intent. Operate 12
 * shows a chooser page whose buttons start either login; operate 10 or 9 switches to a translucent
 * theme and starts WeChat or QQ login at once. QQ login and every WeChat code go through a
 * ThirdPartyLoginHelper whose results arrive on BindWXResultHandler. The WeChat code comes back
 * through WXCallbackEntryActivity and UserDataManager rather than the result Intent. Failures and
 * cancels are reported through LoginStatisticsReporter.
 */
package com.dortefen.loginsdk.activity.account;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dortefen.loginsdk.R;
import com.dortefen.loginsdk.activity.BaseActivity;
import com.dortefen.loginsdk.activity.WXHelper;
import com.dortefen.loginsdk.external.Request;
import com.dortefen.loginsdk.internal.LoginStatisticsReporter;
import com.dortefen.loginsdk.log.Logger2;
import com.dortefen.loginsdk.login.client.BindBundleUtils;
import com.dortefen.loginsdk.service.MainThreadHandler;
import com.dortefen.loginsdk.utils.ToastUtils;
import com.dortefen.loginsdk.utils.datamanager.UserDataManager;
import com.dortefen.loginsdk.views.base.CommonTipsDialog;
import com.dortefen.loginsdk.wxapi.WXCallbackEntryActivity;

/**
 * 微信登录成功，进行微信登录绑定的页面
 */
public class BindWXActivity extends BaseActivity implements
		View.OnClickListener {


	private ImageButton titleLeftButton;
	private ThirdPartyLoginHelper bindHelper;

	private final int wxRequestCode = 99;

	public static final String KEY_TRANSPARENT = "key_transparent";

	protected boolean bindFlag = true;

	private final String publishAction = "publish";
	private String bindAction;
	
	Request request;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 判断是否进入无动画activity
		request = LoginStatisticsReporter.getRequest(getIntent());
		// Created before super.onCreate so that both branches, including the immediate logins
		// below, find it set.
		bindHelper = new ThirdPartyLoginHelper(this, callback);
		if (request.getOperate() == 12) {
			// 正常走选择登录方式去绑定
			super.onCreate(savedInstanceState);
			setContentView(R.layout.loginsdk_account_login_bind_type);

			// readIntentExtras must run before initViews, which switches on the loginType it sets.
			readIntentExtras();
			initViews();
		} else {
			// 直接走第三方登录
			setTheme(R.style.Theme_Translucent);

			// The translucent theme is set before super.onCreate so it applies to the window; an
			// operate other than 12, 10 or 9 leaves this page open with no login started.
			super.onCreate(savedInstanceState);

			if (request.getOperate() == 10) {
				startWxLogin();
			} else if (request.getOperate() == 9) {
				// 直接调起QQ登录
				startQqLogin();
			}

		}
	}

	private MainThreadHandler callback = new BindWXResultHandler(this);

	private final void initViews() {
		// 详细标题
		titleLeftButton = (ImageButton) findViewById(R.id.title_left_btn);
		titleLeftButton.setVisibility(View.VISIBLE);
		titleLeftButton.setOnClickListener(this);

		TextView title = (TextView) findViewById(R.id.title);
		title.setVisibility(View.VISIBLE);
		title.setText(R.string.login_bind_type);

		findViewById(R.id.wx_login_btn).setOnClickListener(this);
		findViewById(R.id.qq_login_btn).setOnClickListener(this);

		// 只配置了一种授权类型时，隐藏另一个按钮并直接调起对应登录
		switch (loginType) {
		// 50 and 51 come from readIntentExtras when exactly one auth type is configured; 55 or any
		// other value keeps both buttons and starts nothing.
		case 50:
			findViewById(R.id.wx_login_btn).setVisibility(View.GONE);
			startQqLogin();
			break;

		case 51:
			findViewById(R.id.qq_login_btn).setVisibility(View.GONE);
			startWxLogin();
			break;
		}
	}

	/**
	 * 绑定失败处理
	 */
	final void finishBindFailed() {
		// Returns the launching Intent unchanged as the cancel result.
		setResult(RESULT_CANCELED, getIntent());
		LoginStatisticsReporter.onFailed("绑定失败", request);
		finish();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Logger2.info("LOGIN_SDK","BindWXActivity onActivityResult ");
		// 交给第三方登录处理授权结果
		if (bindHelper != null) {
			bindHelper.onActivityResult(requestCode, resultCode, data);
		}

		// Request code 99 matches the launch in startWxLogin; the availability flag is cleared
		// before the code is handed on, so it is consumed once, and a missing code ends the page
		// as a failed bind.
		if (requestCode == wxRequestCode) {
			String weixinCode = UserDataManager.getWXCode(this);
			if (UserDataManager.isWXCodeAvailable(this) && weixinCode != null) {

				UserDataManager.setWXCodeAvailable(this, false);
				if (bindHelper != null) {
					bindHelper.handleWXCode(weixinCode,
							"bind");
				}
			} else {
				ToastUtils.showToast(this, "微信绑定失败");
				finishBindFailed();
			}
		} else {
			if (resultCode == RESULT_OK) {
				finishBindFailed();
			}
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		LoginStatisticsReporter.onCanceled("绑定失败", request);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (bindHelper != null) {
			bindHelper.cancelRequest();
			bindHelper.release();
		}
	}
	
	/**
	 * 微信未安装时弹出提示
	 */
	private void showWxUninstallDialog() {
		CommonTipsDialog.CommonTipsDialogBuilder builder = new CommonTipsDialog.CommonTipsDialogBuilder(this);

		builder.setTitle("提示")
				.setMessage(R.string.wx_uninstall_remind)
				.setNegativeButton("否", new BindWXCancelClickListener(this))
				.setPositiveButton("是", new BindWXConfirmClickListener(this));
		Dialog noticeDialog = builder.create();

		noticeDialog.setCanceledOnTouchOutside(true);

		noticeDialog.setOnDismissListener(new BindWXDismissListener(this));
		noticeDialog.show();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.qq_login_btn) {
			startQqLogin();
		} else if (id == R.id.wx_login_btn) {
			startWxLogin();
		} else if (id == R.id.title_left_btn) { // 返回
			LoginStatisticsReporter.onCanceled("绑定取消", request);
			finish();
		}
	}

	// 微信登录
	private void startWxLogin() {
		boolean isInstalled = WXHelper.isWXInstalled(getApplicationContext());
		if (!isInstalled) {
			showWxUninstallDialog();
		} else {
			// launch returning false means the WeChat entry activity could not be started; the
			// failure is reported and the page closes.
			if (!WXCallbackEntryActivity.launch(this, wxRequestCode)) {
				LoginStatisticsReporter.onFailed("缺少.wxapi.WXEntryActivity", request);
				finish();
			}
		}
	}

	// QQ登录
	private void startQqLogin() {
		bindHelper.startQQLogin();
	}
	
	int loginType;
	String extra;

	/**
	 * Example: an auth type string "QQ" gives 50, "WEIXIN" gives 51, and "QQ,WEIXIN" splits into
	 * two parts and gives 55; a single unrecognised value or an empty string keeps the "flag"
	 * extra, which defaults to 55.
	 */
	private void readIntentExtras() {
		Intent intent = getIntent();
		loginType = intent.getIntExtra("flag",
				55);
		Bundle bundle = intent.getBundleExtra("bind_data_bean");

		if (bundle != null) {
			// bindAction is "publish" only when a bind_data_bean bundle was passed.
			bindAction = publishAction;
		} else {
			bindAction = "";
		}
		bindFlag = BindBundleUtils.getBindFlag(bundle);

		String key = BindBundleUtils.getAuthTypes(bundle);
		if (!TextUtils.isEmpty(key)) {
			String[] split = key.split(",");
			if (split.length == 1) {
				if ("QQ".equals(key)) {
					loginType = 50;
				} else if ("WEIXIN".equals(key)) {
					loginType = 51;
				}
			} else {
	            loginType = 55;
	        }
		}
	}
}
