/*
 * Performs a paged car search GET and converts the respData array into CarDataVO objects delivered
 * under ACTION_CAR_SEARCH. The request carries the product id of the user's first VIP entry, the
 * keyword, type, page size and the page number held in mSearchPageNum. Error code 0 marks success
 * with the list as data, and -1 marks failure. destroy and resetPageSie both put the page number
 * back to 1, and this class itself never increments it.
 */
package air.com.wuba.cardealertong.common.proxy;

import air.com.wuba.cardealertong.car.model.CarServerApiConfig;
import air.com.wuba.cardealertong.car.model.vo.CarDataVO;
import air.com.wuba.cardealertong.common.model.bean.user.User;
import air.com.wuba.cardealertong.common.model.bean.user.VipInfo;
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

public class CarSearchProxy extends BaseProxy {
	public static final String ACTION_CAR_SEARCH = "CarSearchProxy.ACTION_CAR_SEARCH";
	/**
	 * Static, so it is shared by every instance; doSearchPost takes its page size as a parameter
	 * rather than reading this field.
	 */
	public static int mSearchPageSize = 30;
	/**
	 * 1-based page index sent as pageNum, kept per instance.
	 */
	public int mSearchPageNum = 1;

	public CarSearchProxy(Handler proxyCallbackHandler) {
		super(proxyCallbackHandler);
	}

	public CarSearchProxy(Handler proxyCallbackHandler, Context context) {
		super(proxyCallbackHandler, context);
	}

	@Override
	public void destroy() {
		super.destroy();
		mSearchPageNum = 1;
	}

	public void doSearchPost(String keyWord, final String type, int pageSize) {
		HttpClient client = new HttpClient();
		// Final so the anonymous handler fills and sends this same entity.
		final ProxyEntity entity = new ProxyEntity(ACTION_CAR_SEARCH);
		String searchUrl = CarServerApiConfig.SEARCH_URL;
		RequestParams params = new RequestParams();
		int productId = 0;
		User user = User.getInstance();
		// Only the first VIP entry's product id is sent; an empty list leaves productId at 0.
		if (user.getVipInfos().size() > 0) {
			productId = user.getVipInfos().get(0).getProductId();
		}
		params.put("productid", productId);
		params.put("keyWord", keyWord);
		params.put("type", type);
		params.put("pageSize", pageSize);
		params.put("pageNum", mSearchPageNum);
		Logger.d(getTag(),searchUrl + " params:", params);
		client.get(mContext, searchUrl, params, new HttpResponse() {

			public void onSuccess(int statusCode, Header[] headers, byte[] body) {
				ArrayList<CarDataVO> carDataVOs = null;
				String bodystr;
				try {
					bodystr = new String(body, "utf-8");
				} catch (UnsupportedEncodingException e) {// 返回数据为非UTF-8编码
					Logger.d(CarSearchProxy.this.getTag(), "返回数据为非UTF-8编码");
					entity.setErrorCode(-1);
					callback(entity);
					return;
				}

				try {
					JSONObject jsonObj = new JSONObject(bodystr);
					String errorCode = jsonObj.getString("respCode");
					if (errorCode.equals("0")) {

						JSONArray jsonArray = jsonObj.getJSONArray("respData");
						int len = jsonArray.length();
						Logger.d(CarSearchProxy.this.getTag(),jsonObj + "获取车源信息成功, array.length:", len);
						carDataVOs = new ArrayList<CarDataVO>();
						for (int i = 0; i < len; i++) {
							JSONObject jsonObjData = jsonArray
									.getJSONObject(i);
							CarDataVO entityVo = new CarDataVO();
							// type is passed into parsing as well as into the request, so each
							// item is parsed according to the search type.
							entityVo.pareJsonObj(jsonObjData, type);
							carDataVOs.add(entityVo);
						}

						entity.setErrorCode(0);
						entity.setData(carDataVOs);
					} else {
						Logger.d(CarSearchProxy.this.getTag(),"获取车源信息失败");
						entity.setErrorCode(-1);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					entity.setData(carDataVOs);
				}
				callback(entity);
			}

			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				// On a network failure the receiver gets error -1 and null data.
				entity.setErrorCode(-1);
				entity.setData(null);
				callback(entity);
			}
		});
	}

	/**
	 * Rewinds to the first page for a fresh search, the same reset destroy performs.
	 */
	public void resetPageSie() {
		mSearchPageNum = 1;
	}
}
