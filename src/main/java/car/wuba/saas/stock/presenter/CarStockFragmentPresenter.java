/*
 * Presenter for a stock list screen that has a row of state filter tabs, a summary amount and a
 * paged list for the selected tab. Each refresh or load-more sends three requests from getData:
 * per-state counts, which are copied into the adapter's tab beans, the amount, which goes to the
 * view, and one page of rows, which is stored in the selected tab's bean before the view's
 * fragment for that state is told to redraw. The filter adapter holds the tab beans and the
 * selected state, and every other method reads from it. getFilterAdapter must run before
 * attachView or any refresh, because those paths use filterAdapter without a null check. Changes
 * made on other screens arrive through an activity-scoped ViewModel or through refreshCurrentPage,
 * and update counts, reset paging or start a refresh.
 */
package car.wuba.saas.stock.presenter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import car.wuba.com.analytics.analytics.agent.AnalyticsAgent;
import car.wuba.com.analytics.analytics.model.AnalyticEvent;
import car.wuba.saas.baseRes.BasePresenter;
import car.wuba.saas.baseRes.interfaces.RefreshViewInterface;
import car.wuba.saas.baseRes.user.User;
import car.wuba.saas.http.RxHttpClient;
import car.wuba.saas.http.subscribe.RxHttpSubscribe;
import car.wuba.saas.stock.R;
import car.wuba.saas.stock.adapter.CarStockFilterItemAdapter;
import car.wuba.saas.stock.common.ConfigUrl;
import car.wuba.saas.stock.contact.ICarStockView;
import car.wuba.saas.stock.event.AnalyticsEvent;
import car.wuba.saas.stock.model.CarStockBean;
import car.wuba.saas.stock.model.CarStockStateCountResponse;
import car.wuba.saas.stock.model.StockStateBean;
import car.wuba.saas.stock.model.StockStatisticsBean;
import car.wuba.saas.stock.view.CarStockHomepageActivity;
import car.wuba.saas.stock.view.StockListFragment;
import car.wuba.saas.stock.view.StockSearchActivity;
import car.wuba.saas.stock.viewmodel.StockListStateViewModel;
import car.wuba.saas.tools.SharedPreferencesUtil;
import car.wuba.saas.tools.StatusBarUtil;
import car.wuba.saas.tools.StringUtils;
import car.wuba.saas.ui.loading.WhiteBGViewHelper;

import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;

/**
 * Also handles clicks on the search and title views, and hands out the refresh, load-more and app
 * bar listeners that connect the view's widgets back to this presenter.
 */
public class CarStockFragmentPresenter extends BasePresenter<ICarStockView> implements View.OnClickListener, RefreshViewInterface {

    /**
     * Passed when the search screen is opened; dispatchResult acts only on a result with this
     * code.
     */
    private static final int SEARCH_REQUEST_CODE = 1001;
    /**
     * Created lazily by getFilterAdapter. Each StockStateBean it holds carries one state's count,
     * page index, page size, loaded rows and refresh flag.
     */
    private CarStockFilterItemAdapter filterAdapter;
    private Fragment fragment;
    /**
     * Absolute app bar offset from the latest callback: 0 when fully expanded, growing as the bar
     * collapses.
     */
    private int totalDy = 0;

    /**
     * Category id sent with every request and used to pick the analytics label. It is re-read from
     * SharedPreferences key SP_SELECT_TYPE before each fetch, with 29 as the default, and the view
     * gets cateId == 29 as a flag.
     */
    int cateId = 29;

    public CarStockFragmentPresenter(Fragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The ViewModel comes from the hosting activity, so whatever posts to the same activity-scoped
     * StockListStateViewModel reaches stateObserver while that activity is alive. The first
     * refreshData here loads page 1 of the tab currently selected in the adapter.
     */
    public void attachView(View view) {
        ViewModelProviders
                .of((FragmentActivity) getView().getContext())
                .get(StockListStateViewModel.class)
                .getData()
                .observe((FragmentActivity) getView().getContext(), stateObserver);

        cateId = SharedPreferencesUtil.getInstance(view.getContext()).getInt("SP_SELECT_TYPE", 29);

        getView().optStockByCateId(cateId == 29);
        refreshData();
    }

    /**
     * Reacts to an operation performed on a stock item elsewhere. Status changes are applied to
     * the tab counts locally, without a request, while an edit reloads the current list through
     * the refresh layout. A null model, an empty operate type or any other type is ignored.
     */
    private Observer<StockListStateViewModel.StockListStateModel> stateObserver = new Observer<StockListStateViewModel.StockListStateModel>() {
        @Override
        public void onChanged(@Nullable StockListStateViewModel.StockListStateModel stockStateModel) {
            // Events that arrive before the adapter exists are dropped; they are not queued.
            if (filterAdapter == null) {
                return;
            }

            if (stockStateModel == null || StringUtils.isEmpty(stockStateModel.getOperateType())) {
                return;
            }

            String type = stockStateModel.getOperateType();
            switch (type) {
                case "sold_out":
                case "delete":
                case "recover":
                    // operateDelete always returns true, so the tabs are redrawn after every
                    // status operation.
                    if (operateDelete(stockStateModel.getOperateState(), stockStateModel.getEffectState())) {
                        filterAdapter.notifyDataSetChanged();
                    }
                    break;
                case "edit":
                    // autoRefresh sets off the refresh listener from getOnRefreshListener, which
                    // calls refreshData.
                    if (getView() != null) {
                        getView().getRefreshLayout().autoRefresh();
                    }
                    break;
            }
        }

        // Moves one item from the operated state's count to the effected state's count
        private boolean operateDelete(String operateState, String effectState) {
            // Example: with "show" at "12" and "saleoff" at "3", an operation from show to saleoff
            // leaves "11" and "4". The receiving tab is also set to page 1 and flagged, so the
            // next time it is selected it reloads instead of showing rows from before.
            List<StockStateBean> list = filterAdapter.getDatas();
            for (StockStateBean item : list) {
                // If operateState and effectState are the same, the decrement and increment
                // cancel, but the tab is still flagged for reload.
                if (item.getInfoState().equals(operateState)) {
                    try {
                        // A count that is not numeric, such as the "-" placeholder set on reset,
                        // throws NumberFormatException here; the catch leaves it unchanged.
                        item.setStateNum(Integer.parseInt(item.getStateNum()) - 1 + "");
                    } catch (Exception ignored) {
                        // 该CatchBlock什么都没做
                    }
                }
                if (item.getInfoState().equals(effectState)) {
                    try {
                        item.setStateNum(Integer.parseInt(item.getStateNum()) + 1 + "");
                        item.setRefresh(true);
                        item.setIndex(1);
                    } catch (Exception ignored) {
                        // 该CatchBlock什么都没做
                    }
                }
            }
            return true;
        }
    };

    /**
     * Starts over from page 1 of the selected tab. Load-more is switched back on here, and the
     * list response switches it off again if that page comes back short. With no selected item
     * nothing is requested, and load-more is not touched.
     */
    public void refreshData() {
        cateId = SharedPreferencesUtil.getInstance(getView().getContext()).getInt("SP_SELECT_TYPE", 29);
        StockStateBean currentItem = filterAdapter.getCurrentItem();
        if (currentItem == null) return;
        currentItem.setIndex(1);
        getData(String.valueOf(cateId), currentItem);
        getView().getRefreshLayout().setEnableLoadMore(true);
    }

    /**
     * Moves the selected tab to the next page before fetching. If the request fails, onFail in
     * getData steps the index back, so the next attempt asks for the same page. finishLoadMore
     * runs here right away and runs again when the response arrives.
     */
    private void loadMoreData() {
        cateId = SharedPreferencesUtil.getInstance(getView().getContext()).getInt("SP_SELECT_TYPE", 29);
        StockStateBean currentItem = filterAdapter.getCurrentItem();
        if (currentItem == null) return;
        currentItem.setIndex(currentItem.getIndex() + 1);
        getData(String.valueOf(cateId), currentItem);
        getView().getRefreshLayout().finishLoadMore();
    }

    /**
     * Sends three independent requests and handles each result on the main thread, so they may
     * finish in any order. Only the list request uses currentItem's paging; the count and amount
     * requests ignore it.
     */
    private void getData(String cateId, @NonNull StockStateBean currentItem) {
        //状态
        Map<String, String> stateParams = new HashMap<>();
        stateParams.put("cateId", cateId);
        RxHttpClient.getInstance()
                .rxGet(ConfigUrl.CAR_STOCK_MANAGE_LIST_STATE_URL, stateParams, CarStockStateCountResponse.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxHttpSubscribe<CarStockStateCountResponse>() {
                    @Override
                    protected void onSuccess(CarStockStateCountResponse data) {
                        // Counts are matched to the existing tabs by infoState. A state in the
                        // response with no tab is skipped, and a tab missing from the response
                        // keeps its old count.
                        List<StockStateBean> stateList = data.prepareStockStateList();
                        for (StockStateBean temp : stateList) {
                            String tempState = temp.getInfoState();
                            for (StockStateBean tempItem : filterAdapter.getDatas()) {
                                if (tempState.equals(tempItem.getInfoState())) {
                                    tempItem.setStateNum(temp.getStateNum());
                                }
                            }
                        }
                        filterAdapter.notifyDataSetChanged();
                    }

                    @Override
                    protected void onFail(int code, String message) {
                        // On failure the tabs take the counts from the default list in
                        // CarStockStateCountResponse. Unlike the success path, this does not call
                        // notifyDataSetChanged, so the new values appear on the next redraw.
                        List<StockStateBean> stateList = CarStockStateCountResponse.prepareInitStockStateList();
                        for (StockStateBean temp : stateList) {
                            String tempState = temp.getInfoState();
                            for (StockStateBean tempItem : filterAdapter.getDatas()) {
                                if (tempState.equals(tempItem.getInfoState())) {
                                    tempItem.setStateNum(temp.getStateNum());
                                }
                            }
                        }
                    }
                });
        //金额
        Map<String, String> amountParams = new HashMap<>();
        amountParams.put("cateId", cateId);
        RxHttpClient.getInstance()
                .rxGet(ConfigUrl.CAR_STOCK_MANAGE_HOMEPAGE_AMOUNT_URL, amountParams, StockStatisticsBean.AmountBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxHttpSubscribe<StockStatisticsBean.AmountBean>() {
                    @Override
                    protected void onSuccess(StockStatisticsBean.AmountBean data) {
                        // The view may have been detached by the time the response arrives. A
                        // failed amount request leaves the figure already shown in place.
                        if (getView() == null) return;
                        getView().syncAmount(data);
                    }

                    @Override
                    protected void onFail(int code, String message) {

                    }
                });
        //列表
        Map params = new HashMap();
        params.put("stateCode", filterAdapter.getInfoState());
        params.put("uid", String.valueOf(User.getInstance().getUid()));
        params.put("cateId", cateId);
        params.put("productId", "");
        params.put("brandId", "");
        params.put("seriesId", "");
        params.put("cityId", "");
        params.put("fxcState", "");
        params.put("minPrice", "");
        params.put("maxPrice", "");
        params.put("page", currentItem.getIndex() + "");
        params.put("pageSize", currentItem.getPageSize() + "");
        RxHttpClient.getInstance().rxGet(ConfigUrl.CAR_STOCK_MANAGE_LIST_NEW_URL, params, CarStockBean[].class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxHttpSubscribe<CarStockBean[]>() {
                    // Loading and empty views of the StockListFragment for currentItem's state. It
                    // is looked up again in each callback because that fragment may be replaced
                    // while the request is in flight.
                    WhiteBGViewHelper helperController = null;

                    @Override
                    public void onStart() {
                        super.onStart();
                        StockListFragment stockListFragment = getView().getFragmentInMap(currentItem.getInfoState());
                        if (stockListFragment != null) {
                            helperController = stockListFragment.prepareVaryViewHelperController();
                        }

                        // This local currentItem is read from the adapter when the request starts
                        // and hides the parameter. The loading view appears only when that tab has
                        // no rows yet, so paging and refreshing over a filled list show no
                        // overlay.
                        StockStateBean currentItem = filterAdapter.getCurrentItem();
                        if (currentItem != null && currentItem.getDataList().size() == 0) {
                            if (helperController != null) {
                                helperController.showLoading("正在加载数据");
                            }
                        }
                    }

                    @Override
                    protected void onSuccess(CarStockBean[] data) {
                        if (getView() == null) return;
                        StockListFragment stockListFragment = getView().getFragmentInMap(currentItem.getInfoState());
                        if (stockListFragment != null) {
                            helperController = stockListFragment.prepareVaryViewHelperController();
                        }
                        if (helperController != null) {
                            helperController.restore();
                        }
                        if (getView() == null) return;
                        getView().getRefreshLayout().finishRefresh();
                        getView().getRefreshLayout().finishLoadMore();
                        // Page 1 replaces the rows, and an empty first page shows an empty view
                        // whose click calls refreshData. A later page appends its rows, or keeps
                        // the list as it is when the body is null.
                        List<CarStockBean> list = currentItem.getDataList();
                        if (currentItem.getIndex() == 1) {
                            list.clear();
                            if (data == null || data.length == 0) {
                                if (helperController != null) {
                                    helperController.showEmpty("没有数据", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            refreshData();
                                        }
                                    });
                                }
                            } else {
                                list.addAll(Arrays.asList(data));
                            }
                        } else if (data == null) {
                            //避免底部加载数据为空的情况
                        } else if (list != null) {
                            list.addAll(Arrays.asList(data));
                        }
                        currentItem.setDataList(list);

                        // A page shorter than pageSize is taken as the last page. Example: with
                        // pageSize 20, 20 rows keep load-more on, while 7 rows, or a null body,
                        // switch it off.
                        boolean isEmpty = data == null || data.length < currentItem.getPageSize();
                        getView().getRefreshLayout().setEnableLoadMore(!isEmpty);
                        // The view redraws the fragment that belongs to this bean's state.
                        getView().notifyFragment(currentItem);
                    }

                    @Override
                    protected void onFail(int code, String message) {
                        if (getView() == null) return;
                        StockListFragment stockListFragment = getView().getFragmentInMap(currentItem.getInfoState());
                        if (stockListFragment != null) {
                            helperController = stockListFragment.prepareVaryViewHelperController();
                        }
                        if (helperController != null) {
                            helperController.restore();
                        }
                        getView().getRefreshLayout().finishLoadMore();
                        getView().getRefreshLayout().finishRefresh();
                        // Only a failed first page shows the error view with a retry. A failed
                        // later page keeps the rows already shown, and its index steps back so the
                        // same page is requested again.
                        if (currentItem.getIndex() > 1) {
                            currentItem.setIndex(currentItem.getIndex() - 1);
                        } else if (currentItem.getIndex() == 1) {
                            getView().getRefreshLayout().setEnableLoadMore(false);
                            if (helperController != null) {
                                helperController.showEmpty(message, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        refreshData();
                                    }
                                });
                            }
                        }
                    }
                });
    }


    @Override
    public void onClick(View v) {

        // Both search views log the search event and then open the search screen. cateId selects
        // the "car" label, and a cateId outside the four listed cases sends the event without a
        // "car" property.
        if (v.getId() == R.id.view_search_bg || v.getId() == R.id.title_search) {
            AnalyticEvent analyticEvent = new AnalyticEvent();
            analyticEvent.setEventId("cheyuanguanli");
            Map<String, String> TABType = AnalyticsEvent.LIST.STOCK_SEARCH.toHashMap();
            switch (cateId){
                case 29:
                    TABType.put("car","二手车");
                    break;
                case 4291:
                    TABType.put("car","工程车");
                    break;
                case 4292:
                    TABType.put("car","货车");
                    break;
                case 4293:
                    TABType.put("car","客车");
                    break;
            }

            analyticEvent.setProperties(TABType);
            AnalyticsAgent.getInstance().onEvent(v.getContext(), analyticEvent);
            // The search screen is started with SEARCH_REQUEST_CODE; its result comes back to this
            // presenter through dispatchResult.
            StockSearchActivity.Companion.startActivity(fragment, SEARCH_REQUEST_CODE);
        }

        // Both title views log the enter event and then open the homepage activity, using the same
        // cateId label mapping as search.
        if (v.getId() == R.id.tv_sign_title || v.getId() == R.id.tv_stock_number) {
            AnalyticEvent analyticEvent = new AnalyticEvent();
            analyticEvent.setEventId("cheyuanguanli");
            Map<String, String> TABType = AnalyticsEvent.LIST.STOCK_ENTER.toHashMap();
            switch (cateId){
                case 29:
                    TABType.put("car","二手车");
                    break;
                case 4291:
                    TABType.put("car","工程车");
                    break;
                case 4292:
                    TABType.put("car","货车");
                    break;
                case 4293:
                    TABType.put("car","客车");
                    break;
            }
            analyticEvent.setProperties(TABType);
            AnalyticsAgent.getInstance().onEvent(v.getContext(), analyticEvent);
            CarStockHomepageActivity.Companion.jumpToThisActivity(v.getContext());
        }
    }

    /**
     * Handles refresh requests sent as JSON. The "refresh_noselect_select" key moves the selection
     * to "show". The "refresh_cate_change" key also switches category and resets every tab to page
     * 1 with no rows and a "-" count. Any other key, or JSON that fails to parse, skips the state
     * changes, but a refresh still follows.
     */
    @Override
    public void refreshCurrentPage(String jsonString) {

        if (getView() == null) return;
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            String refreshKey = jsonObject.optString("refresh_key");
            if ("refresh_noselect_select".equals(refreshKey)) {
                String state = filterAdapter.getInfoState();
                filterAdapter.setInfoState("show");
                getView().replaceTargetFragment(state, "show");
            }

            if ("refresh_cate_change".equals(refreshKey)) {
                // optInt returns 0 when "cate_id" is absent, so that value becomes the new cateId.
                // refreshData reads SP_SELECT_TYPE again, so the id the next request sends is the
                // one stored in preferences.
                cateId = jsonObject.optInt("cate_id");
                getView().optStockByCateId(cateId == 29);
                String state = filterAdapter.getInfoState();
                filterAdapter.setInfoState("show");
                for (StockStateBean item : filterAdapter.getDatas()) {
                    item.setIndex(1);
                    item.setDataList(new ArrayList<CarStockBean>());
                    item.setStateNum("-");
                }
                getView().replaceTargetFragment(state, "show");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // A hidden fragment is reloaded directly, with no scrolling or animation. A visible one is
        // scrolled to the top and has its app bar reset, and then autoRefresh reaches refreshData
        // through the refresh listener.
        if (fragment.isHidden()) {
            refreshData();
        } else {
            getView().scrollToTop(filterAdapter.getInfoState());
            getView().resetAppbarLayout();
            getView().getRefreshLayout().autoRefresh();
        }
    }

    public RecyclerView.LayoutManager getLayoutManager() {
        // A new four-column grid is built on each call.
        return new GridLayoutManager(getView().getContext(), 4);
    }

    public RecyclerView.Adapter getFilterAdapter() {
        // The adapter is built only once. Passing the same state as both old and new target makes
        // the view show the initial state's fragment.
        if (filterAdapter == null) {
            filterAdapter = new CarStockFilterItemAdapter(getView().getContext());
            getView().replaceTargetFragment(filterAdapter.getInfoState(), filterAdapter.getInfoState());
        }
        // The click listener is set again on every call, replacing the one set before.
        filterAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // A negative position, such as RecyclerView's NO_POSITION (-1) for a holder that
                // is being removed, would make get() throw.
                if (position < 0) {
                    return;
                }
                StockStateBean stockStateBean = filterAdapter.getDatas().get(position);
                String state = filterAdapter.getInfoState();
                // The old state is kept so the fragment swap at the end knows which fragment to
                // replace.
                filterAdapter.setInfoState(stockStateBean.getInfoState());
                filterAdapter.notifyDataSetChanged();
                // A tab is fetched only if it has no rows or operateDelete has flagged it.
                // Otherwise its cached rows and page index are shown as they are. The flag is
                // cleared first, so one flag causes exactly one reload.
                if (stockStateBean.getDataList().size() == 0 || stockStateBean.isRefresh()) {
                    stockStateBean.setRefresh(false);
                    refreshData();
                }
                AnalyticEvent analyticEvent = new AnalyticEvent();
                analyticEvent.setEventId("cheyuanguanli");
                Map<String, String> TABType = getTABType(stockStateBean.getInfoState());
                switch (cateId){
                    case 29:
                        TABType.put("car","二手车");
                        break;
                    case 4291:
                        TABType.put("car","工程车");
                        break;
                    case 4292:
                        TABType.put("car","货车");
                        break;
                    case 4293:
                        TABType.put("car","客车");
                        break;
                }
                analyticEvent.setProperties(TABType);
                AnalyticsAgent.getInstance().onEvent(view.getContext(), analyticEvent);
                getView().replaceTargetFragment(state, stockStateBean.getInfoState());
            }

            // Maps a tab state to its analytics properties. A state outside the four cases gets an
            // empty map, so the click event carries only the "car" label.
            private Map<String, String> getTABType(String infoState) {
                Map<String, String> TABType = new HashMap<>();
                switch (infoState) {
                    case "show":
                        TABType = AnalyticsEvent.LIST.VISIBLE.toHashMap();
                        break;
                    case "noshow":
                        TABType = AnalyticsEvent.LIST.INVISIBLE.toHashMap();
                        break;
                    case "saleoff":
                        TABType = AnalyticsEvent.LIST.SOLD_OUT.toHashMap();
                        break;
                    case "delete":
                        TABType = AnalyticsEvent.LIST.DELETE.toHashMap();
                        break;
                }
                return TABType;
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false lets the long-press go on to other handlers.
                return false;
            }

        });
        return filterAdapter;
    }

    public AppBarLayout.OnOffsetChangedListener getAppBarOffsetChangedListener() {
        return new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Passes true to cb only while the bar is fully expanded, with offset 0, and false
                // once it has scrolled at all.
                if (verticalOffset >= 0) {
                    getView().getRefreshLayout().cb(true);
                } else {
                    getView().getRefreshLayout().cb(false);
                }
                // The title bar fades in as the bar collapses. Example: with range 200 and offset
                // -50, totalDy is 50, the background alpha is (int)(255 * 50 / 200f) = 63 and the
                // title alpha is 0.25. At offset 0 the title is transparent with light status bar
                // icons, and past the range it is fully opaque white.
                int range = appBarLayout.getTotalScrollRange();
                totalDy = Math.abs(verticalOffset);
                if (totalDy <= 0) {
                    StatusBarUtil.darkMode((Activity) getView().getContext(), false);
                    getView().getTitleLayout().setBackgroundColor(Color.argb(0, 0, 0, 0));
                    getView().setTitleAlpha(0);
                } else if (totalDy > 0 && totalDy <= range) {
                    StatusBarUtil.darkMode((Activity) getView().getContext(), true);
                    getView().getTitleLayout().setBackgroundColor(Color.argb((int) (255 * totalDy / (float) range), 255, 255, 255));
                    getView().setTitleAlpha((Math.abs(totalDy) * 100 / (float) range) / 100);
                } else {
                    StatusBarUtil.darkMode((Activity) getView().getContext(), true);
                    getView().getTitleLayout().setBackgroundColor(Color.argb(255, 255, 255, 255));
                    getView().setTitleAlpha(1);
                }
            }
        };
    }

    public OnRefreshListener getOnRefreshListener() {
        return new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh and autoRefresh both land here.
                refreshData();
            }
        };
    }


    public OnLoadMoreListener getOnLoadMoreListener() {
        return new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadMoreData();
            }
        };
    }

    /**
     * After a search result the screen resets as it does on a category change: the selection goes
     * to "show", every tab returns to page 1 with no rows and a "-" count, and then the view
     * scrolls up and auto-refreshes. The Intent is not read, and results with any other request
     * code are ignored.
     */
    public void dispatchResult(int requestCode, Intent data) {
        if (requestCode == SEARCH_REQUEST_CODE) {
            String state = filterAdapter.getInfoState();
            filterAdapter.setInfoState("show");
            for (StockStateBean item : filterAdapter.getDatas()) {
                item.setIndex(1);
                item.setDataList(new ArrayList<CarStockBean>());
                item.setStateNum("-");
            }
            getView().replaceTargetFragment(state, "show");
            getView().scrollToTop(filterAdapter.getInfoState());
            getView().resetAppbarLayout();
            getView().getRefreshLayout().autoRefresh();
        }
    }
}
