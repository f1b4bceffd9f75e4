/*
 * Callback pair that reports an operation's success or failure with untyped payloads.
 */
package com.yx.common.interfaces;

public interface USDKCallBack {

	public void onSuccess(Object result);

	public void onFailed(Object error);

}
