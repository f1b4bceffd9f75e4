/*
 * Loads and pages a list of car listings into a CSTAllCarAuditingAdapter behind a pull-to-refresh
 * view. The request URL and parameters are chosen from the view's category id and, for category
 * 29, from the view's getType(). Responses arrive through RequestCallback, which either replaces
 * the list (when pageNum is 1) or appends to it, then advances pageNum. onAttachView creates the
 * adapter and wires the refresh listener, so it has to run before any load. onSaveInstance stores
 * the rows and the counter in the form that the Bundle given to onAttachView restores.
 */
package car.wuba.saas.olpost.presenter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import car.wuba.saas.baseRes.BasePresenter;
import car.wuba.saas.baseRes.user.User;
import car.wuba.saas.baseRes.user.VipInfo;
import car.wuba.saas.olpost.R;
import car.wuba.saas.olpost.adapter.CSTAllCarAuditingAdapter;
import car.wuba.saas.olpost.bean.CarCluesDatas;
import car.wuba.saas.olpost.common.ConfigUrl;
import car.wuba.saas.olpost.interfaces.CarManagerAuditingView;
import car.wuba.saas.olpost.view.NullViewFactory;
import car.wuba.saas.ui.pulltorefreshview.common.PullToRefreshBase;

import com.dortefen.android.library.network.http.CarHttpClient;
import com.dortefen.android.library.network.http.callback.JsonCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CarManagerAuditingPresenter extends BasePresenter<CarManagerAuditingView> {

    private Context context;
    /**
     * Every loaded row lives here. Its count after each successful response decides whether the
     * empty view replaces the list.
     */
    private CSTAllCarAuditingAdapter mAdapter;
    private View mNoDataView;
    /**
     * Page number the next request will send. Only a successful response moves it forward, and
     * refreshDatas puts it back to 1.
     */
    private int pageNum = 1;
    private static final int PAGESIZE = 20;

    public CarManagerAuditingPresenter(Context c) {
        context = c;
    }

    /**
     * Mode BOTH lets the view trigger both a reload from the top and a load-more from the bottom.
     * The adapter must be set before optBundleDatas, which pushes restored rows into it.
     */
    public void onAttachView(Bundle bundle) {
        getView().getRefreshView().setMode(PullToRefreshBase.Mode.BOTH);
        getView().getRefreshView().setOnRefreshListener(new RefreshListener());
        mAdapter = new CSTAllCarAuditingAdapter(context, getView().getCateId());
        getView().getRefreshView().setAdapter(mAdapter);
        optBundleDatas(bundle);

    }

    /**
     * Without a bundle nothing is restored and loading starts at page 1. With one, the rows saved
     * under "data" are appended and pageNum resumes from the saved value, defaulting to 1.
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
     * Pairs with optBundleDatas through the keys "data" and "pageNum". Saving 60 rows with pageNum
     * 4 means the next pull-up after restoration asks for page 4.
     */
    public void onSaveInstance(Bundle bundle) {
        CarCluesDatas datas = new CarCluesDatas();
        datas.setRespData(mAdapter.getDatas());
        bundle.putSerializable("data", datas);
        bundle.putInt("pageNum", pageNum);
    }

    /**
     * Created lazily on the first empty result and reused after that.
     */
    private View getNullView() {
        if (mNoDataView == null) {
            mNoDataView = NullViewFactory.getNullView(context, R.string.post_all_clues_fragment_nodata_auditing);
        }
        return mNoDataView;
    }

    /**
     * Setting pageNum to 1 before loading is what makes the callback clear the old rows instead of
     * appending to them.
     */
    public void refreshDatas(boolean show) {
        pageNum = 1;
        loadDatas(show);
    }

    private void loadMoreDatas() {
        loadDatas(false);
    }

    /**
     * The URL and parameters reflect pageNum at call time. show decides whether the loading view
     * appears.
     */
    private void loadDatas(boolean show) {
        String url = getLoadDatasUrl();
        getView().showLoadingView(show, "");
        CarHttpClient.getInstance().get(url, getParamers(), new RequestCallback());
    }

    // category ids: 4291 GCC, 4292 trucks, 4293 buses, 29 used cars
    private String getLoadDatasUrl() {
        // Unknown category ids fall through and return an empty URL. Category 29 selects between
        // two lists by whether the view's getType() is positive.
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
                if (getView().getType() > 0) {
                    url = ConfigUrl.CAR_MANAGER_ALL_CAR;
                } else {
                    url = ConfigUrl.CAR_MANAGER_NOVIP_LIST;
                }
                break;
        }
        return url;
    }

    /**
     * Mirrors the switch in getLoadDatasUrl. Ids outside the four cases yield an empty map.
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
     * Category 29 sends uid and productid instead of isvip. productid comes from the first
     * VipInfo, or is 0 when the user has none.
     */
    private Map<String, String> getEscParam() {
        Map<String, String> map = new HashMap<>();
        User user = User.getInstance();
        map.put("uid", String.valueOf(user.getUid()));
        map.put("type", "all");
        map.put("pagesize", String.valueOf(PAGESIZE));
        map.put("pagenum", String.valueOf(pageNum));
        map.put("productid", String.valueOf(user.getVipInfos().size() > 0 ? user.getVipInfos().get(0).getProductId() : 0));
        // infoType is 2 here, while the two delete presenters send 3.
        map.put("infoType", String.valueOf(2));
        return map;
    }

    /**
     * The truck, bus and GCC builders produce the same keys: pagesize, pagenum, infoType, and
     * isvip taken from the view's getType().
     */
    private Map<String, String> getHcParam() {
        Map<String, String> map = new HashMap<>();
        User.getInstance();
        map.put("pagesize", String.valueOf(PAGESIZE));
        map.put("pagenum", String.valueOf(pageNum));
        map.put("infoType", String.valueOf(2));
        map.put("isvip", String.valueOf(getView().getType()));
        return map;
    }

    private Map<String, String> getKcParam() {
        Map<String, String> map = new HashMap<>();
        User.getInstance();
        map.put("pagesize", String.valueOf(PAGESIZE));
        map.put("pagenum", String.valueOf(pageNum));
        map.put("infoType", String.valueOf(2));
        map.put("isvip", String.valueOf(getView().getType()));
        return map;
    }

    private Map<String, String> getGccParam() {
        Map<String, String> map = new HashMap<>();
        User.getInstance();
        map.put("pagesize", String.valueOf(PAGESIZE));
        map.put("pagenum", String.valueOf(pageNum));
        map.put("infoType", String.valueOf(2));
        map.put("isvip", String.valueOf(getView().getType()));
        return map;
    }

    /**
     * Both callbacks first call onRefreshComplete, so the pull gesture finishes whether the
     * request succeeds or not.
     */
    private class RequestCallback extends JsonCallback<CarCluesDatas> {

        @Override
        public void onError(int statusCode, Exception error) {
            // pageNum and the adapter stay as they were, so pulling again retries the same page.
            getView().getRefreshView().onRefreshComplete();
            getView().showNetErrorView("数据获取失败，请重新获取数据");
        }

        @Override
        public synchronized void onResponse(CarCluesDatas data) {
            getView().getRefreshView().onRefreshComplete();
            // Any non-zero respCode shows the server's errMsg and stops before pageNum is
            // advanced.
            if (data.getRespCode() != 0) {
                getView().showNetErrorView(data.getErrMsg());
                return;
            }
            List<CarCluesDatas.RespDataBean> list = data.getRespData();
            // Example: refresh sends pagenum 1, the old rows are cleared, up to 20 new rows are
            // added, and pageNum becomes 2. Each later pull-up appends the page it requested and
            // adds 1.
            if (pageNum == 1) {
                mAdapter.clearDatas();
            }
            mAdapter.addDatas(list);
            pageNum++;
            getView().showDataView();
            // The check uses the adapter's total count, so an empty later page does not hide rows
            // that are already shown.
            if (mAdapter.getCount() == 0) {
                getView().showNoDataView(getNullView());
            }
        }
    }

    private class RefreshListener implements PullToRefreshBase.OnRefreshListener {

        @Override
        public void onRefresh(PullToRefreshBase refreshView) {
            // A pull from the header restarts at page 1. A pull from the footer appends the next
            // page. Both pass false, so no loading view covers the list.
            if (refreshView.isHeaderShown()) {
                refreshDatas(false);
            } else {
                loadMoreDatas();
            }
        }
    }
}
