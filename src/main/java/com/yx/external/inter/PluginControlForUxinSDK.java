/*
 * Gives the host app one shared entry point into the calling SDK. Most methods pass their
 * arguments straight to the USDKApi, USDKCallMaster, USDKDialApi, USDKSSIDUtil or
 * USDKLoginConfigPorperties singletons, and this class keeps no state of its own. Login state
 * comes only from the stored SSID. Dialing checks that SSID and the stored caller phone before it
 * opens the out-call screen and places the call through USDKDialApi. The setters for callbacks,
 * screens, URLs and app keys fill the shared singletons that the call and login paths read.
 */
package com.yx.external.inter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.yx.activity.USDKIUIRefresh;
import com.yx.api.USDKApi;
import com.yx.api.USDKSettingInterface;
import com.yx.common.USDKGlobalDfineParam;
import com.yx.dial.USDKDialApi;
import com.yx.login.properties.USDKLoginConfigPorperties;
import com.yx.ugo.USDKCallMaster;
import com.yx.utils.USDKCustomLog;
import com.yx.utils.USDKSSIDUtil;

/**
 * 移动端第三方插件Sdk入口控制类
 */
public class PluginControlForUxinSDK {

	/**
	 * Uses the holder idiom: the instance is built when SingletonStaticInternalClass is first
	 * initialized, which happens on the first getInstance call, and class initialization
	 * guarantees a single instance across threads.
	 */
	public static PluginControlForUxinSDK getInstance() {
		return SingletonStaticInternalClass.instance;
	}
	
	/**单例持有类*/
	private static class SingletonStaticInternalClass {
		private static final PluginControlForUxinSDK instance = new PluginControlForUxinSDK();
	}
	
  /**
   * 	初始化（无实际业务功能）
   * @param context
   * @param appkey
   * @param thirdPartyData
   * @param phoneNum
   */
	public void connectUxinSDK(Context context,String appkey,String thirdPartyData,String phoneNum) {
	}

	/** 
	 * 	停止SDK
	 * @param context
	 */
	public void disconnectUxinSDK(Context context) {
		USDKApi.getInstance().stopUxinSDK(context);
	}

	/**
	 * 注册拨打电话回调
	 * @param context
	 * @param refresh
	 */
	public void setAnswerCallBackToUxinSDK(Context context,USDKIUIRefresh refresh) {
		// The listener goes to the call-master singleton, which the pluginBySDK answer, hang-up
		// and reject methods also drive.
		USDKCallMaster.getInstance().setUIRefresh(refresh);
	}

	/**
	 * 设置客户端设置回调
	 * @param sdkSetting
	 */
	public void setClientSettingCallBack(USDKSettingInterface sdkSetting) {
		USDKApi.getInstance().setSetting(sdkSetting);
	}
	
	//无实际业务功能
	public void callPhoneByUxinSDK(Context context,String dialTel,String callerNum,int type){}
	
	/**
	 * 接听电话时对自己微博昵称赋值
	 * @param name
	 */
	public void answerPhoneSetNickName(String name) {
		USDKApi.getInstance().setWeiboNickName(name);
	}

	/**
	 * 判断是否有新版本
	 * @param context
	 * @param tag
	 * @return
	 */
	public boolean isSpecialUXINClientVersion(Context context,int tag) {
		boolean isNew=USDKApi.getInstance().isSpecialVersion(context,tag);
		return isNew;
	}

	/**
	 * 跳转到应用商店
	 * @param context
	 * @param phone
	 */
	public void linkToSinaAppStore(Context context,String phone) {
		  USDKApi.getInstance().linkToSinaAppStore(context,phone);
	}

	/**
	 * 判断指定客户端是否已经登录
	 * @param context
	 * @return
	 */
	public boolean isUxinClientIsLogin(Context context) {
		// Decides login only from local storage, with no server call: a null or empty stored SSID
		// gives false, and any other value gives true.
		boolean ssid = true;
		String appSSID = USDKSSIDUtil.getSSID(context);
		if (TextUtils.isEmpty(appSSID)) {
			ssid = false;
		}
		USDKCustomLog.e("登录检查结果:" +ssid);
		return ssid;
	}
	
	/**
	 * 打开登录界面
	 * @param context
	 * @param thirdName
	 * @param thirdKey
	 * @param thirdAppId
	 * @param calledNum
	 */
	public void startLoginByUxinSDK(Context context, String thirdName,String thirdKey, String thirdAppId,String calledNum) {
		USDKApi.getInstance().startLoginActivity(context,thirdName,thirdKey,thirdAppId,calledNum);
	}
	
	/**
	 * 地址设置（包括加密地址和http地址）
	 * @param context
	 */
	public void initConfigUrl(Context context){
		USDKApi.getInstance().setHttpUrl(context);
	}
	
	/**
	 * Runs three checks in order: a stored SSID, a stored caller phone, and an exact match with
	 * callerNum. The first check that fails shows a short toast and returns without dialing.
	 */
	public void dialPhoneByUxinSDK(Context context, String callerNum,String calledNum,int type) {
        if (!isUxinClientIsLogin(context)) {
            Toast.makeText(context, "账号未授权！", Toast.LENGTH_SHORT).show();
        } else {
            String savedPhone = USDKSSIDUtil.getCallerPhone(context);
            if (TextUtils.isEmpty(savedPhone)) {
                Toast.makeText(context, "账号未绑定！", Toast.LENGTH_SHORT).show();
            } else {
                // String.equals is exact, so a callerNum with extra spaces or a country prefix
                // counts as a mismatch, and a null callerNum always mismatches; savedPhone cannot
                // be null here because the isEmpty check came first.
                if (!savedPhone.equals(callerNum)) {
                    Toast.makeText(context, "主叫手机号与绑定手机号不一致!", Toast.LENGTH_SHORT).show();
                } else {
                   // The out-call screen is launched first, and the dial request is issued after
                   // it.
                   USDKApi.getInstance().startOutCallActivity(context, calledNum,type);
					String phone1=savedPhone;
					String useridStr= USDKSSIDUtil.getUid(context);
					String phone2=calledNum;
					// Every call type sends an empty call id and null as the last argument.
					String callid="";
					// Maps type to the numeric mode for outCall: the OTT constant sends 3, direct
					// sends 1, and back sends 2. Any other type still opens the out-call screen
					// but places no call.
					if(type== USDKGlobalDfineParam.OUT_CALL_TYPE_OTT)//OTT
                	   USDKDialApi.getInstance().outCall(context,3,phone1,useridStr,phone2,callid,null);
					else if(type==USDKGlobalDfineParam.OUT_CALL_TYPE_DIRECT)//直拨
						USDKDialApi.getInstance().outCall(context,1,phone1,useridStr,phone2,callid,null);
					else if(type==USDKGlobalDfineParam.OUT_CALL_TYPE_BACK)//回拨
						USDKDialApi.getInstance().outCall(context,2,phone1,useridStr,phone2,callid,null);
                }
            }
        }
    }
	
	/**
	 * 设置第三方开发者自己的登录页面
	 * @param loginActivity
	 */
	public void setSDKLoginActivity(String loginActivity){
		USDKApi.getInstance().setLoginActivity(loginActivity);
	}
	
	/**
	 * 设置第三方开发者自己的拨打电话页面
	 * @param outCallActivity
	 * @param bundle
	 */
	public void setSDKOutCallActivity(String outCallActivity, Bundle bundle){
		USDKApi.getInstance().setOutCallActivity(outCallActivity, bundle);
	}
	
	/**
	 * 设置第三方接听电话页面
	 * @param inCallActivity
	 * @param bundle
	 */
	public void setSDKInCallActivity(String inCallActivity, Bundle bundle){
		USDKApi.getInstance().setInCallActivity(inCallActivity, bundle);
	}
	
	/**
	 * Plugin客户端应答电话
	 */
	public void pluginBySDKAnswerCall() {
	    // Answer, hang up and reject each send a fixed event code to handleUiEvent: 3, 1 and 2
	    // respectively.
	    USDKCallMaster.getInstance().handleUiEvent(3);
	}
	
	/**
	 * Plugin客户端挂断电话
	 */
	public void pluginBySDKHangUpCall() {
	    USDKCallMaster.getInstance().handleUiEvent(1);
	}
	
	/**
	 * Plugin拒接电话
	 */
	public void pluginBySDKRejectCall() {
	    USDKCallMaster.getInstance().handleUiEvent(2);
	}
	
	/**
	 * Plugin 免提
	 */
	public void pluginBySDKControlSpeaker(boolean bLock) {
	    USDKCallMaster.getInstance().setSpearker(bLock);
	}
	
	/**
	 * Plugin 静音
	 */
	public void pluginBySDKControlMute(boolean bLock) {
	    USDKCallMaster.getInstance().setMute(bLock);
	}
	
	/**
	 * 更新Plugin的第三方渠道AppKey
	 */
	public void updateSDKLoginAppKey(Context context, String appKey) {
	    USDKLoginConfigPorperties.getInstance(context).setThirdAppSignKey(appKey);
	}
	
	/**
	 * 更新Plugin的第三方渠道AppId
	 */
	public void initSDKThirdAppId(Context context, String appID) {
	    USDKLoginConfigPorperties.getInstance(context).setThirdAppSID(appID);
	}
	
	/**
	 * 获取Plugin当前主叫手机号
	 */
	public String pluginGetCallerPhone(Context context) {
	    // Reads the same stored value that dialPhoneByUxinSDK compares against callerNum.
	    String phone = USDKSSIDUtil.getCallerPhone(context);
	    return phone;
	}
	
	/**
	 * 注销音频监听
	 */
	public void unRegistReceiver() {
	    USDKCallMaster.getInstance().destoryAudioReceiver();
	}
}
