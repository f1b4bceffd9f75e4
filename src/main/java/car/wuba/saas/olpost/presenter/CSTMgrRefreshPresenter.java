/*
 * Drives a pull-to-refresh list of "refresh" entries for the view's category, plus a promotion
 * entry point for the other categories. For cate id 29, initViews sets up the adapter and paging.
 * Loads request 20 rows per page, and the URL is chosen per request from the user's VIP status.
 * Each success replaces the rows (pageNum 1) or appends them, then advances pageNum. For cate ids
 * 4291, 4292 and 4293, the empty view carries a button that logs analytics and fetches promotion
 * info asynchronously. It then routes to a business page with the promotion bean and the category
 * as JSON. Those fetches are collected in subscription, which detachView cancels.
 */
package car.wuba.saas.olpost.presenter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import car.wuba.com.analytics.analytics.agent.AnalyticsAgent;
import car.wuba.saas.baseRes.BasePresenter;
import car.wuba.saas.baseRes.user.User;
import car.wuba.saas.olpost.R;
import car.wuba.saas.olpost.action.PromotionAction;
import car.wuba.saas.olpost.adapter.CSTManagerRefreshAdapter;
import car.wuba.saas.olpost.bean.CarCluesDatas;
import car.wuba.saas.olpost.bean.MarketingBean;
import car.wuba.saas.olpost.bean.OptionResultVo;
import car.wuba.saas.olpost.common.AnalyticsEvent;
import car.wuba.saas.olpost.common.ConfigUrl;
import car.wuba.saas.olpost.common.MarketingEvent;
import car.wuba.saas.olpost.interfaces.CarManagerRefreshView;
import car.wuba.saas.olpost.router.RouterJumpHelper;
import car.wuba.saas.olpost.view.NullViewFactory;
import car.wuba.saas.ui.pulltorefreshview.common.PullToRefreshBase;

import com.dortefen.android.library.common.json.JsonParser;
import com.dortefen.android.library.network.http.CarHttpClient;
import com.dortefen.android.library.network.http.callback.JsonCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class CSTMgrRefreshPresenter extends BasePresenter<CarManagerRefreshView> {
    private static final int PAGESIZE = 20;
    private CSTManagerRefreshAdapter mAdapter;
    /**
     * Page number for the next request. While it is 1, a successful response clears the adapter
     * first. Example: a refresh sets 1, success makes it 2, and load-more then asks for page 2.
     */
    private int pageNum = 1;
    private View noDateView;
    private Context mCtx;
    /**
     * Holds the subscription of every promotion lookup started from the empty view, so detachView
     * can cancel all of them together.
     */
    private CompositeSubscription subscription = new CompositeSubscription();

    public CSTMgrRefreshPresenter(Context ctx) {
        this.mCtx = ctx;
    }

    public void onRestoreIntance(Bundle bundle) {

    }

    public void onSavedInstance(Bundle bundle) {

    }

    /**
     * Only cate id 29 gets an adapter and paging. The other three listed ids get a fresh promotion
     * empty view each time this runs.
     */
    public void initViews() {
        int cateId = getView().getCateId();
        switch ( cateId ) {

            case 4291:
                getView().getRefreshView().setMode(PullToRefreshBase.Mode.DISABLED);
                getView( ).showGccView(getNewEmptyView( ));
                break;

            case 4292:
                getView().getRefreshView().setMode(PullToRefreshBase.Mode.DISABLED);
                getView( ).showHcView(getNewEmptyView( ));
                break;

            case 4293:
                getView().getRefreshView().setMode(PullToRefreshBase.Mode.DISABLED);
                getView( ).showKcView(getNewEmptyView( ));
                break;

            case 29:
                getView().getRefreshView().setMode(PullToRefreshBase.Mode.BOTH);
                getView().getRefreshView().setOnRefreshListener(new RefreshListener());
                mAdapter = new CSTManagerRefreshAdapter(mCtx, cateId);
                getView().getRefreshView().setAdapter(mAdapter);
                break;
        }
    }

    /**
     * There is no VIP gate here; non-VIP users still get a list, fetched from a different URL in
     * loadDatas.
     */
    public void refreshDatas(boolean isShowLoading) {
        if (getView().getCateId() == 29) {
            // Reset so the response replaces the old rows instead of appending to them.
            pageNum = 1;
            loadDatas(isShowLoading);
        }
    }

    /**
     * Requests the page in pageNum. This is reached only from the footer pull, which is enabled
     * only for cate id 29.
     */
    public void loadMoreDatas() {
        loadDatas(false);
    }

    /**
     * VIP status is read on every call. Example: isVip() returning 0 keeps CAR_MANAGER_NOVIP_LIST,
     * and any positive value switches to CAR_MANAGER_ALL_CAR.
     */
    private void loadDatas(boolean isShowLoading) {
        String url = ConfigUrl.CAR_MANAGER_NOVIP_LIST;

        int isVip = User.getInstance().isVip();
        if (isVip > 0) {
            url = ConfigUrl.CAR_MANAGER_ALL_CAR;
        }

        getView().showLoading(isShowLoading, "");
        CarHttpClient.getInstance().get(url, getParamers(), new RefreshDataLoadListener());
    }

    /**
     * Same keys as a VIP list request, with "type" set to "refresh". productid falls back to 0
     * when the user has no VIP info.
     */
    private Map<String, String> getParamers() {
        Map<String, String> paramers = new HashMap<String, String>();
        User user = User.getInstance();

        paramers.put("uid", String.valueOf(user.getUid()));
        paramers.put("type", "refresh");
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
     * Cached after the first call, so the text reflects the cate id at that moment. Ids not listed
     * keep text_02.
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

    /**
     * Builds a new view on each call rather than caching it. The click handler passes the clicked
     * view's context, which jumpRefreshPromotionPage casts to an Activity.
     */
    private View getNewEmptyView() {
        return NullViewFactory.getNewEmptyView(
                mCtx,
                "营销推广已开放刷新功能",
                "去刷新",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        jumpRefreshPromotionPage(v.getContext());
                    }
                }
        );
    }

    @Override
    public void detachView() {
        super.detachView();
        subscription.unsubscribe();
    }

    /**
     * 跳转到刷新详情页
     * */
    private void jumpRefreshPromotionPage(final Context context) {
        // Analytics are logged before the loading indicator and the network lookup start.
        doAnalytics(context, getView().getCateId());

        // Shown here and hidden in onAfter of the callback below.
        getView().showLoading(true, "");
        //跳转详情页
        Subscription _subscription = new PromotionAction().getPromotionInfo(
                (Activity) context,
                getView().getCateId(),
                5, /*刷新type为5*/
                new PromotionAction.OnGetPromotionInfoCallback() {
                    @Override
                    public void callback(MarketingBean.FunctionsItem bean) {
                        // Describes the current category by id and display name. The router
                        // receives it and the promotion bean as JSON strings.
                        OptionResultVo optionResultVo = new OptionResultVo();
                        optionResultVo.setId(getView().getCateId());
                        optionResultVo.setName(getNameFromCateId(getView().getCateId()));
                        RouterJumpHelper.startBizCommon(
                                JsonParser.parseToJson(bean),
                                JsonParser.parseToJson(optionResultVo)
                        );
                    }

                    @Override
                    public void onAfter() {
                        getView().showLoading(false, "");
                    }
                }
        );
        // Registered so detachView can cancel the lookup if it is still pending.
        subscription.add(_subscription);
    }

    /**
     * 刷新推广点击事件埋点
     * */
    private void doAnalytics(Context context, int cateId) {
        // This event is sent for every click, whatever the cate id.
        AnalyticsAgent.getInstance().onEvent(context, "marketing_old_cylb_other", MarketingEvent.MarketingOldCYLBOther.INSTANCE.getSYCZ_QSX());

        // Stays null for cate id 29 and any unlisted id, so only the first event is sent for
        // those.
        AnalyticsEvent.CARMGR carmgr = null;
        switch (cateId) {
            case 4292:
                carmgr = AnalyticsEvent.CARMGR.HC_REFRESH;
                break;
            case 4293:
                carmgr = AnalyticsEvent.CARMGR.KC_REFRESH;
                break;
            case 4291:
                carmgr = AnalyticsEvent.CARMGR.GCC_REFRESH;
                break;
        }
        if(carmgr != null)
            AnalyticsAgent.getInstance().onEvent(context, "YX_yl_click", carmgr.toHashMap());
    }

    /**
     * cate name
     * */
    private String getNameFromCateId(int cateId) {
        // Unknown cate ids yield an empty name.
        String name = "";
        switch (cateId) {
            case 4292:
                name = "货车";
                break;
            case 4293:
                name = "客车";
                break;
            case 4291:
                name = "工程车";
                break;
            case 29:
                name = "二手车";
                break;
        }
        return name;
    }

    /**
     * Pulling the header restarts from page 1. Pulling the footer fetches the next page.
     */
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

    private class RefreshDataLoadListener extends JsonCallback<CarCluesDatas> {


        @Override
        public void onError(int errorCode, Exception error) {
            // Ends the pull animation before showing the failure view. pageNum is untouched, so a
            // retry asks for the same page.
            getView().getRefreshView().onRefreshComplete();
            getView().showFailView("数据获取失败，请重新获取数据");
        }

        @Override
        public void onResponse(CarCluesDatas cluesDatasInfo) {
            getView().getRefreshView().onRefreshComplete();
            // A respCode of 0 means success. Otherwise the server's errMsg is shown, and the rows
            // and pageNum are kept.
            if (cluesDatasInfo.getRespCode() == 0) {
                List<CarCluesDatas.RespDataBean> dataBeans = cluesDatasInfo.getRespData();
                if (pageNum == 1) {
                    mAdapter.clearDatas();
                }
                mAdapter.addDatas(dataBeans);
                // Advances even when the returned page is empty.
                ++pageNum;
                getView().showDataView();
                // Checked after showDataView, so the empty view appears only when the adapter
                // holds no rows at all.
                if (mAdapter.getCount() == 0) {
                    getView().showNoDateView(getNullView());
                }
            } else {
                getView().showFailView(cluesDatasInfo.getErrMsg());
            }
        }
    }
}
