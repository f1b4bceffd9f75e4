/*
 * Fetches a province-to-city table from the server and turns it into Province objects, each
 * holding its City list, then reports through OnGetProvinceListener. getProvices sends a GET with
 * no parameters. The callback calls onStart before the request goes out. A good response is
 * parsed; a non-zero respCode, a parse failure or a network error makes it parse the bundled
 * citys.json asset instead, and onFail follows only if that path throws. Type "0" adds 不限 entries
 * and a leading 全国 province.
 */
package car.wuba.saas.publish.selectcityview;

import car.wuba.saas.baseRes.application.BaseApp;
import car.wuba.saas.publish.common.ConfigUrl;
import car.wuba.saas.tools.GeneralUtils;

import com.dortefen.android.library.network.http.CarHttpClient;
import com.dortefen.android.library.network.http.callback.JsonCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetProvinceAction {

    /**
     * province loading listener
     */
    public interface OnGetProvinceListener {
        void onStart();

        void onSuccess(List<Province> provinceList);

        void onFail(String msg);
    }

    /**
     * Loads provinces and cities from the server, falling back to the bundled data on failure.
     *
     * @param listener
     */
    public void getProvices(OnGetProvinceListener listener, String type) {
        // Without a listener there is nowhere to deliver results, so no request is sent.
        if (listener == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        String url = ConfigUrl.GET_ALL_PROVINCES_CITIES_URL;
        CarHttpClient.getInstance().get(url, params, new GetProvicesCallback(listener, type));
    }

    private class GetProvicesCallback extends JsonCallback<String> {

        private OnGetProvinceListener listener;
        private String type;

        public GetProvicesCallback(OnGetProvinceListener listener, String type) {
            this.listener = listener;
            this.type = type;
        }

        @Override
        public void onBefore(Request request) {
            super.onBefore(request);
            // Runs after the base class's onBefore, before the request is sent.
            listener.onStart();
        }

        @Override
        public void onError(int errorCode, Exception e) {
            // Errors never reach the listener directly: the asset data goes out through onSuccess,
            // and only if that path throws does the listener get onFail with a fixed message.
            try {
                listener.onSuccess(getDefaultProvinces(type));
            } catch (Exception e1) {
                listener.onFail("拉取城市数据失败");
            }
        }

        @Override
        public void onResponse(String response) {
            // Any exception here, such as a missing respCode or malformed respData, goes to
            // onError, so it also falls back to the asset.
            try {
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.getInt("respCode") != 0) {
                    listener.onSuccess(getDefaultProvinces(type));
                } else {
                    listener.onSuccess(parseProviceJson(jsonObject, type));
                }
            } catch (Exception e) {
                onError(-1, e);
            }
        }
    }

    /**
     * The asset must use the same envelope as the server reply, with respCode 0 and respData,
     * because it goes through the same parser.
     */
    private List<Province> getDefaultProvinces(String type) throws Exception {
        String cityData = GeneralUtils.getFromAssets(BaseApp.getInstance(),"citys.json");
        JSONObject jsonObject = new JSONObject(cityData);

        return parseProviceJson(jsonObject, type);
    }

    /**
     * respData is read as a string and parsed again as an object whose keys are province names and
     * whose values are arrays of cities with id and nm. A respCode other than 0 gives an empty
     * list. type must not be null, since equals is called on it.
     */
    private List<Province> parseProviceJson(JSONObject jsonObject, String type) throws Exception {
        List<Province> provinceList = new ArrayList<Province>();

        if (jsonObject.getInt("respCode") == 0) {
            JSONObject json = new JSONObject(jsonObject.getString("respData"));
            Iterator<String> iterator = json.keys();

            while (iterator.hasNext()) {
                String provinceName = iterator.next();
                // The server's own 全国 entry is skipped; for type "0" one is built below instead.
                if (!provinceName.equals("全国")) {
                    Province province = new Province("", provinceName, "");
                    JSONArray array = json.getJSONArray(provinceName);

                    int cityCount = array.length();
                    StringBuilder cityIDs = new StringBuilder();
                    for (int j = 0; j < cityCount; j++) {
                        JSONObject object = array.getJSONObject(j);
                        if (object != null) {
                            String cityId = String.valueOf(object.getInt("id"));
                            String cityName = object.getString("nm");

                            City city = new City(cityId, cityName, "");
                            if (cityIDs.length() > 0) {
                                cityIDs.append(",");
                            }
                            cityIDs.append(cityId);
                            province.addCity(city);
                        }
                    }
                    // For type "0", a province with two or more cities gets a leading 不限 city
                    // whose id joins all its city ids; cities 12 and 34 give "12,34". A province
                    // with one city gets no such entry.
                    if (type.equals("0") && province.getCityNum() > 1) {
                        province.addCity(0, new City(cityIDs.toString(), "不限", ""));
                    }
                    cityIDs.delete(0, cityIDs.length());
                    provinceList.add(province);
                }
            }

            // Inserted at index 0 so it is the first row; its single 不限 city has an empty id.
            if (type.equals("0")) {
                Province province = new Province("", "全国", "");
                province.addCity(new City("", "不限", ""));
                provinceList.add(0, province);
            }
        }
        return provinceList;
    }
}
