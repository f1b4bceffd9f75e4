/*
 * Asks the server to apply an automatic-refresh package of a given number of days to one post, and
 * reports the result to the caller's handler as a ProxyEntity carrying the success or failure
 * action. A failure entity carries a message in every case. That message is the server's errMsg
 * with its respCode as error code, a ResultCode text for decoding or JSON errors, or a fixed
 * network message.
 */
package air.com.wuba.cardealertong.common.proxy;

import air.com.wuba.cardealertong.common.model.bean.user.User;
import air.com.wuba.cardealertong.common.model.config.Config;
import air.com.wuba.cardealertong.common.model.config.ResultCode;
import air.com.wuba.cardealertong.common.utils.http.HttpClient;
import air.com.wuba.cardealertong.common.utils.http.HttpResponse;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.loopj.android.http.RequestParams;

import java.io.UnsupportedEncodingException;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class BuyAutoRefreshProxy extends BaseProxy {
	private static final String mBuyAutoRefreshUrl = "/business/intelrefresh/modify";
	private static final String TAG = "HouseBuyAutoRefreshP";
	public static final String BUY_AUTOREFRESH_PACKAGE_SUCCESS = "BUY_AUTOREFRESH_PACKAGE_SUCCESS";
	public static final String BUY_AUTOREFRESH_PACKAGE_FAIL = "BUY_AUTOREFRESH_PACKAGE_FAIL";
	
	public BuyAutoRefreshProxy(Handler proxyCallbackHandler, Context context) {
		super(proxyCallbackHandler, context);
	}

	/**
	 * days and infoid are sent unchanged as the day and infoid query parameters of a GET request.
	 */
	public void BuyAutoRefresh(final String days,final String infoid) {
		HttpClient httpClient = new HttpClient();

		User.getInstance();

	    String url = Config.BASE_URL + mBuyAutoRefreshUrl;
		
	    RequestParams params = new RequestParams();
		params.put("day", days);
		params.put("infoid", infoid);
		httpClient.get(url, params, new HttpResponse() {
			// One entity per request, created together with the anonymous response handler and
			// shared by both of its callbacks.
			ProxyEntity entity = new ProxyEntity();
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				String dataString;
				try {
					dataString = new String(responseBody, "utf-8");
				} catch (UnsupportedEncodingException e) {
					entity.setAction(BUY_AUTOREFRESH_PACKAGE_FAIL);
					entity.setData(ResultCode.getError(800000));
					callback(entity);
					return;
				}
				try {
					JSONObject jsonObj = new JSONObject(dataString);
					// respCode is compared as text, and only "0" counts as success.
					String respCode = jsonObj.getString("respCode");
					if (respCode.equals("0")) {
						Log.d(TAG, "buy autorefresh success");
						entity.setAction(BUY_AUTOREFRESH_PACKAGE_SUCCESS);
						callback(entity);
					} else {
						String errmsg = jsonObj.getString("errMsg");
						String errcode = respCode;
						Log.d(TAG, "buy auto refresh fail ");
						entity.setAction(BUY_AUTOREFRESH_PACKAGE_FAIL);
						entity.setData(errmsg);
						// Integer.decode turns the code text into a number: "800002" becomes
						// 800002, and it also accepts prefixes such as "0x10", which becomes 16.
						entity.setErrorCode(Integer.decode(errcode));
						callback(entity);
					}
				} catch (JSONException e) {
					// Covers malformed JSON and a missing respCode or errMsg; the message comes
					// from ResultCode 800001 and no error code is set.
					String errmsg = ResultCode.getError(800001);
					entity.setAction(BUY_AUTOREFRESH_PACKAGE_FAIL);
					entity.setData(errmsg);
					callback(entity);
				}
			}

			public void onFailure(int statusCode, Header[] headers,	byte[] responseBody, Throwable error) {
				entity.setAction(BUY_AUTOREFRESH_PACKAGE_FAIL);
				// Fixed user-facing text for any transport failure; statusCode and error are not
				// passed on.
				entity.setData("网络不给力,请重试!");
				callback(entity);
			}

		});
	}
}
