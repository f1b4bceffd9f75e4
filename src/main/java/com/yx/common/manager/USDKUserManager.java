/*
 * Process-wide singleton holding SDK account settings, stored through SPManager in the USDKUSER
 * file. App id and app key are stored as plain text, while caller phone, ssid and uid are
 * Base64-encoded, then RC4-encrypted, and reversed on read. Getters read the store on every call,
 * so values survive restarts; login mode, app callback and context live only in memory. hasInitSDK
 * treats the SDK as set up once both app id and app key are non-empty.
 */
package com.yx.common.manager;

import android.content.Context;
import android.text.TextUtils;

import com.yx.common.encry.USDKRC4;
import com.yx.common.interfaces.USDKAppCallback;
import com.yx.utils.USDKCustomLog;
import com.yx.utils.UXDecrypt;

public class USDKUserManager {
	private static class SingletonStaticInternalClass {
		private static final USDKUserManager instance = new USDKUserManager();
	}

	public static USDKUserManager getInstance() {
		return SingletonStaticInternalClass.instance;
	}
	
	private String FILENAME = "USDKUSER";// 用户信息存储文件名
	private String KEY_APPID = "KEY_APPID";
	private String KEY_APPKEY = "KEY_APPKEY";	
	private String KEY_CALLERPHONE = "KEY_CALLERPHONE";
	private String KEY_SSID = "KEY_SSID";
	private String KEY_UID = "KEY_UID";

	private String appId = "";
	private String appKey = "";
	private String uid ="4278191363";
	private USDKLoginMode loginMode = USDKLoginMode.Default;

	private Context context;
	private USDKAppCallback appCallback;

	private USDKUserManager() {
	}

	public String getAppId(Context context) {
		// The cached field is the default, so a missing key returns the last value set in this
		// process (initially empty), and the result read is cached back into the field.
		appId = (String) SPManager.getInstance().get(context, FILENAME, KEY_APPID, appId);
		return appId;
	}

	public void setAppId(Context context, String string) {
		SPManager.getInstance().put(context, FILENAME, KEY_APPID, string);
		appId = string;
	}

	public String getAppKey(Context context) {
		appKey = (String) SPManager.getInstance().get(context, FILENAME, KEY_APPKEY, appKey);
		return appKey;
	}

	public void setAppKey(Context context, String string) {
		appKey = string;
		SPManager.getInstance().put(context, FILENAME, KEY_APPKEY, string);
	}

	public String getCallerPhone(Context context) {
		// The stored form is RC4(Base64(phone)), so decoding runs the steps in reverse order: RC4
		// first, then Base64. An empty or absent entry skips both steps and yields "".
		String string = (String) SPManager.getInstance().get(context, FILENAME, KEY_CALLERPHONE, "");
		String deBase64="";
		if(TextUtils.isEmpty(string)){
			deBase64="";
		}else{
			String decodeCallerPhone=USDKRC4.decry_RC4(string);
			deBase64=UXDecrypt.decryptBASE64(decodeCallerPhone);
			USDKCustomLog.d("phone decoded");		
		}
		return deBase64;
	}

	public void setCallerPhone(Context context, String string) {
		// Empty input stores "" instead of being encoded, and getCallerPhone reads that back as
		// "".
		if(TextUtils.isEmpty(string)){
			SPManager.getInstance().put(context, FILENAME, KEY_CALLERPHONE, "");
		}else{
			String encodeCallerPhone= UXDecrypt.encryptBASE64(string);
			String endcodPhone=USDKRC4.encry_RC4_string(encodeCallerPhone);
			USDKCustomLog.d("phone encoded");
			SPManager.getInstance().put(context, FILENAME, KEY_CALLERPHONE, endcodPhone);
		}
	}

	public String getSsid(Context context) {
		String string = (String) SPManager.getInstance().get(context, FILENAME, KEY_SSID, "");
		String deBase64="";
		if(TextUtils.isEmpty(string)){
			deBase64="";
		}else{
			String decodeSSID=USDKRC4.decry_RC4(string);
			deBase64=UXDecrypt.decryptBASE64(decodeSSID);
			USDKCustomLog.d("ssid decoded");		
		}
		return deBase64;
	}

	public void setSsid(Context context, String string) {
		if(TextUtils.isEmpty(string)){
			// Unlike setCallerPhone, the empty or null value given here is passed to the store as
			// is, without encoding.
			SPManager.getInstance().put(context, FILENAME, KEY_SSID, string);
		}else{
			String base64String=UXDecrypt.encryptBASE64(string);
			String enCodeSSID=USDKRC4.encry_RC4_string(base64String);
			USDKCustomLog.d("ssid encoded");		
			SPManager.getInstance().put(context, FILENAME, KEY_SSID, enCodeSSID);
		}
	}

	public String getUid(Context context) {
		String string = (String) SPManager.getInstance().get(context, FILENAME, KEY_UID, "");

		// When no uid is stored, this falls back to the decoded caller phone; if that is also
		// empty, it returns the original empty stored value.
		if (TextUtils.isEmpty(string)) {
			string = getCallerPhone(context);
			if (!TextUtils.isEmpty(string)) {
				return string;
			}
		}else{
			String decodeUid=USDKRC4.decry_RC4(string);
			String decodeString=UXDecrypt.decryptBASE64(decodeUid);
			USDKCustomLog.d("uid decoded");		
			string=decodeString;
		}
		return string;
	}

	/**
	 * There is no empty check: every input, including "", is Base64-encoded and encrypted before
	 * storing, and the field keeps the encrypted form.
	 */
	public void setUid(Context context, String string) {	
		String base64String=UXDecrypt.encryptBASE64(string);
		String encodeUid=USDKRC4.encry_RC4_string(base64String);
		USDKCustomLog.d("uid encoded");
		uid=encodeUid;
		SPManager.getInstance().put(context, FILENAME, KEY_UID, uid);
	}

	public USDKLoginMode getLoginMode() {
		return loginMode;
	}

	public void setLoginMode(USDKLoginMode loginMode) {
		this.loginMode = loginMode;
	}
	
	private boolean hasAppKey(Context context) {
		String string = getAppKey(context);
		return !TextUtils.isEmpty(string);
	}

	private boolean hasAppId(Context context) {
		String string = getAppId(context);
		return !TextUtils.isEmpty(string);
	}
	
	/**
	 * Each check reads the store through the getters, which also refreshes the cached appId and
	 * appKey fields.
	 */
	public boolean hasInitSDK(Context context) {
		boolean hasKey = hasAppKey(context);
		boolean hasId = hasAppId(context);
		return hasKey && hasId;
	}

	public USDKAppCallback getAppCallback() {
		return appCallback;
	}

	public void setAppCallback(USDKAppCallback appCallback) {
		this.appCallback = appCallback;
	}
	
	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	/**
	 * 登录方式的设置。
	 *
	 */
	public enum USDKLoginMode {
		Default,// 默认的，随便输入号码号码
		Account;// 账号登录。
	}
}
