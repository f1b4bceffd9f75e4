package com.yx.common.net.interfaces;

/**
 * Result of an IHttpRequest: the body string, or the failure's status or message.
 */
public interface IHttpRequestCallback {

	public void onSuccess(Object data);

	public void onFailed(Object data);
}
