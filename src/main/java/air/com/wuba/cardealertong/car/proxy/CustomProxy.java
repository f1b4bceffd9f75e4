/*
 * Base proxy that ties itself to a view of type T through a weak reference, so holding the proxy
 * does not keep the view reachable. It also gives subclasses helpers that turn a string map and
 * car filter codes into request values.
 */
package air.com.wuba.cardealertong.car.proxy;

import air.com.wuba.cardealertong.common.proxy.BaseProxy;

import android.content.Context;
import android.os.Handler;

import com.loopj.android.http.RequestParams;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

/**
 * 自定义方式的proxy基础类
 */
public class CustomProxy<T> extends BaseProxy {

	private WeakReference<T> wr;
	
	public CustomProxy(Handler proxyCallbackHandler, Context context, T view) {
		super(proxyCallbackHandler, context);
		createProxyView(view);
	}

	public CustomProxy(Handler proxyCallbackHandler) {
		super(proxyCallbackHandler);
	}
	
	/**
	 * 创建属于这个proxy的view
	 */
	public void createProxyView(T view){
		wr = new WeakReference<T>(view);
	}

	/**
	 * Returns null when no view was set, after destroy, or once the view has been
	 * garbage-collected, so callers must check.
	 */
	public T getView(){
		if (wr != null && wr.get() != null) {
			return wr.get();
		}else {
			return null;
		}
	}
	
	@Override
	public void destroy() {
		wr = null;
		super.destroy();
	}
	
	/**
	 * 根据map获取requestParams
	 */
	protected RequestParams getRequestParamsFromMap(HashMap<String, String> maps)
	{
		RequestParams params = new RequestParams();
		// A null or empty map yields empty params; otherwise each entry is copied as a string
		// pair.
		if (maps != null && !maps.isEmpty()) {
			Set<String> set = maps.keySet();
			Iterator<String> it = set.iterator();
			while (it.hasNext()) {
				String key = it.next();
				String value = maps.get(key);
				params.put(key, value);
			}
		}
		return params;
	}
	
	/**
	 * 年限转化 
	 */
	protected String getYearsValue(String years)
	{
		// Maps year-range codes to index strings, e.g. "3_5" gives "2". Any other input, null
		// included, gives an empty string.
		if ("1".equals(years)) {
			return "0";
		}else if ("1_3".equals(years)) {
			return "1";
		}else if ("3_5".equals(years)) {
			return "2";
		}else if ("5_8".equals(years)) {
			return "3";
		}else if ("8_10".equals(years)) {
			return "4";
		}else if ("10".equals(years)) {
			return "5";
		}
		return "";
	}
	
	protected String getPriceValue(String price)
	{
		// The open-ended codes become explicit ranges: "1" becomes "0_1" and "40" becomes
		// "40_999999". Any other value, null included, is returned unchanged.
		if ("1".equals(price)) {
			price = "0_1";
		}else if ("40".equals(price)) {
			price = "40_999999";
		}
		return price;
	}

	protected String getMilesValue(String miles)
	{
		// Same scheme as getPriceValue, with 18 as the open upper code: "18" becomes "18_999999".
		if ("1".equals(miles)) {
			miles = "0_1";
		}else if ("18".equals(miles)) {
			miles = "18_999999";
		}
		return miles;
	}
	
	
}
