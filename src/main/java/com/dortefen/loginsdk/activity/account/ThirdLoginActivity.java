/*
 * Runs WeChat login for a Request read from the launching Intent. When the "login_type" extra is
 * "wechat", onCreate checks that WeChat is installed and opens WXCallbackEntryActivity. The
 * resulting code is read from UserDataManager and passed to a ThirdPartyLoginHelper as a "login"
 * request, whose outcome arrives on ThirdLoginResultHandler. Both onActivityResult and onResume
 * look for a pending code, and the shared availability flag keeps the same code from being used
 * twice.
 */
package com.dortefen.loginsdk.activity.account;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dortefen.loginsdk.R;
import com.dortefen.loginsdk.activity.BaseActivity;
import com.dortefen.loginsdk.activity.WXHelper;
import com.dortefen.loginsdk.external.Request;
import com.dortefen.loginsdk.internal.LoginStatisticsReporter;
import com.dortefen.loginsdk.service.MainThreadHandler;
import com.dortefen.loginsdk.utils.datamanager.UserDataManager;
import com.dortefen.loginsdk.views.base.CommonTipsDialog;
import com.dortefen.loginsdk.wxapi.WXCallbackEntryActivity;

/**
 * 第三方（微信）登录页面
 */
public class ThirdLoginActivity extends BaseActivity implements
		View.OnClickListener {

	private ThirdPartyLoginHelper bindHelper;

	private final int wxRequestCode = 271;

	private String loginType;
	CountDownTimer countDownTimer;
	private String callBack;
	
	Request request;

	private Button backButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.loginsdk_account_login_third);
		request = LoginStatisticsReporter.getRequest(getIntent());

		readIntentExtras();
		initTitle();
		// The helper must exist before any code can come back from the WeChat launch below.
		bindHelper = new ThirdPartyLoginHelper(this, callback);

		// 直接走微信登录
		startWechatLoginIfNeeded();
	}

	private MainThreadHandler callback = new ThirdLoginResultHandler(this);

	private final void initTitle() {
		backButton = (Button) findViewById(R.id.title_left_txt_btn);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(this);

		TextView title = (TextView) findViewById(R.id.title);
		title.setText(R.string.login_user_title);
		title.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.title_left_txt_btn) { // 返回
			setResult(RESULT_CANCELED, getIntent());
			finish();
		}
	}

	// wechatLogin
	private void startWechatLoginIfNeeded() {
		// A missing login_type, or any other value, leaves the page showing only its title with
		// nothing started.
		if (!TextUtils.isEmpty(loginType) && loginType.equals("wechat")) {

			boolean isInstalled = WXHelper.isWXInstalled(getApplicationContext());
			if (!isInstalled) {
				showWxUninstallDialog();
			} else {
				if (!WXCallbackEntryActivity.launch(this, wxRequestCode)) {
					LoginStatisticsReporter.onFailed("缺少.wxapi.WXEntryActivity",
							request);
					finish();
				}

			}
		}
	}

	private void readIntentExtras() {
		Intent intent = getIntent();
		loginType = intent.getStringExtra("login_type");
		callBack = intent.getStringExtra("call_back");
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Picks up a code that arrived without passing through onActivityResult. Because
		// onActivityResult runs before onResume and clears the flag first, a code handled there is
		// not sent again here. Here the flag is cleared after the helper call, and an empty code
		// leaves the flag set.
		String weixinCode = UserDataManager.getWXCode(this);
		if (UserDataManager.isWXCodeAvailable(this)) {
			if (!TextUtils.isEmpty(weixinCode)) {
				if (bindHelper != null) {
					bindHelper.handleWXCode(weixinCode,
							"login");
				}
				UserDataManager.setWXCodeAvailable(this, false);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 271 matches the launch above; a missing code sets a cancel result carrying
		// the launching Intent, reports a failure and closes the page.
		if (requestCode == wxRequestCode) {
			String weixinCode = UserDataManager.getWXCode(this);
			if (UserDataManager.isWXCodeAvailable(this) && weixinCode != null) {
				UserDataManager.setWXCodeAvailable(this, false);
				if (bindHelper != null) {
					bindHelper.handleWXCode(weixinCode,
							"login");
				}
			} else {
				setResult(RESULT_CANCELED, getIntent());
				LoginStatisticsReporter.onFailed("取消操作", request);
				finish();
			}
		}
	}

	private void showWxUninstallDialog() {
		CommonTipsDialog.CommonTipsDialogBuilder builder = new CommonTipsDialog.CommonTipsDialogBuilder(this);

		builder.setTitle("提示")
				.setMessage(R.string.wx_uninstall_remind)
				.setNegativeButton("否", new ThirdLoginCancelClickListener(this))
				.setPositiveButton("是", new ThirdLoginConfirmClickListener(this));
		Dialog noticeDialog = builder.create();

		noticeDialog.setCanceledOnTouchOutside(true);

		noticeDialog.show();
	}

	@Override
	public void onBackPressed() {
		// The helper is cancelled, released and detached here, and again in onDestroy; the cancel
		// report follows the default back handling.
		super.onBackPressed();
		if (null != bindHelper) {
			bindHelper.cancelRequest();
			bindHelper.release();
			bindHelper.detach(this);
		}
		LoginStatisticsReporter.onCanceled("取消操作", request);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (null != bindHelper) {
			bindHelper.cancelRequest();
			bindHelper.release();
			bindHelper.detach(this);
		}
		if (null != countDownTimer) {
			countDownTimer.cancel();
		}
	}

}
