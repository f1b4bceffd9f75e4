/*
 * Sends two HTTP requests about refreshing a listing and turns each reply into a ProxyEntity
 * passed to callback. getRefreshCondition asks the free-refresh-count endpoint with the listing id
 * and a fixed source value, and refreshPost posts a refresh operation carrying the current user's
 * uid. Both decode the body as UTF-8 JSON and treat respCode "0" as success. getRefreshCondition
 * reports either GET_REFRESH_CONDITION_RESULT with a code/msg map or GET_REFRESH_CONDITION_FAIL,
 * while refreshPost always uses GET_REFRESH_INFO_DATA and signals failure only through error code
 * 800001.
 */
package air.com.wuba.cardealertong.common.proxy;

import air.com.wuba.cardealertong.common.model.bean.user.User;
import air.com.wuba.cardealertong.common.model.config.Config;
import air.com.wuba.cardealertong.common.model.config.ResultCode;
import air.com.wuba.cardealertong.common.utils.http.HttpClient;
import air.com.wuba.cardealertong.common.utils.http.HttpResponse;
import air.com.wuba.cardealertong.common.utils.log.Logger;

import android.content.Context;
import android.os.Handler;

import com.loopj.android.http.RequestParams;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class BuyRefreshProxy extends BaseProxy {

	/**
	 * Path appended to Config.BASE_URL for the refresh POST.
	 */
	private static final String REFRESH_POST_URL = "/ershouche/postoperator";

	/** 获取刷新信息数据 **/
	public final static String GET_REFRESH_INFO_DATA = "GET_REFRESH_INFO_DATA";

	/**
	 * Action sent when the server answered respCode "0"; the data is a map holding the inner code
	 * and msg, both as strings.
	 */
	public final static String GET_REFRESH_CONDITION_RESULT = "GET_REFRESH_CONDITION_RESULT";

	/**
	 * Action for any failure of the condition query; the data is either the server's errMsg text
	 * or the ResultCode error for 800000.
	 */
	public final static String GET_REFRESH_CONDITION_FAIL = "GET_REFRESH_CONDITION_FAIL";
	private Context mContext;

	public BuyRefreshProxy(Handler proxyCallbackHandler, Context mContext) {
		super(proxyCallbackHandler, mContext);
		this.mContext = mContext;
	}

	/**
	 * The GET is asynchronous; the result arrives later through callback, not as a return value.
	 */
	public void getRefreshCondition(String infoid) {
		HttpClient httpClient = new HttpClient();
		String url = Config.BASE_URL + "/business/freerefreshcountandcash";
		RequestParams params = new RequestParams();
		params.put("infoid", infoid);
		params.put("source", "7");
		HttpResponse httpResponse = new HttpResponse() {

			// One entity per request, shared by the success and failure methods of this handler.
			ProxyEntity entity = new ProxyEntity();

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] body) {

				String bodyString = null;
				try {
					bodyString = new String(body, "utf-8");
				} catch (UnsupportedEncodingException e1) {
					Logger.d(BuyRefreshProxy.this.getTag(), "返回数据为非UTF-8编码");

					entity.setAction(GET_REFRESH_CONDITION_FAIL);
					entity.setData(ResultCode.getError(800000));
					callback(entity);
					// Returning here keeps callback to a single call for this reply.
					return;
				}
				try {
					Logger.d(BuyRefreshProxy.this.getTag(), "获取刷新条件返回：",bodyString);
					JSONObject jsonObj = new JSONObject(bodyString);
					String respCode = jsonObj.getString("respCode");
					if (respCode.equals("0")) {
						// respData is read as a string and parsed again, so the inner object is
						// built from its JSON text.
						JSONObject jsonObj1 = new JSONObject(jsonObj.getString(
								"respData").toString());
						if (jsonObj1 != null) {
							// getInt throws JSONException when code is missing or not numeric,
							// which lands in the catch below and yields the 800000 failure.
							int code = jsonObj1.getInt("code");
							String msg = jsonObj1.getString("msg");
							HashMap<String, String> map = new HashMap<String, String>();
							map.put("code", String.valueOf(code));
							map.put("msg", msg);
							entity.setAction(GET_REFRESH_CONDITION_RESULT);// 获取刷新免费次数成功
							entity.setData(map);
						} else {
							// 获取刷新免费次数判断出错
							entity.setAction(GET_REFRESH_CONDITION_FAIL);// 获取刷新免费次数失败
							entity.setData(ResultCode.getError(800000));
						}
					} else {
						// On a non-zero respCode the server's errMsg text becomes the data, so
						// receivers get a String here but a map on success.
						String errString = jsonObj.getString("errMsg");
						entity.setAction(GET_REFRESH_CONDITION_FAIL);// 获取刷新免费次数失败
						entity.setData(errString);
					}
				} catch (JSONException e) {

					e.printStackTrace();
					entity.setAction(GET_REFRESH_CONDITION_FAIL);
					entity.setData(ResultCode.getError(800000));
				}
				// Reached after every parse outcome, including the JSONException path, so each
				// reply produces one callback.
				callback(entity);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				entity.setAction(GET_REFRESH_CONDITION_FAIL);
				entity.setData(ResultCode.getError(800000));
				callback(entity);
			}
		};
		httpClient.get(url, params, httpResponse);
	}

	/** 刷新帖子 **/
	public void refreshPost(String infoid) {
		HttpClient httpClient = new HttpClient();
		// The uid comes from the logged-in User singleton at call time.
		User user = User.getInstance();
		String url = Config.BASE_URL + REFRESH_POST_URL;
		RequestParams params = new RequestParams();
		params.put("optype", "refresh");
		params.put("uid", user.getUid());
		params.put("infoid", infoid);
		httpClient.post(url, params, new HttpResponse() {

			ProxyEntity entity = new ProxyEntity();

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] body) {
				String bodyString = null;
				try {
					bodyString = new String(body, "utf-8");
				} catch (UnsupportedEncodingException e1) {
					Logger.d(BuyRefreshProxy.this.getTag(), "返回数据为非UTF-8编码");
					entity.setAction(GET_REFRESH_INFO_DATA);
					entity.setErrorCode(800001);
					callback(entity);
					return;
				}
				try {
					JSONObject jsonObj = new JSONObject(bodyString);
					String respCode = jsonObj.getString("respCode");
					if (respCode.equals("0")) {
						// Example: respData {"msg":"ok","reason":"limit"} yields "limit", because
						// reason is checked after msg and overwrites it; with neither key the data
						// is an empty string.
						String rrr = "";
						if(jsonObj.getJSONObject("respData").has("msg")){
							rrr = jsonObj.getJSONObject("respData").getString("msg");
						}
						if(jsonObj.getJSONObject("respData").has("reason")){
							rrr = jsonObj.getJSONObject("respData").getString("reason");
						}
						entity.setData(rrr);
					} else {
						entity.setErrorCode(800001);
					}
				} catch (Exception e) {
					e.printStackTrace();
					entity.setErrorCode(800001);
				}
				// The action is set after the try so success and every caught error share it;
				// errors are told apart only by the error code.
				entity.setAction(GET_REFRESH_INFO_DATA);
				callback(entity);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				entity.setAction(GET_REFRESH_INFO_DATA);
				entity.setErrorCode(800001);
				callback(entity);
			}
		});
	}

}
