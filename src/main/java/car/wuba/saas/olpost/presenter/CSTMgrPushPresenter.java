/*
 * Drives a pull-to-refresh list of "priority" entries for the view's category. Call initViews
 * before any load: it creates the adapter and refresh listener, but only for cate id 29. Every
 * other id gets refresh disabled and a static empty view. refreshDatas then lets VIP users
 * (isVip() > 0) page through the list 20 rows at a time, and shows non-VIP users a separate empty
 * view. Each successful response either replaces the rows (pageNum 1) or appends them, then
 * advances pageNum for the next load-more.
 */
package car.wuba.saas.olpost.presenter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import car.wuba.saas.baseRes.BasePresenter;
import car.wuba.saas.baseRes.user.User;
import car.wuba.saas.olpost.R;
import car.wuba.saas.olpost.adapter.CSTManagerPushAdapter;
import car.wuba.saas.olpost.bean.CarCluesDatas;
import car.wuba.saas.olpost.common.ConfigUrl;
import car.wuba.saas.olpost.interfaces.CarManagerRefreshView;
import car.wuba.saas.olpost.view.NullViewFactory;
import car.wuba.saas.ui.pulltorefreshview.common.PullToRefreshBase;

import com.dortefen.android.library.network.http.CarHttpClient;
import com.dortefen.android.library.network.http.callback.JsonCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CSTMgrPushPresenter extends BasePresenter<CarManagerRefreshView> {
    /**
     * Sent as "pagesize" on every request.
     */
    private static final int PAGESIZE = 20;
    private CSTManagerPushAdapter mAdapter;
    /**
     * Page number for the next request. While it is 1, a successful response clears the adapter
     * before adding rows. Example: a refresh sets 1, success makes it 2, and the next load-more
     * asks for page 2.
     */
    private int pageNum = 1;

    private Context mCtx;
    /**
     * Lazily built empty-list view, created once with the text for the cate id seen on first use.
     */
    private View noDateView;
    private View noVipView;

    public CSTMgrPushPresenter(Context ctx) {
        this.mCtx = ctx;
    }

    public void onRestoreIntance(Bundle bundle) {

    }

    public void onSavedInstance(Bundle bundle) {

    }

    /**
     * Configures the refresh view from the cate id; ids not listed here leave the view
     * unconfigured.
     */
    public void initViews() {
        int cateId = getView().getCateId();
        switch ( cateId ) {
            case 4292:
                getView().getRefreshView().setMode(PullToRefreshBase.Mode.DISABLED);
                getView().showHcView(getNullView());
                break;

            case 4293:
                getView().getRefreshView().setMode(PullToRefreshBase.Mode.DISABLED);
                getView().showKcView(getNullView());
                break;

            case 4291:
                getView().getRefreshView().setMode(PullToRefreshBase.Mode.DISABLED);
                getView( ).showGccView(getNullView( ));
                break;

            // This is the only branch that creates mAdapter, and the response handler needs it.
            case 29:
                getView().getRefreshView().setMode(PullToRefreshBase.Mode.BOTH);
                getView().getRefreshView( ).setOnRefreshListener(new RefreshListener());
                mAdapter = new CSTManagerPushAdapter(mCtx, cateId);
                getView().getRefreshView().setAdapter(mAdapter);
                break;
        }
    }

    /**
     * Does nothing for any cate id but 29, so the static empty views from initViews stay in place.
     */
    public void refreshDatas(boolean isShowLoading) {
        int cateId = getView().getCateId();
        if( cateId != 29){
            return;
        }
        int isVip = User.getInstance().isVip();
        if (isVip > 0) {
            // Reset before loading so the response clears the old rows instead of appending to
            // them.
            pageNum = 1;
            loadDatas(isShowLoading);
        } else {
            // Disabling pull-to-refresh stops RefreshListener from firing, so non-VIP users can
            // never reach loadMoreDatas.
            getView().getRefreshView().setMode(PullToRefreshBase.Mode.DISABLED);
            getView().showNoDateView(getNoVipNullView());
        }
    }

    /**
     * Has no cate or VIP check of its own and requests whatever page pageNum currently holds.
     */
    public void loadMoreDatas() {
        loadDatas(false);
    }

    private void loadDatas(boolean isShowLoading) {
        String url = ConfigUrl.CAR_MANAGER_ALL_CAR;
        getView().showLoading(isShowLoading, "");
        // The response is delivered to RefreshDataLoadListener, which updates the adapter and
        // pageNum.
        CarHttpClient.getInstance().get(url, getParamers(), new RefreshDataLoadListener());
    }

    /**
     * Builds the query for one page. productid comes from the first VIP info entry, or is 0 when
     * the user has none.
     */
    private Map<String, String> getParamers() {
        Map<String, String> paramers = new HashMap<String, String>();
        User user = User.getInstance();

        paramers.put("uid", String.valueOf(user.getUid()));
        paramers.put("type", "priority");
        paramers.put("pagesize", String.valueOf(PAGESIZE));
        paramers.put("pagenum", String.valueOf(pageNum));
        int productId = 0;
        if (user.getVipInfos().size( ) > 0) {
            productId = user.getVipInfos().get(0).getProductId();
        }
        paramers.put("productid", String.valueOf(productId));
        return paramers;
    }

    /**
     * The text is picked from the cate id on the first call only. Ids not listed keep the default
     * text_02.
     */
    private View getNullView() {
        if (noDateView == null) {
            int res = R.string.post_manager_refresh_text_02;
            int cateId = getView( ).getCateId( );
            switch ( cateId ) {
                case 4292:
                    res = R.string.post_manager_refresh_text_05;
                    break;
                case 4293:
                    res = R.string.post_manager_refresh_text_04;
                    break;
                case 4291:
                    res = R.string.post_manager_refresh_text_03;
                    break;
                case 29:
                    res = R.string.post_manager_refresh_text_02;
                    break;
            }
            noDateView = NullViewFactory.getNullView(mCtx, res);
        }
        return noDateView;
    }

    private View getNoVipNullView() {
        // Cached separately from getNullView's noDateView, so each keeps its own text.
        if (noVipView == null) {
            noVipView = NullViewFactory.getImageNullView(mCtx, "您是非VIP商户暂时无法使用此功能!");
        }
        return noVipView;
    }

    /**
     * Pulling the header restarts from page 1, including the VIP check. Pulling the footer fetches
     * the next page.
     */
    private class RefreshListener implements PullToRefreshBase.OnRefreshListener {

        public void onRefresh(PullToRefreshBase refreshView) {
            if (refreshView.isHeaderShown()) {
                refreshDatas(false);
            } else {
                loadMoreDatas();
            }
        }

    }

    private class RefreshDataLoadListener extends JsonCallback<CarCluesDatas> {

        @Override
        public void onError(int errorCode, Exception error) {
            // Ends the pull animation before the failure view is shown. pageNum is unchanged, so a
            // retry requests the same page.
            getView().getRefreshView().onRefreshComplete();
            getView().showFailView("数据获取失败，请重新获取数据");
        }

        @Override
        public void onResponse(CarCluesDatas cluesDatasInfo) {
            getView().getRefreshView().onRefreshComplete();
            // A respCode of 0 means success. Any other code shows the server's errMsg and leaves
            // the rows and pageNum as they were.
            if (cluesDatasInfo.getRespCode() == 0) {
                List<CarCluesDatas.RespDataBean> dataBeans = cluesDatasInfo.getRespData();
                if (pageNum == 1) {
                    mAdapter.clearDatas();
                }
                mAdapter.addDatas(dataBeans);
                // Advances even when the page came back empty.
                ++pageNum;
                getView().showDataView();
                // Checked after showDataView, so the empty view replaces the list only when there
                // are no rows at all.
                if (mAdapter.getCount() == 0) {
                    getView().showNoDateView(getNullView());
                }
            } else {
                getView().showFailView(cluesDatasInfo.getErrMsg());
            }
        }
    }
}
