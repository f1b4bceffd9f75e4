package com.dortefen.mobile.crm.bussiness.car.sdkcore.request.base;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.dortefen.android.library.network.http.ServerSetting;
import com.dortefen.mobile.crm.bussiness.car.corebase.net.mul.MultipartRequest;
import com.dortefen.mobile.crm.bussiness.car.corebase.net.mul.MultipartRequestParams;
import com.dortefen.mobile.crm.bussiness.car.manager.SDKManager;
import com.dortefen.mobile.crm.bussiness.car.sdkinterface.callback.ResultListener;

import java.util.HashMap;

/**
 * One request of the CRM SDK: posts its form to the CRM server and hands the answer's body to onResult;
 * a failed request reaches the listener's onFail with the HTTP status as its code.
 */
public abstract class BaseRequest implements Response.Listener<String>, Response.ErrorListener {

	private static HashMap<String, String> sHeader = new HashMap<>();
	private static RequestQueue sQueue;

	protected ResultListener mListener;
	/** The request's name as the listeners get it: its class name. */
	protected String mType;

	public BaseRequest(ResultListener listener) {
		this.mListener = listener;
		this.mType = getClass().getName();
	}

	public static void setHeader(HashMap header) {
		sHeader = header == null ? new HashMap<String, String>() : new HashMap<String, String>(header);
	}

	private static synchronized RequestQueue queue() {
		if (sQueue == null) {
			Context context = SDKManager.getInitManger().getContext();
			sQueue = Volley.newRequestQueue(context);
		}
		return sQueue;
	}

	protected void start(String url, MultipartRequestParams params, Response.Listener<String> listener,
			Response.ErrorListener errorListener) {
		start(url, null, params, listener, errorListener);
	}

	protected void start(String url, Object tag, MultipartRequestParams params, Response.Listener<String> listener,
			Response.ErrorListener errorListener) {
		MultipartRequest request = new MultipartRequest(Request.Method.POST, ServerSetting.rewrite(url), params,
				new HashMap<>(sHeader), listener, errorListener);
		request.setShouldCache(false);
		if (tag != null) {
			request.setTag(tag);
		}
		queue().add(request);
	}

	protected abstract void onResult(String result);

	@Override
	public void onResponse(String response) {
		onResult(response);
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		if (mListener != null) {
			String code = error.networkResponse == null ? null : String.valueOf(error.networkResponse.statusCode);
			mListener.onFail(mType, code, error.getMessage(), null);
		}
	}
}
