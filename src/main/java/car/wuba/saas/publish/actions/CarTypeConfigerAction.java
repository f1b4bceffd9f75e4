/*
 * Builds the list of vehicle categories for the manager or publish screen, taking it from the
 * server when possible and from a bundled asset file otherwise. getCarTypeConfigerData checks
 * connectivity first. Offline, it answers at once with the defaults. Online, it sends a GET with a
 * type parameter, and RequestCallback delivers the server list, or the defaults on error, a
 * non-zero code or an empty list. Each list passes through getData, which attaches icon ids by
 * category id before onLoadSuccess. onLoadStart fires only from onBefore of a network request, so
 * offline callers receive onLoadSuccess without a preceding onLoadStart.
 */
package car.wuba.saas.publish.actions;

import car.wuba.saas.baseRes.application.BaseApp;
import car.wuba.saas.publish.R;
import car.wuba.saas.publish.bean.CarClassBean;
import car.wuba.saas.publish.common.ConfigUrl;
import car.wuba.saas.tools.GeneralUtils;
import car.wuba.saas.tools.NetworkDetection;

import com.dortefen.android.library.common.json.JsonParser;
import com.dortefen.android.library.network.http.CarHttpClient;
import com.dortefen.android.library.network.http.callback.JsonCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

public class CarTypeConfigerAction {
    /**
     * 获取车型配置文件
     *
     * @param configer MANAGER 管理配置，PUBLISH 发布配置
     */
    public void getCarTypeConfigerData(Configer configer, OnLoadConfigerCallback callback) {

        // The offline path calls back before this method returns and skips onLoadStart.
        if (!isOnline()) {
            if (callback != null)
                callback.onLoadSuccess(getData(configer, getDefaultData(configer)));
            return;
        }
        String url = ConfigUrl.CAR_CONFIG_URL;

        CarHttpClient.getInstance().get(url, getParams(configer), new RequestCallback(callback, configer));

    }

    /**
     * MANAGER gives {"type":"1"}, and PUBLISH gives {"type":"2"}.
     */
    private Map<String, String> getParams(Configer configer) {
        Map<String, String> params = new HashMap<>();
        params.put("type", configer == Configer.MANAGER ? "1" : "2");
        return params;
    }


    /**
     * 获取默认的配置
     */
    private List<CarClassBean.CarBean> getDefaultData(Configer configer) {

        // Every call re-reads and re-parses the asset, so the remark suffix added below never
        // piles up across calls.
        String data = GeneralUtils.getFromAssets(BaseApp.getInstance(), "car_mgr_configer.json");

        List<CarClassBean.CarBean> records = JsonParser.parseToArray(data, CarClassBean.CarBean.class);

        // PUBLISH keeps every record. MANAGER keeps only the first four and appends "管理" to their
        // remarks. The asset must hold at least four records, or subList throws
        // IndexOutOfBoundsException.
        if (configer == Configer.PUBLISH) {
            return records;
        } else {
            List<CarClassBean.CarBean> carBeans = records.subList(0, 4);
            for (CarClassBean.CarBean bean : carBeans) {
                bean.setRemark(bean.getRemark() + "管理");
            }
            return records.subList(0, 4);
        }
    }

    /**
     * Synchronous and offline: it returns the asset list for the publish mode with icons set.
     */
    public List<CarClassBean.CarBean> getPublishDefaultData() {
        return getData(Configer.PUBLISH, getDefaultData(Configer.PUBLISH));
    }

    /**
     * 给数据设置对应的图标
     */
    private List<CarClassBean.CarBean> getData(Configer configer, List<CarClassBean.CarBean> records) {
        for (int i = 0; i < records.size(); i++) {
            CarClassBean.CarBean item = records.get(i);
            switch (item.getCateId()) {
                case 40:
                    item.setIconId(R.drawable.publish_jq_icon);
                    break;
                case 41:
                    item.setIconId(R.drawable.publish_js_icon);
                    break;
                case 4291:
                    item.setIconId(configer == Configer.MANAGER ? R.drawable.publish_mgr_gcc : R.drawable.publish_gcc_icon);
                    break;
                case 4292:
                    item.setIconId(configer == Configer.MANAGER ? R.drawable.publish_mgr_hc : R.drawable.publish_hc_icon);
                    break;
                case 4293:
                    item.setIconId(configer == Configer.MANAGER ? R.drawable.publish_mgr_kc_icon : R.drawable.publish_kc_icon);
                    break;
                case 29:
                    item.setIconId(configer == Configer.MANAGER ? R.drawable.publish_mgr_esc : R.drawable.publich_esc_icon);
                    break;
            }
        }
        return records;
    }

    private boolean isOnline() {
        return NetworkDetection.getIsNetworkConnected(BaseApp.getInstance());
    }

    public enum Configer {
        MANAGER, PUBLISH
    }

    /**
     * Keeps the callback and mode of its own request, so each response is decorated for the mode
     * that was asked for.
     */
    private class RequestCallback extends JsonCallback<CarClassBean> {

        private OnLoadConfigerCallback callback;
        private Configer configer;

        public RequestCallback(OnLoadConfigerCallback callback, Configer configer) {
            this.callback = callback;
            this.configer = configer;
        }

        @Override
        public void onResponse(CarClassBean carClassBean) {
            // With no listener, the response is dropped before any parsing or asset read.
            if (callback == null) return;
            List<CarClassBean.CarBean> tempData;
            // Only code 0 with a non-empty list uses server data. Every other outcome falls back
            // to the asset defaults.
            if (carClassBean.getRespCode() == 0) {
                tempData = carClassBean.getRespData();
                if (tempData == null || tempData.size() == 0)//数据为空，返回默认本地数据
                    tempData = getDefaultData(configer);
            } else
                tempData = getDefaultData(configer);
            callback.onLoadSuccess(getData(configer, tempData));
        }

        /**
         * Network errors also end in onLoadSuccess with defaults, so a listener cannot tell a
         * failure from a server answer.
         */
        @Override
        public void onError(int errorCode, Exception exception) {
            if (callback != null)
                callback.onLoadSuccess(getData(configer, getDefaultData(configer)));
        }

        @Override
        public void onBefore(Request request) {
            super.onBefore(request);
            if (callback != null) callback.onLoadStart();
        }
    }

    public interface OnLoadConfigerCallback {
        void onLoadStart();

        void onLoadSuccess(List<CarClassBean.CarBean> list);
    }
}
