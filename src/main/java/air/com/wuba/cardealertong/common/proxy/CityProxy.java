/*
 * Loads city data from two endpoints and passes parsed lists to callback: getCityList builds a
 * flat list of City objects tagged with an upper-cased first pinyin letter, and getProvinceList
 * builds Province objects that each hold their cities. Each request reports error code 0 with the
 * list, or error code 100000 with the exception message when the request fails or parsing throws,
 * under ACTION_CITIES or ACTION_PROVINCES. The cities reply is checked by resultcode and the
 * provinces reply by respCode; a non-zero code in either yields an empty list with error code 0.
 * dataType "0" adds 不限 (unlimited) entries to provinces and a leading 全国 province.
 */
package air.com.wuba.cardealertong.common.proxy;

import air.com.wuba.cardealertong.common.model.config.Config;
import air.com.wuba.cardealertong.common.model.vo.City;
import air.com.wuba.cardealertong.common.model.vo.Province;
import air.com.wuba.cardealertong.common.utils.http.HttpClient;
import air.com.wuba.cardealertong.common.utils.http.HttpResponse;
import air.com.wuba.cardealertong.common.utils.http.PPUAsyncHttpClient;
import air.com.wuba.cardealertong.common.utils.log.Logger;

import android.content.Context;
import android.os.Handler;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 城市信息代理
 */
public class CityProxy extends BaseProxy {

	public static final String ACTION_PROVINCES = "province";
	public static final String ACTION_CITIES = "city";

	/**
	 * The dataType value that adds the unlimited entries; any other value leaves the lists as the
	 * server sent them.
	 */
	private static final String DATA_TYPE_WITH_UNLIMITED = "0";

	public CityProxy(Handler proxyCallbackHandler) {
		super(proxyCallbackHandler);
	}

	public CityProxy(Handler proxyCallbackHandler, Context context) {
		super(proxyCallbackHandler, context);
	}

	/**
	 * 获取城市信息列表
	 */
	public void getCityList() {
		HttpClient httpClient = new HttpClient(true);
		httpClient.get(mContext, Config.GET_ALL_CITIES_URL,
				new HttpResponse() {
					@Override
					public void onSuccess(int code, Header[] headers, byte[] body) {
						try {
							String respString = new String(body);
							Logger.d(CityProxy.this.getTag(),"respString",respString);
							List<City> cityList = getCityListAnalyzer(respString);
							ProxyEntity entity = new ProxyEntity();
							entity.setErrorCode(0);
							entity.setAction(ACTION_CITIES);
							entity.setData(cityList);
							callback(entity);
						} catch (Exception e) {
							Logger.e(CityProxy.this.getTag(),"解析城市返回数据异常", e);
							// Parse errors are routed into onFailure so they reach the receiver
							// with the same 100000 code as network failures.
							onFailure(code, headers, body, e);
						}
					}

					@Override
					public void onFailure(int code, Header[] headers,
							byte[] body, Throwable t) {
						Logger.e(CityProxy.this.getTag(),"加载城市信息失败",t != null ? t.getMessage() : "");
						ProxyEntity entity = new ProxyEntity();
						// The data is the throwable's message, or an empty string when no
						// throwable is given.
						entity.setData(t != null ? t.getMessage() : "");
						entity.setErrorCode(100000);
						entity.setAction(ACTION_CITIES);
						callback(entity);
					}
				});
	}

	/**
	 * 解析城市列表
	 * @param jsonStr
	 * @throws Exception
	 */
	private List<City> getCityListAnalyzer(String jsonStr) throws Exception {
		List<City> cities = new ArrayList<City>();
		City city = null;
		JSONObject respJsonObject = new JSONObject(jsonStr);
		int resultCode = respJsonObject.getInt("resultcode");

		if (resultCode == 0) {
			JSONArray resultJsonArray = respJsonObject.getJSONArray("result");
			int len = resultJsonArray.length();
			for (int i = 0; i < len; i++) {
				JSONObject jsonValue = resultJsonArray.getJSONObject(i);
				if (jsonValue != null) {
					// Example: py "beijing" becomes the letter "B"; an empty py makes substring
					// throw, which fails the whole list.
					String letter = jsonValue.getString("py");
					letter = letter.toString().substring(0, 1).toUpperCase(
							new Locale("cn"));
					String id = String.valueOf(jsonValue.getInt("cityid"));
					String name = jsonValue.getString("cityname");
					city = new City(id, name, letter);
				}
				cities.add(city);
			}
		}

		return cities;
	}

	/**
	 * 获取省份城市信息
	 * @param dataType 0 带不限，其他值不带不限
	 */
	public void getProvinceList(final String dataType) {
		PPUAsyncHttpClient httpClient = new PPUAsyncHttpClient(true);
		httpClient.get(Config.GET_ALL_PROVINCES_CITIES_URL, null,
				new HttpResponse() {
					@Override
					public void onSuccess(int code, Header[] headers,
							byte[] body) {
						try {
							String respString = new String(body);
							ProxyEntity entity = new ProxyEntity();
							entity.setAction(ACTION_PROVINCES);
							entity.setErrorCode(0);
							List<Province> provinceList = getProvinceListAnalyzer(
									respString, dataType);
							entity.setData(provinceList);
							callback(entity);
						} catch (Exception e) {
							Logger.e(CityProxy.this.getTag(),"解析城市返回数据异常", e);
							// As in getCityList, a parse error becomes a 100000 failure through
							// onFailure.
							onFailure(code, headers, body, e);
						}
					}

					@Override
					public void onFailure(int code, Header[] headers,
							byte[] body, Throwable t) {
						Logger.e(CityProxy.this.getTag(),"加载城市信息失败",t != null ? t.getMessage() : "");
						ProxyEntity entity = new ProxyEntity();
						entity.setData(t != null ? t.getMessage() : "");
						entity.setErrorCode(100000);
						entity.setAction(ACTION_PROVINCES);
						callback(entity);
					}
				});

	}

	/**
	 * 解析省份城市数据
	 * @param jsonStr
	 * @param dataType
	 * @throws Exception .
	 */
	private List<Province> getProvinceListAnalyzer(String jsonStr,
			String dataType) throws Exception {
		List<Province> provinces = new ArrayList<Province>();
		JSONObject respJsonObject = new JSONObject(jsonStr);
		int resultCode = respJsonObject.getInt("respCode");
		Province province;

		/*为本次请求产生的全部城市id*/
		StringBuilder userAllCityIds;
		if (resultCode == 0) {
			JSONObject respDataJsonObject = new JSONObject(
					respJsonObject.getString("respData"));
			// Provinces are added in the order the keys iterate, with no sorting.
			Iterator iterator = respDataJsonObject.keys();
			/*遍历所有省份*/
			while (iterator.hasNext()) {
				String provinceName = (String) iterator.next();
				/*跳过全国的遍历*/
				if (provinceName.equals("全国")) {
					continue;
				}
				province = new Province("", provinceName, "");

				JSONArray cityJsonArray = respDataJsonObject
						.getJSONArray(provinceName);
				int len = cityJsonArray.length();
				userAllCityIds = new StringBuilder();
				City city;
				for (int i = 0; i < len; i++) {
					JSONObject jsonValue = cityJsonArray.getJSONObject(i);
					if (jsonValue != null) {
						String id = String.valueOf(jsonValue.getInt("id"));
						String name = jsonValue.getString("nm");
						city = new City(id, name, "");

						// Builds a comma-separated list of this province's city ids, e.g. ids 1, 2
						// and 5 give "1,2,5".
						if (userAllCityIds.length() > 0) {
							userAllCityIds.append(",");
						}
						userAllCityIds.append(id);
						province.addCity(city);
					}

				}
				/*带不限的情况需要在每个省份的城市队列中添加一个不限*/
				if (dataType.equals(DATA_TYPE_WITH_UNLIMITED)) {
					if (province.getCityNum() > 1) {
						// The 不限 entry uses all the province's city ids joined as its id and goes
						// to index 0; a province with zero or one city gets none.
						city = new City(userAllCityIds.toString(), "不限", "");
						province.addCity(0, city);
					}
				}
				userAllCityIds.delete(0, userAllCityIds.length());
				provinces.add(province);
			}

			/*带不限的情况需要在省份队列中添加一个全国*/
			if (dataType.equals(DATA_TYPE_WITH_UNLIMITED)) {
				// The synthetic nationwide province holds one 不限 city with an empty id and is
				// placed before all others.
				province = new Province("", "全国", "");
				City c0 = new City("", "不限", "");
				province.addCity(c0);
				provinces.add(0, province);
			}
		}
		return provinces;
	}

}
