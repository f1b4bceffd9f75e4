/*
 * Submits a quick post to the ershouche fastpost endpoint and reports the outcome through one
 * ProxyEntity whose action is always CAR_QUICK_PUBLISH_UPLOAD_ACTION. The listener tells the
 * results apart by error code: 0 on success and 800001 on any failure, with an error message as
 * data.
 */
package air.com.wuba.cardealertong.car.proxy;

import air.com.wuba.cardealertong.car.model.vo.CarQuickPublishVO;
import air.com.wuba.cardealertong.common.model.bean.user.User;
import air.com.wuba.cardealertong.common.model.config.Config;
import air.com.wuba.cardealertong.common.model.config.ResultCode;
import air.com.wuba.cardealertong.common.proxy.BaseProxy;
import air.com.wuba.cardealertong.common.proxy.ProxyEntity;
import air.com.wuba.cardealertong.common.utils.http.HttpClient;
import air.com.wuba.cardealertong.common.utils.http.HttpResponse;
import air.com.wuba.cardealertong.common.utils.log.Logger;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.loopj.android.http.RequestParams;

import java.io.UnsupportedEncodingException;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class CarQuickPublishProxy extends BaseProxy {

	public CarQuickPublishProxy(Handler proxyCallbackHandler, Context context) {
		super(proxyCallbackHandler, context);
	}

	public final static String CAR_QUICK_PUBLISH_UPLOAD_ACTION = "car_quick_publish_upload_action";

	public void uploadQuickPublish(CarQuickPublishVO data) {
		HttpClient hc = new HttpClient();
		User user = User.getInstance();
		String url = Config.BASE_URL + "/ershouche/fastpost";

		// The action is set before sending, so success and failure reach the listener under the
		// same action. They differ only in error code and data.
		final ProxyEntity entity = new ProxyEntity();
		entity.setAction(CAR_QUICK_PUBLISH_UPLOAD_ACTION);

		RequestParams params = new RequestParams();
		params.put("Source", "21");
		params.put("DispCateID", "41891");
		params.put("DispLocalID", data.getPublishCity());
		params.put("Content", data.getInfo());
		params.put("UserID", user.getUid());
		params.put("Phone", data.getTelNumber());
		params.put("IsBiz", "true");
		params.put("Pic", data.getImageUrls());
		params.put("PostSourceID", "31");
		// Publish type 0 sends the same value as CarQuickBusinessListProxy.JIQIU_TYPE. Any other
		// value sends the JISHOU_TYPE value.
		params.put("jqjsleixing", data.getPublishType() == 0 ? "678460"
				: "678461");
		params.put("name", data.getUserName());
		Log.d(mTag, "uploadQuickPublish:" + params);
		hc.post(url, params, new HttpResponse() {

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				String dataString = null;
				try {
					dataString = new String(responseBody, "utf-8");
					Logger.d(mTag, "uploadQuickPublish:" + dataString);
				} catch (UnsupportedEncodingException e1) {
					Logger.d(CarQuickPublishProxy.this.getTag(), "返回数据为非UTF-8编码");
					entity.setErrorCode(800001);
					entity.setData(ResultCode
							.getError(800001));
					callback(entity);
					return;
				}

				try {
					JSONObject jsonObject = new JSONObject(dataString);
					// On success no data is set. On a non-zero respCode the server's respData
					// string is passed on as the message.
					if (jsonObject.getInt("respCode") == 0) {
						entity.setErrorCode(0);
					} else {
						entity.setErrorCode(800001);
						Logger.e(CarQuickPublishProxy.this.getTag(), "getResumeList response error!");
						entity.setData(jsonObject.getString("respData"));
					}

				} catch (JSONException e) {
					e.printStackTrace();
					// A malformed reply or a missing key falls back to the stock message for
					// 800001.
					entity.setErrorCode(800001);
					Logger.e(CarQuickPublishProxy.this.getTag(), "getResumeList data error!");
					entity.setData(ResultCode
							.getError(800001));
				}
				callback(entity);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {

				// Network and HTTP failures get the same code and stock message as a parse
				// failure.
				entity.setErrorCode(800001);
				Logger.e(CarQuickPublishProxy.this.getTag(), "getResumeList error!");
				entity.setData(ResultCode
						.getError(800001));

				callback(entity);
			}
		});
	}

}
