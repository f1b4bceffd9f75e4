/*
 * Loads the three levels of a vehicle picker: brands by category, series by brand, and vehicle
 * types by series. Each level is an HTTP GET through CarHttpClient. The activity's busy dialog is
 * shown in onBefore and hidden on error or after a response. A respCode of 0 passes respData to
 * the BrandView; any other value, or a failed request, shows a failure toast and leaves the view
 * as it was.
 */
package car.wuba.saas.publish.presenter;

import car.wuba.saas.baseRes.BasePresenter;
import car.wuba.saas.publish.activity.CSTBrandMutiLevelListActivity;
import car.wuba.saas.publish.bean.BrandListBean;
import car.wuba.saas.publish.bean.SeriesListBean;
import car.wuba.saas.publish.bean.VehicleTypeListBean;
import car.wuba.saas.publish.common.ConfigUrl;
import car.wuba.saas.publish.interfaces.BrandView;
import car.wuba.saas.ui.widgets.toast.Style;
import car.wuba.saas.ui.widgets.toast.WBToast;

import com.dortefen.android.library.network.http.CarHttpClient;
import com.dortefen.android.library.network.http.callback.JsonCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

public class CSTBrandMutiLevelListPresenter extends BasePresenter<BrandView> {
    /**
     * Serves both as the owner of the busy dialog and as the toast context in every callback.
     */
    private CSTBrandMutiLevelListActivity mActivity;

    public CSTBrandMutiLevelListPresenter(CSTBrandMutiLevelListActivity activity) {
        this.mActivity = activity;
    }

    public void getBrandData(String cateId) {
        Map<String, String> params = new HashMap<>();
        // The category is sent under the lowercase key cateid, and the same key is used by all
        // three requests.
        params.put("cateid", cateId);
        CarHttpClient.getInstance().get(ConfigUrl.COMMON_PUBLISH_GET_BRANDS_URL, params, new JsonCallback<BrandListBean>() {
            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
                // The busy dialog goes up before the request is sent, so each path below must take
                // it down again.
                mActivity.setOnBusy(true);
            }

            @Override
            public void onError(int code, Exception e) {
                // The dialog is hidden before the "网络异常" (network error) toast. The error code and
                // exception are not used.
                mActivity.setOnBusy(false);
                WBToast.make(mActivity, "网络异常", Style.FAIL).show();
            }

            @Override
            public void onResponse(BrandListBean brandListBean) {
                // Only respCode 0 counts as success. For example, a respCode of 1 shows "获取品牌失败"
                // and the brand list is left unchanged.
                if (brandListBean.getRespCode() == 0) {
                    getView().showBrandList(brandListBean.getRespData());
                } else {
                    WBToast.make(mActivity, "获取品牌失败", Style.FAIL).show();
                }
                // Runs after either branch, so the dialog closes on success and on a business
                // failure alike.
                mActivity.setOnBusy(false);
            }
        });
    }

    public void getSeriesData(String brandId, String cateId) {
        Map<String, String> params = new HashMap<>();
        // The parent brand is sent as camel-case brandId next to the lowercase cateid; the key
        // names go out exactly as written.
        params.put("brandId", brandId);
        params.put("cateid", cateId);
        CarHttpClient.getInstance().get(ConfigUrl.COMMON_PUBLISH_GET_SERIES_URL, params, new JsonCallback<SeriesListBean>() {
            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
                mActivity.setOnBusy(true);
            }

            @Override
            public void onError(int code, Exception e) {
                mActivity.setOnBusy(false);
                WBToast.make(mActivity, "网络异常", Style.FAIL).show();
            }

            @Override
            public void onResponse(SeriesListBean brandListBean) {
                // On respCode 0 the series list is shown; otherwise the "获取车系失败" toast appears and
                // the view is not updated.
                if (brandListBean.getRespCode() == 0) {
                    getView().showSeriesList(brandListBean.getRespData());
                } else {
                    WBToast.make(mActivity, "获取车系失败", Style.FAIL).show();
                }
                mActivity.setOnBusy(false);
            }
        });
    }

    public void getVehicleTypeData(String seriesId, String cateId) {
        Map<String, String> params = new HashMap<>();
        // Vehicle types are requested by seriesId together with the same cateid.
        params.put("seriesId", seriesId);
        params.put("cateid", cateId);
        CarHttpClient.getInstance().get(ConfigUrl.COMMON_PUBLISH_GET_VEHICLE_TYPE_URL, params, new JsonCallback<VehicleTypeListBean>() {
            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
                mActivity.setOnBusy(true);
            }

            @Override
            public void onError(int code, Exception e) {
                mActivity.setOnBusy(false);
                WBToast.make(mActivity, "网络异常", Style.FAIL).show();
            }

            @Override
            public void onResponse(VehicleTypeListBean vehicleTypeListBean) {
                // On respCode 0 the vehicle types are shown; otherwise the "获取车型失败" toast appears,
                // and the dialog is then cleared as in the other two requests.
                if (vehicleTypeListBean.getRespCode() == 0) {
                    getView().showVehicleTypeList(vehicleTypeListBean.getRespData());
                } else {
                    WBToast.make(mActivity, "获取车型失败", Style.FAIL).show();
                }
                mActivity.setOnBusy(false);
            }
        });
    }
}
