/*
 * Drives the car-picking screen's header: it shows the current city, shows either a search tip or
 * the active search text, and hosts a business child fragment obtained through ARouter. Search
 * choices arrive as SearchFiltersItem from the activity-scoped HomeModel LiveData.
 * applySearchFilter turns each choice into a SearchResultBean with a type code and posts it on
 * EventBus. A free-text search is also sent to the search-filter API, and its outcome is posted
 * again from onResponse or onFailure. Tapping the shown condition, or a type-1 change from the
 * filter panel, resets the search and posts a reset bean. EventBusHelper registration in
 * onActivityCreated pairs with unRegister in onDestroyView.
 */
package com.evnero.homemodule.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.solrino.base.BaseFragment;
import com.solrino.base.bean.CarBrandBean;
import com.solrino.base.bean.CarSerialBean;
import com.solrino.base.bean.SearchResultBean;
import com.solrino.base.city.CityInfoHelper;
import com.solrino.base.city.UserInfoHelper;
import com.solrino.base.config.ApiConstants;
import com.solrino.base.pojo.SearchFiltersItem;
import com.solrino.base.utils.HeaderUtil;
import com.solrino.base.utils.MobClickAgentUtils;
import com.solrino.base.utils.UmengAnalyticsParams;
import com.solrino.base.viewmodel.HomeModel;
import com.solrino.library.bean.BaseGlobalBean;
import com.solrino.library.eventbus.CarListRefreshEvent;
import com.solrino.library.eventbus.EventBusHelper;
import com.solrino.library.eventbus.RefreshDataEvent;
import com.solrino.library.eventbus.event.HiddenChangedEvent;
import com.solrino.library.eventbus.event.SearchConditionEvent;
import com.solrino.library.http.HttpRequest;
import com.solrino.library.util.AppContext;
import com.solrino.library.util.CollectionUtil;
import com.evnero.homemodule.R;
import com.evnero.homemodule.pojo.RespSearchFilterBean;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/Home/PickCar")
public class PickCarFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Only the second constructor sets this; the no-argument constructor, which the framework uses
     * when it recreates the fragment, leaves it false, so the back icon is hidden.
     */
    private boolean showBack;

    public PickCarFragment() {
    }

    /**
     * @param showBack 是否显示返回按钮
     */
    public PickCarFragment(boolean showBack) {
        this.showBack = showBack;
    }

    private View mRootView;

    private TextView selectedCityView;
    private TextView searchTipView;
    private HorizontalScrollView searchScroll;
    private LinearLayout searchContainer;
    private TextView searchConditionView;
    /**
     * The active search text; null means no search, and showSearchText ignores null.
     */
    private String searchText;
    /**
     * Replaced with a new bean before each post. Type codes used here: 0 cleared, 1 text pending,
     * 2 request failed, 3 no match, 4 matched, 5 brand or price, 6 reset by tapping the condition,
     * 7 reset by the panel.
     */
    private SearchResultBean searchResult;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.home_pick_car_layout, container, false);
        initView();
        initData();
        initListener();
        return mRootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        EventBusHelper.register(this);
        // Scoped to the activity, so every fragment of that activity shares one HomeModel;
        // observing with the view lifecycle stops delivery once this view is destroyed.
        ViewModelProviders.of(getActivity()).get(HomeModel.class).getSearchFilters().observe(getViewLifecycleOwner(), item -> applySearchFilter(item));
    }

    /**
     * 设置搜索结果
     */
    private void applySearchFilter(SearchFiltersItem item) {
        searchResult = new SearchResultBean();
        // Example: a type-2 item whose brand has hot name N and hot id 7 yields search type 5 and
        // a brand bean (N, "7"), and N is shown as the search text.
        switch (item.getType()) {
            case 0:
                searchResult.setSearchType(0);
                searchText = null;
                // Clears the text and hides the search row; showSearchText below then returns
                // early on null.
                setSearchVisible(false);
                break;
            case 1:
                searchResult.setSearchType(1);
                searchText = item.getText();
                //do request
                requestSearchFilter(searchText);
                break;
            case 2:
                searchResult.setSearchType(5);
                searchResult.setBrandBean(new CarBrandBean(item.getBrand().getHotName(), String.valueOf(item
                        .getBrand().getHotId())));
                searchText = item.getBrand().getHotName();
                break;
            case 3:
                searchResult.setSearchType(5);
                searchResult.setMinPrice(item.getPrice().getPriceMin());
                searchResult.setMaxPrice(item.getPrice().getPriceMax());
                searchText = item.getPrice().getDesc();
                break;
            // An unknown type still posts a bean with the default type and shows the previous
            // searchText unchanged.
            default:
                break;
        }
        //更新ui & 发送事件
        showSearchText(searchText);
        EventBus.getDefault().post(searchResult);
    }

    private void initView() {
        selectedCityView = mRootView.findViewById(R.id.id_pick_car_tv_selected_city);
        searchTipView = mRootView.findViewById(R.id.id_pick_car_tv_search_tip);
        searchScroll = mRootView.findViewById(R.id.id_pick_car_hsv);
        searchContainer = mRootView.findViewById(R.id.id_pick_car_search_container);
        if(!showBack){
            mRootView.findViewById(R.id.iv_backs).setVisibility(View.GONE);
        }
        // The listener is set even when the icon is hidden, so only visibility controls whether it
        // can be tapped.
        mRootView.findViewById(R.id.iv_backs).setOnClickListener(this::onBackClick);
        searchConditionView = mRootView.findViewById(R.id.id_pick_car_tv_search_condition);
    }


    private void onBackClick(View v) {
        getActivity().finish();
    }

    /**
     * 1.展示搜索文字替代搜索提示
     */
    private void showSearchText(String search) {
        // Null leaves both views as they are, so the caller decides whether the search row stays
        // hidden.
        if (search == null) {
            return;
        }
        searchConditionView.setText(search);
        setSearchVisible(true);
    }

    /**
     * 2.重置搜索文字
     * <p>
     * params fromCondition 是点击的筛选条件还是选择的搜索
     */
    private void postSearchResult(boolean fromCondition) {
        // Reset shared by two triggers: type 6 when the user taps the shown condition, type 7 when
        // the filter panel reports a change.
        searchText = null;
        setSearchVisible(false);
        searchResult = new SearchResultBean();
        if (fromCondition) {
            searchResult.setSearchType(6);
        } else {
            searchResult.setSearchType(7);
        }
        EventBus.getDefault().post(searchResult);
    }

    private void setSearchVisible(boolean searchVisible) {
        if (searchVisible) {
            searchTipView.setVisibility(View.GONE);
            searchScroll.setVisibility(View.VISIBLE);
        } else {
            searchTipView.setVisibility(View.VISIBLE);
            searchScroll.setVisibility(View.GONE);
        }
    }

    private void initData() {
        // Places the routed fragment into the container under the tag "business"; the first
        // argument is passed as null.
        replaceChildFragment(
                null,
                (Fragment) ARouter.getInstance().build
                        ("/App/PickCarBusiness")
                        .navigation(),
                R.id.id_pick_car_fl_container,
                "business");
    }

    private void initListener() {
        selectedCityView.setOnClickListener(this);
        searchTipView.setOnClickListener(this);
        searchContainer.setOnClickListener(this);
        searchConditionView.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-read on every resume, so a city chosen on the SelectCity screen appears on return.
        selectedCityView.setText(CityInfoHelper.getInstance(AppContext.getContext()).getCityName());
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Forwards the hidden state to other subscribers as a HiddenChangedEvent.
        EventBus.getDefault().post(new HiddenChangedEvent(hidden));
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.id_pick_car_tv_selected_city) {
            MobClickAgentUtils.uMAnalytics(getContext(), "yxpsdk", UmengAnalyticsParams.PICK_CAR_CITY_FILTER);
            ARouter.getInstance().build("/Home/SelectCity").navigation();
        } else if (id == R.id.id_pick_car_tv_search_tip || id == R.id.id_pick_car_search_container) {
            MobClickAgentUtils.uMAnalytics(getContext(),"yxpsdk", UmengAnalyticsParams.PICK_CAR_SEARCH);
            // Hands the current text, possibly null, to the search screen so it can prefill it.
            ARouter.getInstance().build("/Home/SearchVehicle").withString("searchText", searchText).navigation();
        } else if (id == R.id.id_pick_car_tv_search_condition) {
            postSearchResult(true);
        }
    }

    /**
     * 请求搜索条件筛选
     */
    private void requestSearchFilter(String text) {

        // The dialog is closed at the start of onResponse.
        showLoadingDialog(true);

        HashMap<String, String> params = new HashMap<>();
        params.put("sessionId", UserInfoHelper.getInstance(AppContext.getContext()).getSessionId());
        params.put("search", text);
        //修改http的json 做数组拼接
        params.put("cityIds", new Gson().toJson(CityInfoHelper.getInstance(AppContext.getContext()).getCityIds()));

        // Request code 16030 is what onResponse and onFailure switch on to recognise this reply.
        HttpRequest.HttpRequestBuilder builder = new HttpRequest.HttpRequestBuilder()
                .setMethod(2)
                .setUrl(ApiConstants.Api.SEARCH_FILTER_URL)
                .setRequestCode(16030)
                .setHeaders(HeaderUtil.getHeaders(params))
                .setParams(params)
                .setResultClass(RespSearchFilterBean.class);

        reqHttpDataByPost(builder.build());
    }


    @Override
    public void onResponse(BaseGlobalBean bean, int requestCode) {
        cancelLoadingDialog();
        switch (requestCode) {
            case 16030:
                RespSearchFilterBean resp = (RespSearchFilterBean) bean.getData();
                searchResult = new SearchResultBean();
                // No match (type 3) covers a null response or one with both prices 0 and no brand
                // or serial ids; for example min 0, max 0 and empty lists give type 3.
                if (resp == null || (resp.getMinPrice() == 0 && resp
                        .getMaxPrice() == 0 && CollectionUtil.isEmpty(resp
                        .getBrandIdList()) && CollectionUtil.isEmpty(resp.getSerialIdList()))) {
                    searchResult.setSearchType(3);
                } else {
                    // Only the first brand and the first serial are used; the prices are copied
                    // even when they are 0.
                    if (!CollectionUtil.isEmpty(resp.getBrandIdList())) {
                        searchResult.setBrandBean(resp.getBrandIdList().get(0));
                    }
                    if (!CollectionUtil.isEmpty(resp.getSerialIdList())) {

                        searchResult.setSerialBean(resp.getSerialIdList().get(0));
                    }
                    searchResult.setMinPrice(resp.getMinPrice());
                    searchResult.setMaxPrice(resp.getMaxPrice());
                    searchResult.setSearchType(4);
                }
                // Shows the text stored by applySearchFilter, not anything from the response.
                showSearchText(searchText);
                EventBus.getDefault().post(searchResult);
                break;
            default:
                break;
        }
    }

    @Override
    public void onFailure(Exception e, String s, int i) {
        super.onFailure(e, s, i);
        switch (i) {
            case 16030:
                // A failure clears the stored text and posts type 2, but does not change the
                // search row's visibility.
                searchText = null;
                SearchResultBean bean = new SearchResultBean();
                bean.setSearchType(2);
                EventBus.getDefault().post(bean);
            default:
                break;
        }
    }

    /**
     * 监听筛选面板筛选条件发生变化
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSearchConditionChanged(SearchConditionEvent event) {
        // Resets only for type-1 panel changes and only while a text search is active, so panel
        // changes without a search post nothing.
        if (event.getType() == 1 && searchText != null) {
            postSearchResult(false);
        }
    }


    /**
     * 监听刷新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshPickCarData(RefreshDataEvent event) {
        // Forwards a refresh request to the car list as a CarListRefreshEvent only when the event
        // asks for one.
        if (event.needRefresh) {
            EventBus.getDefault().post(new CarListRefreshEvent(true));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBusHelper.unRegister(this);
    }
}
