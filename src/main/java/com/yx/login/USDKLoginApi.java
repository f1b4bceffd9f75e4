/*
 * Checks login inputs before passing them to USDKLoginUtil. With no network, or with an empty
 * thirdKey or mobileNo, the callback receives "1" at once and no request is sent. Otherwise the
 * request for an identify code or the code check is delegated together with the callback. The SSID
 * update skips these checks and returns USDKLoginUtil's boolean directly.
 */
package com.yx.login;

import android.content.Context;
import android.text.TextUtils;

import com.yx.login.utils.USDKLoginUtil;
import com.yx.utils.USDKNetUtil;

public class USDKLoginApi implements USDKLoginInterface {

    /**
     * Holder class: the single instance is created on the first getInstance call.
     */
    private static class UXINLoginSingleInstance {
        private static final USDKLoginApi instance = new USDKLoginApi();
    }
    public static USDKLoginApi getInstance() {
        return UXINLoginSingleInstance.instance;
    }



    @Override
    public void reqeustIdentifyCode(Context context, String thirdName, String thirdKey,
                                               String thirdAppId, String mobileNo, USDKRequestIdentifyCallBack cb) {
        if(!USDKNetUtil.checkNet(context)) {
            cb.identifyResult("1");
            return;
        }
        // thirdName and thirdAppId are not checked and are passed on as given.
        if(TextUtils.isEmpty(thirdKey) || TextUtils.isEmpty(mobileNo)) {
            cb.identifyResult("1");
            return;
        }
        USDKLoginUtil.requestIdentifyCode(context,thirdName,thirdKey,thirdAppId,mobileNo,cb);
    }

    @Override
    public void userLogin(Context context, String thirdName, String thirdKey,
                          String thirdAppId, String mobileNo, String identifyCode, USDKLoginCallBack cb) {
        if(!USDKNetUtil.checkNet(context)) {
            cb.loginResult("1");
        } else if(TextUtils.isEmpty(thirdKey)) {
            cb.loginResult("1");
        } else if(TextUtils.isEmpty(mobileNo)) {
            cb.loginResult("1");
        } else {
            // identifyCode is not checked, so an empty code is still sent to the server.
            USDKLoginUtil.requestCheckIdentifyCode(context, thirdName, thirdKey, thirdAppId,
                    mobileNo, identifyCode, cb);
        }

    }

    /**
     * Unlike the two methods above, this one runs no network or empty-input check before
     * delegating.
     */
    public boolean reqeustUpdateSSid(Context context, String thirdName, String thirdKey,
                                                String thirdAppId, String ssid) {
        return USDKLoginUtil.requestUpdateSSID(context,thirdName,thirdKey,thirdAppId,ssid);
    }

}
