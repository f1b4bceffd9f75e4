/*
 * Asks the server for one post's auto-refresh pricing and reports back through BaseProxy's
 * callback with a ProxyEntity whose action is the success or the fail constant.
 * getAutoRechargeInfo sends a GET with the post id and the current user id. The response handler
 * decodes the body as UTF-8, parses it as JSON, and on respCode "0" turns respData into a
 * RefreshRechargeInfo. A decoding error, a JSON error or any other respCode yields the fail action
 * with ResultCode.getError(800000) as data. A network failure yields the fail action without that
 * data.
 */
package air.com.wuba.cardealertong.common.proxy;

import air.com.wuba.cardealertong.common.model.bean.user.User;
import air.com.wuba.cardealertong.common.model.config.Config;
import air.com.wuba.cardealertong.common.model.config.ResultCode;
import air.com.wuba.cardealertong.common.model.vo.AutoRefreshRechargeInfo;
import air.com.wuba.cardealertong.common.model.vo.RefreshRechargeInfo;
import air.com.wuba.cardealertong.common.utils.http.HttpClient;
import air.com.wuba.cardealertong.common.utils.http.HttpResponse;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.loopj.android.http.RequestParams;

import java.io.UnsupportedEncodingException;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AutoRefreshRechargeQueryProxy extends
		BaseProxy {
	
	private static final String TAG = "AutoRefreshRQueryP";
	private String mAutoRefreshRechargeUrl = "/business/intelrefresh/initial";
	private Context mContext;
	
	/**
	 * 自动刷新费用返回成功
	 */
	public static final String GET_AUTOREFRESH_CONDITION_SUCCESS
	    = "GET_AUTOREFRESH_CONDITION_SUCCESS";

	/**
	 * 自动刷新费用返回失败
	 */
	public static final String GET_AUTOREFRESH_CONDITION_FAIL
	    = "GET_AUTOREFRESH_CONDITION_FAIL";
	/**
	 * 自动刷新的默认付费信息
	 */
	public static final String AUTOREFRESH_INFO_KEY = "autorefreshrechargeinfo";

	/**
	 * 立即刷新的成本
	 */
	public static final String IMMEDIATEREFRESH_PRICE_KEY = "immediarefreshprice";

	public AutoRefreshRechargeQueryProxy(Handler proxyCallbackHandler, Context context) {
		super(proxyCallbackHandler, context);
		mContext = context;
	}
	
	/**
	 * 获取自动刷新购买情况
	 *
	 * @param infoid
	 */
	public void getAutoRechargeInfo(String infoid){
		HttpClient client = new HttpClient();
		User user = User.getInstance();
		String url = Config.BASE_URL + mAutoRefreshRechargeUrl;
		Log.d("devlog", "getAutoRechargeInfo url = "+url);
		RequestParams params = new RequestParams();
		// The server receives infoid and uid as query parameters, and uid is read from the User
		// singleton at call time.
		params.put("infoid", infoid);
		params.put("uid", user.getUid());
		
		client.get(url, params, new HttpResponse() {
			// One entity is made per request and is shared by the success and failure paths of
			// this handler.
			ProxyEntity entity = new ProxyEntity();
			@Override
			public void onSuccess(int status, Header[] headers, byte[] response) {
				String strResult;
				try {
					strResult = new String(response, "utf-8");
				} catch (UnsupportedEncodingException e) {
					entity.setAction(GET_AUTOREFRESH_CONDITION_FAIL);
					entity.setData(ResultCode.getError(800000));
					callback(entity);
					return;
				}
				try {
					JSONObject jsonobj = new JSONObject(strResult);
					// getString throws JSONException when respCode is absent, which lands in the
					// catch below and reports failure.
					if (jsonobj.getString("respCode").equals("0")) {
						
						JSONObject jsonrespData = new JSONObject(
								jsonobj.getString("respData").toString());
						if (jsonrespData != null) {
							RefreshRechargeInfo result = new RefreshRechargeInfo();
							JSONObject jsondata = new JSONObject(
									jsonrespData.getString("data").toString());
							// A missing pricesMap throws and fails the request. An empty array
							// leaves the result's entry list null, because no entry is ever added.
							JSONArray jsonpricemap = jsondata
									.getJSONArray("pricesMap");
							
							for (int i = 0; i < jsonpricemap.length(); i++) {
								AutoRefreshRechargeInfo autorefreshrechargeinfo = new AutoRefreshRechargeInfo();
								JSONObject jsonpricemapobj = jsonpricemap.getJSONObject(i);
								autorefreshrechargeinfo.setDays(jsonpricemapobj.getString("day"));
								autorefreshrechargeinfo.setValueString(jsonpricemapobj.getString("desc"));
								autorefreshrechargeinfo.setPrice(jsonpricemapobj.getString("price"));
								autorefreshrechargeinfo.setPriceValue();
								// daycount and zhinenging are read from respData, not from the
								// array item, so every entry gets the same two values.
								autorefreshrechargeinfo.setDayRefreshCount(jsonrespData.getString("daycount"));
								autorefreshrechargeinfo.setAutoRefreshStatus(jsonrespData.getString("zhinenging"));
								Log.d(TAG, "zhinenging = "+jsonrespData.getString("zhinenging"));
								result.addRefreshRechargeInfo(autorefreshrechargeinfo);
							}
							// These two keys are read only after the loop, so if either is missing
							// the entries already parsed are dropped and the fail action is sent
							// instead.
							result.setRefreshPrice(jsonrespData.getString("nowprice"));
							result.setUnitPrice(jsonrespData.getString("unitprice"));
							entity.setAction(GET_AUTOREFRESH_CONDITION_SUCCESS);
							entity.setData(result);
							callback(entity);
						}else {
							entity.setAction(GET_AUTOREFRESH_CONDITION_FAIL);
							entity.setData(ResultCode.getError(800000));
							callback(entity);							
						}
					} else {
						entity.setAction(GET_AUTOREFRESH_CONDITION_FAIL);
						entity.setData(ResultCode.getError(800000));
						callback(entity);
					}
				} catch (JSONException e) {
					entity.setAction(GET_AUTOREFRESH_CONDITION_FAIL);
					entity.setData(ResultCode.getError(800000));
					callback(entity);
				}
			}

			@Override
			public void onFailure(int status, Header[] headers,
					byte[] errorResponse, Throwable e) {
				entity.setAction(GET_AUTOREFRESH_CONDITION_FAIL);
				// Unlike the other fail paths, setData is not called here.
				callback(entity);
			}
		});
	}
	
}
