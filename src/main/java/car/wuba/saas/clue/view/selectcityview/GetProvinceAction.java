/*
 * Loads the province and city lists from a remote endpoint and turns the JSON into Province
 * objects holding City children, reporting the outcome through OnGetProvinceListener. The request
 * is sent with an empty parameter map, and the callback calls onStart just before it goes out. A
 * response with respCode 0 is parsed directly. A non-zero code, a network error or a parse error
 * all fall back to a bundled asset that is parsed the same way, and onFail is reached only when
 * that fallback throws as well. With dataType "0" the parser also adds aggregate "不限" entries and
 * a leading "全国" province.
 */
package car.wuba.saas.clue.view.selectcityview;

import air.com.wuba.cardealertong.common.model.vo.City;
import air.com.wuba.cardealertong.common.model.vo.Province;

import car.wuba.saas.baseRes.application.BaseApp;
import car.wuba.saas.clue.common.ConfigUrl;
import car.wuba.saas.tools.GeneralUtils;

import com.dortefen.android.library.network.http.CarHttpClient;
import com.dortefen.android.library.network.http.callback.JsonCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetProvinceAction {

    public interface OnGetProvinceListener{
        void onStart();
        void onSuccess(List<Province> provinces);
        void onFail(String msg);
    }

    /**
     * 拉取省市数据
     */
    public void getProvices(OnGetProvinceListener listener,String dataType){
        // Without a listener no request is made at all, since every callback path calls into the
        // listener.
        if(null == listener){
            return;
        }
        String url = ConfigUrl.GET_ALL_PROVINCES_CITIES_URL;
        CarHttpClient.getInstance().get(url, new HashMap<String, String>(), new GetProvicesCallback(listener,dataType));
    }

    /**
     * The callback keeps dataType so that the asset fallback is parsed with the same mode as the
     * live response.
     */
    private class GetProvicesCallback extends JsonCallback<String>{
        private OnGetProvinceListener listener;
        private String dataType;

        public GetProvicesCallback(OnGetProvinceListener listener,String dataType){
            this.listener = listener;
            this.dataType = dataType;
        }

        @Override
        public void onBefore(Request request) {
            super.onBefore(request);
            listener.onStart();
        }

        @Override
        public void onError(int code, Exception e) {
            // Network errors and parse failures both land here, and the error code and exception
            // are not inspected.
            try {
                listener.onSuccess(getDefaultProvinces(dataType));
            } catch (Exception e1) {
                listener.onFail("拉取城市数据失败");
            }
        }

        @Override
        public void onResponse(String json) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                // A missing or non-integer respCode throws, so that case goes through the catch to
                // the asset fallback, just as a non-zero code does.
                if (jsonObject.getInt("respCode") == 0) {
                    listener.onSuccess(parseProviceJson(jsonObject,dataType));
                } else {
                    listener.onSuccess(getDefaultProvinces(dataType));
                }
            } catch (Exception e) {
                // An exception thrown by the listener's own onSuccess is caught here too, and it
                // also leads to the asset fallback.
                onError(-1, e);
            }
        }

    }

    private List<Province> getDefaultProvinces(String dataType) throws Exception {
        // The asset must have the same shape as the server reply, including respCode 0; otherwise
        // the parser returns an empty list, and that empty list is delivered as a success.
        String json = GeneralUtils.getFromAssets(BaseApp.getInstance(), "citys.json");
        JSONObject jsonObject = new JSONObject(json);
        return parseProviceJson(jsonObject,dataType);
    }

    private List<Province> parseProviceJson(JSONObject jsonObject,String dataType) throws Exception {
        List<Province> provinceList = new ArrayList<>();
        if (jsonObject.getInt("respCode") != 0){
            return provinceList;
        }
        // respData maps each province name to an array of city objects, each with an integer "id"
        // and a name "nm".
        JSONObject respDataJson = new JSONObject(jsonObject.getString("respData"));
        Province province;
        City city;
        Iterator iterator = respDataJson.keys();
        String provinceName;
        String cityName;
        String cityId;
        while (iterator.hasNext()){
            provinceName = (String) iterator.next();
            // Any "全国" key in the data is dropped here; when dataType is "0", a synthetic entry is
            // added at the front instead.
            if (provinceName.equals("全国")){
                continue;
            }
            province = new Province("", provinceName, "");
            JSONArray cityArray = respDataJson.getJSONArray(provinceName);
            int count = cityArray.length();
            // Collects the city ids joined by commas; for example, cities with ids 1, 2 and 5 give
            // "1,2,5".
            StringBuilder allCityId = new StringBuilder();
            for (int i = 0; i < count; i++) {
                JSONObject cityJson = cityArray.getJSONObject(i);
                if (cityJson != null) {
                    // A non-numeric id throws and aborts the whole parse, not only this city.
                    cityId = String.valueOf(cityJson.getInt("id"));
                    cityName = cityJson.getString("nm");
                    city = new City(cityId, cityName, "");
                    if (allCityId.length() > 0){
                        allCityId.append(",");
                    }
                    allCityId.append(cityId);
                    province.addCity(city);
                }
            }

            //如果该省市多个，添加不限
            if (dataType.equals("0") && province.getCityNum() > 1){
                province.addCity(0,new City(allCityId.toString(), "不限", ""));
            }
            allCityId.delete(0, allCityId.length());
            provinceList.add(province);
        }

        // The leading "全国" province holds one "不限" city with an empty id.
        if (dataType.equals("0")) {
            province = new Province("", "全国", "");
            province.addCity(new City("", "不限", ""));
            provinceList.add(0, province);
        }
        return provinceList;
    }

}
