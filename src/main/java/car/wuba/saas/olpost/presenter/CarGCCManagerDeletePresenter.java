/*
 * Runs a pull-to-refresh list of car listings for the attached view. It builds a GET request whose
 * URL and query parameters depend on the view's category id, sends it through CarHttpClient, and
 * feeds each successful page into a CSTGCCAllCarDeletedAdapter. The adapter and the pageNum
 * counter are the shared state: refreshDatas resets pageNum to 1, every request sends it, and
 * every successful response advances it. onAttachView must run first, because it creates the
 * adapter that all other paths use. onSaveInstance, together with the Bundle later passed back to
 * onAttachView, carries the loaded rows and the page counter across a recreation.
 */
package car.wuba.saas.olpost.presenter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import car.wuba.saas.baseRes.BasePresenter;
import car.wuba.saas.baseRes.user.User;
import car.wuba.saas.baseRes.user.VipInfo;
import car.wuba.saas.olpost.R;
import car.wuba.saas.olpost.adapter.CSTGCCAllCarDeletedAdapter;
import car.wuba.saas.olpost.bean.CarCluesDatas;
import car.wuba.saas.olpost.common.ConfigUrl;
import car.wuba.saas.olpost.interfaces.CarGCCManagerAuditingView;
import car.wuba.saas.olpost.view.NullViewFactory;
import car.wuba.saas.ui.pulltorefreshview.common.PullToRefreshBase;

import com.dortefen.android.library.network.http.CarHttpClient;
import com.dortefen.android.library.network.http.callback.JsonCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CarGCCManagerDeletePresenter extends BasePresenter<CarGCCManagerAuditingView> {

    private Context context;
    /**
     * Created in onAttachView. It holds every row loaded so far, and its count decides when the
     * empty-state view is shown.
     */
    private CSTGCCAllCarDeletedAdapter mAdapter;
    private View mNoDataView;
    /**
     * Next page to request, counting from 1. Only refreshDatas resets it, and only a successful
     * response increments it, so a failed request leaves it on the same page for a retry.
     */
    private int pageNum = 1;
    /**
     * Number of rows asked for per request, sent as pagesize.
     */
    private static final int PAGESIZE = 20;

    public CarGCCManagerDeletePresenter(Context c) {
        context = c;
    }

    /**
     * Mode BOTH enables both pull-down refresh and pull-up load-more. The adapter is built and set
     * before optBundleDatas runs, because restoring saved rows adds them to that adapter.
     */
    public void onAttachView(Bundle bundle) {
        getView().getRefreshView().setMode(PullToRefreshBase.Mode.BOTH);
        getView().getRefreshView().setOnRefreshListener(new RefreshListener());
        mAdapter = new CSTGCCAllCarDeletedAdapter(context, getView().getCateId());
        getView().getRefreshView().setAdapter(mAdapter);

        optBundleDatas(bundle);

    }

    /**
     * A null bundle means a fresh start, so pageNum stays 1 and the list stays empty. Otherwise
     * the rows written by onSaveInstance under "data" are read back and appended, and pageNum
     * falls back to 1 if its key is absent.
     */
    private void optBundleDatas(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        CarCluesDatas o = (CarCluesDatas) bundle.getSerializable("data");
        pageNum = bundle.getInt("pageNum", 1);
        if (o.getRespData().size() > 0) {
            mAdapter.addDatas(o.getRespData());
        }

    }

    /**
     * Writes the adapter's rows and the next page number under the same keys that optBundleDatas
     * reads. For example, 40 saved rows with pageNum 3 resume by requesting page 3.
     */
    public void onSaveInstance(Bundle bundle) {
        CarCluesDatas datas = new CarCluesDatas();
        datas.setRespData(mAdapter.getDatas());
        bundle.putSerializable("data", datas);
        bundle.putInt("pageNum", pageNum);
    }

    /**
     * Built on first need and then cached, so repeated empty results reuse one view.
     */
    private View getNullView() {
        if (mNoDataView == null) {
            mNoDataView = NullViewFactory.getNullView(context, R.string.post_all_clues_fragment_nodata_deleted);
        }
        return mNoDataView;
    }

    /**
     * Restarting at page 1 makes the response handler clear the adapter before adding rows, so the
     * list is replaced rather than extended.
     */
    public void refreshDatas(boolean show) {
        pageNum = 1;
        loadDatas(show);
    }

    private void loadMoreDatas() {
        loadDatas(false);
    }

    /**
     * Parameters are built here from the current pageNum. The callback later compares and
     * increments the field as it stands when the response arrives.
     */
    private void loadDatas(boolean show) {
        String url = getLoadDatasUrl();
        getView().showLoadingView(show, "");
        CarHttpClient.getInstance().get(url, getParamers(), new RequestCallback());
    }

    // category ids: 4291 GCC, 4292 trucks, 4293 buses, 29 used cars
    private String getLoadDatasUrl() {
        // A category id outside the four cases leaves the URL empty. For id 29, the URL depends on
        // whether User.isVip() is positive.
        String url = "";
        switch (getView().getCateId()) {
            case 4291:
                url = ConfigUrl.CAR_MANAGER_GCC_URL;
                break;
            case 4292:
                url = ConfigUrl.CAR_MANAGER_HUOCHE_URL;
                break;
            case 4293:
                url = ConfigUrl.CAR_MANAGER_KECHE_URL;
                break;
            case 29:
                if (User.getInstance().isVip() > 0) {
                    url = ConfigUrl.CAR_MANAGER_ALL_CAR;
                } else {
                    url = ConfigUrl.CAR_MANAGER_NOVIP_LIST;
                }
                break;
        }
        return url;
    }

    /**
     * Uses the same category switch as getLoadDatasUrl. An unmatched id sends an empty parameter
     * map.
     */
    private Map<String, String> getParamers() {
        Map<String, String> mparamer = new HashMap<>();
        switch (getView().getCateId()) {
            case 4291:
                mparamer = getGccParam();
                break;
            case 4292:
                mparamer = getHcParam();
                break;
            case 4293:
                mparamer = getKcParam();
                break;
            case 29:
                mparamer = getEscParam();
                break;
        }
        return mparamer;
    }

    /**
     * Used-car parameters carry the user id and the first VipInfo's product id in place of isvip.
     * The product id is 0 when the user has no VipInfo entries.
     */
    private Map<String, String> getEscParam() {
        Map<String, String> map = new HashMap<>();
        User user = User.getInstance();
        map.put("uid", String.valueOf(user.getUid()));
        map.put("type", "all");
        map.put("pagesize", String.valueOf(PAGESIZE));
        map.put("pagenum", String.valueOf(pageNum));
        map.put("productid", String.valueOf(user.getVipInfos().size() > 0 ? user.getVipInfos().get(0).getProductId() : 0));
        // infoType is 3 in this presenter.
        map.put("infoType", String.valueOf(3));
        return map;
    }

    /**
     * Truck, bus and GCC parameters are built identically: page size, page number, infoType, and
     * isvip taken from the view's getType().
     */
    private Map<String, String> getHcParam() {
        Map<String, String> map = new HashMap<>();
        User.getInstance();
        map.put("pagesize", String.valueOf(PAGESIZE));
        map.put("pagenum", String.valueOf(pageNum));
        map.put("infoType", String.valueOf(3));
        map.put("isvip", String.valueOf(getView().getType()));
        return map;
    }

    private Map<String, String> getKcParam() {
        Map<String, String> map = new HashMap<>();
        User.getInstance();
        map.put("pagesize", String.valueOf(PAGESIZE));
        map.put("pagenum", String.valueOf(pageNum));
        map.put("infoType", String.valueOf(3));
        map.put("isvip", String.valueOf(getView().getType()));
        return map;
    }

    private Map<String, String> getGccParam() {
        Map<String, String> map = new HashMap<>();
        User.getInstance();
        map.put("pagesize", String.valueOf(PAGESIZE));
        map.put("pagenum", String.valueOf(pageNum));
        map.put("infoType", String.valueOf(3));
        map.put("isvip", String.valueOf(getView().getType()));
        return map;
    }

    /**
     * Handles both outcomes of a list request. Each path calls onRefreshComplete first, so the
     * pull indicator is released.
     */
    private class RequestCallback extends JsonCallback<CarCluesDatas> {

        @Override
        public void onError(int statusCode, Exception error) {
            // The adapter and pageNum are left untouched, so the next pull requests the same page
            // again.
            getView().getRefreshView().onRefreshComplete();
            getView().showNetErrorView("数据获取失败，请重新获取数据");
        }

        @Override
        public synchronized void onResponse(CarCluesDatas data) {
            getView().getRefreshView().onRefreshComplete();
            // A non-zero respCode counts as a failure: the server's errMsg is shown and pageNum
            // does not advance.
            if (data.getRespCode() != 0) {
                getView().showNetErrorView(data.getErrMsg());
                return;
            }
            List<CarCluesDatas.RespDataBean> list = data.getRespData();
            // Example: a refresh sends pagenum 1, the adapter is cleared and receives up to 20
            // rows, and pageNum becomes 2. A pull-up then sends pagenum 2, appends its rows, and
            // pageNum becomes 3.
            if (pageNum == 1) {
                mAdapter.clearDatas();
            }
            mAdapter.addDatas(list);
            pageNum++;
            getView().showDataView();
            // This is checked after adding, so the empty view appears only when the whole list,
            // not just this page, has no rows.
            if (mAdapter.getCount() == 0) {
                getView().showNoDataView(getNullView());
            }
        }
    }

    private class RefreshListener implements PullToRefreshBase.OnRefreshListener {

        @Override
        public void onRefresh(PullToRefreshBase refreshView) {
            // A visible header means the user pulled down from the top, which reloads from page 1.
            // Otherwise the pull came from the footer and the next page is appended. Neither path
            // shows the loading view.
            if (refreshView.isHeaderShown()) {
                refreshDatas(false);
            } else {
                loadMoreDatas();
            }
        }
    }
}
