/*
 * Loads the refresh-type vehicle list page by page into a pull-to-refresh list, for VIP and
 * non-VIP users alike. Header pulls call refreshDatas, which resets pageNum to 1, and footer pulls
 * call loadMoreDatas. Both go through loadDatas, which picks the endpoint by VIP level and sends a
 * GET with the shared pageNum. RefreshDataLoadListener replaces or extends the adapter rows and
 * moves pageNum on. initViews must run after the view is attached.
 */
package air.com.wuba.cardealertong.car.android.presenter.clues;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.android.model.bean.CarCluesDatas;
import air.com.wuba.cardealertong.car.android.model.newhttp.CarHttpClient;
import air.com.wuba.cardealertong.car.android.presenter.BasePresenter;
import air.com.wuba.cardealertong.car.android.view.clues.adapter.CSTManagerRefreshAdapter;
import air.com.wuba.cardealertong.car.android.widgets.NullViewFactory;
import air.com.wuba.cardealertong.car.interfaces.CarManagerRefreshView;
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

/**
 * <p/>
 * 车源管理-刷新推送.
 */
public class CSTMgrRefreshPresenter extends BasePresenter<CarManagerRefreshView> {

    /**
     * Rows asked for per request; sent as pagesize.
     */
    private static final int PAGESIZE = 20;
    private CSTManagerRefreshAdapter mAdapter;
    /**
     * Next page to request, starting at 1; raised by one after each successful response.
     */
    private int pageNum = 1;
    private Context mCtx;

    private View noDateView;

    public CSTMgrRefreshPresenter(Context ctx) {
        mCtx = ctx;
        mAdapter = new CSTManagerRefreshAdapter(ctx);
    }

    public void initViews() {
        getView().getRefreshView().setMode(PullToRefreshBase.Mode.BOTH);
        getView().getRefreshView().setOnRefreshListener(new RefreshListener());
        getView().getRefreshView().setAdapter(mAdapter);
    }


    public void onSavedInstance(Bundle outSate) {

    }

    public void onRestoreIntance(Bundle saveInstance) {

    }


    /**
     * 刷新列表数据.
     */
    public void refreshDatas(boolean isShowLoadingDialog) {
        // No VIP gate here; the VIP level only chooses the endpoint in loadDatas.
        pageNum = 1;
        loadDatas(isShowLoadingDialog);
    }


    public void loadMoreDatas() {
        loadDatas(false);
    }


    private void loadDatas(boolean isShowDialog) {
        String url="";
        // isVip() above 0 uses the all-car endpoint; 0 or below uses the non-VIP list endpoint
        // with the same parameters.
        if (User.getInstance().isVip() > 0) {
             url = Config.CAR_MANAGER_ALL_CAR;
        } else {
            url = Config.CAR_MANAGER_NOVIP_LIST;
        }

        getView().showLoading(isShowDialog, "");
        CarHttpClient.getInstance().get(url, getParamers(), new RefreshDataLoadListener());
    }

    private Map<String, String> getParamers() {
        Map<String, String> paramers = new HashMap<String, String>();
        User user = User.getInstance();
        paramers.put("uid", String.valueOf(user.getUid()));
        // type is fixed to refresh for this list.
        paramers.put("type", "refresh");
        paramers.put("pagesize", String.valueOf(PAGESIZE));
        paramers.put("pagenum", String.valueOf(pageNum));
        // Product id of the first VIP info entry, or 0 when the user has none.
        paramers.put("productid", String.valueOf(user.getVipInfos().size() > 0 ? user.getVipInfos().get(0).getProductId() : 0));
        return paramers;
    }


    /**
     * 获取空view.
     */
    private View getNullView() {
        if (noDateView == null) {
            int showMsg = R.string.cst_manager_refresh_text_02;
            noDateView = NullViewFactory.getNullView(mCtx,
                    showMsg);
        }
        return noDateView;
    }


    /**
     * 下拉头加载监听
     */
    private class RefreshListener implements
            PullToRefreshBase.OnRefreshListener {

        @Override
        public void onRefresh(PullToRefreshBase refreshView) {
            // A visible header means a pull-down, which reloads from page 1 with no dialog;
            // otherwise the next page is fetched.
            if (refreshView.isHeaderShown()) {
                refreshDatas(false);
                return;
            }
            loadMoreDatas();
        }
    }

    private class RefreshDataLoadListener extends JsonCallback<CarCluesDatas> {

        @Override
        public void onError(int reponseCode, Exception exception) {
            getView().getRefreshView().onRefreshComplete();
            getView().showFailView("数据获取失败，请重新获取数据");
        }

        @Override
        public void onResponse(CarCluesDatas response) {
            // Ends the pull animation before anything else, so both the success path and the
            // server-error path leave the list idle.
            getView().getRefreshView().onRefreshComplete();

            // A non-zero respCode shows errMsg and keeps the current rows and pageNum.
            if (response.getRespCode() != 0) {
                getView().showFailView(response.getErrMsg());
                return;
            }
            List<CarCluesDatas.RespDataBean> datas =response.getRespData();
            // pageNum is 1 only after refreshDatas, so stale rows are cleared just before page 1
            // is added.
            if (pageNum == 1) {
                mAdapter.clearDatas();
            }
            mAdapter.addDatas(datas);
            // Example: once pages 1 and 2 have loaded, pageNum is 3 for the next footer pull; an
            // empty page still advances it.
            pageNum = pageNum + 1;
            getView().showDataView();
            // Checks the adapter's total, so the placeholder appears only when no rows at all are
            // held.
            if (mAdapter.getCount() == 0) {
                getView().showNoDateView(getNullView());
            }
        }
    }
}
