package com.dortefen.mobile.crm.bussiness.car.sdkcore.request.base;

import com.dortefen.mobile.crm.bussiness.car.sdkinterface.callback.ResultListener;

import java.util.HashMap;

/**
 * Base of the SDK's request entry (RequestCore).
 */
public class BaseRequestCore {

	/**
	 * Hands a request's answer to the caller's listener under the name the caller asked by.
	 */
	public static class Listener implements ResultListener {

		private final String mName;
		private final ResultListener mListener;

		public Listener(String name, ResultListener listener) {
			this.mName = name;
			this.mListener = listener;
		}

		@Override
		public void onSuccess(String url, Object datas, HashMap from) {
			if (mListener != null) {
				mListener.onSuccess(mName, datas, from);
			}
		}

		@Override
		public void onFail(String url, String msg, String code, Object datas) {
			if (mListener != null) {
				mListener.onFail(mName, msg, code, datas);
			}
		}
	}
}
