/*
 * Builds parameter maps for the SDK's server endpoints and sends them through one shared
 * IHttpRequest, reached through a lazily created singleton. Public methods check their arguments,
 * fill a map, and pass it to get, which appends the formatted pairs to the URL, or to post, which
 * first adds common fields and a signature through addPostParam. Each outcome is forwarded
 * unchanged to the caller's IUSDKHttpCallback, so success and failure data reach the caller
 * exactly as the transport reports them.
 */
package com.yx.common.net.manager;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.yx.common.USDKGlobalDfineParam;
import com.yx.common.manager.SPManager;
import com.yx.common.manager.USDKUserManager;
import com.yx.common.net.USDKHttpUtil;
import com.yx.common.net.impls.IHttpRequestDefaultImpl;
import com.yx.common.net.interfaces.IHttpRequest;
import com.yx.common.net.interfaces.IHttpRequestCallback;
import com.yx.common.net.interfaces.IUSDKHttpCallback;
import com.yx.utils.USDKUtil;
import com.yx.utils.UXHttpUtil;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 网请管理类
 */
public class HttpManager {

	/**
	 * One transport shared by every request; because the field is neither private nor final, code
	 * in the same package can replace it.
	 */
	IHttpRequest httpRequest = new IHttpRequestDefaultImpl();

	private HttpManager() {}

	/**
	 * 内部单例工具，静态内部类模式
	 */
	private static class SingletonStaticInternalClass {
		/**
		 * Created the first time getInstance touches the holder class, and the JVM's class
		 * initialization makes that creation happen once even across threads.
		 */
		private static final HttpManager instance = new HttpManager();
	}
	public static HttpManager getInstance() {
		return SingletonStaticInternalClass.instance;
	}


	/**
	 * 异步获取server list
	 * @param context
	 * @param callback
	 */
	public void getCsAddrAync(Context context, IUSDKHttpCallback callback) {
		if(context == null || callback == null) {
			throw new IllegalArgumentException("callbackk=" + callback + "  context=" + context);
		}
		// Passes isAync=true, which the private overload inverts, so this call goes out through
		// the non-blocking httpRequest.get.
		getCsAddr(context, callback, true);

	}

	/**
	 * 同步获取server list
	 * @param context
	 * @param callback
	 */
	public void getCsAddr(Context context, IUSDKHttpCallback callback) {
		if(context == null || callback == null) {
			throw new IllegalArgumentException("callbackk=" + callback + "  context=" + context);
		}
		// Passes false, which becomes isSync=true, so httpRequest.getSync is used.
		getCsAddr(context, callback, false);
	}

	public void getToken(Context context, String callerPhone, String accountId, IUSDKHttpCallback callback) {
		if(context == null || callback == null || TextUtils.isEmpty(accountId) || TextUtils.isEmpty(callerPhone)) {
			throw new IllegalArgumentException("callbackk=" + callback + "  context=" + context);
		}
		Map<String,Object> data = new HashMap<String,Object>();
		String url = USDKHttpUtil.URL_GETTOKEN;
		data.put("accountid", accountId);
		// Stores the account id through SPManager before the request is sent, so it is saved even
		// if the request later fails.
		SPManager.getInstance().put(context, "accountid", "accountid", accountId);
		data.put("phone", callerPhone);
		data.put("sn", USDKUtil.getSn());
		data.put("pv", USDKGlobalDfineParam.PV);
		try{
			// If encoding throws, the exception is printed and osv is simply left out of the map.
			data.put("osv", URLEncoder.encode(Build.VERSION.RELEASE,"UTF-8"));
		} catch(Exception e) {
			e.printStackTrace();
		}
		data.put("appv", USDKGlobalDfineParam.UXIN_CALL_SDK_VERSION);
		data.put("apiv", "1");
		data.put("appid", USDKUserManager.getInstance().getAppId(context)); 
		String http = UXHttpUtil.formatKeyValue(data);
		// The string to sign is the endpoint URL, then "?", then the formatted pairs, all built
		// before sign exists.
		String client_sign_str = url+"?"+http;
		String key = USDKUserManager.getInstance().getAppKey(context);
		String sign = USDKHttpUtil.getSign(client_sign_str, key);
		// Sign must be the last entry added; any key put after it would be sent without being
		// covered by the signature.
		data.put("sign", sign);
		get(context, url, data, callback, false);
	}


	/**
	 * 获取server list
	 * @param context
	 * @param callback
	 */
	private void getCsAddr(Context context, IUSDKHttpCallback callback, boolean isAync) {
		if(context == null || callback == null) {
			throw new IllegalArgumentException("callbackk=" + callback + "  context=" + context);
		}
		Map<String,Object> data = new HashMap<String,Object>();
		String url = USDKHttpUtil.URL_GETCSADDR;
		// Here "p" carries the app id, while addPostParam sets "p" to UXIN_CALL_SDK_P.
		data.put("p", USDKUserManager.getInstance().getAppId(context));
		data.put("v", USDKGlobalDfineParam.UXIN_CALL_SDK_VERSION);
		data.put("pv", USDKGlobalDfineParam.PV);
		data.put("u", USDKGlobalDfineParam.UXIN_CALL_SDK_U);
		data.put("uid", USDKUserManager.getInstance().getUid(context));
		get(context, url, data, callback, !isAync);
	}

    /**
     * 采集数据上报接口
     *
     * @param context
     * @param event 上报的事件
     * @param callback
     */
	public void reportEvent(Context context, String event, IUSDKHttpCallback callback) {
		if(context == null || callback == null || TextUtils.isEmpty(event)) {
			throw new IllegalArgumentException("callbackk=" + callback + "  event=" + event + "  context=" + context);
		}
		Map<String,Object> data = new HashMap<String,Object>();
		String url = USDKHttpUtil.URL_EVENT_REPORT;
		data.put("action", event);
		post(context, url, data, callback);
	}
	

	/**
	 * http GET请求
	 * @param context
	 * @param url 服务端接口
	 * @param data
	 * @param isSync 是否为同步请求
	 * @param callback 异步回调
	 */
	private void get(Context context, String url, Map<String,Object> data, IUSDKHttpCallback callback, boolean isSync) {
		String http = UXHttpUtil.formatKeyValue(data);
		// The map is flattened into the query string, so GET requests carry no body.
		String tempUrl = url + "?" + http;
		// Wraps the SDK callback so the transport only sees IHttpRequestCallback.
		IHttpRequestCallback callbackImpl = new DefaultIHttpRequestCallbackImpl(callback);
		if(isSync) {
			httpRequest.getSync(context, tempUrl, callbackImpl);
		} else {
			httpRequest.get(context,tempUrl,callbackImpl);
		}
	}

	/**
	 * @param context
	 * @param url 服务端接口
	 * @param data
	 * @param callback 异步回调
	 */
	private void post(Context context, String url, Map<String,Object> data, final IUSDKHttpCallback callback) {
		// Mutates the caller's map in place, adding common fields and the sign before it is handed
		// to the transport.
		addPostParam(context, url, data);
		// An anonymous adapter that forwards both results the same way
		// DefaultIHttpRequestCallbackImpl does for GET.
		httpRequest.post(context, url, data, new IHttpRequestCallback() {
			
			@Override
			public void onSuccess(Object data) {
				callback.onSuccess(data);
			}
			
			@Override
			public void onFailed(Object data) {
				callback.onFailed(data);
			}
		});
	}

	/**
	 * Adapter holding the caller's callback; the public entry points reject a null callback, so
	 * the forwarding calls do not check it.
	 */
	private class DefaultIHttpRequestCallbackImpl implements IHttpRequestCallback {
		private IUSDKHttpCallback callback;
		
		public DefaultIHttpRequestCallbackImpl(IUSDKHttpCallback callback) {
			this.callback = callback;
		}
		@Override
		public void onSuccess(Object data) {
			callback.onSuccess(data);
		}
		@Override
		public void onFailed(Object data) {
			callback.onFailed(data);
		}

	}

    /**
     * post 获取签名
     *
     * @param context
     * @param url
     * @param data
     */
    private void addPostParam(Context context, String url, Map<String, Object> data) {
        data.put("p", USDKGlobalDfineParam.UXIN_CALL_SDK_P);
        data.put("v", USDKGlobalDfineParam.UXIN_CALL_SDK_VERSION);
        data.put("pv", USDKGlobalDfineParam.PV);
        data.put("u", USDKGlobalDfineParam.UXIN_CALL_SDK_U);
        data.put("brand", USDKUserManager.getInstance().getAppId(context));
        // In POST requests "uid" is set to the caller phone, not to getUid as in the server-list
        // request.
        data.put("uid", USDKUserManager.getInstance().getCallerPhone(context));
        data.put("sn", USDKUtil.getSn());
        try {
            data.put("osv", URLEncoder.encode(Build.VERSION.RELEASE,"UTF-8"));
        } catch(Exception e) {
            e.printStackTrace();
        }
        data.put("appv", USDKGlobalDfineParam.UXIN_CALL_SDK_VERSION);
        data.put("apiv", "1");
        data.put("appid", USDKUserManager.getInstance().getAppId(context));
        String http = UXHttpUtil.formatKeyValue(data);
        String client_sign_str = url + "?" + http;
        String key = USDKUserManager.getInstance().getAppKey(context);
        // Signed with the app key over url?pairs before "sign" is put, matching the scheme used in
        // getToken.
        String sign = USDKHttpUtil.getSign(client_sign_str, key);
        data.put("sign", sign);
    }

}
