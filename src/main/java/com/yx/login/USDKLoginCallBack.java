package com.yx.login;

/**
 * Result of a login by identify code: "0" for success, other codes for failures.
 */
public interface USDKLoginCallBack {

	public void loginResult(String callBackResult);
}
