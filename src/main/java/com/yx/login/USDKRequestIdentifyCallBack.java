package com.yx.login;

/**
 * Result of an identify code request: "0" when the code was sent, other codes for failures.
 */
public interface USDKRequestIdentifyCallBack {

	public void identifyResult(String callBackResult);
}
