package com.dortefen.loginsdk.activity;

import android.content.Context;

import com.dortefen.loginsdk.login.LoginConstant;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * The WeChat app on this device, as the WeChat SDK sees it.
 */
public class WXHelper {
    public static boolean isWXInstalled(Context context) {
        return WXAPIFactory.createWXAPI(context, LoginConstant.wxAppId).isWXAppInstalled();
    }
}
