/*
 * Issues the two requests behind the collection-filter screen: the full brand list, and the series
 * list for one brand. Each request decodes the body as UTF-8 and checks for respCode "0". It then
 * turns each element of the respData array into a CarBrandVo and sends exactly one callback,
 * carrying a result action with the list or a failure action without data. Neither request tracks
 * earlier calls, so overlapping calls each deliver their own callback.
 */
package air.com.wuba.cardealertong.car.proxy;

import air.com.wuba.cardealertong.car.model.CarServerApiConfig;
import air.com.wuba.cardealertong.car.model.vo.CarBrandVo;
import air.com.wuba.cardealertong.common.proxy.BaseProxy;
import air.com.wuba.cardealertong.common.proxy.ProxyEntity;
import air.com.wuba.cardealertong.common.utils.http.HttpClient;
import air.com.wuba.cardealertong.common.utils.http.HttpResponse;
import air.com.wuba.cardealertong.common.utils.log.Logger;

import android.content.Context;
import android.os.Handler;

import com.loopj.android.http.RequestParams;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用于收车条件选择页面的网络请求
 *
 */
public class CarCollectTypeActivityProxy extends BaseProxy{
	
	/**
	 * 获取品牌信息后的回调
	 */
	public static final String GET_COLLECT_BRAND_FAIL = "GET_COLLECT_BRAND_FAIL";
	/**
	 * Sent with an ArrayList of CarBrandVo as the entity data; the failure action above carries no
	 * data.
	 */
	public static final String GET_COLLECT_BRAND_RESULT = "GET_COLLECT_BRAND_RESULT";
	
	/**
	 * 获取车系信息后的回调
	 */
	public static final String GET_COLLECT_LINE_FAIL = "GET_COLLECT_LINE_FAIL";
	/**
	 * Series results also arrive as CarBrandVo objects, parsed by the same method as brands.
	 */
	public static final String GET_COLLECT_LINE_RESULT = "GET_COLLECT_LINE_RESULT";

	public CarCollectTypeActivityProxy(Handler proxyCallbackHandler,
			Context context) {
		super(proxyCallbackHandler, context);
	}
	
	//获取品牌数据
	public void getBrandData() {
		// The brand request sends no query parameters, unlike getLineData.
		HttpClient httpClient = new HttpClient(true);
		String url = CarServerApiConfig.API + "brand";
		//将请求结果回调
		httpClient.get(url, new HttpResponse(){
			private ProxyEntity mEntity = new ProxyEntity();
			
			@Override
			public void onSuccess(int responseCode, Header[] header,
					byte[] data) {
				// 获取品牌筛选数据
				ArrayList<CarBrandVo> voArr = new ArrayList<CarBrandVo>();
				String dataString;
				//转码
				try {
					dataString = new String(data, "utf-8");
				} catch (UnsupportedEncodingException e) {
					Logger.d(CarCollectTypeActivityProxy.this.getTag(), "返回数据为非UTF-8编码");
					mEntity.setAction(GET_COLLECT_BRAND_FAIL);
					callback(mEntity);
					return;
				}
				
				try {
					JSONObject jsonObject = new JSONObject(dataString);
					Logger.d(CarCollectTypeActivityProxy.this.getTag(), "brandData:",jsonObject);
					// Any respCode other than "0" is a server-side failure; a missing respCode or
					// a non-array respData throws JSONException and becomes the same failure
					// action.
					if(jsonObject.getString("respCode").equals("0")) {
						Logger.d(CarCollectTypeActivityProxy.this.getTag(), "获取品牌信息成功");
						JSONArray respData = jsonObject.getJSONArray("respData");
						for(int i = 0; i < respData.length(); i++) {
							CarBrandVo vo = CarBrandVo.parse(respData.getJSONObject(i));
							voArr.add(vo);
						}
						mEntity.setAction(GET_COLLECT_BRAND_RESULT);
						mEntity.setData(voArr);	
					} else {
						Logger.d(CarCollectTypeActivityProxy.this.getTag(), "获取品牌信息失败！");
						mEntity.setAction(GET_COLLECT_BRAND_FAIL);
					}
				} catch (JSONException e) {
					Logger.d(CarCollectTypeActivityProxy.this.getTag(), "获取品牌信息解析失败！");
					mEntity.setAction(GET_COLLECT_BRAND_FAIL);
				}
				
				// Success, server error and parse error all reach this single callback; only the
				// encoding failure returns early with its own callback.
				callback(mEntity);
			}
			
			@Override
			public void onFailure(int responseCode, Header[] header,
					byte[] data, Throwable throwable) {
				Logger.d(CarCollectTypeActivityProxy.this.getTag(), "获取车型品牌信息失败！");
				mEntity.setAction(GET_COLLECT_BRAND_FAIL);
				callback(mEntity);
			}
			
		});
		
	}
	
	/**
	 * Both the brand id and its display name are sent, as parameters i and txt.
	 */
	public void getLineData(String brandId, String brandName) {
		HttpClient httpClient = new HttpClient();
		String url = CarServerApiConfig.API + "chexi";
		RequestParams params = new RequestParams();
		params.put("i", brandId);
		params.put("txt",brandName);
		httpClient.get(url, params, new HttpResponse(){
			private ProxyEntity mEntity = new ProxyEntity();

			@Override
			public void onSuccess(int responseCode, Header[] header,
					byte[] data) {
				// 获取车系筛选数据
				ArrayList<CarBrandVo> voArr = new ArrayList<CarBrandVo>();
				String dataString;
				//转码
				try {
					dataString = new String(data, "utf-8");
				} catch (UnsupportedEncodingException e) {
					Logger.d(CarCollectTypeActivityProxy.this.getTag(), "返回数据为非UTF-8编码");
					mEntity.setAction(GET_COLLECT_LINE_FAIL);
					callback(mEntity);
					return;
				}
				try {
					JSONObject jsonObject = new JSONObject(dataString);
					Logger.d(CarCollectTypeActivityProxy.this.getTag(), "brandData:",jsonObject);
					if(jsonObject.getString("respCode").equals("0")) {
						Logger.d(CarCollectTypeActivityProxy.this.getTag(), "获取车系信息成功");
						// An empty respData array gives a result action with an empty list, not a
						// failure.
						JSONArray respData = jsonObject.getJSONArray("respData");
						for(int i = 0; i < respData.length(); i++) {
							CarBrandVo vo = CarBrandVo.parse(respData.getJSONObject(i));
							voArr.add(vo);
						}
						mEntity.setAction(GET_COLLECT_LINE_RESULT);
						mEntity.setData(voArr);	
					} else {
						Logger.d(CarCollectTypeActivityProxy.this.getTag(), "获取车系详情信息失败！");
						mEntity.setAction(GET_COLLECT_LINE_FAIL);
					}
				} catch (JSONException e) {
					Logger.d(CarCollectTypeActivityProxy.this.getTag(), "获取车系信息解析失败！");
					mEntity.setAction(GET_COLLECT_LINE_FAIL);
				}
				
				callback(mEntity);
			}
			
			@Override
			public void onFailure(int responseCode, Header[] header,
					byte[] data, Throwable throwable) {
				Logger.d(CarCollectTypeActivityProxy.this.getTag(), "获取车系详情信息失败！");
				mEntity.setAction(GET_COLLECT_LINE_FAIL);
				callback(mEntity);
			}
		});
	}
}
