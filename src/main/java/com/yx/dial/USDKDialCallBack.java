/*
 * Carries a result message; phoneDial sends one only when validation fails.
 */
package com.yx.dial;

/**
 * 拨打电话以后的回调
 *
 */
public interface USDKDialCallBack {

	public void dialResult(String msg);
	
}
