package com.yx.common.net.interfaces;

/**
 * Result of an HttpManager request, handed on from IHttpRequestCallback.
 */
public interface IUSDKHttpCallback {

	public void onSuccess(Object result);

	public void onFailed(Object error);
}
