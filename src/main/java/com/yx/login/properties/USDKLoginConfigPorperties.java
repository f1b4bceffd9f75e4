/*
 * Keeps the login SDK's settings in one lazily created shared instance. The login URL and the
 * SSID-refresh URL are copied from USDKHttpUtil constants when the instance is built. The app id
 * and sign key sit in static fields, but each getter reloads them from USDKUserManager and each
 * setter writes to both places. All of these calls use the context given to the first getInstance
 * call that passed a non-null context.
 */
package com.yx.login.properties;

import android.content.Context;

import com.yx.common.manager.USDKUserManager;
import com.yx.common.net.USDKHttpUtil;

/**
 * 此类用来读取登陆sdk使用到的配置信息
 */
public class USDKLoginConfigPorperties {
    
    // 登陆sdk配置文件信息
    private static USDKLoginConfigPorperties cfp;
    /**
     * Captured once at construction and used for every USDKUserManager read and write, so it must
     * stay valid for as long as the instance is shared.
     */
    private Context context;
    private String thirdSDKLoginUrl;
    private String chanageNewSSIDUrl;
    private static String thirdAppId;
    private static String thirdAppSignKey;
    
    public String getThirdAppID() {
        // Overwrites the static field with the manager's stored value on every call, so the
        // manager is the real source and the field only caches the last read.
        thirdAppId = USDKUserManager.getInstance().getAppId(context);
		return thirdAppId;
	}
	
	public void setThirdAppSID(String mThirdAppId) {
		thirdAppId = mThirdAppId;
		USDKUserManager.getInstance().setAppId(context, mThirdAppId);
	}

	public String getThirdAppSignKey() {
		thirdAppSignKey = USDKUserManager.getInstance().getAppKey(context);
		return thirdAppSignKey;
	}

	public void setThirdAppSignKey(String signKey) {
		thirdAppSignKey = signKey;
		USDKUserManager.getInstance().setAppKey(context, signKey);
	}

	public String getThirdSDKLoginUrl() {
		return thirdSDKLoginUrl;
	}
	
	public String getChangeThirdSSIDUrl() {
		return chanageNewSSIDUrl;
	}

	/**
     * 返回一个USDKLoginConfigPorperties对象.
     */
    public static USDKLoginConfigPorperties getInstance(Context context) {
        // Returns null until some caller passes a non-null context; after that, later contexts are
        // ignored and the first instance is reused.
        if (cfp == null && context != null) {
            cfp = new USDKLoginConfigPorperties(context);
        }

        return cfp;
    }

    public USDKLoginConfigPorperties(Context context) {
        this.context = context;
        thirdSDKLoginUrl = USDKHttpUtil.LOGIN_URL;
        chanageNewSSIDUrl = USDKHttpUtil.UXIN_REQUEST_SSID_CODE_URL;
    }
    
}
