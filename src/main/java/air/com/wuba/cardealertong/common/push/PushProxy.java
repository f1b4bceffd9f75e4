/*
 * Fetches a push switch from the server and registers or unregisters the MiPushProxy channel to
 * match. init only starts switchPushConfig, which sends a GET to PushConfig.BASE_URL plus
 * "pushswitch" with the device model. All later work runs in the asynchronous HttpResponse
 * callbacks, so init returns before the channel changes.
 */
package air.com.wuba.cardealertong.common.push;

import air.com.wuba.cardealertong.common.mipush.MiPushProxy;
import air.com.wuba.cardealertong.common.utils.http.HttpClient;
import air.com.wuba.cardealertong.common.utils.http.HttpResponse;
import air.com.wuba.cardealertong.common.utils.log.Logger;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.loopj.android.http.RequestParams;

import java.io.UnsupportedEncodingException;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 统一管理所有推送有关的事务
 * 
 * 
 */
public class PushProxy {
	public static final String TAG = "PushProxy";

	/**
	 * INSTANCE is built the first time the holder class loads, which gives one lazily created
	 * instance without explicit locking.
	 */
	public static PushProxy getInstance() {
		return PushProxyHolder.INSTANCE;
	}

	public void init(Context context) {
		// 从服务器获取配置信息
		switchPushConfig(context);
	}

	/**
	 * 从服务器端拿配置信息
	 */
	public void switchPushConfig(final Context context) {
		Log.d(TAG, "switch push Config");
		HttpClient httpClient = new HttpClient();
		String url = PushConfig.BASE_URL + "pushswitch";
		RequestParams params = new RequestParams();
		params.put("model", Build.MODEL);
		Log.d(TAG, "http request url:" + url);
		httpClient.get(url, params, new HttpResponse() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				String jsonStr;
				try {
					// If decoding fails the callback returns and the channel stays as it was.
					jsonStr = new String(responseBody, "utf-8");
				} catch (UnsupportedEncodingException e) {
					return;
				}
				try {
					JSONObject json = new JSONObject(jsonStr);
					Logger.d(TAG, "Data:", json);
					// Only respCode "0" counts as success; any other code is logged and nothing
					// changes.
					if (json.getString("respCode").equals("0")) {
						Logger.d(TAG, "get push config success !");
						JSONObject data = new JSONObject(
								json.getString("respData"));
						// With no "mi" key the channel is left alone; "1" registers, and any other
						// value, such as "0", unregisters.
						if (data.has("mi")) {
							String ml = data.getString("mi");
							Logger.d(TAG, "mi:" + ml);
							if ("1".equals(ml)) {
								Log.d("MiPushMessageReceiver", "注册米推通道");
								MiPushProxy.register(context);
							} else {
								Log.d("MiPushMessageReceiver", "反注册米推通道");
								MiPushProxy.unregister(context);
							}
						}
						if (data.has("xg")) {
							String ml = data.getString("xg");
							Logger.d(TAG, "xg:" + ml);
							if ("1".equals(ml)) {
							}
						}
					} else {
						Logger.d(TAG, "get push config failed !");
					}
				} catch (JSONException e) {
					Logger.e(TAG, "parse json failed! case:", e);
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				Logger.e(TAG, "switch config failed case:", error);
				// A failed request still registers the channel, so push defaults to on when the
				// switch can't be read.
				MiPushProxy.register(context);
			}
		});
	}

	private static class PushProxyHolder {
		private static PushProxy INSTANCE = new PushProxy();
	}

}
