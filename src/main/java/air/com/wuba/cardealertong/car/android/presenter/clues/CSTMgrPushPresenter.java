/*
 * Loads the priority-type vehicle list page by page into a pull-to-refresh list, for VIP users
 * only. refreshDatas checks the VIP level: a VIP user gets page 1 reloaded, and anyone else gets
 * pulling switched off and a fixed image placeholder, with no request sent. Header pulls go to
 * refreshDatas and footer pulls to loadMoreDatas. Both send a GET through loadDatas using the
 * shared pageNum, and RefreshDataLoadListener then replaces or extends the adapter rows and moves
 * pageNum on. initViews must run after the view is attached.
 */
package air.com.wuba.cardealertong.car.android.presenter.clues;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.android.model.bean.CarCluesDatas;
import air.com.wuba.cardealertong.car.android.model.newhttp.CarHttpClient;
import air.com.wuba.cardealertong.car.android.presenter.BasePresenter;
import air.com.wuba.cardealertong.car.android.view.clues.adapter.CSTManagerPushAdapter;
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
 * 车源管理-精准推送.
 */
public class CSTMgrPushPresenter extends BasePresenter<CarManagerRefreshView> {

    private static final int PAGESIZE = 20;
    private CSTManagerPushAdapter mAdapter;
    /**
     * Next page to request, starting at 1; set back to 1 by refreshDatas and raised by one after
     * each successful response.
     */
    private int pageNum = 1;
    private Context mCtx;

    private View noDateView;
    private View noVipView;

    public CSTMgrPushPresenter(Context ctx) {
        mCtx = ctx;
        mAdapter = new CSTManagerPushAdapter(ctx);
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
        // isVip() above 0 counts as VIP; 0 or a negative value takes the placeholder branch and
        // sends no request.
        if (User.getInstance().isVip() > 0) {
            pageNum = 1;
            loadDatas(isShowLoadingDialog);
        } else {
            // Once the mode is switched off here, only initViews sets it back to BOTH in this
            // class.
            getView().getRefreshView().setMode(PullToRefreshBase.Mode.DISABLED);
            getView().showNoDateView(getNoVipNullView());
        }
    }


    public void loadMoreDatas() {
        loadDatas(false);
    }


    private void loadDatas(boolean isShowDialog) {
        String url = Config.CAR_MANAGER_ALL_CAR;
        getView().showLoading(isShowDialog, "");
        CarHttpClient.getInstance().get(url, getParamers(), new RefreshDataLoadListener());
    }

    private Map<String, String> getParamers() {
        Map<String, String> paramers = new HashMap<String, String>();
        User user = User.getInstance();
        paramers.put("uid", String.valueOf(user.getUid()));
        paramers.put("type", "priority");
        paramers.put("pagesize", String.valueOf(PAGESIZE));
        paramers.put("pagenum", String.valueOf(pageNum));
        // Product id of the first VIP info entry, or 0 when the list is empty, so a user with no
        // entries sends productid=0.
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
     * 获取空view.
     */
    private View getNoVipNullView() {
        // Cached separately from getNullView's noDateView, so each keeps its own text.
        if (noVipView == null) {
            noVipView = NullViewFactory.getImageNullView(mCtx,
                    "您是非VIP商户暂时无法使用此功能!");
        }
        return noVipView;
    }


    /**
     * 下拉头加载监听
     */
    private class RefreshListener implements
            PullToRefreshBase.OnRefreshListener {

        @Override
        public void onRefresh(PullToRefreshBase refreshView) {
            // A visible header means a pull-down, which restarts at page 1 without the loading
            // dialog; otherwise the footer was pulled and the next page is fetched.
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
            // Both callbacks end the pull animation first, so the list leaves its refreshing state
            // on success and on failure.
            getView().getRefreshView().onRefreshComplete();
            getView().showFailView("数据获取失败，请重新获取数据");
        }

        @Override
        public void onResponse(CarCluesDatas response) {
            getView().getRefreshView().onRefreshComplete();

            // Any non-zero respCode is a failure: the server's errMsg is shown, and the rows and
            // pageNum stay as they were.
            if (response.getRespCode() != 0) {
                getView().showFailView(response.getErrMsg());
                return;
            }
            List<CarCluesDatas.RespDataBean> datas =response.getRespData();
            // pageNum is still 1 only after a refresh, so old rows are cleared just before the
            // first page goes in; later pages are appended.
            if (pageNum == 1) {
                mAdapter.clearDatas();
            }
            mAdapter.addDatas(datas);
            // Example: after pages 1 and 2 succeed, pageNum is 3, so the next footer pull requests
            // page 3. It advances even when a page is empty.
            pageNum = pageNum + 1;
            getView().showDataView();
            // The placeholder depends on the adapter's total count, not on this page's rows, so an
            // empty later page keeps the rows already shown.
            if (mAdapter.getCount() == 0) {
                getView().showNoDateView(getNullView());
            }
        }
    }
}
