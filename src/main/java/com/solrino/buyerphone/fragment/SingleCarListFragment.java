/*
 * Shows a pull-to-refresh list of cars. Above the list is a header with recommendation tag chips,
 * and a bar of four dropdowns: brand, condition, filter and sort. Every user choice is forwarded
 * to SingleCarListPresenter, which holds the query and calls back into the public show and hide
 * methods here. Tag boxes, the filter panel and search results all write the same presenter state,
 * so the flags brandTagUpdating, searchApplying and resettingFilters mark changes the fragment
 * makes itself. Search results arrive as SearchResultBean, over EventBus or in the arguments.
 * While one with search type 3 is held, the page is in search-result mode, which suppresses
 * reloads on resume. HomeModel, shared through the host activity, supplies the followed-car count
 * and session messages.
 */
package com.solrino.buyerphone.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.univs.pulltorefresh.library.PullToRefreshBase;
import cn.univs.pulltorefresh.library.PullToRefreshListView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.umeng.analytics.MobclickAgent;
import com.solrino.base.AccountManager;
import com.solrino.base.adapter.decoration.HorizontalDivider;
import com.solrino.base.adapter.recycler.CommonAdapter;
import com.solrino.base.adapter.recycler.ViewHolder;
import com.solrino.base.anim.CountAnimHelper;
import com.solrino.base.bean.SearchResultBean;
import com.solrino.base.bean.resp.RespCarSeries;
import com.solrino.base.bean.resp.RespCarSeriesList;
import com.solrino.base.bean.resp.RespHallBean;
import com.solrino.base.AuctionLoginListener;
import com.solrino.base.AppGlobals;
import com.solrino.base.constant.Constants;
import com.solrino.base.listener.HidingScrollListener;
import com.solrino.base.pojo.AuctionLoginBean;
import com.solrino.base.pojo.filter.Price;
import com.solrino.base.utils.SkyNetUrlUtil;
import com.solrino.base.viewmodel.HomeModel;
import com.solrino.base.widget.filter.IndividualFilterBrandGroup;
import com.solrino.buyerphone.R;
import com.solrino.buyerphone.adapter.CarListAdapter;
import com.solrino.buyerphone.event.AttentionChangeEvent;
import com.solrino.base.custom.LoadingDialog;
import com.solrino.buyerphone.custom.MyConditionLayout;
import com.solrino.buyerphone.custom.MyFilterLayoutNew;
import com.solrino.buyerphone.presenter.SingleCarListPresenter;
import com.solrino.buyerphone.data.SingleCarListDataSource;
import com.solrino.buyerphone.data.TagsDataSource;
import com.solrino.buyerphone.pojo.DealerCarItem;
import com.solrino.buyerphone.ui.UiAuctionList;
import com.solrino.buyerphone.util.HttpUtil;
import com.solrino.library.eventbus.CarListRefreshEvent;
import com.solrino.library.eventbus.EventBusHelper;
import com.solrino.library.eventbus.event.SearchConditionEvent;
import com.solrino.library.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Fragment for displaying the single list of cars available for
 * purchase, with recommended tags and brand, condition, filter and
 * sort options.
 */
@Route(path = "/App/PickCarBusiness")
public class SingleCarListFragment extends BaseFragment implements View.OnClickListener, MyConditionLayout.FilterListener, MyFilterLayoutNew.FilterListener {
    /**
     * Cached result of hasCheckedRecommendTag. It keeps its previous value when the tag row holds
     * no check boxes.
     */
    public boolean hasCheckedRecommend = false;
    /**
     * True while this fragment checks or unchecks tag boxes itself, in onFilterConfirm and
     * clearBrandTagChecks. onRecommendTagChecked ignores the resulting callbacks unless
     * resettingFilters is also set.
     */
    public boolean brandTagUpdating = false;
    /**
     * Set while onSearchResultBack applies search types 4, 5 and 6, and cleared at its end. Tag
     * boxes ticked while applying a search therefore do not push a second change into the
     * presenter.
     */
    public boolean searchApplying = false;
    /**
     * True only inside resetAllFilters. It overrides the two guards above, so tag unchecks during
     * a reset still clear presenter ranges. It also makes panel callbacks pass false as the
     * presenter's first argument and stops search-change events.
     */
    public boolean resettingFilters = false;
    /**
     * One-shot flag: the next resumeData call reloads nothing and clears it. It is set when a
     * search result is applied, so the resume that follows does not reload over it.
     */
    public boolean skipResume = false;
    private IndividualFilterBrandGroup brandGroup;
    private MyFilterLayoutNew filterPanel;
    private MyConditionLayout conditionPanel;
    private View mView;
    private PullToRefreshListView listView;
    private ViewGroup headerView;
    private TextView directSaleText;
    private TextView todayRecommendText;
    private RelativeLayout channelLayout;
    private View tagsTopDivider;
    private View recommendScrollView;
    private LinearLayout recommendFilterLayout;
    /**
     * The four bar labels, in bar order: brand, condition, filter, sort.
     */
    private ArrayList<TextView> filterTextViews = new ArrayList<>();
    private LinearLayout attentionLayout;
    private TextView attentionNumText;
    private View noDataView;
    private ImageView noDataIcon;
    private TextView noDataText;
    /**
     * Number of active options reported by the filter panel. While it is non-zero, the filter
     * label stays highlighted.
     */
    private int mCount;
    private TextView filterCountText;
    /**
     * Number of active options reported by the condition panel. While it is non-zero, the
     * condition label stays highlighted.
     */
    private int conditionCount;
    private TextView conditionCountText;
    /**
     * True after showCarList and false after resetListForLoading. The tag row is only made visible
     * while it is true.
     */
    private boolean hasCarData;
    private TextView noDataButton;
    /**
     * Read from the arguments and passed to the adapter. It also picks which analytics event id
     * the followed-cars entry sends.
     */
    private int tabType;
    /**
     * The held search, kept so it can later be undone; null when none is active. Search type 3
     * means search-result mode, as in isSearchResultMode.
     */
    private SearchResultBean searchResult;
    private SingleCarListPresenter presenter;
    private CarListAdapter carAdapter;
    private HomeModel homeModel;
    private AuctionLoginListener loginListener;
    private int normalTextColor;
    private int highlightTextColor;
    /**
     * Default brand label. While the brand label equals it, no brand counts as chosen.
     */
    private String brandFilterText;
    /**
     * Sort label meaning no sort. Choosing it puts back the default sort text on the bar.
     */
    private String noLimitText;
    private Drawable arrowNormal;
    private Drawable arrowSelected;
    /**
     * Price range shared between tag taps and search results. It is created lazily and later
     * updated through changeApiToUi.
     */
    private Price price;
    private TextView searchNumText;
    /**
     * Created on the first result count that is shown, then reused.
     */
    private CountAnimHelper searchNumHelper;
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * Reads the list type from the arguments and builds the presenter with the same bundle. With
     * no arguments, tabType stays 0 and the presenter receives null.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            tabType = bundle.getInt(Constants.KEY_CAR_LIST_TYPE);
            Log.d("tab====",String.valueOf(tabType));
        }
        presenter = new SingleCarListPresenter(this,bundle,getSafeContext());

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Registers with EventBus on every call, including when the cached view is returned.
        EventBus.getDefault().register(this);

        // The layout is inflated once and kept in mView. A later call reuses it and only re-adds
        // the login listener that onDestroyView removed.
        if (mView == null) {
            mView = inflater.inflate(R.layout.ui_single_car_list_fragment,container,false);
            listView = mView.findViewById(R.id.uilv_auction_list);
            // configure the  pullToRefreshListview
            listView.getRefreshableView().setFooterDividersEnabled(false);
            listView.getRefreshableView().setHeaderDividersEnabled(false);
            // Inflated without a parent. onActivityCreated attaches it to the list as a header.
            headerView = (ViewGroup) LayoutInflater.from(getActivity()).inflate(R.layout.car_list_head, null);
            directSaleText = headerView.findViewById(R.id.direct_text);
            todayRecommendText = headerView.findViewById(R.id.textView7);
            channelLayout = headerView.findViewById(R.id.relative);
            tagsTopDivider = headerView.findViewById(R.id.tags_top_divider);

            recommendScrollView = headerView.findViewById(R.id.scrollview);
            recommendFilterLayout = headerView.findViewById(R.id.recommended_filter);

            // configure the view to show if no data is found
            noDataView = LayoutInflater.from(getContext()).inflate(R.layout.base_no_data_view_layout, null);
            noDataIcon = noDataView.findViewById(R.id.id_no_data_iv);
            noDataText = noDataView.findViewById(R.id.id_no_data_tv_text);
            noDataButton = noDataView.findViewById(R.id.id_no_data_btn);
            // load the filter bar texts, colors and arrows
            noLimitText = getContext().getResources().getString(R.string.us_pick_car_no_limit);
            brandFilterText = getContext().getResources().getString(R.string.us_pick_car_filter_brand_text);
            normalTextColor = getContext().getResources().getColor(R.color.pick_car_filter_button_text_normal_color);
            highlightTextColor = getContext().getResources().getColor(R.color.pick_car_filter_button_text_hl_color);
            arrowSelected = getContext().getResources().getDrawable(R.drawable.base_icon_arrow_downward_selected);
            arrowNormal = getContext().getResources().getDrawable(R.drawable.base_icon_arrow_downward_normal);
            // initialize the Buttons,labels etc.

            attentionLayout = mView.findViewById(R.id.id_pick_car_ll_attention_car);
            attentionNumText = mView.findViewById(R.id.id_pick_car_tv_attention_car_num);

            searchNumText =mView.findViewById(R.id.search_num);

            brandLayout = mView.findViewById(R.id.id_pick_car_filter_rl_brand);
            filterLayout = mView.findViewById(R.id.id_pick_car_filter_rl_filter);
            conditionLayout = mView.findViewById(R.id.id_pick_car_filter_rl_condition);
            sortLayout = mView.findViewById(R.id.id_pick_car_filter_rl_sort);

            brandText = mView.findViewById(R.id.id_pick_car_filter_tv_brand);
            conditionText = mView.findViewById(R.id.id_pick_car_filter_tv_condition);
            filterText = mView.findViewById(R.id.id_pick_car_filter_tv_filter);
            sortText = mView.findViewById(R.id.id_pick_car_filter_tv_sort);

            filterCountText = mView.findViewById(R.id.id_pick_car_filter_tv_filter_count);
            conditionCountText = mView.findViewById(R.id.id_pick_car_filter_tv_condition_count);
            mLoadingDialog = new LoadingDialog(getSafeContext(),true);
            // add the text views to list
            filterTextViews.add(brandText);
            filterTextViews.add(conditionText);
            filterTextViews.add(filterText);
            filterTextViews.add(sortText);
            /*display prompt message when no network is there*/
            if (HttpUtil.getNetType(getContext()) == HttpUtil.NONET_INT) {
                showNoNetwork();
            }
            // The panels must exist before a search bean from the arguments is applied, because
            // applying it resets and writes to them.
            initBrandGroup();
            initConditionPanel();
            initFilterPanel();
            initListener();
            // A search result passed in the arguments is applied at once. skipResume makes the
            // following onResume skip its reload.
            if (getArguments() != null ) {
                SearchResultBean bean = (SearchResultBean) getArguments().getSerializable("searchBean");
                if (bean != null) {
                    skipResume = true;
                    onSearchResultBack(bean);
                }
            }
        } else {
            AccountManager.getInstance().addLoginListener(loginListener);
        }
        return mView;
    }

    /**
     * Wires the list, the header entries, the empty-state button, the followed-cars entry and the
     * four bar buttons, and registers the login listener. It is called only from the first
     * onCreateView.
     */
    private void initListener() {
        // BOTH allows pull-down to reload from the start and pull-up to load the next page.
        // resetListForLoading switches pulling off when the list is empty, and showCarList turns
        // it back on.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        // Each pull also reloads the hall data, so the followed-car count refreshes along with the
        // list.
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                presenter.refreshData();
                homeModel.loadC2B();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                presenter.loadMore();
                homeModel.loadC2B();
            }
        });
        // Scrolling posts SearchConditionEvent with code 2. The flag is true when the listener
        // hides and false when it shows again.
        listView.setOnScrollListener(new HidingScrollListener() {
            @Override
            public void onShow() {
                EventBus.getDefault().post(new SearchConditionEvent(2, false));
            }

            @Override
            public void onHide() {
                EventBus.getDefault().post(new SearchConditionEvent(2, true));
            }
        });


        // Opens the direct-sale screen by class name. The bundle carries a fixed title and a URL
        // built by SkyNetUrlUtil.
        directSaleText.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putString("title", "个人车辆专场");
            bundle.putString("url", SkyNetUrlUtil.getSkyNetH5Url(getActivity(), "1", ""));
            openActivity("com.solrino.buyerphone.ui.UiDirectSaleVehicle", false, false, false, bundle, 0);
        });

        channelLayout.setOnClickListener(v -> {
            openActivity("com.solrino.buyerphone.ui.UiChannel", false, false, false, null, 0);
        });

        noDataButton.setOnClickListener(v -> {
            ARouter.getInstance().build("/Home/Home").withInt("tab", 3).navigation();
        });

        // Opens the followed list with this fragment's arguments when logged in; otherwise it
        // shows the login dialog. The analytics event is sent either way, with an id chosen by
        // whether tabType is the guide page type.
        attentionLayout.setOnClickListener(v -> {
            if (AccountManager.getInstance().isLogin()) {
                ARouter.getInstance().build("/App/AttentionList").with(getArguments()).navigation();
            } else {
                AccountManager.getInstance().showAuctionLoginDialog(getContext(), false);
            }
            if (Constants.PAGE_TYPE_GUIDE == tabType) {
                Log.d("home---", "首页-商家车源-场次-车辆列表进已关注");
                MobclickAgent.onEvent(getActivity(), "500001");
            } else {
                MobclickAgent.onEvent(getActivity(), "500008");
            }
        });

        brandLayout.setOnClickListener(this);
        filterLayout.setOnClickListener(this);
        conditionLayout.setOnClickListener(this);
        sortLayout.setOnClickListener(this);
        // After a successful login the list reloads through resumeData, so its visibility,
        // search-mode and skip checks still apply.
        loginListener = new AuctionLoginListener() {
            @Override
            public void onLoginSuccess(AuctionLoginBean loginBean) {
                resumeData();
            }

            @Override
            public void onLoginFailed(int status, String message) {
            }
        };
        AccountManager.getInstance().addLoginListener(loginListener);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        EventBusHelper.register(this);
        // initialize the adapter
        carAdapter = new CarListAdapter(getSafeContext(),new ArrayList<>(), presenter.getListConfig(), presenter.getListExtraConfig(), 2);
        carAdapter.setTabType(tabType);
        // The header is added only while the list has no adapter. It is therefore added before
        // setAdapter, and only once even when the cached view is reused.
        if (listView.getRefreshableView().getAdapter() == null) {
            listView.getRefreshableView().addHeaderView(headerView);
        }
        listView.setAdapter(carAdapter);

        // HomeModel is scoped to the activity, so hall data and session messages are shared with
        // anything else using it. The observers follow this fragment's lifecycle.
        homeModel = ViewModelProviders.of(getActivity()).get(HomeModel.class);
        homeModel.getHall().observe(this, bean -> this.onHallDataChanged(bean));
        homeModel.getSessionMessage().observe(this, message->this.onTipChanged(message));
        homeModel.loadC2B();
    }

    private void onHallDataChanged(RespHallBean hallBean) {
        // update attention
        updateAttentionCount(hallBean);
    }

    /**
     * Empty messages are ignored; any other message goes to handleSessionInvalid.
     */
    private void onTipChanged(String message) {
        if (!StringUtil.isEmpty(message)) {
            handleSessionInvalid(message);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        resumeData();
    }
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        resumeData();
    }

    /**
     * Reloads the list through the presenter, and the hall counts, only when the fragment is
     * visible, not in search-result mode and not told to skip. skipResume is cleared on every
     * call, so a skip covers exactly one call.
     */
    private void resumeData() {
        if (!isHidden() && !isSearchResultMode() && !skipResume) {
            presenter.resumeData();
            // homeModel is only set in onActivityCreated. A call before then skips the hall
            // reload.
            if (homeModel != null) {
                homeModel.loadC2B();
            }
        }
        skipResume = false;
    }

    // shows dialog
    public void showDialog() {
        showLoadingDialog();
    }

    // dismisses progress dialog
    public void dismissDialog() {
        cancelLoadingDialog();
    }

    // shows today's recommendation entry
    public void showTodayRecommend(String oneC) {
        // Wraps the given count in a fixed prompt; the value is used as passed, without parsing.
        String oneCount = "今日为您推荐" + oneC + "辆";
        todayRecommendText.setText(oneCount);
        directSaleText.setVisibility(View.VISIBLE);
        todayRecommendText.setVisibility(View.VISIBLE);
        // Every show or hide of a header entry re-evaluates the divider above the tags.
        updateDividerVisibility();
    }

    // hides today's recommendation entry
    public void hideTodayRecommend() {
        // Null checks allow this to be called before the header views are bound.
        if (directSaleText != null) {
            directSaleText.setVisibility(View.GONE);
        }
        if (todayRecommendText != null) {
            todayRecommendText.setVisibility(View.GONE);
        }
        updateDividerVisibility();
    }

    // shows channel entry
    public void showChannelEntry(String curChannelName) {
        channelLayout.setVisibility(View.VISIBLE);

        updateDividerVisibility();
    }

    // hides channel entry
    public void hideChannelEntry() {
        channelLayout.setVisibility(View.GONE);
        updateDividerVisibility();
    }

    // shows recommendation filter by populating the filter
    public void showRecommendTags(ArrayList<TagsDataSource.carRecommendTags> tagsList) {
        recommendFilterLayout.removeAllViews();
        for (int i = 0; i < tagsList.size(); i++) {
            final TagsDataSource.carRecommendTags tags = tagsList.get(i);
            CheckBox checkBox = new CheckBox(getSafeContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            // Every box except the first gets a 30 px left margin, so spacing falls only between
            // boxes.
            if (i != 0) {
                params.leftMargin = 30;
            }
            checkBox.setPadding(26, 0, 26, 0);
            checkBox.setLayoutParams(params);
            checkBox.setGravity(Gravity.CENTER_VERTICAL);
            checkBox.setBackgroundResource(R.drawable.xml_recommened_selector);
            checkBox.setTextColor(getResources().getColorStateList(R.color.home_hall_text_filter_selector));
            checkBox.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);

            if (tags.getType() == 0) {
                checkBox.setText(tags.getMileAge());
            } else if (tags.getType() == 1) {
                checkBox.setText(tags.getCarAge());
            } else if (tags.getType() == 2) {
                checkBox.setText(tags.getCarPrice());
            } else if (tags.getType() == 3) {
                checkBox.setText(tags.getEmissionStandard());
            } else if (tags.getType() == 4) {
                checkBox.setText(tags.getBrand() + tags.getSeriesType());
            }
            checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> onRecommendTagChecked(tags, buttonView, isChecked));
            checkBox.setTag(tags);
            // A transparent button drawable hides the check mark, so the box shows only its text
            // on the selector background.
            checkBox.setButtonDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            recommendFilterLayout.addView(checkBox);
        }
    }

    /**
     * Turns a tag box change into presenter state, keeps the filter panel in step, and reloads the
     * list. Unchecking a box clears that range to 0, 0, or removes that emission or brand. Changes
     * made while brandTagUpdating or searchApplying is set are ignored, unless resettingFilters is
     * also set.
     */
    private void onRecommendTagChecked(TagsDataSource.carRecommendTags tags,CompoundButton buttonView,boolean isChecked) {
        if ((brandTagUpdating || searchApplying) && !resettingFilters) {
            return;
        }
        if (tags.getType() == 0) {
            if (isChecked) {
                presenter.setMileageRange(tags.getMinMileAge(), tags.getMaxMileAge());
                HashMap<String, String> map = new HashMap<>();
                map.put("所有里程的标签",tags.getMileAge());
                MobclickAgent.onEvent(getSafeContext(), "PickCar_Recommened_Tag", map);
            } else {
                presenter.setMileageRange(0, 0);
            }
        } else if (tags.getType() == 1) {
            if (isChecked) {
                presenter.setCarAgeRange(tags.getMinCarAge(), tags.getMaxCarAge());
                int carAgeFilterMin = tags.getMinCarAge();
                int carAgeFilterMax = tags.getMaxCarAge();
                // The filter panel's year range follows the checked car-age tag.
                filterPanel.setYearLimit(carAgeFilterMin, carAgeFilterMax);
                HashMap<String, String> map = new HashMap<>();
                map.put("所有车龄的标签",tags.getCarAge());
                MobclickAgent.onEvent(getSafeContext(), "PickCar_Recommened_Tag", map);
            } else {
                presenter.setCarAgeRange(0, 0);
                // reset the car age of the filter panel so that it matches the cleared tag
                filterPanel.setYearLimit(0, getResources().getInteger(R.integer.config_year_seek_max));
            }
        } else if (tags.getType() == 2) {
            // The tag's bounds go through the Price object. Its converted getmApiPriceLow and
            // getmApiPriceHigh values, not the raw tag values, reach the presenter and
            // onPriceRangeChanged.
            if (isChecked) {
                if (price == null) {
                    price = new Price(false,70, tags.getMinCarPrice(), tags.getMaxCarPrice());
                } else {
                    price.changeApiToUi(tags.getMinCarPrice(), tags.getMaxCarPrice());
                }
                presenter.setPriceRange(price.getmApiPriceLow(),price.getmApiPriceHigh());
                filterPanel.setPrice(price);
                onPriceRangeChanged(price.getmApiPriceLow(), price.getmApiPriceHigh());
                HashMap<String, String> map = new HashMap<>();
                map.put("所有价格的标签",tags.getCarPrice());
                MobclickAgent.onEvent(getSafeContext(), "PickCar_Recommened_Tag", map);
            } else {
                // Unchecking resets the shared Price to 0, 0, creating it if no price was set
                // before.
                if (price == null) {
                    price = new Price(false,70, 0, 0);
                } else {
                    price.changeApiToUi(0, 0);
                }
                presenter.setPriceRange(price.getmApiPriceLow(),price.getmApiPriceHigh());
                filterPanel.setPrice(price);
            }
        } else if (tags.getType() == 3) {
            if (isChecked) {
                presenter.addEmission(String.valueOf(tags.getEmissionStandardId()));
                HashMap<String, String> map = new HashMap<>();
                map.put("所有排放的标签",tags.getEmissionStandard());
                MobclickAgent.onEvent(getSafeContext(), "PickCar_Recommened_Tag", map);
            } else {
                presenter.removeEmission(String.valueOf(tags.getEmissionStandardId()));
            }
            // The filter panel's emission box follows the tag in both directions.
            filterPanel.setEmissionChecked(String.valueOf(tags.getEmissionStandardId()),isChecked);
        } else if (tags.getType() == 4) {
            if (isChecked) {
                // Brand tags pass 1 and true to selectBrand and unselectBrand. Search results pass
                // 2 and false to the same calls.
                presenter.selectBrand(tags.getBrand(), tags.getBrandId(),tags.getSeriesId(),1, true);
                HashMap<String, String> map = new HashMap<>();
                map.put("所有品牌车系的标签", tags.getBrand() + tags.getSeriesType());
                MobclickAgent.onEvent(getSafeContext(), "PickCar_Recommened_Tag", map);
            } else {
                presenter.unselectBrand(tags.getBrandId(),tags.getSeriesId(),1,true);
            }
        }
        // Refreshes the cached hasCheckedRecommend before the reload; the return value is not used
        // here.
        hasCheckedRecommendTag();
        presenter.refreshData();
    }

    /**
     * Only ever shows the row, and only when it has tags and the list has cars. Hiding is left to
     * hideRecommendFilter.
     */
    public void showRecommendFilter() {
        if (recommendFilterLayout.getChildCount() > 0 && hasCarData) {
            recommendScrollView.setVisibility(View.VISIBLE);
        }
        updateDividerVisibility();
    }

    // hides or shows the divider before recommended titles.
    private void updateDividerVisibility() {
        if (directSaleText.getVisibility() == View.GONE && channelLayout.getVisibility() == View.GONE) {
            tagsTopDivider.setVisibility(View.GONE);
        } else {
            tagsTopDivider.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Scans the tag row and returns true at the first checked box. The cached flag becomes false
     * only when the last child is an unchecked box. Example: boxes off, off, on return true at
     * index 2. Boxes off, off set false at index 1. With no children, the previous value is
     * returned.
     */
    public boolean hasCheckedRecommendTag() {
        for (int i = 0; i < recommendFilterLayout.getChildCount(); i++) {
            View childView = recommendFilterLayout.getChildAt(i);
            if (childView instanceof CheckBox) {
                if (((CheckBox) childView).isChecked()) {
                    hasCheckedRecommend = true;
                    return hasCheckedRecommend;
                } else if (i == recommendFilterLayout.getChildCount() - 1) {
                    hasCheckedRecommend = false;
                }
            }
        }
        return hasCheckedRecommend;
    }

    public void hideRecommendFilter() {
        recommendScrollView.setVisibility(View.GONE);
        updateDividerVisibility();
    }

    // shows no data view
    public void showNoDataView(int imgRes, String text) {
        if (noDataView != null && noDataIcon != null && noDataText != null) {
            noDataView.setVisibility(View.VISIBLE);
            noDataView.setOnClickListener(view -> onNoDataClick(view));
            noDataIcon.setImageResource(imgRes);
            noDataText.setText(text);
        }
    }

    //refresh data
    private void onNoDataClick(View v) {
        resumeData();
    }

    // shows no matching car view
    public void showNoMatchingCar(){
        // resetListForLoading runs first, attaching the empty footer and labelling the subscribe
        // button. The offline check can then switch the content to the no-network state.
        resetListForLoading();
        if (HttpUtil.getNetType(getContext()) == HttpUtil.NONET_INT) {
            showNoNetwork();
            return;
        }

        showNoDataView(R.drawable.base_empty_page_icon_filter_no_car, "没有符合条件的车");
        // The sub text view is looked up on each call, since no field holds it.
        TextView subText = noDataView.findViewById(R.id.id_no_data_tv_sub_text);
        subText.setVisibility(View.VISIBLE);
        subText.setText("添加订阅，有符合的车源每日推送给您\n可添加5组订阅～");
        noDataButton.setVisibility(View.VISIBLE);
    }

    // shows no network view
    public void showNoNetwork() {
        resetListForLoading();
        showNoDataView(R.drawable.base_empty_page_icon_no_net, "网络不给力，请点击屏幕重新加载");
        noDataView.findViewById(R.id.id_no_data_btn).setVisibility(View.INVISIBLE);
        noDataView.findViewById(R.id.id_no_data_tv_sub_text).setVisibility(View.INVISIBLE);
    }

    // shows all auctions ended.
    public void showAllAuctionEnded() {
        resetListForLoading();
        if (HttpUtil.getNetType(getContext()) == HttpUtil.NONET_INT) {
            showNoNetwork();
            return;
        }
        // Leaves the subscribe button as resetListForLoading made it, visible with its label.
        showNoDataView(R.drawable.ud_ending, "当前所有拍品已结束");

    }

    /**
     * Puts the list into its empty state. It marks no data, disables pulling, ends any running
     * refresh, empties the adapter and re-attaches noDataView as a footer. Removing the footer
     * before adding it keeps exactly one copy across repeated calls. The tag row stays visible
     * while a tag is still checked, so the user can untick the tag that produced no results.
     */
    private void resetListForLoading() {
        if (listView == null) {
            return;
        }
        hasCarData = false;
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
        listView.onRefreshComplete();
        noDataButton.setVisibility(View.VISIBLE);
        noDataButton.setText("立即订阅");
        // carAdapter is null only when this runs before onActivityCreated. The adapter built here
        // is not set on the list.
        if (carAdapter == null) {
            carAdapter = new CarListAdapter(getSafeContext(),new ArrayList<>(), presenter.getListConfig(), presenter.getListExtraConfig(), 2);
        }else{
            carAdapter.setData(new ArrayList<>());
        }
        listView.getRefreshableView().removeFooterView(noDataView);
        listView.getRefreshableView().addFooterView(noDataView);
        listView.setBackgroundColor(Color.parseColor("#F5F5F9"));
        if (!hasCheckedRecommendTag()) {
            hideRecommendFilter();
        }
    }

    /**
     * Shows the no-cars state with its button and sub text hidden, unless the device is offline,
     * in which case the no-network state is shown.
     */
    public void showNoCarSource() {
        resetListForLoading();
        if (HttpUtil.getNetType(getContext()) == HttpUtil.NONET_INT) {
            showNoNetwork();
            return;
        }
        showNoDataView(R.drawable.base_icon_no_car, "当前暂无车源");
        TextView subText = noDataView.findViewById(R.id.id_no_data_tv_sub_text);

        subText.setVisibility(View.INVISIBLE);
        noDataButton.setVisibility(View.INVISIBLE);
    }

    /**
     * Shows loaded cars: both pull directions come back, the empty view is set to GONE while its
     * footer stays attached, and the adapter's data is replaced. If para.mPosition is not -1, the
     * list scrolls to that row 200 ms later.
     */
    public void showCarList(ArrayList<DealerCarItem> carsList,SingleCarListDataSource.StringBean para) {
        hasCarData = true;
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.onRefreshComplete();
        listView.setVisibility(View.VISIBLE);
        noDataView.setVisibility(View.GONE);
        carAdapter.setData(carsList);
        carAdapter.notifyDataSetChanged();
        if (para.mPosition != -1) {
            new Handler().postDelayed(() -> scrollToPosition(para),200);
        }
        showRecommendFilter();

        // Inside UiAuctionList the channel name goes to the activity. Elsewhere, a first page with
        // a positive total shows an animated result count. para.total is parsed with
        // Integer.valueOf, so a non-numeric total throws NumberFormatException.
        if (getActivity() instanceof UiAuctionList) {
            ((UiAuctionList) getActivity()).setChannelName(para.listChannelName);
        } else if (!para.isLoadMore && Integer.valueOf(para.total) > 0) { // show the result count
            if (searchNumHelper == null){
                searchNumHelper = new CountAnimHelper(mHandler);
            }
            searchNumText.setText("共找到" + Integer.valueOf(para.total) + "辆车");
            searchNumHelper.show(searchNumText);
        }
    }

    private void scrollToPosition(SingleCarListDataSource.StringBean para) {
        listView.getRefreshableView().setSelection(para.mPosition);
    }
    /**
     * brandGroup is created in onCreateView; data passed before then is dropped. The 2 is passed
     * through as given.
     */
    public void showBrandSeries(ArrayList<RespCarSeriesList> brandList, ArrayList<String> specialList) {
        if (brandGroup != null) {
            brandGroup.setData(brandList, specialList, 2);
        }
    }

    // handles brand selection.
    public void onBrandSelected(String seriesName) {
        brandText.setText(seriesName);
        resetSelectState();
        if (!brandFilterText.equals(seriesName)) {
            HashMap<String,String> eventMap = new HashMap<>();
            eventMap.put("brand",seriesName);
            MobclickAgent.onEvent(getActivity(),"PickCarBrand_Item",eventMap);
        }
    }

    /**
     * Limits pulling to pull-down and empties the list when the adapter's list is null or empty.
     * The refresh indicator is ended 200 ms later.
     */
    public void prepareHeaderRefresh() {
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        if ((carAdapter != null && carAdapter.getDataList() == null) || carAdapter.getDataList().size() == 0) {
            resetListForLoading();
        }
        new Handler().postDelayed(() -> { finishRefresh();},200);
    }

    private void finishRefresh() {
        listView.onRefreshComplete();
    }

    /**
     * Which dropdown is open; none means no popup.
     */
    public enum SelectState { // selection state
        none, brand, condition, filter, sort;
    }

    private SelectState selectStateValue = SelectState.none;

    private RelativeLayout brandLayout;
    private RelativeLayout conditionLayout;
    private RelativeLayout filterLayout;
    private RelativeLayout sortLayout;

    /**
     * Maps each sort label to the key sent to the presenter. A LinkedHashMap keeps insertion
     * order, which is the order shown in the popup. It is filled by initSortList.
     */
    private LinkedHashMap<String, String> sortOptions = new LinkedHashMap<>();
    /**
     * Label currently highlighted in the sort popup. It starts empty, so no row is highlighted.
     */
    private String selectedSort = "";
    /**
     * One popup reused for all four dropdowns; only its content view changes.
     */
    private PopupWindow popupWindow;
    private RecyclerView sortRecyclerView;
    private TextView brandText;
    private TextView conditionText;
    private TextView filterText;
    private TextView sortText;

    // 将菜单栏中的选项加载到弹出框中:
    private void initFilterPanel() {
        // The panel reports back through onFilterConfirm and onFilterCountChanged.
        filterPanel = new MyFilterLayoutNew(getActivity());
        filterPanel.setmListener(this);
    }
    private void initConditionPanel() {
        // The panel reports back through onConditionsChanged and onCountChanged.
        conditionPanel = new MyConditionLayout(getActivity());
        conditionPanel.setmListener(this);
    }
    /**
     * Inflated once without a parent and shown later as popup content.
     */
    private void initBrandGroup(){
        if (brandGroup == null) {
            brandGroup = (IndividualFilterBrandGroup) LayoutInflater.from(getSafeContext()).inflate(R.layout.base_filter_brand_layout, null);
        }
    }

    /**
     * Series picks arrive over EventBus on the main thread. Those with car source type 1 are
     * ignored; the rest go to the presenter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSeriesItemSelected(RespCarSeries selectedSeries) {
        if (selectedSeries.getCarSourceType() == 1) {
            return;
        }
        presenter.onSeriesSelected(selectedSeries);
    }

    /**
     * Only events with refresh set trigger a reload, still subject to resumeData's checks.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshData(CarListRefreshEvent event) {
        if (event.refresh) {
            resumeData();
        }
    }


    /**
     * A non-empty error message is treated as a session problem and nothing else changes.
     * Otherwise the followed count reloads and that one car's followed state is updated in the
     * adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeAttention(AttentionChangeEvent event) {
        if (!StringUtil.isEmpty(event.getErrorMessage())) { // handle session invalid
            handleSessionInvalid(event.getErrorMessage());
            return;
        }
        homeModel.loadC2B();
        carAdapter.updateAttentionState(event.getCarId(),event.isAttention());
    }

    /**
     * Handles a search result by type. 0 clears all filters and the held search, then reloads. 1
     * only skips the next resume. 3 keeps the bean, clears filters and shows the no-match state,
     * entering search-result mode. 4 and 5 keep the bean and apply it. 6 undoes the held search.
     * Other types do nothing, and searchApplying is cleared after every type.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSearchResultBack(SearchResultBean bean) {
        switch (bean.getSearchType()) {
            case 0:
                resetAllFilters();
                searchResult = null;
                presenter.refreshData();
                break;
            case 1:
                skipResume = true;
                break;
            case 3:
                searchResult = bean;
                resetAllFilters();
                showNoMatchingCar();
                break;
            case 4:
            case 5:
                searchResult = bean;
                // Set before applying, so price tag boxes ticked after the reset inside
                // applySearchResult skip onRecommendTagChecked's handling. Unchecks during the
                // reset still pass, because resettingFilters overrides the guard.
                searchApplying = true;
                applySearchResult(bean);
                break;
            case 6:
                searchApplying = true;
                applySearchFilter();
                break;
            default:
                break;
        }
        searchApplying = false;
    }
    // shows the popup window
    private void showPopup(View v) {
        View divider = mView.findViewById(R.id.uiv_divider);
        if (null == popupWindow) {
            popupWindow = new PopupWindow(v, ViewGroup.LayoutParams.MATCH_PARENT, calculatePopupHeight(divider));
            popupWindow.setOutsideTouchable(false);
            popupWindow.setFocusable(true);
            popupWindow.setBackgroundDrawable(new ColorDrawable());
            popupWindow.setOnDismissListener(() -> onPopupDismissed());
        }
        popupWindow.dismiss();
        popupWindow.setContentView(v);
        popupWindow.showAsDropDown(divider);
    }

    /**
     * Runs whenever the popup closes. recover is called on both panels, then the bar state is
     * cleared.
     */
    private void onPopupDismissed() {
        if (filterPanel != null) {
            filterPanel.recover();
        }
        if (conditionPanel != null) {
            conditionPanel.recover();
        }
        resetSelectState();
    }

    /**
     * Example: a screen height of 1920 with the divider's top at 400 and a height of 2 gives 1920
     * - 400 - 2 = 1518.
     */
    private int calculatePopupHeight(View divider) {
        int[] location = new int[2];
        divider.getLocationOnScreen(location);
        return AppGlobals.screenHeight - location[1] - divider.getHeight();
    }

    /**
     * Clears the open dropdown, restyles the labels and closes the popup. Closing a showing popup
     * also triggers onPopupDismissed and its panel recover calls.
     */
    public void resetSelectState() {//reset select status
        selectStateValue = SelectState.none;
        updateFilterTextStyles();
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    /**
     * Back first closes an open dropdown; only when none is showing does it finish the activity.
     */
    public void onBackPressed() {
        if (popupWindow != null && popupWindow.isShowing()) {
            resetSelectState();
        } else {
            getActivity().finish();
        }
    }

    /**
     * A label gets the highlight color and selected arrow when its dropdown is open or it holds a
     * choice. Brand counts as chosen when its text differs from the default label, and sort when
     * its text differs from the fixed default. Condition and filter count as chosen when their
     * counts are non-zero. Example: a condition count of 2 with no popup open still highlights the
     * condition label.
     */
    private void updateFilterTextStyles() { // hight light appropriate text.
        if (brandText != null) {
            if (selectStateValue == SelectState.brand || !brandFilterText.equals(brandText.getText())) {
                brandText.setTextColor(highlightTextColor);
                brandText.setCompoundDrawablesWithIntrinsicBounds(null, null, arrowSelected, null);
            } else {
                brandText.setTextColor(normalTextColor);
                brandText.setCompoundDrawablesWithIntrinsicBounds(null, null, arrowNormal, null);
            }
        }

        if (sortText != null) {
            if (selectStateValue == SelectState.sort || !"排序".equals(sortText.getText())) {
                sortText.setTextColor(highlightTextColor);
                sortText.setCompoundDrawablesWithIntrinsicBounds(null, null, arrowSelected, null);
            } else {
                sortText.setTextColor(normalTextColor);
                sortText.setCompoundDrawablesWithIntrinsicBounds(null, null, arrowNormal, null);
            }
        }

        if (conditionText != null) {
            if (selectStateValue == SelectState.condition || conditionCount != 0) {
                conditionText.setTextColor(highlightTextColor);
                conditionText.setCompoundDrawablesWithIntrinsicBounds(null, null, arrowSelected, null);
            } else {
                conditionText.setTextColor(normalTextColor);
                conditionText.setCompoundDrawablesWithIntrinsicBounds(null, null, arrowNormal, null);
            }
        }

        if (filterText != null) {
            if (selectStateValue == SelectState.filter || mCount != 0) {
                filterText.setTextColor(highlightTextColor);
                filterText.setCompoundDrawablesWithIntrinsicBounds(null, null, arrowSelected, null);
            } else {
                filterText.setTextColor(normalTextColor);
                filterText.setCompoundDrawablesWithIntrinsicBounds(null, null, arrowNormal, null);
            }
        }
    }

    /**
     * Restyles the labels, then opens the popup for the current state, or closes it for none. Each
     * open sends an analytics event; condition and filter share one event id. The sort list is
     * built the first time it opens.
     */
    public void changeState() {
        updateFilterTextStyles();
        switch (selectStateValue) {
            case none:
                resetSelectState();
                break;
            case brand:
                MobclickAgent.onEvent(getActivity(), "PickCarBrand");
                showPopup(brandGroup);
                break;
            case condition:
                MobclickAgent.onEvent(getActivity(), "PickCarScreen");
                showPopup(conditionPanel);
                break;
            case filter:
                MobclickAgent.onEvent(getActivity(), "PickCarScreen");
                showPopup(filterPanel);
                break;
            case sort:
                MobclickAgent.onEvent(getActivity(), "PickCarSort");
                if (sortRecyclerView == null) {
                    initSortList();
                }
                showPopup(sortRecyclerView);
                break;
            default:
                break;
        }
    }

    /**
     * Fills sortOptions and shows its labels in insertion order. It runs once, because changeState
     * calls it only while sortRecyclerView is null.
     */
    private void initSortList() {
        sortRecyclerView = (RecyclerView) LayoutInflater.from(getSafeContext()).inflate(com.solrino.base.R.layout.base_filter_sort_layout, null);
        sortOptions.put("最快开始", "10");
        sortOptions.put("车价由低到高", "2");
        sortOptions.put("车价由高到低", "3");
        sortOptions.put("车龄由短到长", "4");
        sortOptions.put("车况由好到坏", "6");
        ArrayList<String> sortList = new ArrayList<>();
        for(Map.Entry<String, String> entry: sortOptions.entrySet()){
            sortList.add(entry.getKey());
        }
        sortRecyclerView.setLayoutManager(new LinearLayoutManager(getSafeContext()));
        sortRecyclerView.addItemDecoration(new HorizontalDivider.Builder(getSafeContext()).setColor(Color.TRANSPARENT).build());
        // A row is colored as selected when its label equals selectedSort. Tapping a row goes to
        // onSortSelected.
        sortRecyclerView.setAdapter(new CommonAdapter<String>(getSafeContext(), com.solrino.base.R.layout.base_filter_sort_item_layout, sortList) {
            @Override
            protected void convert(ViewHolder holder, final String s, int i) {
                TextView name = (TextView) holder.getConvertView();
                name.setText(s);
                if (selectedSort.equals(s)) {
                    name.setTextColor(Color.parseColor("#FF642E"));
                } else {
                    name.setTextColor(Color.parseColor("#292B2F"));
                }
                name.setOnClickListener(view -> onSortClicked(s, view));
            }

            private void onSortClicked(String sort, View view) {
                onSortSelected(sort);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Each bar button toggles its dropdown: the same button closes it, another button switches
        // to it. Example: with sort open, tapping sort gives none; with brand open, tapping sort
        // gives sort.
        int viewId = v.getId();
        if (viewId == R.id.id_pick_car_filter_rl_brand) {
            selectStateValue = (selectStateValue == SelectState.brand) ? SelectState.none : SelectState.brand;
        } else if (viewId == R.id.id_pick_car_filter_rl_condition) {
            selectStateValue = (selectStateValue == SelectState.condition) ? SelectState.none : SelectState.condition;
        } else if (viewId == R.id.id_pick_car_filter_rl_filter) {
            selectStateValue = (selectStateValue == SelectState.filter) ? SelectState.none : SelectState.filter;
        } else if (viewId == R.id.id_pick_car_filter_rl_sort) {
            selectStateValue = (selectStateValue == SelectState.sort) ? SelectState.none : SelectState.sort;
        }
        changeState();
    }
    @Override
    public void onConditionsChanged(ArrayList<String> followCondiions, ArrayList<String> broadCondition, ArrayList<String> channlCondition, boolean hasNoCaredCar,int carCondition,ArrayList<String> origin) {
        // The first argument is false during resetAllFilters. After applying, a search-change
        // event is posted in search-result mode and the popup closes.
        presenter.applyCondition(!resettingFilters, followCondiions, broadCondition, channlCondition, hasNoCaredCar, origin);
        notifyFilterChanged();
        resetSelectState();
    }
    @Override
    public void onCountChanged(int count) {
        // A count above 0 shows the badge. Zero or less hides it with INVISIBLE, keeping its
        // space.
        if (count > 0) {
            conditionCountText.setVisibility(View.VISIBLE);
            conditionCountText.setText(""+count);
        } else {
            conditionCountText.setVisibility(View.INVISIBLE);
        }
        conditionCount = count;
        updateFilterTextStyles();
    }
    /**
     * Applies the filter panel's choices, then syncs the tag boxes to the presenter's resulting
     * values. A price or car-age tag is checked only when its bounds equal the presenter's search
     * bounds exactly. An emission tag is checked when its id string is in the presenter's emission
     * list. Mileage and brand tags are left as they are.
     */
    @Override
    public void onFilterConfirm(ArrayList<String> priceList,
                                  ArrayList<String> mileageList, ArrayList<String> capacityList,
                                  int carPriceMin, int carPriceMax, int carYearMin, int carYearMax,
                                  ArrayList<String> colorList, ArrayList<String> incentivesList,ArrayList<String> emissions) {
        // Held for the whole pass, so the setChecked calls below do not go back through
        // onRecommendTagChecked.
        brandTagUpdating = true;
        presenter.applyFilter(!resettingFilters, priceList, mileageList, capacityList, carPriceMin,
                carPriceMax, carYearMin, carYearMax,
                colorList, incentivesList,  emissions);
        // Uses the panel's raw bounds to decide whether the held search's price has changed.
        onPriceRangeChanged(carPriceMin, carPriceMax);
        notifyFilterChanged();
        for (int i = 0; i < recommendFilterLayout.getChildCount(); i++) {
            View childView = recommendFilterLayout.getChildAt(i);
            if (childView instanceof CheckBox) {
                CheckBox checkBox = (CheckBox)childView;
                if (checkBox.getTag() instanceof TagsDataSource.carRecommendTags) {
                    TagsDataSource.carRecommendTags tags = (TagsDataSource.carRecommendTags) checkBox.getTag();
                    if (tags.getType() == 2) {// select price filter
                        if (tags.getMinCarPrice() == presenter.getMoneySearchLow() && tags.getMaxCarPrice() == presenter.getMoneySearchHigh()) {
                            checkBox.setChecked(true);
                        } else {
                            checkBox.setChecked(false);
                        }
                    } else if (tags.getType() == 1) {
                        if (tags.getMinCarAge() ==presenter.getYearSearchLow() && tags.getMaxCarAge() ==  presenter.getYearSearchHigh()) {
                            checkBox.setChecked(true);
                        } else {
                            checkBox.setChecked(false);
                        }
                    } else if (tags.getType() == 3) {
                        String emissionStr = String.valueOf(tags.getEmissionStandardId());
                         if (presenter.getEmissions().contains(emissionStr)) {
                            checkBox.setChecked(true);
                        } else {
                            checkBox.setChecked(false);
                        }
                    }
                }
            }
        }
        brandTagUpdating = false;
        resetSelectState();
    }
    @Override
    public void onFilterCountChanged(int count) {
        if (count > 0) {
            filterCountText.setVisibility(View.VISIBLE);
            filterCountText.setText(""+count);
        } else {
            filterCountText.setVisibility(View.INVISIBLE);
        }
        mCount = count;
        updateFilterTextStyles();
    }
    /**
     * Applies a sort by its label. The no-limit label restores the default bar text. Any other
     * label logs an event and shows its last four characters on the bar, so labels need at least
     * four characters. Example: a six-character label shows characters 2 to 5.
     */
    public void onSortSelected(String sort) {
        selectedSort = sort;
        if (noLimitText.equals(sort)) {
            sortText.setText("排序");
        } else {
            HashMap<String,String> eventMap = new HashMap<>();
            eventMap.put("sort",sort);
            MobclickAgent.onEvent(getActivity(),"SortFilter",eventMap);
            sortText.setText(sort.substring(sort.length() - 4, sort.length()));
        }
        resetSelectState();
        selectStateValue = SelectState.none;
        // A label not present in sortOptions gives a null key here.
        String sortKey = sortOptions.get(sort);
        // The first argument is false while resetAllFilters runs.
        presenter.setSort(!resettingFilters, sortKey);
    }
    public void onNewIntent(Intent intent) {
        presenter.onNewIntent(intent);
    }

    /**
     * Unchecks only brand tags (type 4) without changing the presenter. brandTagUpdating makes
     * onRecommendTagChecked return early for each box.
     */
    public void clearBrandTagChecks() {
        brandTagUpdating = true;
        for (int i = 0; i < recommendFilterLayout.getChildCount(); i++) {
            View childView = recommendFilterLayout.getChildAt(i);
            if (childView instanceof CheckBox) {
                CheckBox brandTagCheckBox = (CheckBox) childView;
                if (brandTagCheckBox.getTag() instanceof TagsDataSource.carRecommendTags &&
                        ((TagsDataSource.carRecommendTags)brandTagCheckBox.getTag()).getType() == 4) {
                    brandTagCheckBox.setChecked(false);
                }
            }
        }
        brandTagUpdating = false;
    }
    /**
     * Sets no flag, so each box that actually changes state runs onRecommendTagChecked, clears its
     * range and reloads. Boxes already off fire nothing.
     */
    public void uncheckAllRecommendTags() {
        for (int i = 0; i < recommendFilterLayout.getChildCount(); i++){
            View childView = recommendFilterLayout.getChildAt(i);
            if (childView instanceof CheckBox) {
                CheckBox checkBox = (CheckBox)childView;
                checkBox.setChecked(false);
            }
        }
    }
    /**
     * Returns brand, the filter panel, the condition panel, sort and tags to their defaults, then
     * calls presenter.recover. resettingFilters is held throughout. Callbacks reached during the
     * reset tell the presenter this is not a user change, tag unchecks pass the guards, and no
     * search-change events are posted.
     */
    private void resetAllFilters() {
        resettingFilters = true;
        onBrandSelected(brandFilterText);
        filterPanel.reset();
        conditionPanel.reset();
        onSortSelected(noLimitText);
        updateFilterTextStyles();
        uncheckAllRecommendTags();
        presenter.recover();
        resettingFilters = false;
    }
    /**
     * Starts from cleared filters, then applies the bean's brand and price. A price tag whose
     * bounds equal the bean's is checked. The list reloads once at the end.
     */
    private void applySearchResult(SearchResultBean bean) {
        resetAllFilters();
        if (bean.containBrand()) {
            presenter.selectBrand(bean.getName(), bean.getBrandId(), bean.getSeriesId(),2, false);
        }

        if (bean.containPrice()) {
            // A new Price is created here each time, replacing any kept from tag taps.
            price = new Price(false,25, bean.getMinPrice(), bean.getMaxPrice());
            presenter.setPriceRange(price.getmApiPriceLow(),price.getmApiPriceHigh());
            filterPanel.setPrice(price);
            for (int i = 0; i < recommendFilterLayout.getChildCount(); i++) {
                View childView = recommendFilterLayout.getChildAt(i);
                if (childView instanceof CheckBox) {
                    CheckBox checkBox = (CheckBox)childView;
                    if (checkBox.getTag() instanceof TagsDataSource.carRecommendTags) {
                        TagsDataSource.carRecommendTags tags = (TagsDataSource.carRecommendTags) checkBox.getTag();
                        if (tags.getType() == 2) {// 选中价格筛选项
                            if (tags.getMinCarPrice() == bean.getMinPrice() && tags.getMaxCarPrice() == bean.getMaxPrice()) {
                                checkBox.setChecked(true);
                            }
                        }
                    }
                }
            }
        }

        presenter.refreshData();
    }

    /**
     * Undoes the held search and drops it. In search-result mode it only reloads. Otherwise it
     * unselects the search's brand, resets the price to 0, 0, and unchecks the price tag matching
     * the search bounds before reloading. With no held search it does nothing.
     */
    private void applySearchFilter() {
        if (searchResult == null) {
            return;
        }
        if (isSearchResultMode()) {
            presenter.refreshData();
            searchResult = null;
            return;
        }

        if (searchResult.containBrand()) {
            presenter.unselectBrand(searchResult.getBrandId(), searchResult.getSeriesId(),2, false);
        }

        if (searchResult.containPrice()) {
            if (price == null) {
                price = new Price(false,25, 0, 0);
            } else {
                price.changeApiToUi(0, 0);
            }
            presenter.setPriceRange(price.getmApiPriceLow(),price.getmApiPriceHigh());
            filterPanel.setPrice(price);
            for (int i = 0; i < recommendFilterLayout.getChildCount(); i++) {
                View childView = recommendFilterLayout.getChildAt(i);
                if (childView instanceof CheckBox) {
                    CheckBox checkBox = (CheckBox)childView;
                    if (checkBox.getTag() instanceof TagsDataSource.carRecommendTags) {
                        TagsDataSource.carRecommendTags tags = (TagsDataSource.carRecommendTags) checkBox.getTag();
                        if (tags.getType() == 2) {// 取消价格筛选项
                            if (tags.getMinCarPrice() == searchResult.getMinPrice() && tags.getMaxCarPrice() == searchResult.getMaxPrice()) {
                                checkBox.setChecked(false);
                            }
                        }
                    }
                }
            }
        }
        presenter.refreshData();
        searchResult = null;
    }
    /**
     * Posts a search-change event only when the held search includes a brand; ignored during
     * resets or with no held search.
     */
    public void onTagsBrandChanged(int seriesId) {
        if (resettingFilters || searchResult == null) {
            return;
        }
        if (searchResult.containBrand()) {
            notifySearchFilterChanged();
        }
    }
    /**
     * Posts only when the held search has a price and the new bounds differ from it. Example: with
     * a search of 5 to 10, new bounds of 5 to 10 post nothing, while 5 to 12 posts.
     */
    public void onPriceRangeChanged(int minPrice, int maxPrice) {
        if (resettingFilters || searchResult == null) {
            return;
        }
        if (searchResult.containPrice() && (minPrice != searchResult.getMinPrice() || maxPrice != searchResult.getMaxPrice())) {
            notifySearchFilterChanged();
        }
    }

    public void notifySearchFilterChanged() {
        // Code 1 with false, the same event notifyFilterChanged posts.
        EventBus.getDefault().post(new SearchConditionEvent(1, false));
    }

    /**
     * Posts only in search-result mode, and never during resetAllFilters.
     */
    public void notifyFilterChanged() {
        if (resettingFilters || !isSearchResultMode()) {
            return;
        }
        EventBus.getDefault().post(new SearchConditionEvent(1, false));
    }

    /**
     * True only while the held search has search type 3, as set by onSearchResultBack.
     */
    public boolean isSearchResultMode() {
        return searchResult != null && searchResult.getSearchType() == 3;
    }

    /**
     * True when a search is held and its specific type is non-zero.
     */
    public boolean hasSpecificSearch() {
        return searchResult != null && searchResult.getSpecificType() != 0;
    }
    /**
     * Removes the login listener and unregisters through EventBusHelper. onCreateView re-adds the
     * listener when the cached view is reused.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        AccountManager.getInstance().removeLoginListener(loginListener);
        EventBusHelper.unRegister(this);
    }

    /**
     * Counts above 99 show as 99+; for example 120 shows 99+ and 99 shows 99. A null hall is
     * ignored.
     */
    public void updateAttentionCount(RespHallBean hall) {
        if (hall != null) {
            String countText = (hall.getAttentionCount() > 99 ? "99+" : String.valueOf(hall.getAttentionCount()));
            attentionNumText.setText(countText);
        }
    }
}
