/*
 * Loads one type of urgent buy or sell listings page by page into a pull-to-refresh list. The
 * constructor fixes the type, attachContentView creates the adapter and the pull listener, and
 * header or footer pulls lead to refreshDatas or loadMoreDatas. Both first check the network and
 * stop at the no-network view if it is down; otherwise they send a GET whose page parameter is the
 * shared pageNum. LoadDatasCallback fills the adapter and chooses between the success, empty and
 * failure views.
 */
package air.com.wuba.cardealertong.car.android.presenter.clues;

import air.com.wuba.cardealertong.App;
import air.com.wuba.cardealertong.car.android.model.newhttp.CarHttpClient;
import air.com.wuba.cardealertong.car.android.presenter.BasePresenter;
import air.com.wuba.cardealertong.car.android.view.clues.adapter.CSTQuickBusinessAdapter;
import air.com.wuba.cardealertong.car.interfaces.QuickBusinessView;
import air.com.wuba.cardealertong.common.model.config.Config;
import air.com.wuba.cardealertong.common.utils.NetworkDetection;

import android.text.TextUtils;

import com.dortefen.android.library.network.http.callback.JsonCallback;
import com.dortefen.bangbang.uicomponents.pulltorefresh.PullToRefreshBase;

import car.wuba.saas.clue.bean.QuickBusinessBean;

import java.util.HashMap;

/**
 * 精准推送，JQJS
 */
public class CSTQuickContentPresenter extends BasePresenter<QuickBusinessView> {
    // 急求类型
    public static final int JIQIU_TYPE = 678460;

    // 急售类型
    public static final int JISHOU_TYPE = 678461;

    /**
     * Either JIQIU_TYPE or JISHOU_TYPE, as passed by the caller; sent as the type parameter and
     * also given to the adapter.
     */
    private int currentType;
    private CSTQuickBusinessAdapter mAdapter;

    private int pageNum = 1;
    /**
     * Sent as city only when non-empty, so with the initial value no city filter is sent.
     */
    private String cityId = "";

    /**
     * Rows per request; sent as size.
     */
    public static final int PAGE_SIZE = 35;

    public CSTQuickContentPresenter(int type) {
        this.currentType = type;
    }

    public void attachContentView() {
        getView().getRefreshView().setOnRefreshListener(new PullToRefreshListener());
        // The adapter is created here rather than in the constructor because it needs the list
        // view's context; the callback writes to mAdapter, so this must run before any load.
        mAdapter = new CSTQuickBusinessAdapter(currentType, getView().getRefreshView().getContext());
        getView().getRefreshView().setAdapter(mAdapter);
    }

    public void refreshDatas(boolean isShowLoading) {
        // With no network, the no-network view is shown and pageNum keeps its value.
        if (!isNetOK()) {
            return;
        }
        pageNum = 1;
        loadDatas();
    }

    /**
     * pageNum is not changed here, so load-more asks for the page after the last one loaded.
     */
    private void loadMoreDatas() {
        if (!isNetOK()) {
            return;
        }

        loadDatas();
    }

    private void loadDatas() {
        String url = Config.JQJS_LiST;
        CarHttpClient.getInstance().get(url, getRequestParams(), new LoadDatasCallback());
    }

    private boolean isNetOK() {
        boolean isConnected = true;
        if (!NetworkDetection.getIsNetworkConnected(App.getApp())) {
            isConnected = false;
            getView().showNoNetView();
        }
        return isConnected;
    }

    private HashMap<String, String> getRequestParams() {
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("type", String.valueOf(currentType));
        param.put("page", String.valueOf(pageNum));
        param.put("size", String.valueOf(PAGE_SIZE));
        if (!TextUtils.isEmpty(cityId)) {
            param.put("city", cityId);
        }
        return param;
    }

    private class LoadDatasCallback extends JsonCallback<QuickBusinessBean> {
        @Override
        public void onError(int reponseCode, Exception exception) {
            getView().showFailView();
        }

        /**
         * Page 1 replaces the list, a later page is added to it; pageNum moves on after a page with rows.
         */
        @Override
        public void onResponse(QuickBusinessBean response) {
            // A non-zero respCode or missing respData shows the failure view and leaves the rows
            // and pageNum unchanged.
            if (response.getRespCode() != 0 || response.getRespData() == null) {
                getView().showFailView();
                return;
            }
            if (pageNum == 1) {
                mAdapter.refreshDatas(response.getRespData());
            } else {
                mAdapter.appendDatas(response.getRespData());
            }
            mAdapter.notifyDataSetChanged();
            // Example: if page 2 comes back empty, nothing is appended, pageNum stays 2, and the
            // no-data view is shown although the page 1 rows are still in the adapter.
            if (response.getRespData().isEmpty()) {
                getView().showNoDataView();
            } else {
                pageNum++;
                getView().showSuccessView();
            }
        }
    }

    private class PullToRefreshListener implements PullToRefreshBase.OnRefreshListener {

        @Override
        public void onRefresh(PullToRefreshBase refreshView) {
            // A visible header means a pull-down, which restarts at page 1; otherwise the footer
            // asks for the next page.
            if (refreshView.isHeaderShown()) {
                refreshDatas(false);
                return;
            }
            loadMoreDatas();

        }
    }


}
