/*
 * Loads a paged list of items of one fixed type into a pull-to-refresh list. Before each load it
 * checks the network, then switches the view among loading, success, no-data, no-network and
 * failure states. attachContentView must be called once the view is attached and before any load,
 * because it creates the adapter that the response callback fills. refreshDatas resets pageNum to
 * 1 and is public so the host can trigger it. A pull from the footer loads the current pageNum.
 */
package car.wuba.saas.clue.presenter;

import android.text.TextUtils;

import car.wuba.saas.baseRes.BasePresenter;
import car.wuba.saas.baseRes.application.BaseApp;
import car.wuba.saas.clue.adapter.CSTQuickBusinessAdapter;
import car.wuba.saas.clue.bean.QuickBusinessBean;
import car.wuba.saas.clue.common.ConfigUrl;
import car.wuba.saas.clue.interfaces.QuickBusinessView;
import car.wuba.saas.clue.view.PhonePopDialog;
import car.wuba.saas.tools.NetworkDetection;
import car.wuba.saas.ui.pulltorefreshview.common.PullToRefreshBase;

import com.dortefen.android.library.network.http.CarHttpClient;
import com.dortefen.android.library.network.http.callback.JsonCallback;

import java.util.HashMap;
import java.util.List;

public class CSTQuickContentPresenter extends BasePresenter<QuickBusinessView> {
    private CSTQuickBusinessAdapter mAdapter;

    /**
     * Sent as the "size" parameter with each request.
     */
    public static final int PAGE_SIZE = 35;
    private int pageNum = 1;
    public static final int JIQIU_TYPE = 678460;
    public static final int JISHOU_TYPE = 678461;

    /**
     * Fixed at construction; sent as the "type" request parameter and passed to the adapter.
     */
    private int currentType;

    public CSTQuickContentPresenter(int type) {
        this.currentType = type;
    }

    public void attachContentView() {
        getView().getRefreshView().setOnRefreshListener(new PullToRefreshListener());
        getView().getRefreshView().setMode(PullToRefreshBase.Mode.BOTH);
        mAdapter = new CSTQuickBusinessAdapter(currentType, getView().getRefreshView().getContext());
        getView().getRefreshView().setAdapter(mAdapter);
    }

    private class PullToRefreshListener implements PullToRefreshBase.OnRefreshListener {
        @Override
        public void onRefresh(PullToRefreshBase refreshView) {
            if (refreshView.isHeaderShown()) {
                // Passes false, so pull gestures do not turn on the view's loading state.
                refreshDatas(false);
            } else {
                loadMoreDatas();
            }
        }
    }

    @Override
    public void detachView() {
        // Tears down the shared phone dialog before the base class detaches the view.
        PhonePopDialog.getInstance().onDestory();
        super.detachView();
    }

    public void refreshDatas(boolean isShowLoading) {
        // With no connection, the no-network view is shown, no request is made and pageNum is left
        // unchanged.
        if (!isNetOK()) {
            return;
        }
        pageNum = 1;
        loadDatas(isShowLoading);
    }

    private void loadMoreDatas() {
        if (!isNetOK()) {
            return;
        }
        loadDatas(false);
    }

    private void loadDatas(boolean isShowLoading) {
        String host = ConfigUrl.JQJS_LiST;
        // The loading view is shown or hidden according to the flag before the request is sent.
        getView().showLoadingView(isShowLoading);
        CarHttpClient.getInstance().get(host, getRequestParams(), new LoadDatasCallback());
    }

    private boolean isNetOK() {
        boolean isNetworkConnected = NetworkDetection.getIsNetworkConnected(BaseApp.getInstance());
        if (!isNetworkConnected) {
            getView().showNoNetView();
            return false;
        }
        return true;
    }

    private HashMap<String, String> getRequestParams() {
        HashMap<String, String> requestParams = new HashMap<String, String>();
        requestParams.put("type", String.valueOf(currentType));
        requestParams.put("page", String.valueOf(pageNum));
        requestParams.put("size", String.valueOf(PAGE_SIZE));
        // The city parameter is left out when the view returns null or an empty id.
        String city = getView().getCityId();
        if (!TextUtils.isEmpty(city)) {
            requestParams.put("city", city);
        }
        return requestParams;
    }

    private class LoadDatasCallback extends JsonCallback<QuickBusinessBean> {

        @Override
        public void onError(int errorType, Exception e) {
            getView().showFailView("数据加载失败,请重新加载");
        }

        @Override
        public void onResponse(QuickBusinessBean response) {
            if (response.getRespCode() == 0) {
                List<QuickBusinessBean.QuickBusinessItem> respData = response.getRespData();
                // pageNum is 1 only after refreshDatas or before the first non-empty page, so this
                // decides between replacing and appending.
                if (pageNum == 1) {
                    optRefreshDatas(respData);
                } else {
                    optLoadMoreDatas(respData);
                }
            } else {
                getView().showFailView(response.getErrMsg());
            }
        }

        private void optRefreshDatas(List<QuickBusinessBean.QuickBusinessItem> result) {
            getView().showSuccessView();
            mAdapter.refreshDatas(result);
            // An empty first page shows the no-data view and keeps pageNum at 1, so a later
            // pull-up asks for page 1 again; otherwise pageNum moves to 2.
            if (mAdapter.getCount() == 0) {
                getView().showNoDataView();
            } else {
                pageNum++;
            }
        }

        private void optLoadMoreDatas(List<QuickBusinessBean.QuickBusinessItem> result) {
            getView().showSuccessView();
            // A null page leaves pageNum unchanged, so the same page is requested next time; an
            // empty but non-null list still advances it.
            if (result != null) {
                mAdapter.appendDatas(result);
                pageNum++;
            }
        }

    }

}
