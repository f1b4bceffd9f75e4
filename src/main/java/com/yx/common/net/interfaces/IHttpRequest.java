package com.yx.common.net.interfaces;

import android.content.Context;

import java.util.Map;

public interface IHttpRequest {
	/**
	 * 发送post请求
	 * @param context
	 * @param url 请求地址
	 * @param params 请求参数
	 * @param iHttpRequestCallback 回调
	 */
	public void post(Context context, String url, Map<String, Object> params, IHttpRequestCallback iHttpRequestCallback);

	/**
	 * 发送get请求
	 * @param url 请求地址
	 * @param iHttpRequestCallback 回调
	 * @param context
	 */
	public void get(Context context, String url, IHttpRequestCallback iHttpRequestCallback);

	/**
	 * 发送get请求到服务端(同步)
	 * @param url 请求地址
	 * @param iHttpRequestCallback 回调
	 * @param context
	 */
	public void getSync(Context context, String url, IHttpRequestCallback iHttpRequestCallback);


}
