package com.yx.login;

import android.content.Context;

/**
 * The SDK's login by phone number and identify code.
 */
public interface USDKLoginInterface {

	public void reqeustIdentifyCode(Context context, String thirdName, String thirdKey,
			String thirdAppId, String mobileNo, USDKRequestIdentifyCallBack cb);

	public void userLogin(Context context, String thirdName, String thirdKey,
			String thirdAppId, String mobileNo, String identifyCode, USDKLoginCallBack cb);
}
