/*
 * Loads pages of promoted listings into a pull-to-refresh list and fetches the account balance.
 * Pulling down resets paging to page 1 and replaces the list, while pulling up requests the next
 * page and appends it. Each successful page advances pageNum. initViews attaches the adapter that
 * every page is added to, so it belongs before the first load.
 */
package air.com.wuba.cardealertong.car.android.presenter.clues;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.android.model.bean.AccountBean;
import air.com.wuba.cardealertong.car.android.model.bean.CarCluesDatas;
import air.com.wuba.cardealertong.car.android.model.newhttp.CarHttpClient;
import air.com.wuba.cardealertong.car.android.presenter.BasePresenter;
import air.com.wuba.cardealertong.car.android.view.clues.adapter.CSTManagerPromtionAdapter;
import air.com.wuba.cardealertong.car.android.widgets.NullViewFactory;
import air.com.wuba.cardealertong.car.interfaces.CarManagerPromptionView;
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

public class CSTMgrPromtionPresenter extends BasePresenter<CarManagerPromptionView> {

    private static final int PAGESIZE = 20;
    private Context mCtx;
    private CSTManagerPromtionAdapter mAdapter;

    /**
     * Next page to request, starting at 1; refreshDatas resets it and each accepted response
     * increments it.
     */
    private int pageNum = 1;

    public CSTMgrPromtionPresenter(Context ctx) {
        this.mCtx = ctx;
        mAdapter = new CSTManagerPromtionAdapter(mCtx);
    }

    public void initViews() {
        getView().getRefreshView().setMode(PullToRefreshBase.Mode.BOTH);
        getView().getRefreshView().setOnRefreshListener(new RefreshListener());
        getView().getRefreshView().setAdapter(mAdapter);
    }

    public void onSavedInstance(Bundle bundle) {
        //DO Nothing
    }

    public void onRestoreIntance(Bundle bundle) {
        //DO Nothing
    }

    public void refreshDatas(boolean isShow) {
        pageNum = 1;
        loadDatas(isShow);
    }

    public void loadMoreDatas() {
        loadDatas(false);
    }

    private void loadDatas(boolean isShow) {
        String url = Config.HOUSE_SPREAD_ALL;
        // isShow lets pull-triggered loads skip the view's loading indicator; RefreshListener
        // always passes false.
        getView().showLoading(isShow, "");
        CarHttpClient.getInstance().get(url, getParamers(), new RefreshDataLoadListener());
    }

    public void loadMoney() {
        String url = Config.GET_BALANCE_URL;
        CarHttpClient.getInstance().get(url, getAccountParams(), new AccountDataListener());
    }

    private Map<String, String> getAccountParams() {
        Map<String, String> param = new HashMap<String, String>();
        param.put("type", "1,2");
        return param;
    }

    private Map<String, String> getParamers() {
        Map<String, String> params = new HashMap<String, String>();
        User.getInstance();
        // Sends page size 20 and the current pageNum along with a fixed cid.
        params.put("pagesize", String.valueOf(PAGESIZE));
        params.put("pagenum", String.valueOf(pageNum));
        params.put("cid", "29");

        return params;
    }

    private class RefreshDataLoadListener extends JsonCallback<CarCluesDatas> {
        /**
         * Captures pageNum when loadDatas creates the listener, which is the page this request
         * asked for; for example, a load-more for page 3 followed by a refresh resets pageNum to
         * 1, so the page-3 reply is dropped.
         */
        private final int requestPage = pageNum;

        @Override
        public void onError(int code, Exception e) {
            getView().getRefreshView().onRefreshComplete();
            getView().showFailView("数据获取失败，请重新获取数据");
        }

        @Override
        public void onResponse(CarCluesDatas response) {
            // A stale reply returns before onRefreshComplete, leaving completion of the pull to
            // the newer request.
            if (requestPage != pageNum) {
                return;
            }
            getView().getRefreshView().onRefreshComplete();
            // A non-zero respCode shows the server's errMsg and leaves the list and pageNum as
            // they were.
            if (response.getRespCode() != 0) {
                getView().showFailView(response.getErrMsg());
            } else {
                List<CarCluesDatas.RespDataBean> datas = response.getRespData();
                // A response whose requested page no longer matches pageNum was dropped above,
                // so a refresh started while a load-more is pending does not mix pages.
                if (pageNum == 1) {
                    mAdapter.clearDatas();
                }
                mAdapter.addDatas(datas);
                pageNum++;
                getView().showDataView();
                // The empty view replaces the data view only when the adapter holds no rows after
                // this page was added.
                if (mAdapter.getCount() == 0) {
                    getView().showNoDateView(getNullView());
                }
            }
        }

        private View getNullView() {
            // Built once from NullViewFactory and cached in noDateView, so later empty results
            // reuse the same view.
            if (noDateView == null) {
                int showMsg = R.string.cst_manager_refresh_text_02;
                noDateView = NullViewFactory.getNullView(mCtx, showMsg);
            }
            return noDateView;
        }
    }

    private View noDateView;

    private class RefreshListener implements PullToRefreshBase.OnRefreshListener {

        @Override
        public void onRefresh(PullToRefreshBase refreshView) {
            // A pull from the header refreshes from page 1 and a pull from the footer loads the
            // next page; setMode BOTH in initViews enables both gestures.
            if (refreshView.isHeaderShown()) {
                refreshDatas(false);
            } else {
                loadMoreDatas();
            }
        }
    }

    private class AccountDataListener extends JsonCallback<AccountBean> {
        @Override
        public void onError(int code, Exception e) {
            // Any error, or a non-zero respCode below, shows a balance of "0" instead of keeping
            // the old value.
            getView().updateMoney("0");
        }

        @Override
        public void onResponse(AccountBean response) {
            if (response.getRespCode() == 0) {
                getView().updateMoney(response.getRespData());
            } else {
                getView().updateMoney("0");
            }
        }
    }
}
