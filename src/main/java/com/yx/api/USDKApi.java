package com.yx.api;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.yx.common.USDKGlobalDfineParam;
import com.yx.login.properties.USDKLoginConfigPorperties;
import com.yx.network.tcp.USDKTcpManager;
import com.yx.service.USDKConnectionService;
import com.yx.service.USDKCoreService;

/**
 * The SDK's screens and settings: which activities show login, outgoing and incoming calls, and
 * the start and stop of the SDK.
 */
public class USDKApi {

	private static final USDKApi INSTANCE = new USDKApi();

	private String loginActivity;
	private String outCallActivity;
	private Bundle outCallBundle;
	private String inCallActivity;
	private Bundle inCallBundle;
	private USDKSettingInterface setting;

	public static USDKApi getInstance() {
		return INSTANCE;
	}

	private USDKApi() {
	}

	public void setLoginActivity(String loginActivity) {
		this.loginActivity = loginActivity;
	}

	public void setOutCallActivity(String outCallActivity, Bundle bundle) {
		this.outCallActivity = outCallActivity;
		this.outCallBundle = bundle;
	}

	public void setInCallActivity(String inCallActivity, Bundle bundle) {
		this.inCallActivity = inCallActivity;
		this.inCallBundle = bundle;
	}

	public String getInCallActivity() {
		return inCallActivity;
	}

	public Bundle getInCallBundle() {
		return inCallBundle;
	}

	public void setSetting(USDKSettingInterface setting) {
		this.setting = setting;
	}

	public USDKSettingInterface getSetting() {
		return setting;
	}

	public void setWeiboNickName(String name) {
		USDKGlobalDfineParam.getInstance().setSettingNickName(name);
	}

	/**
	 * No client version is special here.
	 */
	public boolean isSpecialVersion(Context context, int tag) {
		return false;
	}

	public void linkToSinaAppStore(Context context, String phone) {
	}

	/**
	 * Keeps the application context for the SDK and sets its server addresses.
	 */
	public void setHttpUrl(Context context) {
		if (context == null) {
			return;
		}
		USDKGlobalDfineParam.getInstance().setContext(context.getApplicationContext());
		USDKLoginConfigPorperties.getInstance(context.getApplicationContext());
	}

	public void startLoginActivity(Context context, String thirdName, String thirdKey, String thirdAppId,
			String calledPhone) {
		if (context == null || TextUtils.isEmpty(loginActivity)) {
			return;
		}
		Intent intent = new Intent();
		intent.setClassName(context.getPackageName(), loginActivity);
		intent.putExtra("USDK_ACT_LOGIN_THIRD_KEY_KEY", thirdKey);
		intent.putExtra("USDK_ACT_LOGIN_THIRD_NAME_KEY", thirdName);
		intent.putExtra("USDK_ACT_LOGIN_THIRD_NAME_APPID", thirdAppId);
		intent.putExtra("USDK_ACT_LOGIN_CALLED_PHONE_KEY", calledPhone);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public void startOutCallActivity(Context context, String calledNum, int type) {
		if (context == null || TextUtils.isEmpty(outCallActivity)) {
			return;
		}
		Bundle bundle = outCallBundle == null ? new Bundle() : new Bundle(outCallBundle);
		bundle.putInt("USDK_OUT_CALL_TYPE_KEY", type);
		bundle.putString("USDK_OUT_CALL_PHONE_NO_KEY", calledNum);
		Intent intent = new Intent();
		intent.setClassName(context.getPackageName(), outCallActivity);
		intent.putExtra("USDK_OUT_CALL_BUNDLE_KEY", bundle);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * Drops the call server connection and stops the SDK's services.
	 */
	public void stopUxinSDK(Context context) {
		if (context == null) {
			return;
		}
		USDKTcpManager.getInstance().TcpDisconnected(context);
		context.stopService(new Intent(context, USDKConnectionService.class));
		context.stopService(new Intent(context, USDKCoreService.class));
	}
}
