package air.com.wuba.cardealertong.common.utils.http;

import com.loopj.android.http.AsyncHttpClient;

class AsyncDataHttpClient extends AsyncHttpClient {
	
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
}
