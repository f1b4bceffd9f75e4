/*
 * Loads the full city list from a configured URL and turns it into a list of City objects for the
 * caller. The request runs through CarHttpClient, and every outcome is handed to BaseProxy's
 * callback as a ProxyEntity tagged with ACTION_CITIES. Success carries error code 0 with the list;
 * a network or parse failure carries code 100000 with the exception message. A second parser
 * builds Province lists from a province-keyed response and can add optional "不限" (unlimited)
 * entries.
 */
package car.wuba.saas.clue.common.proxy;

import android.content.Context;
import android.os.Handler;

import car.wuba.saas.clue.common.ConfigUrl;
import air.com.wuba.cardealertong.common.model.vo.City;
import air.com.wuba.cardealertong.common.model.vo.Province;
import car.wuba.saas.tools.Logger;

import com.dortefen.android.library.network.http.CarHttpClient;
import com.dortefen.android.library.network.http.callback.JsonCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class CityProxy extends BaseProxy {
	public static final String ACTION_CITIES = "city";
	public static final String ACTION_PROVINCES = "province";

	private static final String DATA_TYPE_WITH_UNLIMITED = "0";

	public CityProxy(Handler handler) {
		super(handler);
	}

	public CityProxy(Handler handler, Context context) {
		super(handler, context);
	}


	public void getCityList() {
		String urlPath = ConfigUrl.GET_ALL_CITIES_URL;
		// The request is asynchronous, and an empty parameter map is sent. The caller learns the
		// result only through callback, so it must tell messages apart by their action.
		CarHttpClient.getInstance().get(urlPath, new HashMap<String,String>(), new JsonCallback<String>() {
			@Override
			public void onError(int i, Exception e) {
				ProxyEntity entity = new ProxyEntity();
				// A null exception gives empty data instead of a null message. Both transport
				// errors and parse errors end up here with the same code 100000.
				entity.setData(e != null ? e.getMessage() : "");
				entity.setErrorCode(100000);
				entity.setAction(ACTION_CITIES);
				callback(entity);
			}
			@Override
			public void onResponse(String s) {
				try {
					List<City> cities = getCityListAnalyzer(s);
					ProxyEntity entity = new ProxyEntity();
					entity.setErrorCode(0);
					entity.setAction(ACTION_CITIES);
					entity.setData(cities);
					callback(entity);
				} catch (Exception e) {
					Logger.e(getTag(),"解析城市返回数据异常", e);
					// A parse failure is rerouted to onError with -1, so the handler sees the same
					// error entity as for a network failure.
					onError(-1, e);
				}
			}
		});

	}

	/**
	 * Returns an empty list unless resultcode is 0. The pinyin is cut to its uppercase first
	 * letter, so "beijing" becomes "B". An empty "py" makes substring throw, and onResponse turns
	 * that into an error.
	 */
	private List<City> getCityListAnalyzer(String json) throws Exception {
		List<City> datas = new ArrayList<City>();
		JSONObject js = new JSONObject(json);
		int resultCode = js.getInt("resultcode");
		if (resultCode == 0) {
			JSONArray jsonArray = js.getJSONArray("result");
			int size = jsonArray.length();
			City city = null;
			for (int i = 0; i < size; i++) {
				JSONObject cityJs = jsonArray.getJSONObject(i);
				if (cityJs != null) {
					String py = cityJs.getString("py").substring(0,1).toUpperCase(new Locale("cn"));
					String id = String.valueOf(cityJs.getInt("cityid"));
					String name = cityJs.getString("cityname");
					city = new City(id, name, py);
				}
				datas.add(city);
			}
		}

		return datas;
	}

	/**
	 * The call needs respCode 0, and respData must be a string holding a JSON object keyed by
	 * province name. The "全国" (nationwide) key is skipped here; it is added again only for type
	 * "0".
	 */
	private List<Province> getProvinceListAnalyzer(String json, String type) throws Exception {
		List<Province> datas = new ArrayList<Province>();
		JSONObject js = new JSONObject(json);
		int resultCode = js.getInt("respCode");
		if (resultCode == 0) {
			JSONObject respDataJs = new JSONObject(js.getString("respData"));
			Iterator<String> it = respDataJs.keys();
			while(it.hasNext()) {
				String key = it.next();
				if (key.equals("全国")) {
					continue;
				}
				Province province = new Province("", key, "");
				JSONArray jsonArray = respDataJs.getJSONArray(key);
				int size = jsonArray.length();
				City city = null;
				// Collects the province's city ids as a comma list. For example, ids 11, 12 and 13
				// give "11,12,13".
				StringBuilder builder = new StringBuilder();
				for (int i = 0; i < size; i++) {
					JSONObject cityJs = jsonArray.getJSONObject(i);
					if (cityJs != null) {
					    String id = String.valueOf(cityJs.getInt("id"));
						String name = cityJs.getString("nm");
						city = new City(id, name, "");
						if (builder.length() > 0) {
							builder.append(",");
						}
						builder.append(id);
					    province.addCity(city);
                    }
				}
				// For type "0", a province with at least two cities gets a "不限" (unlimited) city
				// at index 0, whose id is the joined list, such as "11,12,13". A province with one
				// city gets no such entry.
				if (type.equals(DATA_TYPE_WITH_UNLIMITED)) {
					if (province.getCityNum() > 1) {
						province.addCity(0, new City(builder.toString(), "不限", ""));
					}
				}
				builder.delete(0, builder.length());
				datas.add(province);
			}
			// Puts a "全国" (nationwide) province first, holding a single "不限" (unlimited) city with
			// an empty id.
			if (type.equals(DATA_TYPE_WITH_UNLIMITED)) {
				Province all = new Province("", "全国", "");
				all.addCity(new City("", "不限", ""));
				datas.add(0,all);
			}

		}

		return datas;
	}
}
