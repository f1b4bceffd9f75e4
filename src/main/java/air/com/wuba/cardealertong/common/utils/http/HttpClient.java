/*
 * Exposes PPUAsyncHttpClient's three constructors unchanged as a public class.
 */
package air.com.wuba.cardealertong.common.utils.http;

public class HttpClient extends PPUAsyncHttpClient {

	public HttpClient() {
		super();
	}
	
	public HttpClient(boolean isUseCache) {
		super(isUseCache);
	}

	public HttpClient(Object data) {
		super(data);
	}
}
