/*
 * Reads and saves the user's agreement to the logistics service disclaimer, using endpoints from
 * Config and the fixed contract name mercetool.cheliu.contract. It reports to the callback handler
 * with the literal actions GET_DATA_RESULT/GET_DATA_FALSE and SAVE_DATA_RESULT/SAVE_DATA_FALSE,
 * and the two calls are independent.
 */
package air.com.wuba.cardealertong.car.proxy;

import air.com.wuba.cardealertong.common.model.config.Config;
import air.com.wuba.cardealertong.common.proxy.BaseProxy;
import air.com.wuba.cardealertong.common.proxy.ProxyEntity;
import air.com.wuba.cardealertong.common.utils.http.HttpClient;
import air.com.wuba.cardealertong.common.utils.http.HttpResponse;
import air.com.wuba.cardealertong.common.utils.log.Logger;

import android.content.Context;
import android.os.Handler;

import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 *Function: 物流服务中心
 */
public class CarWuLiuProxy extends BaseProxy{

	public CarWuLiuProxy(Handler proxyCallbackHandler, Context context) {
		super(proxyCallbackHandler, context);
	}
	public CarWuLiuProxy(Handler proxyCallbackHandler) {
		super(proxyCallbackHandler);
	}
	
	/**
	 * 获取免责说明
	 */
	public void getMainZeMsg() {
		HttpClient httpClient = new HttpClient();
		String requestUrl = Config.GET_MIANZE_STATEMENT_MSG;
		RequestParams params = new RequestParams();
		params.put("contract", "mercetool.cheliu.contract");
		// The read request always sends operation 1.
		params.put("operation", 1);
		httpClient.get(requestUrl, params, new HttpResponse() {
			private ProxyEntity mEntity = new ProxyEntity();

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				try {
					String result = new String(responseBody, "utf-8");
					JSONObject pushCountData = new JSONObject(result);
					// Only respCode "0" sets the result action, passing respData as a string; any
					// exception during decoding or parsing sets GET_DATA_FALSE instead.
					if(pushCountData.getString("respCode").equals("0")){
						String str = pushCountData.getString("respData");
						mEntity.setData(str);
						mEntity.setAction("GET_DATA_RESULT");
					}
				} catch (Exception e) {
					Logger.d(CarWuLiuProxy.this.getTag(), "数据解析错误");
					mEntity.setAction("GET_DATA_FALSE");
				}finally{
					// The finally block sends exactly one callback per success response, whichever
					// branch ran.
					callback(mEntity);
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				mEntity.setAction("GET_DATA_FALSE");
				callback(mEntity);
			}
		});
	}
	
	/**
	 * 保存用户是否同意免责说明
	 */
	public void saveUserSatement(String agree) {
		HttpClient httpClient = new HttpClient();
		String requestUrl = Config.SAVE_MIANZE_STATEMENT;
		RequestParams params = new RequestParams();
		// agree must be a decimal integer string such as "1". Anything else throws
		// NumberFormatException here, before any request is made and with no callback.
		int operation = Integer.valueOf(agree);
		params.put("contract", "mercetool.cheliu.contract");
		params.put("operation", operation);
		httpClient.post(requestUrl, params, new HttpResponse() {
			private ProxyEntity mEntity = new ProxyEntity();

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				try {
					String result = new String(responseBody, "utf-8");
					JSONObject pushCountData = new JSONObject(result);
					if(pushCountData.getString("respCode").equals("0")){
						// On success the data is the fixed string "0", not the saved value.
						mEntity.setData("0");
						mEntity.setAction("SAVE_DATA_RESULT");
					}
				} catch (Exception e) {
					Logger.d(CarWuLiuProxy.this.getTag(), "数据解析错误");
					mEntity.setAction("SAVE_DATA_FALSE");
				}finally{
					callback(mEntity);
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				mEntity.setAction("SAVE_DATA_FALSE");
				callback(mEntity);
			}
		});
	}
}
