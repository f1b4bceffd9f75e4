/*
 * Shows a paged, polled list of individual cars a dealer can bid on, under four filter tabs.
 * Filter picks arrive as EventBus events and are kept in fields. buildCarListRequest turns them,
 * with city ids and page, into one JSON request sent by requestCarList, which PollingUtil calls
 * for refresh, load-more and polling. onResponse routes replies by request code;
 * applyCarListResponse drops stale ones, rebuilds the shared list and picks the data or empty
 * view. Lifecycle, hidden-state and search events pause, resume or force polling through shared
 * flags. Grabbing, contacting the owner and the questionnaire are separate POSTs answered in the
 * same onResponse.
 */
package com.evnero.personalmodule.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.solrino.base.BaseFragment;
import com.solrino.base.hint.SearchHintHelper;
import com.solrino.base.adapter.decoration.HorizontalDivider;
import com.solrino.base.status.StatusNotifier;
import com.solrino.base.bean.CarBrandBean;
import com.solrino.base.bean.CarSerialBean;
import com.solrino.base.bean.SearchResultBean;
import com.solrino.base.bean.filter.FilterBrandBean;
import com.solrino.base.bean.filter.FilterSelfBean;
import com.solrino.base.bean.filter.FilterSortBean;
import com.solrino.base.bean.filter.FilterStateBean;
import com.solrino.base.bean.resp.RespCarBrandList;
import com.solrino.base.bean.resp.RespCarSeries;
import com.solrino.base.api.ApiConstants;
import com.solrino.base.g.BaseDataLoader;
import com.solrino.base.data.BrandListLoader;
import com.solrino.base.city.CityInfoHelper;
import com.solrino.base.prefs.UserInfoHelper;
import com.solrino.base.listener.RVHidingScrollListener;
import com.solrino.base.pojo.FaceSignStatusBean;
import com.solrino.base.utils.FilterUtil;
import com.solrino.base.utils.HeaderUtil;
import com.solrino.base.utils.IndividualSourceUrlUtil;
import com.solrino.base.utils.PhoneUtils;
import com.solrino.base.widget.dialog.UniversalDialog;
import com.solrino.base.widget.expand.RefreshAndLoadMoreView;
import com.solrino.base.widget.expand.RefreshLayout;
import com.solrino.base.widget.filter.FilterPopupWindow;
import com.solrino.base.widget.filter.IndividualFilterBrandGroup;
import com.solrino.library.eventbus.EventBusHelper;
import com.solrino.library.eventbus.event.HiddenChangedEvent;
import com.solrino.library.eventbus.event.SearchConditionEvent;
import com.solrino.library.bean.BaseGlobalBean;
import com.solrino.library.http.request.HttpRequestBuilder;
import com.solrino.library.util.AppContext;
import com.solrino.library.util.CollectionUtil;
import com.solrino.library.util.PollingUtil;
import com.solrino.library.util.StringUtil;
import com.solrino.library.util.ToastUtil;
import com.evnero.personalmodule.R;
import com.evnero.personalmodule.adapter.PersonalPickCarAdapter;
import com.evnero.personalmodule.router.CarDetailPageRouter;
import com.evnero.personalmodule.bean.CarDetailContractCarInfoBean;
import com.evnero.personalmodule.bean.CarDetailRobbedCarBean;
import com.evnero.personalmodule.bean.PersonalCarInfoBean;
import com.evnero.personalmodule.bean.ReqPersonalCarListBean;
import com.evnero.personalmodule.bean.RespPersonalCarListBean;
import com.evnero.personalmodule.dialog.QuestionnaireDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 抢车列表
 * 废弃类
 */
@Deprecated
@Route(path = "/Personal/PersonalFragment")
public class UXPickCarPersonalFragment extends BaseFragment implements View.OnClickListener {

    //账号状态
    public static final int STATUS_NOT_OPENED = -1;//未开通
    /**
     * These are the values computeDealerStatus returns. Frozen is what a server status of 0
     * becomes after subtracting 2, and banned is what -1 becomes. Not opened (-1) is returned
     * directly when the C2B service is off.
     */
    public static final int STATUS_FROZEN = -2;//被冻结
    public static final int STATUS_BANNED = -3;//被封禁
    /**
     * Items per server page. applyCarListResponse also places a divider entry after each block of
     * this many cars, and mPageSize starts from it.
     */
    public static final int PAGE_SIZE = 20;
    //筛选
    private static final int TYPE_NONE = 0;
    /**
     * Says which filter tab has its popup open. Clicking the same tab again closes it by going
     * back to TYPE_NONE.
     */
    private static final int TYPE_BRAND = 1;
    private static final int TYPE_CONDITION = 2;
    private static final int TYPE_FILTER = 3;
    private static final int TYPE_SORT = 4;
    private RelativeLayout brandLayout;
    private RelativeLayout conditionLayout;
    private RelativeLayout filterLayout;
    private RelativeLayout sortLayout;
    private TextView brandText;
    private TextView conditionText;
    private TextView filterText;
    private TextView sortText;
    private TextView conditionCountText;
    private TextView filterCountText;
    private RefreshAndLoadMoreView refreshView;
    private View mNoDataView;
    private View noNetLayout;
    private ImageView noDataImage;
    private TextView noDataTitleText;
    private TextView noDataSubText;
    private TextView noDataButton;
    private FilterPopupWindow filterPopup;
    //参数
    private int selectedFilterType = 0;
    /**
     * Current page. It is reset to 1 for refreshes, incremented for load-more and decremented when
     * a polling request fails. Every applied response overwrites it with the server's currentPage.
     */
    private int pageNo = 1;
    private int mPageSize = PAGE_SIZE;
    /**
     * Chosen brand or series. A zero brand or series id is left out of the request, and null means
     * no brand filter at all.
     */
    private RespCarSeries selectedSeries;
    private PollingUtil pollingUtil;
    /**
     * Backing list shared with carAdapter, so it is cleared and refilled in place rather than
     * replaced.
     */
    private ArrayList<PersonalCarInfoBean> mData;
    /**
     * City ids last used here. onResume compares them with CityInfoHelper to detect a city change,
     * and showNoDataView checks them for "0" when choosing the empty-view text.
     */
    private ArrayList<String> cityIds;//城市id
    //针对车系的筛选
    private FilterBrandBean brandFilter;
    private FilterStateBean stateFilter;
    private FilterSelfBean selfFilter;
    private FilterSortBean sortFilter;
    //是否是经销商
    private volatile boolean isLevelTwoDealer;
    private volatile boolean isLevelOneDealer;
    //账号状态
    private int dealerStatus;
    private PersonalPickCarAdapter carAdapter;
    //轮询需要
    private boolean isFirstLoad = true;
    /**
     * Set false after a first-page (16017) success and true after its failure. onResume restarts
     * polling only while it is false, so polling resumes on return only if the last first-page
     * load succeeded.
     */
    private boolean pollAllowed = true;//轮询允许：上一次的轮询是否出错
    /**
     * Search events 0 and 5 set this so the next onResume reloads page 1. onResume then clears it
     * and also clears isFirstLoad, which onSearchResultBack case 2 reads to choose between an
     * immediate request and plain polling.
     */
    private boolean needRefresh = true;//是否需要刷新：从其他页面返回，是否需要刷新
    private boolean isSearchPaused = false;//轮询停止：是否因为搜索所停止了轮询（为true时onResume的返回轮询时不进行轮询了）
    /**
     * Only search type 3 leaves this true, because that case returns before the reset at the end
     * of onSearchResultBack. Any later search event clears it.
     */
    private boolean isInSearchResult = false;//是否在搜索的结果页面（如果为真则显示暂无此筛选条件下的车辆）
    //多布局
    private TextView tipText;
    private TextView toastText;
    /**
     * Brand list inside the open popup. It is set when the brand tab opens and nulled on every tab
     * click, so a late 16002 reply only fills a popup still showing brands.
     */
    private IndividualFilterBrandGroup brandGroup;
    //请求发出时的毫秒值，用于丢弃过时的响应
    private long requestTimeMillis;
    //搜索话术
    private SearchHintHelper searchHintHelper;
    //当前Fragment是否隐藏，在onHiddenChanged生命周期方法中进行赋值
    private boolean isFragmentHidden;
    //当前Fragment的父容器是否隐藏，此值改变时进行问卷判断
    private boolean isParentHidden;
    //是否需要弹出问卷
    private boolean isQuestionnaireDue = true;
    private TextView searchNumText;
    /**
     * Filled by the generated ARouter injector from the "sourceFrom" argument. Values 1 and 2 pick
     * different analytics event ids; other values send none.
     */
    @Autowired(name = "sourceFrom")
    public int sourceFrom;//用于打点使用
    //获取品牌
    private BrandListLoader brandLoader;

    /**
     * Divider view the filter popup is anchored to.
     */
    private View mAnchor;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Order matters: initView binds the views that initData attaches the adapter to, and
        // initListener uses pollingUtil created in initData.
        View rootView = inflater.inflate(R.layout.personal_pick_car_personal_fragment_layout, container, false);
        initView(rootView);
        initData();
        initListener();
        return rootView;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registered here and unregistered in onDestroyView, so filter, search and hidden-state
        // events reach the fragment only while its view exists.
        EventBusHelper.register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        //根据isSearchPaused的变化进行相应action
        if (isSearchPaused) {
            //如果是因为搜索而暂停，则返回时，取消轮训请求
            pollingUtil.pause();
        } else {
            //是否需要刷新（外部责令刷新）
            boolean b = needRefresh || refreshCityIdsIfChanged();
            // Forced refresh or a city change reloads page 1 now. When needRefresh is already
            // true, the || skips refreshCityIdsIfChanged, so cityIds is not updated on that
            // resume. Otherwise polling restarts only when both this fragment and its parent are
            // visible and the last first-page load succeeded.
            if (b) {//外部唤起
                pageNo = 1;
                isFirstLoad = false;
                needRefresh = false;
                pollingUtil.requestNow(true);
            } else if (!isParentHidden && !isFragmentHidden && !pollAllowed) {
                //启动轮询
                pollingUtil.start(true);
            }
        }
    }

    /**
     * 城市选择发生变化时更新城市id并返回true
     */
    private boolean refreshCityIdsIfChanged() {
        // CollectionUtil.isEqual decides whether the cities changed. On a change the new list
        // replaces cityIds and the caller reloads page 1.
        ArrayList<String> localIds = CityInfoHelper.getInstance(AppContext.getContext()).getCityIdList();
        if (!CollectionUtil.isEqual(cityIds, localIds)) {
            cityIds = localIds;
            return true;
        }
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Polling is paused on every pause; onResume then resumes it or forces a reload according
        // to the flags.
        pollingUtil.pause();
    }

    /**
     * 控件绑定
     */
    private void initView(View rootView) {
        //筛选栏
        mAnchor = rootView.findViewById(R.id.id_pick_car_personal_divider);
        brandLayout = rootView.findViewById(R.id.id_pick_car_filter_rl_brand);
        conditionLayout = rootView.findViewById(R.id.id_pick_car_filter_rl_condition);
        filterLayout = rootView.findViewById(R.id.id_pick_car_filter_rl_filter);
        sortLayout = rootView.findViewById(R.id.id_pick_car_filter_rl_sort);
        brandText = rootView.findViewById(R.id.id_pick_car_filter_tv_brand);
        conditionText = rootView.findViewById(R.id.id_pick_car_filter_tv_condition);
        conditionText.setText("状态");
        filterText = rootView.findViewById(R.id.id_pick_car_filter_tv_filter);
        sortText = rootView.findViewById(R.id.id_pick_car_filter_tv_sort);
        conditionCountText = rootView.findViewById(R.id.id_pick_car_filter_tv_condition_count);
        filterCountText = rootView.findViewById(R.id.id_pick_car_filter_tv_filter_count);
        //多布局
        tipText = rootView.findViewById(R.id.id_pick_car_personal_tv_tip);
        toastText = rootView.findViewById(R.id.id_pick_car_personal_tv_toast);
        searchNumText = rootView.findViewById(R.id.id_pick_car_personal_tv_search_num);
        //车辆列表：滚动，加载，无数据
        refreshView = rootView.findViewById(R.id.id_pick_car_personal_rlv);
        mNoDataView = rootView.findViewById(R.id.id_pick_car_personal_no_data_layout);
        noNetLayout = rootView.findViewById(R.id.id_pick_car_personal_no_net_layout);
        noDataImage = mNoDataView.findViewById(R.id.id_no_data_iv);
        noDataTitleText = mNoDataView.findViewById(R.id.id_no_data_tv_text);
        noDataSubText = mNoDataView.findViewById(R.id.id_no_data_tv_sub_text);
        noDataButton = mNoDataView.findViewById(R.id.id_no_data_btn);
    }

    /**
     * 数据初始化：1，适配器设置，2，设置recyclerView，3，轮询工具类实例化，4，获取城市参数
     */
    private void initData() {
        // mData is handed to the adapter by reference; applyCarListResponse mutates it and then
        // notifies the adapter.
        mData = new ArrayList<>();
        carAdapter = new PersonalPickCarAdapter(getContext(), mData,
                this::grabCar,
                this::onAdapterItemAction);
        carAdapter.setSourceFrom(sourceFrom);
        //设置recyclerview
        setupRecyclerView();
        //设置轮询
        if (pollingUtil == null) {
            // Kept if it already exists, since updatePolling also creates one lazily. PollingUtil
            // calls requestCarList whenever it fires.
            pollingUtil = new PollingUtil(this::requestCarList);
        }
        //城市参数
        cityIds = CityInfoHelper.getInstance(AppContext.getContext()).getCityIdList();
        brandLoader = new BrandListLoader(this);
    }

    /**
     * Adapter action callback. The string argument is not read; a fresh detail load is started
     * instead.
     */
    private void onAdapterItemAction(String s) {
        loadDetailData();
    }

    /**
     * 设置RecyclerView，RecyclerView的设置主要设置：1，布局管理器，2，items装饰器，3，适配器
     */
    private void setupRecyclerView() {
        // Both pull directions start enabled. applyCarListResponse later narrows this to TOP on
        // the last page or NONE when the list is empty.
        refreshView.setType(RefreshLayout.Type.FOLLOW);
        refreshView.setGive(RefreshLayout.Give.BOTH);
        refreshView.setLayoutManager(new LinearLayoutManager(getContext()));
        //创建item的装饰器
        HorizontalDivider decoration = new HorizontalDivider.Builder(getContext())
                .setColor(0)
                .build();
        refreshView.addItemDecoration(decoration);
        refreshView.setAdapter(carAdapter);
    }

    /**
     * 控件的监听设置
     */
    private void initListener() {
        //上拉刷新和下拉加载的设置监听
        refreshView.setListener(new RefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }

            @Override
            public void onLoadMore() {
                loadMoreData();
            }
        });
        //滚动监听，隐藏和显示搜索工具栏
        refreshView.addOnScrollListener(new RVHidingScrollListener() {
            @Override
            public void onHide() {
                // Scrolling posts SearchConditionEvent type 2 to hide (true) or show (false) the
                // search toolbar.
                EventBus.getDefault().post(new SearchConditionEvent(2, true));
            }

            @Override
            public void onShow() {
                EventBus.getDefault().post(new SearchConditionEvent(2, false));
            }
        });
        brandLayout.setOnClickListener(this);
        conditionLayout.setOnClickListener(this);
        filterLayout.setOnClickListener(this);
        sortLayout.setOnClickListener(this);
        // The no-network view retries the list immediately when tapped.
        noNetLayout.setOnClickListener(v -> pollingUtil.requestNow(true));
        // The empty-state subscribe button navigates to the home screen with tab index 3.
        noDataButton.setOnClickListener(v -> ARouter.getInstance().build("/Home/Home")
                .withInt("tab", 3).navigation());
    }

    /**
     * Pull-down and filter changes reset to page 1 before asking PollingUtil for an immediate
     * request.
     */
    private void refreshData() {
        pageNo = 1;
        pollingUtil.requestNow(true);
    }

    /**
     * Load-more advances pageNo before the request. A failed polling request (16018) undoes one
     * step in onFailure.
     */
    private void loadMoreData() {
        pageNo++;
        pollingUtil.requestNow(true);
    }

    private void handleFaceSignStatus(Integer status) {
        StatusNotifier.notifyFaceSignStatus(status);
    }

    /**
     * 打开等级特权H5页面
     */
    private void openPrivilegePage() {
        ARouter.getInstance().build("/App/CommonWebViewActivity")
                .withString("title", "等级特权")
                .withString("url", IndividualSourceUrlUtil.getIndividualPrivilegeH5Url(String.valueOf(
                        UserInfoHelper.getInstance(AppContext.getContext()).getUserId())))
                .navigation();
    }

    /**
     * 抢车请求
     *
     * @param publishId
     */
    private void grabCar(String publishId) {
        // Records an analytics event, then POSTs the session and publishId without a loading
        // dialog. The reply comes back as 16020 and goes to handleRobResult.
        uMAnalytics("IndividualListAuction");
        HashMap<String, String> maps = new HashMap<>();
        maps.put("sessionId", UserInfoHelper.getInstance(AppContext.getContext()).getSessionId());
        maps.put("publishId", publishId);
        reqHttpDataByPost(new HttpRequestBuilder()
                .setRequestType(2)
                .setUrl(ApiConstants.Api.GRAB_PERSONAL_CAR)
                .setRequestCode(16020)
                .setHeaders(HeaderUtil.getHeaders(maps))
                .setParams(maps)
                .setCallback(this)
                .setShowLoading(false)
                .setResponseClass(CarDetailRobbedCarBean.class)
                .build());
    }

    /**
     * The flag both sets the body's refresh field and picks the request code. True gives 16019 on
     * any page; false gives 16017 on page 1 and 16018 otherwise.
     */
    private void requestCarList(boolean isUntilUsed) {
        Map<String, String> maps = new HashMap<>();
        maps.put("sessionId", UserInfoHelper.getInstance(AppContext.getContext()).getSessionId());
        maps.put("req", buildCarListRequest(isUntilUsed));
        reqHttpDataByPost(new HttpRequestBuilder()
                .setRequestType(2)
                .setUrl(ApiConstants.Api.PERSONAL_CAR_LIST)
                .setHeaders(HeaderUtil.getHeaders(maps))
                .setParams(maps)
                .setRequestCode(resolveRequestCode(isUntilUsed, pageNo == 1))
                .setCallback(this)
                .setShowLoading(false)
                .setResponseClass(RespPersonalCarListBean.class)
                .build());
    }

    /**
     * 构建车源列表请求参数，城市参数以数组形式传入
     */
    private String buildCarListRequest(boolean isUntilUsed) {
        ReqPersonalCarListBean params = new ReqPersonalCarListBean();
        // True maps to refresh 0 and false to refresh 1.
        params.setRefresh(isUntilUsed ? 0 : 1);
        ArrayList<String> localIds = CityInfoHelper.getInstance(AppContext.getContext()).getCityIdList();
        //去除0
        localIds.remove("0");
        params.setCityIdArry(localIds);
        if (selectedSeries != null) {
            //品牌，为0时不传
            ArrayList<String> brands = new ArrayList<>();
            // An id of 0 leaves its list empty. For example, brand 12 with series 0 sends brands
            // ["12"] and an empty series list.
            if (selectedSeries.getBrandID() != 0) {
                brands.add(String.valueOf(selectedSeries.getBrandID()));
            }
            params.setBrandIdArry(brands);
            //车系
            ArrayList<String> serials = new ArrayList<>();
            if (selectedSeries.getSerialID() != 0) {
                serials.add(String.valueOf(selectedSeries.getSerialID()));
            }
            params.setSerieIdArry(serials);
        }
        // State and tag lists pass through unchanged from the confirmed state filter.
        if (stateFilter != null) {
            params.setStatusArry(stateFilter.getStateList());
            params.setLabelArry(stateFilter.getTagList());
        }
        if (selfFilter != null) {
            ArrayList<String> prices = new ArrayList<>();
            //价格
            if (FilterUtil.isSetPriceRange(selfFilter.getMinCarPrice(), selfFilter.getMaxCarPrice())) {
                prices.add(String.valueOf(selfFilter.getMinCarPrice()));
                // 999 表示无限制
                prices.add(String.valueOf(selfFilter.getMaxCarPrice() == 999 ? 0 : selfFilter.getMaxCarPrice()));
            }
            params.setPriceArry(prices);
            //车龄
            ArrayList<String> carAge = new ArrayList<>();
            // Car age uses the same two-element form, and any max of 12 or more is sent as 0. For
            // example, 3 to 15 becomes ["3","0"].
            if (FilterUtil.isSetCarAgeRange(selfFilter.getMinCarAge(), selfFilter.getMaxCarAge())) {
                carAge.add(String.valueOf(selfFilter.getMinCarAge()));
                //12及以上代表不限制
                carAge.add(String.valueOf(selfFilter.getMaxCarAge() < 12 ? selfFilter.getMaxCarAge() : 0));
            }
            params.setCarAgeArry(carAge);
            //所有权
            params.setOwenerArry(selfFilter.getOwnerPropertyList());
            //用途
            params.setCarUseTypeArry(selfFilter.getUsePropertyList());
            //变速箱
            params.setGearBoxArry(selfFilter.getTransmissionList());
        }
        if (sortFilter != null) {
            params.setOrderByType(sortFilter.getValue());
        }
        // The send time is kept so applyCarListResponse can drop any reply whose echoed timestamp
        // is older than the latest request built here, polling requests included.
        requestTimeMillis = System.currentTimeMillis();
        params.setReqTimeMillis(requestTimeMillis);
        params.setPage(pageNo);
        params.setPageSize(mPageSize);
        // The request object is serialized with Gson into the single "req" form field.
        Gson gson = new Gson();
        return gson.toJson(params);
    }

    private void loadDetailData() {
        new BaseDataLoader(this).loadData();
    }

    /**
     * POSTs the occupy id to fetch the owner's contact numbers. The 16054 handler reads occupyId
     * back from the request params, so the key must stay "occupyId".
     */
    private void requestContractInfo(String occupyId) {
        HashMap<String, String> maps = new HashMap<>();
        maps.put("sessionId", UserInfoHelper.getInstance(AppContext.getContext()).getSessionId());
        maps.put("occupyId", occupyId);
        reqHttpDataByPost(new HttpRequestBuilder()
                .setRequestType(2)
                .setUrl(ApiConstants.Api.CONTRACT_CAR_INFO)
                .setRequestCode(16054)
                .setHeaders(HeaderUtil.getHeaders(maps))
                .setParams(maps)
                .setCallback(this)
                .setResponseClass(CarDetailContractCarInfoBean.class)
                .build());
    }

    /**
     * Sends the dialog's answer JSON with infoId "1". The reply body is not read; success (16084)
     * only shows a toast.
     */
    private void submitQuestionnaire(String answerJson) {
        HashMap<String, String> maps = new HashMap<>();
        maps.put("sessionId", UserInfoHelper.getInstance(AppContext.getContext()).getSessionId());
        maps.put("questionnaireItemAnswerReqList", answerJson);
        maps.put("infoId", "1");
        reqHttpDataByPost(new HttpRequestBuilder()
                .setRequestType(2)
                .setUrl(ApiConstants.Api.SUBMIT_QUESTIONNAIRE)
                .setRequestCode(16084)
                .setHeaders(HeaderUtil.getHeaders(maps))
                .setParams(maps)
                .setCallback(this)
                .setResponseClass(Object.class)
                .build()
        );
    }

    @Override
    public void onResponse(BaseGlobalBean baseBean, int reqCode) {
        // Dispatches by request code; codes not listed here are ignored.
        switch (reqCode) {
            case 16002://品牌车系
                // Parses the brands and fills the brand popup only if it is still open on the
                // brand tab.
                brandFilter = FilterUtil.parseBrandList(((RespCarBrandList) baseBean.getData()));
                if (brandGroup != null) {
                    //刷新数据源
                    brandGroup.setData(brandFilter.getSeriesList(), brandFilter.getLetterList(), 1);
                }
                break;
            case 16017://第一页
                // There is no break here: after marking the first page as loaded, 16017 runs the
                // same handling as 16018.
                pollAllowed = false;
            case 16018://轮询
                RespPersonalCarListBean listBean = (RespPersonalCarListBean) baseBean.getData();
                applyCarListResponse(listBean, false);
                //有数据时开始轮询
                if (mData.size() > 0) {
                    pollingUtil.start(false);
                }
                break;
            case 16019:
                RespPersonalCarListBean loadMoreData = (RespPersonalCarListBean) baseBean.getData();
                // Load-more replies update the list but skip the empty/data view switch.
                applyCarListResponse(loadMoreData, true);
                break;
            case 16020://抢车
                CarDetailRobbedCarBean detailRobbedCarBean = (CarDetailRobbedCarBean) baseBean.getData();
                handleRobResult(detailRobbedCarBean);
                break;
            case 16034:
                FaceSignStatusBean faceSignStatusBean = (FaceSignStatusBean) baseBean.getData();
                handleFaceSignStatus(faceSignStatusBean.getStatus());
                break;
            case 16054://联系车主
                CarDetailContractCarInfoBean contractBean = (CarDetailContractCarInfoBean) baseBean.getData();
                String virtualNum = contractBean.getVirtualNum();//主
                String virtualSpareNum = contractBean.getVirtualNumSpared();//备
                String occupyId = (String) baseBean.getParams().get("occupyId");
                // An everPassed of 0 opens the contract page for the requesting occupy id.
                // Otherwise a main number is required: it is dialled directly when there is no
                // spare, and a choice dialog appears when both exist.
                if (contractBean.getEverPassed() == 0) {
                    if (!TextUtils.isEmpty(occupyId)) {
                        CarDetailPageRouter.openContractPage(getActivity(), occupyId);
                    }
                } else if (TextUtils.isEmpty(virtualNum)) {
                    return;//没有主电话号码
                } else if (TextUtils.isEmpty(virtualSpareNum)) {
                    PhoneUtils.startDial(getContext(), virtualNum);
                } else {
                    new UniversalDialog.Builder(getContext()).setMessage("呼叫车主的主电话还是备用电话？")
                            .setLeftButtonText("主电话").setLeftListener((dialog) -> callMainPhone(virtualNum, dialog))
                            .setRightButtonText("备用电话").setRightTextColor(Color.parseColor("#FF642E"))
                            .setRightListener((dialog1) -> callSparePhone(virtualSpareNum, dialog1)).create().show();
                }
                break;
            case 16084://提交问卷
                ToastUtil.showToast("提交成功");
                break;

        }
    }

    private void callMainPhone(String virtualNum, UniversalDialog dialog) {
        PhoneUtils.startDial(getContext(), virtualNum);
    }

    private void callSparePhone(String virtualSpareNum, UniversalDialog dialog) {
        PhoneUtils.startDial(getContext(), virtualSpareNum);
    }

    /**
     * 处理车源列表数据
     *
     * @param refreshBean
     * @param isUntilUsed 是否为加载更多的结果
     */
    private void applyCarListResponse(RespPersonalCarListBean refreshBean, boolean isUntilUsed) {
        // Replies older than the latest request are dropped; equal stamps are accepted. For
        // example, a poll reply stamped 1000 that arrives after a filter refresh stamped 1200 is
        // ignored.
        if (refreshBean.getReqTimeMillis() < requestTimeMillis) {
            //过时的数据，直接丢弃
            return;
        }
        isLevelOneDealer = "1".equals(refreshBean.getDealerLevel());
        isLevelTwoDealer = "2".equals(refreshBean.getDealerLevel());
        // dealerStatus must be computed before updateStatusTip, which switches on it.
        dealerStatus = computeDealerStatus(refreshBean);
        updateStatusTip(refreshBean);
        // The reply's list replaces the whole data set, also for load-more replies; nothing from
        // earlier replies is kept here.
        mData.clear();
        mData.addAll(refreshBean.getList());
        //每页数据后插入类型为1的条目
        int size = mData.size() / PAGE_SIZE;
        for (int i = 0; i < size; i++) {
            mData.add((i + 1) * PAGE_SIZE + i, new PersonalCarInfoBean(1));
        }
        // A type-2 entry ends the list when there is no next page and the list is longer than one
        // page. For example, 47 entries on the last page get it; 15 do not.
        if (!refreshBean.isHasNextPage() && mData.size() > mPageSize) {
            mData.add(new PersonalCarInfoBean(2));
        }
        //展示新页面
        pageNo = refreshBean.getCurrentPage();
        refreshView.startLoadMore();
        carAdapter.setValue(refreshBean, isLevelOneDealer, dealerStatus, refreshBean.getDealerLevel());
        carAdapter.notifyDataSetChanged();
        // Only refresh and poll replies switch views and adjust the pull directions.
        if (!isUntilUsed) {
            if (mData.size() == 0) {
                showNoDataView();
                refreshView.setGive(RefreshLayout.Give.NONE);
            } else {
                //展示视图
                if (pageNo == 1) {
                    // Created once and reused for later page-1 replies.
                    if (searchHintHelper == null) {
                        searchHintHelper = new SearchHintHelper(getHandler());
                    }
                    searchNumText.setText(StringUtil.joinStr("共找到", refreshBean.getCount(), "辆车"));
                    searchHintHelper.showHint(searchNumText);
                    // The questionnaire shows only for normal or frozen accounts whose answered
                    // value parses to 0. The flag is cleared on show and set again only when the
                    // parent becomes visible, so it appears at most once per visible period.
                    if (isQuestionnaireDue && (dealerStatus == 0 || dealerStatus == STATUS_FROZEN)
                            && StringUtil.parseInt(refreshBean.getQuestionnaireAnswered()) == 0) {
                        isQuestionnaireDue = false;
                        new QuestionnaireDialog(getContext(), this::submitQuestionnaire).show();
                    }
                }
                // Load-more stays enabled only while the server reports a next page.
                if (refreshBean.isHasNextPage()) {
                    refreshView.setGive(RefreshLayout.Give.BOTH);
                } else {
                    refreshView.setGive(RefreshLayout.Give.TOP);
                }
                showDataView();
            }
        }
    }

    /**
     * 弹窗提示框进行了请求成功，以及请求失败的处理
     *
     * @param bean
     */
    private void handleRobResult(CarDetailRobbedCarBean bean) {
        // Code -1 offers a recharge, 0 is success, 1 lets the user keep bidding and -2 is a
        // notice; other codes show nothing.
        switch (bean.getCode()) {
            case -1:
                // 抢车失败，余额不足
                new UniversalDialog.Builder(getContext())
                        .setMessage(bean.getMsg())
                        .setLeftButtonText("取消")
                        .setRightButtonText("马上充值")
                        .setRightTextColor(Color.parseColor("#FF642E"))
                        .setRightListener(UXPickCarPersonalFragment::openDepositPage).create().show();
                break;
            case 0:
                //成功抢到车/升级成新手会员
                if (isLevelTwoDealer) {
                    //经销商等级为2时只提示一次升级
                    isLevelTwoDealer = false;
                    // The upgrade wording shows once until the next list reply resets the flag
                    // from dealerLevel.
                    new UniversalDialog.Builder(getContext())
                            .setTitle("恭喜您，\n成功抢到了该车，并升级为新手会员\n小达为您准备了新手专享服务")
                            .setMessage(StringUtil.joinStr("请您在<font color='#FF642E'>", bean.getData().getContractTime(),
                                    "</font>前联系车主<br/>超时将视为您违约放弃服务权"))
                            .setLeftButtonText("取消")
                            .setRightButtonText("联系车主")
                            .setRightTextColor(Color.parseColor("#FF642E"))
                            .setRightListener(dialog -> showContractWarning(bean, dialog))
                            .create()
                            .show();
                } else {
                    new UniversalDialog.Builder(getContext())
                            .setTitle("恭喜您\n成功抢到了该车")
                            .setMessage(StringUtil.joinStr("请您在<font color='#FF642E'>", bean.getData().getContractTime(),
                                    "</font>前联系车主<br/>超时将视为您违约放弃服务权"))
                            .setLeftButtonText("取消")
                            .setRightButtonText("联系车主")
                            .setRightTextColor(Color.parseColor("#FF642E"))
                            .setRightListener(dialog -> showContactWarning(bean, dialog))
                            .create().show();
                }
                break;
            case 1:
                new UniversalDialog.Builder(getContext())
                        .setMessage(bean.getMsg())
                        .setLeftButtonText("继续竞抢")
                        .setLeftTextColor(Color.parseColor("#FF642E"))
                        .create()
                        .show();
                break;
            case -2:
                new UniversalDialog.Builder(getContext())
                        .setMessage(bean.getMsg())
                        .setLeftButtonText("我知道了")
                        .setLeftTextColor(Color.parseColor("#FF642E"))
                        .create()
                        .show();
                break;
        }
        // Polling restarts after every grab result, whatever the code.
        pollingUtil.restart(true);
    }

    /**
     * Opens the deposit page from the recharge button. It is static because it touches no fragment
     * state.
     */
    private static void openDepositPage(UniversalDialog dialog) {
        ARouter.getInstance().build("/Personal/Deposit").navigation();
    }

    /**
     * Shows the contact-conduct warning and records the contact event at once. The warning's
     * button then requests the owner's numbers for the grabbed car's occupy id.
     */
    private void showContractWarning(CarDetailRobbedCarBean bean, UniversalDialog dialog) {
        new UniversalDialog.Builder(getContext())
                .setMessage("请勿在电话沟通中询问车主真实联系方式，邮箱，微信号等，若经核实后您存在上述行为，车易达将根据管理条例对您做出相应处罚。")
                .setLeftButtonText("我知道了")
                .setLeftListener(dialog1 -> contractCarAfterWarning(bean, dialog1))
                .create()
                .show();
        trackContactEvent();
    }

    private void contractCarAfterWarning(CarDetailRobbedCarBean bean, UniversalDialog dialog) {
        requestContractInfo(bean.getData().getOccupyId());
    }

    /**
     * Same flow as showContractWarning, used from the non-upgrade success dialog.
     */
    private void showContactWarning(CarDetailRobbedCarBean bean, UniversalDialog dialog) {
        new UniversalDialog.Builder(getContext())
                .setMessage("请勿在电话沟通中询问车主真实联系方式，邮箱，微信号等，若经核实后您存在上述行为，车易达将根据管理条例对您做出相应处罚。")
                .setLeftButtonText("我知道了")
                .setLeftListener(dialog1 -> contractCarAfterContactWarning(bean, dialog1))
                .create()
                .show();
        trackContactEvent();
    }

    private void contractCarAfterContactWarning(CarDetailRobbedCarBean bean, UniversalDialog dialog) {
        requestContractInfo(bean.getData().getOccupyId());
    }

    @Override
    public void onFailure(Exception e, String s, int reqCode) {
        // Any loading dialog is dismissed first; codes not listed get nothing more.
        cancelLoadingDialog();
        switch (reqCode) {
            case 16017:
                pollAllowed = true;//第一页请求出错
                // A failed first page shows the no-network view, and the flag set above keeps
                // onResume from restarting polling.
                showNoNetView();
                refreshView.startLoadMore();
                break;
            case 16020:
                ToastUtil.showToast(s);
                break;
            case 16034:
                ToastUtil.showToast(s);
                break;
            case 16054:
                ToastUtil.showToast(s);
                break;
            // A failed poll shows the message, steps pageNo back one and keeps polling.
            case 16018:
                //轮训出错
                ToastUtil.showToast(s);
                //pageNo 减回去
                pageNo--;
                pollingUtil.start(false);
                refreshView.startLoadMore();
                break;
        }
    }

    @Override
    public void onSessionInvalid(String s, int reqCode) {
        super.onSessionInvalid(s, reqCode);
        // For list requests polling is paused after the base class handles the invalid session;
        // other codes get only the base handling.
        switch (reqCode) {
            case 16017:
            case 16018:
            case 16019:
                //需要登录或需要重新登录，暂停轮询
                pollingUtil.pause();
                break;
        }
    }

    /**
     * 联系车主打点
     */
    private void trackContactEvent() {
        // Event ids depend on sourceFrom (2 or 1) and on whether the dealer is level one; any
        // other source sends nothing.
        if (sourceFrom == 2) {
            if (isLevelOneDealer) {
                MobclickAgent.onEvent(getActivity(), "600006");
            } else {
                MobclickAgent.onEvent(getActivity(), "600008");
            }
        } else if (sourceFrom == 1) {
            if (isLevelOneDealer) {
                MobclickAgent.onEvent(getActivity(), "600015");
            } else {
                MobclickAgent.onEvent(getActivity(), "600017");
            }
        }
    }

    /**
     * 更新账号状态提示
     */
    private void updateStatusTip(RespPersonalCarListBean bean) {
        // Level "3" first gets a rookie-days tip, which a banned, frozen or not-opened status then
        // replaces. Each view is hidden when its text stays null, and toastText gets a click
        // action only for frozen and not-opened.
        String tipString = null;
        String toastString = null;
        if ("3".equals(bean.getDealerLevel())) {
            tipString = String.format(Locale.CHINA, "距离享受新手会员权益结束还剩余%d天", bean.getRookieRightRemainDay());
        }
        switch (dealerStatus) {
            case STATUS_BANNED:
                tipString = "您的账号已被封停，无法参与个人车源的竞抢！";
                break;
            case STATUS_FROZEN:
                tipString = "您的账号已经被冻结，暂时不能竞抢！";
                toastString = "查看详情";
                toastText.setOnClickListener(this::onFrozenDetailClick);
                break;
            case STATUS_NOT_OPENED:
                tipString = "您的账号尚未开通个人车源服务业务";
                toastString = "去申请";
                toastText.setOnClickListener(this::onApplyAccountClick);
                break;
        }
        if (tipString == null) {
            tipText.setVisibility(View.GONE);
        } else {
            tipText.setVisibility(View.VISIBLE);
            tipText.setText(tipString);
        }
        if (toastString == null) {
            toastText.setVisibility(View.GONE);
        } else {
            toastText.setVisibility(View.VISIBLE);
            toastText.setText(toastString);
        }
    }

    /**
     * Starts a detail load and records an analytics event chosen by sourceFrom.
     */
    private void onApplyAccountClick(View v) {
        loadDetailData();
        if (sourceFrom == 2) {
            MobclickAgent.onEvent(getActivity(), "600001");
        } else if (sourceFrom == 1) {
            MobclickAgent.onEvent(getActivity(), "600010");
        }
    }

    private void onFrozenDetailClick(View v) {
        openPrivilegePage();
    }

    private void showDataView() {
        refreshView.setVisibility(View.VISIBLE);
        mNoDataView.setVisibility(View.GONE);
        noNetLayout.setVisibility(View.GONE);
    }

    /**
     * 无数据视图：无筛选条件时显示暂无车源，否则显示订阅引导
     */
    private void showNoDataView() {
        // The filter-style view with the subscribe button is used when the city list lacks "0",
        // any filter is active, or a type-3 search led here. Otherwise the plain empty view shows
        // with its extra lines hidden.
        if (!cityIds.contains("0") || hasActiveFilter() || isInSearchResult) {
            noDataImage.setImageResource(R.drawable.base_empty_page_icon_filter_no_car);
            noDataTitleText.setText("没有符合条件的车");
            noDataSubText.setText("添加订阅，有符合的车源每日推送给您\n可添加5组订阅～");
            noDataButton.setText("立即订阅");
            noDataSubText.setVisibility(View.VISIBLE);
            noDataButton.setVisibility(View.VISIBLE);
        } else {
            noDataImage.setImageResource(R.drawable.base_empty_page_icon_no_car);
            noDataTitleText.setText("当前暂无车源");
            noDataSubText.setVisibility(View.GONE);
            noDataButton.setVisibility(View.GONE);

        }
        refreshView.setVisibility(View.GONE);
        mNoDataView.setVisibility(View.VISIBLE);
        noNetLayout.setVisibility(View.GONE);
    }

    private void showNoNetView() {
        refreshView.setVisibility(View.GONE);
        mNoDataView.setVisibility(View.GONE);
        noNetLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 是否有筛选条件
     *
     * @return
     */
    private boolean hasActiveFilter() {
        // Reads filter state from the tab views: a brand label other than the default, or a
        // visible count badge on the state or custom tab.
        return !"品牌".equals(brandText.getText().toString())
                || conditionCountText.getVisibility() == View.VISIBLE
                || filterCountText.getVisibility() == View.VISIBLE;
    }

    /**
     * An account without the service returns -1. Otherwise the server status is parsed: any
     * positive value becomes 0 and others shift down by 2. For example, "1" gives 0, "0" gives -2
     * (frozen) and "-1" gives -3 (banned).
     */
    private int computeDealerStatus(RespPersonalCarListBean refreshBean) {
        if (!refreshBean.isOpenC2BStatus()) {
            //没有开通
            return STATUS_NOT_OPENED;
        }
        int statusId = StringUtil.parseInt(refreshBean.getStatus());
        if (statusId > 0) {
            statusId = 0;
        } else {
            statusId = statusId - 2;
        }
        return statusId;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Polling stops on detach, after being paused in onPause.
        pollingUtil.stop();
    }

    /**
     * 筛选项的点击总处理：对控件的显示做处理
     * 控件显示处理（必须先处理控件显示，之后弹出popup）
     * 1，筛选隐藏，2，所有文字收起，3，筛选项去除高亮
     * filterPopup：筛选
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        // The popup is created on the first click and reused; its dismiss listener clears the
        // selected tab.
        if (filterPopup == null) {
            filterPopup = new FilterPopupWindow(getContext(), mAnchor);
            filterPopup.setOnDismissListener(this::onFilterPopupDismissed);
        }
        //将车系筛选器的引用置空
        brandGroup = null;
        // Closes any open panel and removes the old tab's selection color before deciding what to
        // show.
        filterPopup.dismiss();
        setFilterTabHighlight(false);
        //点击品牌弹出筛选提示
        if (v.getId() == R.id.id_pick_car_filter_rl_brand) {
            // Clicking the open tab again only closes it.
            if (selectedFilterType == TYPE_BRAND) {
                selectedFilterType = TYPE_NONE;
                return;
            }
            selectedFilterType = TYPE_BRAND;
            // Brand data loads each time the brand tab opens, and its reply fills brandGroup.
            brandLoader.loadData();
            brandGroup = filterPopup.showBrandFilter();
            //点击状态弹出状态提示
        } else if (v.getId() == R.id.id_pick_car_filter_rl_condition) {
            if (selectedFilterType == TYPE_CONDITION) {
                selectedFilterType = TYPE_NONE;
                return;
            }
            selectedFilterType = TYPE_CONDITION;
            filterPopup.showStateFilter(stateFilter);
            //点击筛选弹出自筛选项
        } else if (v.getId() == R.id.id_pick_car_filter_rl_filter) {
            if (selectedFilterType == TYPE_FILTER) {
                selectedFilterType = TYPE_NONE;
                return;
            }
            selectedFilterType = TYPE_FILTER;
            filterPopup.showSelfFilter(selfFilter);
        } else if (v.getId() == R.id.id_pick_car_filter_rl_sort) {
            if (selectedFilterType == TYPE_SORT) {
                selectedFilterType = TYPE_NONE;
                return;
            }
            selectedFilterType = TYPE_SORT;
            filterPopup.showSortFilter(sortFilter);
        }
        // Marks the newly opened tab as selected.
        setFilterTabHighlight(true);
    }

    /**
     * 筛选弹出框消失回调：对控件状态的高亮进行处理，并重置筛选项
     */
    private void onFilterPopupDismissed() {
        // Keeps the tabs in step whenever the popup closes.
        setFilterTabHighlight(false);
        selectedFilterType = TYPE_NONE;
    }

    /**
     * 对选择结果进行回调处理
     *
     * @param bean： 回调类型参考RespCarSeries
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBrandItemSelected(RespCarSeries bean) {
        // Selections with car source type 2 are ignored by this list.
        if (bean.getCarSourceType() == 2) {
            return;
        }
        // SearchConditionEvent type 1 is posted when leaving a search result, and again whenever a
        // different series replaces an existing one.
        if (isInSearchResult) {
            EventBus.getDefault().post(new SearchConditionEvent(1, false));
        }
        if (selectedSeries != null) {
            // Picking the series already selected just closes the popup without reloading.
            if (selectedSeries.getSerialID() == bean.getSerialID() && selectedSeries.getBrandID() == bean.getBrandID()) {
                dismissFilterPopup();
                return;
            }
            EventBus.getDefault().post(new SearchConditionEvent(1, false));
        }
        selectedSeries = bean;
        //没有车系只有品牌
        if (StringUtil.isEmpty(selectedSeries.getSerialName())) {
            brandText.setText(bean.getBrandName());
        } else {
            //否则直接显示车系
            brandText.setText(bean.getSerialName());
        }
        dismissFilterPopup();
        refreshData();
    }

    /**
     * 状态返回
     *
     * @param bean
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStateItemSelected(FilterStateBean bean) {
        //先进行显示圆点个数的更改
        updateStateFilterCount(bean);
        // Badge counts follow every intermediate change, but the filter is stored and the list
        // reloaded only on confirm.
        if (bean.isConfirm()) {
            if (isInSearchResult) {
                EventBus.getDefault().post(new SearchConditionEvent(1, false));
            }
            stateFilter = bean;
            dismissFilterPopup();
            refreshData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFilterItemSelected(FilterSelfBean bean) {
        updateSelfFilterCount(bean);
        if (bean.isConfirm()) {
            if (isInSearchResult) {
                EventBus.getDefault().post(new SearchConditionEvent(1, false));
            }
            //根据筛选项的价格改变，再次通知
            if (selfFilter != null) {
                // An extra type-1 event is posted when the price range differs from the previously
                // confirmed one.
                if (selfFilter.getMinCarPrice() != bean.getMinCarPrice()
                        || selfFilter.getMaxCarPrice() != bean.getMaxCarPrice()) {
                    EventBus.getDefault().post(new SearchConditionEvent(1, false));
                }
            }
            selfFilter = bean;
            dismissFilterPopup();
            refreshData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSortItemSelected(FilterSortBean bean) {
        // Sort is applied immediately, with no confirm step.
        sortFilter = bean;
        sortText.setText(bean.getTagText());
        dismissFilterPopup();
        refreshData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSearchResultBack(SearchResultBean bean) {
        // Types 0 and 5 defer the reload to onResume via needRefresh, and 1 and 2 pause and resume
        // polling. Type 3 shows the empty view without requesting; 4 and 6 apply the search and
        // reload at once.
        switch (bean.getSearchType()) {
            case 0:
                needRefresh = true;
                dismissFilterPopup();
                applySearchResult(bean);
                break;
            case 1://暂停轮询
                isSearchPaused = true;
                break;
            case 2://恢复轮询
                isSearchPaused = false;
                // Before any forced refresh has run in onResume, an immediate request is made
                // instead of only starting polling.
                if (isFirstLoad) {
                    pollingUtil.requestNow(true);
                } else {
                    pollingUtil.start(true);
                }
                break;
            case 3://没有数据的搜索
                isSearchPaused = false;
                isInSearchResult = true;
                dismissFilterPopup();
                applySearchResult(bean);
                showNoDataView();
                // Returns early so isInSearchResult stays true for the empty view and for
                // updatePolling.
                return;
            case 4:
                isSearchPaused = false;
                dismissFilterPopup();
                applySearchResult(bean);
                pollingUtil.requestNow(true);
                break;
            case 5:
                needRefresh = true;
                dismissFilterPopup();
                applySearchResult(bean);
                break;
            case 6:
                dismissFilterPopup();
                applySearchResult(bean);
                pollingUtil.requestNow(true);
                break;
        }
        // Every other type ends outside a search result.
        isInSearchResult = false;
    }

    /**
     * 对车系、品牌、价格进行设置
     *
     * @param refreshBean
     */
    private void applySearchResult(SearchResultBean refreshBean) {
        // Replaces the brand, series and price filters from the search, clears state and sort,
        // then restyles all four tabs as unselected.
        CarBrandBean brandBean = refreshBean.getBrandBean();
        if (brandBean != null) {
            selectedSeries = new RespCarSeries();
            selectedSeries.setBrandID(StringUtil.parseLong(brandBean.getBrandId()));
            selectedSeries.setBrandName(brandBean.getBrandName());
            CarSerialBean serialBean = refreshBean.getSerialBean();
            if (serialBean != null) {
                selectedSeries.setSerialID(StringUtil.parseLong(serialBean.getSerialId()));
                selectedSeries.setSerialName(serialBean.getSerialName());
                brandText.setText(serialBean.getSerialName());
            } else {
                brandText.setText(brandBean.getBrandName());
            }
        } else {
            brandText.setText("品牌");
            selectedSeries = null;
        }
        if (FilterUtil.isSetPriceRange(refreshBean.getMinPrice(), refreshBean.getMaxPrice())) {
            selfFilter = new FilterSelfBean();
            selfFilter.setMinCarPrice(refreshBean.getMinPrice());
            // A max of 0 means no upper limit and is stored as 999, matching the request mapping.
            // For example, 10 to 0 becomes 10 to 999.
            selfFilter.setMaxCarPrice(refreshBean.getMaxPrice() == 0 ? 999 : refreshBean.getMaxPrice());
        } else {
            selfFilter = null;
        }
        stateFilter = null;
        sortText.setText("排序");
        sortFilter = null;
        styleFilterTab(false, selectedSeries != null, brandText);
        // The count helpers also refresh the badges; the state filter is null here, so its badge
        // hides.
        styleFilterTab(false, updateStateFilterCount(stateFilter), conditionText);
        styleFilterTab(false, updateSelfFilterCount(selfFilter), filterText);
        styleFilterTab(false, !(sortFilter == null), sortText);
    }

    /**
     * 设置控件显示高亮
     *
     * @param isShown
     */
    private void setFilterTabHighlight(boolean isShown) {
        // Restyles only the tab of selectedFilterType, so callers reset the type after this call,
        // not before. TYPE_NONE styles nothing.
        boolean shouldHighlight;
        switch (selectedFilterType) {
            case TYPE_BRAND:
                // Brand and sort count as set when their label differs from the default text.
                shouldHighlight = !"品牌".equals(brandText.getText().toString());
                styleFilterTab(isShown, shouldHighlight, brandText);
                break;
            case TYPE_CONDITION:
                shouldHighlight = updateStateFilterCount(stateFilter);
                styleFilterTab(isShown, shouldHighlight, conditionText);
                break;
            case TYPE_FILTER:
                shouldHighlight = updateSelfFilterCount(selfFilter);
                styleFilterTab(isShown, shouldHighlight, filterText);
                break;
            case TYPE_SORT:
                shouldHighlight = !"排序".equals(sortText.getText().toString());
                styleFilterTab(isShown, shouldHighlight, sortText);
                break;
        }
    }

    /**
     * 根据状态更新Tag圆点显示数量
     *
     * @param bean
     * @return
     */
    private boolean updateStateFilterCount(FilterStateBean bean) {
        // The badge shows chosen states plus tags; for example, 2 states and 1 tag show 3. Null
        // counts as 0 and hides it.
        int sum = 0;
        sum += bean == null ? 0 : bean.getStateList().size();
        sum += bean == null ? 0 : bean.getTagList().size();
        conditionCountText.setText(String.valueOf(sum));
        conditionCountText.setVisibility(sum > 0 ? View.VISIBLE : View.GONE);
        return sum > 0;
    }

    private boolean updateSelfFilterCount(FilterSelfBean bean) {
        //判断是否进行了筛选，如果进行返回true 按照之前的筛选个数按钮进行统计
        int count = 0;
        // Counting is done by FilterUtil; null gives 0 and hides the badge.
        count = bean == null ? 0 : FilterUtil.getFilterCount(bean);
        filterCountText.setText(String.valueOf(count));
        filterCountText.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        return count > 0;
    }

    private void styleFilterTab(boolean selected, boolean highlighted, TextView tabText) {
        // Selected or filtered tabs get the accent color and the selected arrow; others get the
        // normal ones.
        if (selected || highlighted) {
            tabText.setTextColor(ContextCompat.getColor(getContext(), R.color.base_FF642E));
            tabText.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    ContextCompat.getDrawable(getContext(), R.drawable.base_icon_arrow_downward_selected), null);
        } else {
            tabText.setTextColor(ContextCompat.getColor(getContext(), R.color.base_272727));
            tabText.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    ContextCompat.getDrawable(getContext(), R.drawable.base_icon_arrow_downward_normal), null);
        }
    }

    private void dismissFilterPopup() {
        // Does nothing until the first tab click creates the popup.
        if (filterPopup != null) {
            filterPopup.dismiss();
            //处理Tab高亮
            setFilterTabHighlight(false);
            //状态重置
            selectedFilterType = TYPE_NONE;
        }
    }

    /**
     * 父Fragment显示回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onParentHiddenChanged(HiddenChangedEvent event) {
        // Parent visibility arrives as an event and is combined with this fragment's own hidden
        // state.
        updateOnHiddenState(event.isHidden());
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        this.isFragmentHidden = hidden;
        updatePolling(hidden);
    }

    /**
     * Hiding pauses polling. Showing reloads page 1 unless a search paused polling or a no-result
     * search is on screen.
     */
    private void updatePolling(boolean isHidden) {
        // Created here if missing, so hidden changes work even if initData has not run.
        if (pollingUtil == null) {
            pollingUtil = new PollingUtil(this::requestCarList);
        }
        if (isHidden) {
            pollingUtil.pause();
        } else {
            if (!isSearchPaused && !isInSearchResult) {
                pageNo = 1;
                pollingUtil.requestNow(true);
            }
        }
    }

    private void updateOnHiddenState(boolean isHidden) {
        isParentHidden = isHidden;
        // The questionnaire becomes due again each time the parent is shown.
        isQuestionnaireDue = !isParentHidden;
        // Polling runs only when neither the parent nor this fragment is hidden.
        boolean isActuallyHidden = isParentHidden || isFragmentHidden;
        updatePolling(isActuallyHidden);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 100 with RESULT_OK and a non-empty occupyId requests the owner's contact
        // numbers.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                String occupyId = data.getStringExtra("occupyId");
                if (!StringUtil.isEmpty(occupyId)) {
                    requestContractInfo(occupyId);
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onActivityCreated.
        EventBusHelper.unRegister(this);
    }

    /**
     * 根据请求类型确定请求码：加载更多为16019，第一页为16017，其余为16018
     *
     * @return
     */
    private int resolveRequestCode(boolean isUntilUsed, boolean isFromServer) {
        // isFromServer is true when pageNo is 1. For example, a false flag on page 3 yields 16018.
        if (!isUntilUsed) {
            if (isFromServer) {
                return 16017;
            }
            return 16018;
        } else {
            return 16019;
        }
    }


}
