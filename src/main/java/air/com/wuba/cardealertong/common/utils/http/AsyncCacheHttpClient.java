/*
 * Adds an optional response cache in front of the parent client: every get and post override first
 * calls handleByCache and only reaches the network on a miss. The key is mCacheKey when set, else
 * the request URL. A hit answers the handler at once and sends no request. A miss hands an
 * HttpResponse handler the key, so its success path stores the reply for the next call.
 */
package air.com.wuba.cardealertong.common.utils.http;

import android.content.Context;
import android.text.TextUtils;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

import org.apache.http.Header;
import org.apache.http.HttpEntity;

public class AsyncCacheHttpClient extends AsyncDataHttpClient {
	/**
	 * Off by default; only the boolean constructor and the setIsUseCache setters switch it on.
	 */
	private boolean mIsUseCache = false;
	/**
	 * An empty key makes lookups fall back to the request URL.
	 */
	private String mCacheKey = "";
	
	public AsyncCacheHttpClient() {
		super();
	}

	public AsyncCacheHttpClient(Object data) {
		super(data);
	}

	/**
	 * Calls the parent's no-argument constructor implicitly, so no data object is attached.
	 */
	public AsyncCacheHttpClient(boolean isUseCache) {
		mIsUseCache = isUseCache;
	}

	public String getCacheKey() {
		return mCacheKey;
	}

	public void setCacheKey(String cacheKey) {
		mCacheKey = cacheKey;
	}

	public boolean isUseCache() {
		return mIsUseCache;
	}

	/**
	 * The key stays on this client for every later request, so one client reused for several URLs
	 * with a set key shares one cache entry.
	 */
	public void setIsUseCache(boolean isUse, String cacheKey) {
		mCacheKey = cacheKey;
		mIsUseCache = isUse;
	}

	public void setIsUseCache(boolean isUse) {
		mIsUseCache = isUse;
	}	
	
	@Override
	public RequestHandle get(Context context, String url, RequestParams params,
			ResponseHandlerInterface responseHandler) {
		// Returns null when the cache answered, so callers must allow a null handle.
		if(handleByCache(url, responseHandler)) return null;
		return super.get(context, url, params, responseHandler);
	}

	@Override
	public RequestHandle get(Context context, String url, Header[] headers,
			RequestParams params,
			ResponseHandlerInterface responseHandler) {
		if(handleByCache(url, responseHandler)) return null;
		
		return super.get(context, url, headers, params, responseHandler);
	}

	@Override
	public RequestHandle post(Context context, String url, HttpEntity entity,
			String contentType,
			ResponseHandlerInterface responseHandler) {
		if(handleByCache(url, responseHandler)) return null;
		
		return super.post(context, url, entity, contentType, responseHandler);
	}

	@Override
	public RequestHandle post(Context context, String url, Header[] headers,
			RequestParams params, String contentType,
			ResponseHandlerInterface responseHandler) {
		if(handleByCache(url, responseHandler)) return null;
		
		return super.post(context, url, headers, params, contentType,responseHandler);
	}

	@Override
	public RequestHandle post(Context context, String url, Header[] headers,
			HttpEntity entity, String contentType,
			ResponseHandlerInterface responseHandler) {
		if(handleByCache(url, responseHandler)) return null;
		
		return super.post(context, url, headers, entity, contentType,responseHandler);
	}

	/**
	 * @param url
	 * @param responseHandler
	 * @return 是否给在缓存里命中
	 */
	private boolean handleByCache(String url, ResponseHandlerInterface responseHandler){
		if(mIsUseCache){
			String cacheKey = TextUtils.isEmpty(getCacheKey()) ? url : getCacheKey();
			String cacheData = HttpCacheUtil.getUrlCache(cacheKey);
			if(cacheData != null){
				// Only an AsyncHttpResponseHandler can be fed cached bytes; for other handler
				// types a hit still falls through to the network.
				AsyncHttpResponseHandler response = responseHandler instanceof AsyncHttpResponseHandler ? (AsyncHttpResponseHandler)responseHandler : null;
				if(response != null){
					// Runs onSuccess directly on the calling thread, with status 200 and no
					// headers.
					response.onSuccess(200, null, cacheData.getBytes());
					return true;
				}
			}
			// With no key set, a call to url U tells the HttpResponse handler U, so the reply is
			// later stored under U.
			HttpResponse httpResponse = responseHandler instanceof HttpResponse ? (HttpResponse)responseHandler : null;
			if(httpResponse != null){
				httpResponse.setCacheKey(cacheKey);
			}
		}
		return false;
	}
}
