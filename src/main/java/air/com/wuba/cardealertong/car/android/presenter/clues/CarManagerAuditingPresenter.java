/*
 * Loads the vehicle list with infoType 2 page by page into a pull-to-refresh list and keeps its
 * rows across state saves. onAttachView wires the list, creates the adapter and refills it from a
 * saved Bundle; onSaveInstance writes the rows and pageNum back. Header pulls reset to page 1
 * through refreshDatas and footer pulls go to loadMoreDatas. Both use loadDatas, which picks the
 * endpoint by VIP level, and RequestCallback replaces or extends the rows and moves pageNum on.
 */
package air.com.wuba.cardealertong.car.android.presenter.clues;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.android.model.bean.CarCluesDatas;
import air.com.wuba.cardealertong.car.android.model.newhttp.CarHttpClient;
import air.com.wuba.cardealertong.car.android.presenter.BasePresenter;
import air.com.wuba.cardealertong.car.android.view.clues.adapter.CSTAllCarAuditingAdapter;
import air.com.wuba.cardealertong.car.android.widgets.NullViewFactory;
import air.com.wuba.cardealertong.car.interfaces.CarManagerAuditingView;
import air.com.wuba.cardealertong.common.model.bean.user.User;
import air.com.wuba.cardealertong.common.model.config.Config;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.dortefen.android.library.network.http.callback.JsonCallback;
import com.dortefen.bangbang.uicomponents.pulltorefresh.PullToRefreshBase;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CarManagerAuditingPresenter extends BasePresenter<CarManagerAuditingView> {

    /**
     * Rows asked for per request; sent as pagesize.
     */
    private static final int PAGESIZE = 20;
    private CSTAllCarAuditingAdapter mAdapter;
    private Context context;
    /**
     * Next page to request; reset by refreshDatas, raised after each successful response, and
     * saved and restored together with the rows.
     */
    private int pageNum = 1;
    private View mNoDataView;

    public CarManagerAuditingPresenter(Context context) {
        this.context = context;
    }

    public void onAttachView(Bundle savedState) {
        getView().getRefreshView().setMode(PullToRefreshBase.Mode.BOTH);
        getView().getRefreshView().setOnRefreshListener(new RefreshListener());
        // The adapter must exist before optBundleDatas adds restored rows to it, and
        // onSaveInstance reads it too, so onAttachView has to run first.
        mAdapter = new CSTAllCarAuditingAdapter(context);
        getView().getRefreshView().setAdapter(mAdapter);
        optBundleDatas(savedState);
    }

    private void optBundleDatas(Bundle savedState) {
        if (savedState != null) {
            // A non-null savedState must hold the data entry written by onSaveInstance, since data
            // and its row list are read straight away; pageNum falls back to 1 when absent.
            CarCluesDatas data = (CarCluesDatas) savedState.getSerializable("data");
            pageNum = savedState.getInt("pageNum", 1);
            // Example: 40 saved rows and a saved pageNum of 3 give a list of 40 rows whose next
            // footer pull requests page 3.
            if (data.getRespData().size() > 0) {
                mAdapter.addDatas(data.getRespData());
            }
        }
    }

    public void onSaveInstance(Bundle outState) {
        CarCluesDatas data = new CarCluesDatas();
        // The rows and pageNum are saved, so after a restore loading more goes on from there.
        data.setRespData(mAdapter.getDatas());
        outState.putSerializable("data", data);
        outState.putInt("pageNum", pageNum);
    }

    /**
     * Built on first use and then reused for every empty result.
     */
    private View getNullView() {
        if (mNoDataView == null) {
            int showMsg = R.string.cst_all_clues_fragment_nodata_auditing;
            mNoDataView = NullViewFactory.getNullView(context, showMsg);
        }
        return mNoDataView;
    }

    private class RefreshListener implements PullToRefreshBase.OnRefreshListener {
        @Override
        public void onRefresh(PullToRefreshBase refreshView) {
            if (refreshView.isHeaderShown()) {
                refreshDatas(false);
                return;
            }
            loadMoreDatas();
        }
    }

    //从第一页重新加载，showLoading决定是否显示loadingView;
    public void refreshDatas(boolean showLoading) {
        pageNum = 1;
        loadDatas(showLoading);
    }

    private void loadMoreDatas() {
        loadDatas(false);
    }

    private void loadDatas(boolean isShowLoading) {
        String url = "";
        // isVip() above 0 uses the all-car endpoint; otherwise the non-VIP list endpoint is used.
        if (User.getInstance().isVip() > 0) {
            url = Config.CAR_MANAGER_ALL_CAR;
        } else {
            url = Config.CAR_MANAGER_NOVIP_LIST;
        }

        getView().showLoadingView(isShowLoading, "");
        CarHttpClient.getInstance().get(url, getParamers(), new RequestCallback());
    }

    private Map<String, String> getParamers() {
        Map<String, String> paramers = new HashMap<String, String>();
        User user = User.getInstance();
        paramers.put("uid", String.valueOf(user.getUid()));
        paramers.put("type", "all");
        paramers.put("pagesize", String.valueOf(PAGESIZE));
        paramers.put("pagenum", String.valueOf(pageNum));
        paramers.put(
                "productid",
                String.valueOf(user.getVipInfos().size() > 0 ? user.getVipInfos()
                        .get(0).getProductId() : 0));
        // infoType is fixed at 2 for this list, while type stays all.
        paramers.put("infoType", String.valueOf(2));
        return paramers;
    }

    private class RequestCallback extends JsonCallback<CarCluesDatas> {

        @Override
        public void onError(int reponseCode, Exception exception) {
            // The pull animation is ended in both callbacks before any view change, so the list
            // leaves its refreshing state either way.
            getView().getRefreshView().onRefreshComplete();
            getView().showNetErrorView("数据获取失败，请重新获取数据");
        }

        @Override
        public synchronized void onResponse(CarCluesDatas response) {
            getView().getRefreshView().onRefreshComplete();
            // A non-zero respCode shows the server's errMsg, and rows and pageNum are left
            // unchanged.
            if (response.getRespCode() != 0) {
                getView().showNetErrorView(response.getErrMsg());
            } else {
                List<CarCluesDatas.RespDataBean> datas = response.getRespData();
                // pageNum is 1 only after a refresh, so old rows are cleared just before page 1
                // goes in.
                if (pageNum == 1) {
                    mAdapter.clearDatas();
                }
                mAdapter.addDatas(datas);
                // Advances even when the page is empty, so the next footer pull moves past it.
                pageNum = pageNum + 1;
                getView().showDataView();
                // Based on the adapter total, so the placeholder shows only when nothing at all is
                // listed.
                if (mAdapter.getCount() == 0) {
                    getView().showNoDataView(getNullView());
                }
            }
        }
    }
}
