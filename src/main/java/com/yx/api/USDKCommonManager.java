/*
 * Single entry point for the SDK, created once through a holder class. initSDK registers the SDK's
 * login, in-call and out-call activity class names with PluginControlForUxinSDK, stores the app
 * key and app id, loads the config URLs, sets the login mode and opens the event report timer.
 * After that a user logs in in one of two ways: through the login activity, which requires init,
 * or by handing over an existing token and caller phone. Dialing and login checks go to the plugin
 * controller. The callback and the caller phone live in USDKUserManager, so other parts of the SDK
 * read them from there.
 */
package com.yx.api;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.yx.activity.USDKInCallActivity;
import com.yx.activity.USDKLoginActivity;
import com.yx.activity.USDKOutCallActivity;
import com.yx.common.USDKGlobalDfineParam;
import com.yx.common.interfaces.USDKAppCallback;
import com.yx.common.manager.USDKUserManager;
import com.yx.external.inter.PluginControlForUxinSDK;
import com.yx.sdkcount.EventReportManager;
import com.yx.ugo.USDKCallMaster;
import com.yx.utils.USDKCustomLog;
import com.yx.utils.USDKSSIDUtil;

/**
 * sdk管理类
 * 1、初始化
 * 2、登录管理
 *
 */
public class USDKCommonManager {

	/**
	 * Written by setUsdkAppCallback; getUsdkAppCallback reads USDKUserManager instead of this
	 * field.
	 */
	private USDKAppCallback usdkAppCallback;


	/**
	 * initSDK maps ACCOUNT to the Account login mode and every other value, null included, to
	 * Default.
	 */
	public enum USDKMode{
		Default,
		ACCOUNT
	}
	
	/**
	 * The JVM initializes this holder on the first getInstance call, so the instance is created
	 * lazily, once, without locking.
	 */
	private static class SingletonStaticInternalClass{
		private final static USDKCommonManager instance = new USDKCommonManager();
	}
	
	public static USDKCommonManager getInstance(){
		return SingletonStaticInternalClass.instance;
	}
	
	
	private USDKCommonManager(){

	}


	/**
	 *  设置第三方用户以及初始化SDK
	 *  context 上下文对象
	 *  thirdKey 第三方应用key
	 *  thirdAppId 第三方应用id
	 * */
	public void initSDK(Context context,String thirdKey, String thirdAppId) {
		// Uses Default mode.
		initSDK(context, thirdKey, thirdAppId, USDKMode.Default);
	}

	/**
	 * Each call registers the activity names again, overwrites key, app id and login mode, and
	 * calls openReportEventTimer again.
	 */
	public void initSDK(Context context,String thirdKey, String thirdAppId,USDKMode mode) {
		PluginControlForUxinSDK.getInstance().setSDKLoginActivity(USDKLoginActivity.class.getName());
		PluginControlForUxinSDK.getInstance().setSDKInCallActivity(USDKInCallActivity.class.getName(), null);
		PluginControlForUxinSDK.getInstance().setSDKOutCallActivity(USDKOutCallActivity.class.getName(), null);
		setAppKey(context, thirdKey, thirdAppId);
		PluginControlForUxinSDK.getInstance().initConfigUrl(context);
		if(mode == USDKMode.ACCOUNT){
			USDKUserManager.getInstance().setLoginMode(USDKUserManager.USDKLoginMode.Account);
		}else {
			USDKUserManager.getInstance().setLoginMode(USDKUserManager.USDKLoginMode.Default);
		}
		EventReportManager.getInstance().openReportEventTimer();  //初始化之后，开启上报
	}



	/**
	 *  设置appKey
	 * @param context
	 */
	public void setAppKey(Context context,String thirdKey, String thirdAppId){
		// 初始化登录sdk的app值
		PluginControlForUxinSDK.getInstance().updateSDKLoginAppKey(context, thirdKey);
		PluginControlForUxinSDK.getInstance().initSDKThirdAppId(context, thirdAppId);
	}

	/**
	 * Unlike the newer overload, this does not check that the SDK was initialized, and it passes
	 * the caller's values straight to the login activity.
	 */
	@Deprecated
	public void startLoginByUxinSDK(Context context,String thirdName, String thirdKey, String thirdAppId,String calledPhone) {
		USDKApi.getInstance().startLoginActivity(context,thirdName,thirdKey,thirdAppId,calledPhone);
	}

	/**
	 * 启动登录界面
	 */
	public void startLoginByUxinSDK(Context context,String callerPhone) throws Exception {
		// Key and app id are read back from USDKUserManager, so initSDK for this app must have run
		// first.
		boolean hasInitSDK = USDKUserManager.getInstance().hasInitSDK(context);
		// 未初始化SDK
		if(!hasInitSDK){
			// Callers see an IllegalArgumentException even though the method declares Exception.
			throw new IllegalArgumentException("请先初始化SDK");
		}else {
			String thirdKey = USDKUserManager.getInstance().getAppKey(context);
			String thirdAppId = USDKUserManager.getInstance().getAppId(context);
			// An empty string, not null, is passed as the called number.
			String calledPhone = "";
			USDKApi.getInstance().startLoginActivity(context,callerPhone,thirdKey,thirdAppId,calledPhone);
		}
	}

	
	/**
	 * 拨打电话
	 * @param context	应用程序上下文
	 * @param callerPhoneNo	主叫电话号码
	 * @param calledPhoneNo	被叫电话号码
	 * @param callMode	拨号方式  1:OTT 2:DIRECT 3:BACK
	 */
	public void dialPhoneByUxinSDK(Context context,final String callerPhoneNo,final String calledPhoneNo,final int callMode) {
		// callMode is passed on without checks; the codes are OUT_CALL_TYPE_OTT 1, DIRECT 2 and
		// BACK 3.
		PluginControlForUxinSDK.getInstance().dialPhoneByUxinSDK(context,callerPhoneNo,calledPhoneNo, callMode);
	}
	
	/**
	 * 同上
	 * 主叫来自于已登录存储的主叫信息
	 * @param context	应用程序上下文
	 * @param calledPhoneNo	被叫电话号码
	 */
	public void dialPhoneByUxinSDK(Context context,final String calledPhoneNo) {
		// Uses the caller phone stored by loginUxinSDK through setCallerPhone.
		String callerPhoneNo = USDKUserManager.getInstance().getCallerPhone(context);
		PluginControlForUxinSDK.getInstance().dialPhoneByUxinSDK(context,callerPhoneNo,calledPhoneNo, USDKGlobalDfineParam.OUT_CALL_TYPE_OTT);
	}
	
	/**
	 * 同上
	 * 默认拨打方式为ott
	 * @param context	应用程序上下文
	 * @param callerPhoneNo	主叫电话号码
	 * @param calledPhoneNo	被叫电话号码
	 */
	public void dialPhoneByUxinSDK(Context context,final String callerPhoneNo,final String calledPhoneNo) {
		PluginControlForUxinSDK.getInstance().dialPhoneByUxinSDK(context,callerPhoneNo,calledPhoneNo, USDKGlobalDfineParam.OUT_CALL_TYPE_OTT);
	}
	
	/**
	 * 判断是否登录过
	 * @param context
	 * @return
	 */
	public boolean isUxinClientIsLogin(Context context){
		return PluginControlForUxinSDK.getInstance().isUxinClientIsLogin(context);
	}
	
	/**
	 * 用已获有token登录SDK
	 * @param token
	 * @return
	 */
	public boolean loginUxinSDK(Context context,String token, String callerPhone){
		// Returns true only when token and callerPhone are non-empty, context is non-null and the
		// three calls below finish without throwing; otherwise it returns false.
		boolean loginResult = false;
		if(!TextUtils.isEmpty(token) && !TextUtils.isEmpty(callerPhone) && context!=null){
			try {
				// Phone and token are stored before StartConnect; if StartConnect throws, they
				// stay stored while the method returns false.
				USDKUserManager.getInstance().setCallerPhone(context, callerPhone);
				USDKUserManager.getInstance().setSsid(context, token);
				USDKCallMaster.getInstance().StartConnect(context, null);
				loginResult = true;
			} catch (Exception e) {
				USDKCustomLog.d("loginUxinSDK error = "+ e.getMessage());
				e.printStackTrace();
			}
		}
		return  loginResult;
	}

	/**
	 * 获取回调函数
	 * @return
	 */
	public USDKCommonCallback getUsdkAppCallback() {
		// Casts whatever USDKUserManager holds; a stored callback that is not a USDKCommonCallback
		// throws ClassCastException, and null returns null.
		return (USDKCommonCallback) USDKUserManager.getInstance().getAppCallback();
	}

	/**
	 * 设置回调函数
	 * @param usdkAppCallback
	 */
	public void setUsdkAppCallback(USDKCommonCallback usdkAppCallback) {
		this.usdkAppCallback = usdkAppCallback;
		//设置回调管理类
		USDKUserManager.getInstance().setAppCallback(usdkAppCallback);
	}

	/**
	 * 更新token，如果要使用轮训service，需要知道用户的token，第三方升级token时，调用此方法
	 * @param token
	 */
	public void updateToken(Context context,String token) {
		// Any exception, for example from a null context or a refused startService, is printed and
		// swallowed, and the caller gets no signal.
		try {
			USDKCustomLog.d(" 更新 token");
			// Saved before the service is started, so the new token persists even if starting the
			// service fails.
			USDKSSIDUtil.saveSSID(context, token);
			Intent intent = new Intent();
			// Implicit action limited by setPackage to this app; the extra asks the connection
			// service to re-request.
			intent.setAction("action.com.yx.callsdk.connectservice");
			intent.putExtra("RECONNECT_ACTION_KEY", "action.com.yx.connection.rerequest");
			intent.setPackage(context.getPackageName());
			context.startService(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Only hands the context to USDKUserManager; USDKGlobalDfineParam keeps its own separate
	 * context.
	 */
	public void registerApp(Context context) {
		//把上下文传给过来
		USDKUserManager.getInstance().setContext(context);
	}

}
