/*
 * Declares an HTTP client contract built on the loopj AsyncHttpClient. It covers holding the
 * client, keeping RequestHandles so requests can be cancelled, building AsyncHttpRequest objects,
 * and posting RequestParams to an api and method, with or without a Context.
 */
package com.telnetor.sdk.utils;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpRequest;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

import java.util.List;

import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.HttpContext;

public interface HttpInterface {
	public AsyncHttpClient getAsyncHttpClient();

	public void setAsyncHttpClient(AsyncHttpClient asyncHttpClient);

	/**
	 * Returns a raw List, so callers must cast its elements.
	 */
	public List getRequestHandles();

	public void addRequestHandle(RequestHandle handle);

	public boolean isCancelAllowed();

	public AsyncHttpRequest getHttpRequest(DefaultHttpClient client, HttpContext context, HttpUriRequest uriRequest,
			String contentType, ResponseHandlerInterface responseHandler, Context mContext);

	public void onHttpPost(String api, String method, RequestParams params, ResponseHandlerInterface responseHandler);

	public void onHttpPost(Context mContext, String api, String method, RequestParams params,
			ResponseHandlerInterface responseHandler);

	public void onCancelRequest();

}
