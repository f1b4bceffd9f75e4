/*
 * Extends AsyncHttpClient to carry an optional data object and to pass every outgoing request URI
 * through ServerSetting.rewrite just before it is sent.
 */
package air.com.wuba.cardealertong.common.utils.http;

import android.content.Context;

import com.dortefen.android.library.network.http.ServerSetting;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.ResponseHandlerInterface;

import java.net.URI;

import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.HttpContext;

class AsyncDataHttpClient extends AsyncHttpClient {
	
	/**
	 * Set only by the Object constructor; stays null otherwise.
	 */
	private Object mData;

	public Object getData() {
		return mData;
	}

	
	public AsyncDataHttpClient() {
		super();
	}
	
	public AsyncDataHttpClient(Object data) {
		mData = data;
	}

	@Override
	protected RequestHandle sendRequest(DefaultHttpClient client, HttpContext httpContext, HttpUriRequest uriRequest,
			String contentType, ResponseHandlerInterface responseHandler, Context context) {
		// the app's servers are reached where ServerSetting sends them
		((HttpRequestBase) uriRequest).setURI(URI.create(ServerSetting.rewrite(uriRequest.getURI().toString())));
		// The cache lookup in AsyncCacheHttpClient ran on the URL as passed in, before this
		// rewrite, so cache keys never contain the rewritten form.
		return super.sendRequest(client, httpContext, uriRequest, contentType, responseHandler, context);
	}
}
