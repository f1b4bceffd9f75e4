/*
 * Manages a paged, pull-to-refresh list of car listings shown through a CSTAllCarDeletedAdapter.
 * Each load picks a URL and parameter set by the view's category id, sends a GET through
 * CarHttpClient, and lets RequestCallback clear-and-fill or append rows depending on pageNum.
 * pageNum is the shared cursor: refreshDatas sets it to 1, the request builders read it, and a
 * successful response increments it. onAttachView must be called before loading because it creates
 * the adapter. onSaveInstance and the restore path in onAttachView exchange the rows and the
 * cursor through a Bundle.
 */
package car.wuba.saas.olpost.presenter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import car.wuba.saas.baseRes.BasePresenter;
import car.wuba.saas.baseRes.user.User;
import car.wuba.saas.baseRes.user.VipInfo;
import car.wuba.saas.olpost.R;
import car.wuba.saas.olpost.adapter.CSTAllCarDeletedAdapter;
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

public class CarManagerDeletePresenter extends BasePresenter<CarManagerAuditingView> {

    private Context context;
    /**
     * Holds the accumulated rows. The response handler clears it only for page 1 and shows the
     * empty view when it ends up with no rows.
     */
    private CSTAllCarDeletedAdapter mAdapter;
    private View mNoDataView;
    /**
     * Cursor for the next request. It is moved forward only after a successful response and reset
     * to 1 by refreshDatas.
     */
    private int pageNum = 1;
    private static final int PAGESIZE = 20;

    public CarManagerDeletePresenter(Context c) {
        context = c;
    }

    /**
     * BOTH mode makes pull-down and pull-up call the listener. The adapter is attached before
     * optBundleDatas because restored rows are added to it.
     */
    public void onAttachView(Bundle bundle) {
        getView().getRefreshView().setMode(PullToRefreshBase.Mode.BOTH);
        getView().getRefreshView().setOnRefreshListener(new RefreshListener());
        mAdapter = new CSTAllCarDeletedAdapter(context, getView().getCateId());
        getView().getRefreshView().setAdapter(mAdapter);
        optBundleDatas(bundle);

    }

    /**
     * A null bundle leaves the list empty at page 1. Otherwise the rows saved under "data" are
     * re-added and pageNum resumes from the stored value, defaulting to 1.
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
     * Saves under the same keys that optBundleDatas reads. For example, 20 rows with pageNum 2
     * restore so that the next pull-up requests page 2.
     */
    public void onSaveInstance(Bundle bundle) {
        CarCluesDatas datas = new CarCluesDatas();
        datas.setRespData(mAdapter.getDatas());
        bundle.putSerializable("data", datas);
        bundle.putInt("pageNum", pageNum);
    }

    /**
     * Made once and cached for every later empty result.
     */
    private View getNullView() {
        if (mNoDataView == null) {
            mNoDataView = NullViewFactory.getNullView(context, R.string.post_all_clues_fragment_nodata_deleted);
        }
        return mNoDataView;
    }

    /**
     * With pageNum back at 1, the callback wipes the current rows before adding the first page.
     */
    public void refreshDatas(boolean show) {
        pageNum = 1;
        loadDatas(show);
    }

    private void loadMoreDatas() {
        loadDatas(false);
    }

    /**
     * pageNum is read here when the parameters are built. The callback reads and increments it
     * again when the response arrives.
     */
    private void loadDatas(boolean show) {
        String url = getLoadDatasUrl();
        getView().showLoadingView(show, "");
        CarHttpClient.getInstance().get(url, getParamers(), new RequestCallback());
    }

    // category ids: 4291 GCC, 4292 trucks, 4293 buses, 29 used cars
    private String getLoadDatasUrl() {
        // Any category id other than the four cases returns an empty URL. For category 29, the
        // view's getType() being positive selects the first list URL.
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
     * Uses the same switch as getLoadDatasUrl, with an empty map for an unmatched id.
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
     * Category 29 sends uid and productid rather than isvip. productid is the first VipInfo's
     * product id, or 0 if the user has none.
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
     * The truck, bus and GCC builders share one key set: pagesize, pagenum, infoType, and isvip
     * from the view's getType().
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
     * Each outcome calls onRefreshComplete first so the pull-to-refresh indicator is released.
     */
    private class RequestCallback extends JsonCallback<CarCluesDatas> {

        @Override
        public void onError(int statusCode, Exception error) {
            // Nothing else changes, so the following pull asks for the same page again.
            getView().getRefreshView().onRefreshComplete();
            getView().showNetErrorView("数据获取失败，请重新获取数据");
        }

        @Override
        public synchronized void onResponse(CarCluesDatas data) {
            getView().getRefreshView().onRefreshComplete();
            // A non-zero respCode shows errMsg from the response and returns before the cursor
            // moves.
            if (data.getRespCode() != 0) {
                getView().showNetErrorView(data.getErrMsg());
                return;
            }
            List<CarCluesDatas.RespDataBean> list = data.getRespData();
            // Example: a refresh with pagenum 1 clears the list, adds up to 20 rows, and sets
            // pageNum to 2. The next pull-up sends 2, appends, and sets pageNum to 3.
            if (pageNum == 1) {
                mAdapter.clearDatas();
            }
            mAdapter.addDatas(list);
            pageNum++;
            getView().showDataView();
            // The count is taken after adding, so the empty view appears only when no rows exist
            // at all.
            if (mAdapter.getCount() == 0) {
                getView().showNoDataView(getNullView());
            }
        }
    }

    private class RefreshListener implements PullToRefreshBase.OnRefreshListener {

        @Override
        public void onRefresh(PullToRefreshBase refreshView) {
            // A shown header means a pull-down, which reloads from page 1. A footer pull loads the
            // next page. Neither call shows the loading view.
            if (refreshView.isHeaderShown()) {
                refreshDatas(false);
            } else {
                loadMoreDatas();
            }
        }
    }
}
