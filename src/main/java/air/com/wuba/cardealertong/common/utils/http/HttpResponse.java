/*
 * Base response handler that, on the success message, stores the body in HttpCacheUtil under the
 * key set by AsyncCacheHttpClient and saves the first Set-Cookie value containing "PPU" to User
 * and to shared preferences. It does this before the parent's handling runs, so the cache entry
 * and cookie exist by the time onSuccess runs.
 */
package air.com.wuba.cardealertong.common.utils.http;

import air.com.wuba.cardealertong.App;
import air.com.wuba.cardealertong.common.model.bean.user.User;
import air.com.wuba.cardealertong.common.utils.SharedPreferencesUtil;

import android.os.Message;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.apache.http.message.BufferedHeader;

public abstract class HttpResponse extends AsyncHttpResponseHandler{
	/**
	 * Empty unless the client set it, and an empty key makes setUrlCache skip storing.
	 */
	private String mCacheKey = "";
	
	public void setCacheKey(String cacheKey){
		mCacheKey = cacheKey;
	} 
	
	@Override
	protected void handleMessage(Message msg) {
		// Reads message 0 as success, with headers at index 1 and the body at index 2 of the
		// array.
		if(msg.what == 0){
			Object[] resp= (Object[])msg.obj;
			if(resp != null && resp.length >= 3){
				byte[] rsp_byte = (byte[])resp[2];
				if(rsp_byte != null){
					String data = new String(rsp_byte);
					HttpCacheUtil.setUrlCache(data, mCacheKey);
				}
				Header[] headers = (Header[])resp[1];
				
				if(headers != null){
					for(int i = 0; i < headers.length; i++){
						// Assumes every header is a BufferedHeader.
						BufferedHeader head = (BufferedHeader)headers[i];
						if(head.getName().equals("Set-Cookie") && head.getValue().indexOf("PPU") != -1){
							String ppu = head.getValue();
							User.getInstance().setPPU(ppu);
							SharedPreferencesUtil.getInstance(App.getApp().getApplicationContext()).setString("ppu", ppu);
							break;
						}
					}
				}
			}
		}
		super.handleMessage(msg);
	}
}
