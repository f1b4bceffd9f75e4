/*
 * Drives a pull-to-refresh list of deleted car listings, fetched 20 per page with infoType 3.
 * onAttachView wires the refresh view to a new adapter and restores any saved state. Pull-down and
 * pull-up both go through loadDatas, and RequestCallback puts the results into the adapter. The
 * pageNum field ties these together: refreshDatas resets it to 1, getParamers sends it, and each
 * successful response increments it. onSaveInstance and optBundleDatas store and restore the
 * adapter rows and pageNum.
 */
package air.com.wuba.cardealertong.car.android.presenter.clues;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.android.model.bean.CarCluesDatas;
import air.com.wuba.cardealertong.car.android.model.newhttp.CarHttpClient;
import air.com.wuba.cardealertong.car.android.presenter.BasePresenter;
import air.com.wuba.cardealertong.car.android.view.clues.adapter.CSTAllCarDeletedAdapter;
import air.com.wuba.cardealertong.car.android.widgets.NullViewFactory;
import air.com.wuba.cardealertong.car.interfaces.CarManagerAuditingView;
import air.com.wuba.cardealertong.common.model.bean.user.User;
import air.com.wuba.cardealertong.common.model.bean.user.VipInfo;
import air.com.wuba.cardealertong.common.model.config.Config;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.dortefen.android.library.network.http.callback.JsonCallback;
import com.dortefen.bangbang.uicomponents.pulltorefresh.PullToRefreshBase;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CarManagerDeletePresenter extends BasePresenter<CarManagerAuditingView> {
    private static final int PAGESIZE = 20;

    private Context context;

    private CSTAllCarDeletedAdapter mAdapter;

    private View mNoDataView;

    private int pageNum = 1;

    public CarManagerDeletePresenter(Context context) {
        this.context = context;
    }

    public void onAttachView(Bundle savedInstanceState) {
        // Mode BOTH enables pull-down and pull-up; RefreshListener tells them apart by whether the
        // header is shown.
        getView().getRefreshView().setMode(PullToRefreshBase.Mode.BOTH);
        getView().getRefreshView().setOnRefreshListener(new RefreshListener());
        mAdapter = new CSTAllCarDeletedAdapter(context);
        getView().getRefreshView().setAdapter(mAdapter);
        // Restoring has to come after the adapter is created, because optBundleDatas adds the
        // saved rows into it.
        optBundleDatas(savedInstanceState);
    }

    private void optBundleDatas(Bundle savedInstanceState) {
        // 页面重建，加载数据
        if (savedInstanceState != null) {
            CarCluesDatas datas = (CarCluesDatas) savedInstanceState
                    .getSerializable("data");
            // Falls back to page 1 when no page number was saved.
            pageNum = savedInstanceState.getInt("pageNum", 1);
            if (datas.getRespData().size() > 0) {
                mAdapter.addDatas(datas.getRespData());
            }
        }
    }

    public void onSaveInstance(Bundle outState) {
        CarCluesDatas datas = new CarCluesDatas();
        datas.setRespData(mAdapter.getDatas());
        outState.putSerializable("data", datas);
        // The saved pageNum has already been incremented past the last loaded page, so load-more
        // after a restore asks for the next page rather than repeating one.
        outState.putInt("pageNum", pageNum);
    }

    /**
     * 有数据为空时
     */
    private View getNullView() {
        if (mNoDataView == null) {
            int showMsg = R.string.cst_all_clues_fragment_nodata_deleted;
            mNoDataView = NullViewFactory.getNullView(context, showMsg);
        }
        return mNoDataView;
    }

    public void refreshDatas(boolean showLoading) {
        // With pageNum at 1, the next successful response clears the adapter before adding, which
        // replaces the list instead of appending to it.
        pageNum = 1;
        loadDatas(showLoading);
    }

    private void loadMoreDatas() {
        loadDatas(false);
    }

    private void loadDatas(boolean isShowLoading) {
        String url;
        // VIP users (isVip greater than 0) and other users hit different endpoints, but both get
        // the same parameters from getParamers.
        if (User.getInstance().isVip() > 0) {
            url = Config.CAR_MANAGER_ALL_CAR;
        } else {
            url = Config.CAR_MANAGER_NOVIP_LIST;
        }
        getView().showLoadingView(isShowLoading,"");
        CarHttpClient.getInstance().get(url, getParamers(),
                new RequestCallback());
    }

    private class RefreshListener implements PullToRefreshBase.OnRefreshListener {

        @Override
        public void onRefresh(PullToRefreshBase refreshView) {
            if (refreshView.isHeaderShown()) {
                refreshDatas(false);
            } else {
                loadMoreDatas();
            }
        }
    }

    private class RequestCallback extends JsonCallback<CarCluesDatas> {

        @Override
        public void onError(int code, Exception e) {
            // Ends the pull animation on failure too, otherwise the header or footer would stay
            // spinning.
            getView().getRefreshView().onRefreshComplete();
            getView().showNetErrorView("数据获取失败，请重新获取数据");
        }

        @Override
        public synchronized void onResponse(final CarCluesDatas response) {
            getView().getRefreshView().onRefreshComplete();
            if (response.getRespCode() != 0) {
                getView().showNetErrorView(response.getErrMsg());
            } else {
                List<CarCluesDatas.RespDataBean> datas = response.getRespData();
                // 第一页,刷新数据，清空列表
                if (pageNum == 1) {
                    mAdapter.clearDatas();
                }
                mAdapter.addDatas(datas);
                // Example: a refresh sends pagenum=1, its response moves pageNum to 2, and the
                // next pull-up sends pagenum=2.
                pageNum++;
                getView().showDataView();
                // The empty view appears only when the adapter holds no rows after the add, so an
                // empty later page leaves the existing rows visible.
                if (mAdapter.getCount() == 0) {
                    getView().showNoDataView(getNullView());
                }

            }
        }
    }

    private Map<String, String> getParamers() {
        Map<String, String> params = new HashMap<String, String>();
        User user = User.getInstance();
        params.put("uid", String.valueOf(user.getUid()));
        params.put("type", "all");
        params.put("pagesize", String.valueOf(PAGESIZE));
        params.put("pagenum", String.valueOf(pageNum));
        // Uses the product id of the first VIP entry, or 0 when the user has none.
        params.put(
                "productid",
                String.valueOf(user.getVipInfos().size() > 0 ? user
                        .getVipInfos().get(0).getProductId() : 0));
        params.put("infoType", String.valueOf(3));
        return params;
    }

}
