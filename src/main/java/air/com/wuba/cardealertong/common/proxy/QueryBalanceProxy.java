/*
 * Fetches the account balance and passes the outcome to the proxy's handler as a ProxyEntity. The
 * boolean argument chooses between two pairs of action strings, so a receiver can tell an
 * automatic refresh from a manual one. Each request builds one entity, which ends with either a
 * SUCCESS action carrying respData or a FAIL action with no data.
 */
package air.com.wuba.cardealertong.common.proxy;

import air.com.wuba.cardealertong.common.model.config.Config;
import air.com.wuba.cardealertong.common.utils.http.HttpClient;
import air.com.wuba.cardealertong.common.utils.http.HttpResponse;

import android.content.Context;
import android.os.Handler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class QueryBalanceProxy extends BaseProxy {

	public QueryBalanceProxy(Handler proxyCallbackHandler, Context context) {
		super(proxyCallbackHandler, context);
	}


	public static final String REFRESH_GET_BALANCE_VALUE_SUCCESS = "REFRESH_GET_BALANCE_VALUE_SUCCESS";
	public static final String REFRESH_GET_BALANCE_VALUE_FAIL = "REFRESH_GET_BALANCE_VALUE_FAIL";

	public static final String AUTOREFRESH_GET_BALANCE_VALUE_SUCCESS = "AUTOREFRESH_GET_BALANCE_VALUE_SUCCESS";
	public static final String AUTOREFRESH_GET_BALANCE_VALUE_FAIL = "AUTOREFRESH_GET_BALANCE_VALUE_FAIL";

	/**
	 * Appended to Config.BASE_URL on every call, so the type list is sent as written in the query
	 * string.
	 */
	private static final String mQueryBalanceUrl = "/comm/pmc/balance?type=1,2";
	
	/**
	 * The flag only chooses which action names are used. A response takes one of three routes
	 * either way: success, server-reported failure, or transport/parse failure.
	 */
	public void QueryBalance (final boolean isautorefresh) {
		HttpClient httpClient = new HttpClient();
		String url = Config.BASE_URL + mQueryBalanceUrl;
		httpClient.get(url, new HttpResponse() {
			
			// One entity per request, shared by both callbacks of this handler instance.
			ProxyEntity entity = new ProxyEntity();
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				String dataStr = new String(responseBody);
				
				JSONObject jsonObj;
				try {
					jsonObj = new JSONObject(dataStr);
					// Only a respCode of exactly "0" counts as success. getString throws
					// JSONException when respCode or respData is absent, which sends the response
					// to the catch branch. For example, {"respCode":"1"} with isautorefresh false
					// yields REFRESH_GET_BALANCE_VALUE_FAIL.
					if (jsonObj.getString("respCode").equals("0")) {
						if (isautorefresh) {
							entity.setAction(AUTOREFRESH_GET_BALANCE_VALUE_SUCCESS);
						}else {
							entity.setAction(REFRESH_GET_BALANCE_VALUE_SUCCESS);
						}
						// respData is passed on in its string form and is not parsed here.
						entity.setData(jsonObj.getString("respData"));
					}else {
						if (isautorefresh) {
							entity.setAction(AUTOREFRESH_GET_BALANCE_VALUE_FAIL);
						}else {
							entity.setAction(REFRESH_GET_BALANCE_VALUE_FAIL);
						}
					}
					callback(entity);
				} catch (JSONException e) {
					// A malformed body is logged and reported with the FAIL action.
					e.printStackTrace();
					if (isautorefresh) {
						entity.setAction(AUTOREFRESH_GET_BALANCE_VALUE_FAIL);
					}else {
						entity.setAction(REFRESH_GET_BALANCE_VALUE_FAIL);
					}
					callback(entity);
				}
				
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				// Transport failures carry no data, only the FAIL action for the chosen mode.
				if (isautorefresh) {
					entity.setAction(AUTOREFRESH_GET_BALANCE_VALUE_FAIL);
				}else {
					entity.setAction(REFRESH_GET_BALANCE_VALUE_FAIL);
				}
				callback(entity);
			}
		});
	}
}
