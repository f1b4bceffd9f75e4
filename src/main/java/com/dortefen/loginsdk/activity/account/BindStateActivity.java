/*
 * Hosts a BindStateFragment in a fragment container and routes Activity events to it and to a
 * ThirdPartyLoginHelper. onCreate gives the fragment the launching Intent's extras as its
 * arguments, tagged with this class's simple name under "source_activity". Results of started
 * activities go first to the helper. A result for REQUEST_CODE also picks up a WeChat code saved
 * in UserDataManager and passes it to the helper as a "bind" request. Back presses are offered to
 * the container fragment through BackHandler before the default handling runs.
 */
package com.dortefen.loginsdk.activity.account;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dortefen.loginsdk.R;
import com.dortefen.loginsdk.activity.BaseFragmentActivity;
import com.dortefen.loginsdk.service.MainThreadHandler;
import com.dortefen.loginsdk.utils.ToastUtils;
import com.dortefen.loginsdk.utils.datamanager.UserDataManager;

/**
 * 绑定状态页
 */
public class BindStateActivity extends BaseFragmentActivity {

	/**
	 * Implemented by the fragment in the container; returning true means it consumed the back
	 * press.
	 */
	interface BackHandler {
		// 手动处理返回事件
		boolean handleBack();
	}

	private ThirdPartyLoginHelper bindHelper;
	public static final String TAG = BindStateActivity.class
			.getSimpleName();
	final static int REQUEST_CODE = 101;

	private BindStateFragment contentFragment;

	protected boolean enabled = true;

	private MainThreadHandler loginListener = new BindStateResultHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.loginsdk_account_fragment_group);

		// 为内容Fragment设置Arguments
		Bundle args = getIntent().getExtras();
		args.putString("source_activity", TAG);

		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		contentFragment = new BindStateFragment();
		contentFragment.setArguments(args);
		ft.add(R.id.container, contentFragment);
		ft.commit();

		// BIND
		bindHelper = new ThirdPartyLoginHelper(this, loginListener);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (bindHelper != null) {
			bindHelper.onActivityResult(requestCode, resultCode, data);
		}
		// The code is read from UserDataManager, not from data; the availability flag is cleared
		// before use so the same code is passed on at most once.
		if (requestCode == REQUEST_CODE) {
			String weixinCode = UserDataManager.getWXCode(this);
			if (UserDataManager.isWXCodeAvailable(this) && weixinCode != null) {
				UserDataManager.setWXCodeAvailable(this, false);
				if (bindHelper != null) {
					bindHelper.handleWXCode(weixinCode,
							"bind");
				}
			} else {
				ToastUtils.showToast(this, "微信绑定失败");
			}

		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (bindHelper != null) {
			bindHelper.cancelRequest();
			bindHelper.release();

		}
	}

	@Override
	public void onBackPressed() {
		if (!handleBack()) {
			super.onBackPressed();
		}
	}

	/**
	 * Any fragment in R.id.container must implement BackHandler or the cast throws
	 * ClassCastException; an empty container yields false.
	 */
	public boolean handleBack() {
		FragmentManager fm = getSupportFragmentManager();
		Fragment fragment = fm.findFragmentById(R.id.container);
		return fragment == null ? false : ((BackHandler)fragment).handleBack();
	}

}
