/*
 * Hosts PhoneBindFragment for binding or unbinding a phone number and turns its outcome into a
 * bind report. On a fresh start the fragment's arguments are "isbind" and "PUBLISH_ACTION", taken
 * from the Intent's "BIND" and "ACTION" extras, plus the stored user phone under "0". After
 * recreation the restored fragment is kept. The fragment reports back through handleResult, which
 * reports the outcome and closes the page.
 */
package com.dortefen.loginsdk.activity.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dortefen.loginsdk.R;
import com.dortefen.loginsdk.activity.BaseFragmentActivity;
import com.dortefen.loginsdk.external.Request;
import com.dortefen.loginsdk.internal.LoginResultCallback;
import com.dortefen.loginsdk.internal.LoginStatisticsReporter;
import com.dortefen.loginsdk.utils.datamanager.LoginPrivatePreferencesUtils;
import com.dortefen.loginsdk.views.base.RequestLoadingView;

/**
 * 手机号绑定/解绑Activity
 */
public class PhoneBindOrUnbindActivity extends BaseFragmentActivity implements LoginResultCallback {
	
	Request request;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.loginsdk_account_fragment_group);

		request = LoginStatisticsReporter.getRequest(getIntent());
		// Built only on a fresh start; after recreation the fragment manager restores the
		// fragment.
		if (null == savedInstanceState) {
			Intent intent = getIntent();
			String bindOrUnbind = intent.getStringExtra("BIND");
			String publish_action = intent.getStringExtra("ACTION");
			// 初始化内容Fragment
			FragmentManager fm = getSupportFragmentManager();
			FragmentTransaction ft = fm.beginTransaction();

			PhoneBindFragment bindFragment = new PhoneBindFragment();
			Bundle args = new Bundle();
			args.putString("isbind", bindOrUnbind);
			args.putString("PUBLISH_ACTION", publish_action);
			args.putString("0", LoginPrivatePreferencesUtils.getUserPhone());
			bindFragment.setArguments(args);
			ft.add(R.id.container, bindFragment);

			ft.commit();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * ctx must be an Activity or the cast throws; only the BIND extra is set, so the fragment's
	 * publish action arrives as null.
	 */
	public static void start(Context ctx, String bindType) {
		Intent intent = new Intent(ctx, PhoneBindOrUnbindActivity.class);
		intent.putExtra("BIND", bindType);
		((Activity) ctx).startActivity(intent);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// 如果fragment的回退栈已空，则上报绑定失败
		if (getSupportFragmentManager().getBackStackEntryCount() <= 0) {
			LoginStatisticsReporter.onBindResult(getBindType(), false, "绑定失败");
		}
	}

	// 接收子Fragment消息
	@Override
	public void handleResult(int result, String msg, RequestLoadingView... args) {
		int type = getBindType();
		// 0 is reported as success and 1 and 2 as failure, each finishing the page; any other
		// value is ignored and the page stays open.
		switch (result) {
		case 0:
			LoginStatisticsReporter.onBindResult(type, true, msg);
			finish();
			break;
		case 1:
			LoginStatisticsReporter.onBindResult(type, false, msg);
			finish();
			break;
		case 2:
			LoginStatisticsReporter.onBindResult(type, false, msg);
			finish();
			break;
		}
	}

	/**
	 * Operate 3 is reported as 3; every other operate value maps to 4.
	 */
	private int getBindType() {
		return request.getOperate() == 3 ? 3
				: 4;
	}
}
