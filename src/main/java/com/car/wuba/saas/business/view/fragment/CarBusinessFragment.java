/*
 * Shows the business screen as a pull-to-refresh grid of cards. CarBusinessPresenter holds the
 * adapter, grid manager and data, and the fragment hands it widgets through the ICarBusinessView
 * getters. Order matters: onCreate fills jump_map from the arguments, then onCreateView inflates
 * the layout and runs initView, which sets up the header from jump_map and gives the presenter its
 * adapter and grid manager. Only after that is mPresenter.init() called. When showSysNavAndHideTH
 * is "1" the page shows a plain header with a back button; otherwise it shows a toolbar and top
 * image, tints the status bar on pull, and links to the CRM customer list.
 */
package com.car.wuba.saas.business.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import car.wuba.com.analytics.analytics.agent.AnalyticsAgent;
import car.wuba.saas.baseRes.BaseFragment;
import car.wuba.saas.baseRes.interfaces.RefreshViewInterface;
import car.wuba.saas.ui.headerview.HeaderView;

import com.car.wuba.saas.business.R;
import com.car.wuba.saas.business.common.AnalyticsEvent;
import com.car.wuba.saas.business.interfaces.ICarBusinessView;
import com.car.wuba.saas.business.model.EnumBusinessCard;
import com.car.wuba.saas.business.presenter.CarBusinessPresenter;
import com.car.wuba.saas.business.router.RouterJumpHelper;
import com.car.wuba.saas.business.utils.StatusBarUtil;
import com.car.wuba.saas.business.view.adapter.BusinessAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;

import java.util.HashMap;

public class CarBusinessFragment extends BaseFragment<CarBusinessPresenter, ICarBusinessView>
        implements RefreshViewInterface, ICarBusinessView {
    /***
     * 传递page数据的key
     */
    public static String JUMP_MAP = "jump_map";
    /***
     * 路由传递参数,界面数值
     * showSysNavAndHideTH 隐藏title header的同时显示系统头部导航栏
     * title header 标题
     */
    public HashMap<String, String> jump_map = null;
    /**
     * Holds the inflated layout; initView looks up every widget through it, so it must be set
     * before initView runs.
     */
    View rootView = null;

    private HeaderView id_common_headerview;

    /**
     * 刷新以及加载更多
     */
    private SmartRefreshLayout refreshLayout;

    /**
     * 资源呈现 列表
     */
    private RecyclerView recyclerView;
    private Toolbar toolbar;
    private TextView tv_left;
    private TextView tv_right;
    private View tool_bar_divide;
    private AppCompatImageView business_top_iv;
    private RelativeLayout content;



    /**
     * Runs before onCreateView, so jump_map is non-null by the time setHeaderView and
     * getShowSysNavAndHideTH read it.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The map comes from BusinessService's bundle and may be null, in which case an empty
            // map is used.
            jump_map = (HashMap<String, String>) getArguments().getSerializable(JUMP_MAP);
            if (jump_map == null) {
                jump_map = new HashMap<>();
            }
        } else {
            // Without arguments the map is likewise empty, so later lookups return null instead of
            // throwing.
            jump_map = new HashMap<>();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.business_car_fragment_layout_new, container, false);
        initView();
        // init is called only after initView has assigned the presenter's adapter and grid
        // manager.
        mPresenter.init();
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public CarBusinessPresenter createPresenter() {
        return new CarBusinessPresenter();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && recyclerView != null) {
            // When the page becomes visible again, the status bar tint follows the scroll
            // position. At the very top (canScrollVertically(-1) is false) dark mode is turned
            // off; anywhere lower it is turned on.
            boolean canScrollUp = recyclerView.canScrollVertically(-1);
            if (!canScrollUp) {
                StatusBarUtil.darkMode(getActivity(), false);
            } else {
                StatusBarUtil.darkMode(getActivity(), true);
            }
        }
    }

    public void initView() {
        id_common_headerview = rootView.findViewById(R.id.id_common_headerview);
        refreshLayout = rootView.findViewById(R.id.refreshLayout);
        recyclerView = rootView.findViewById(R.id.recyclerview);
        toolbar = rootView.findViewById(R.id.toolbar);
        tv_left = rootView.findViewById(R.id.tv_left);
        tv_right = rootView.findViewById(R.id.tv_right);
        tool_bar_divide = rootView.findViewById(R.id.tool_bar_divide);
        business_top_iv = rootView.findViewById(R.id.business_top_iv);
        content = rootView.findViewById(R.id.content);

        setHeaderView();

        // Only pull-to-refresh is used; both onLoadMore overrides below do nothing beyond calling
        // the superclass.
        getRefreshLayout().setEnableLoadMore(false);

        mPresenter.businessAdapter = new BusinessAdapter(getActivity(), getShowSysNavAndHideTH());
        // Each row has 4 spans, so a span size of 4 fills a row and 1 takes a quarter of it.
        mPresenter.gridLayoutManager = new GridLayoutManager(getActivity(), 4);
        mPresenter.gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // 营销助手卡片占一格，其余卡片占满整行
                try {
                    int itemViewType = mPresenter.businessAdapter.getItemViewType(position);
                    // For example, one full-width card followed by four cards of this type lays
                    // out as one full row, then one row holding all four.
                    if (itemViewType == EnumBusinessCard.RESOURCE_BUSINESS_YXZS.getValue()) {
                        return 1;
                    }
                    return 4;
                }catch (IndexOutOfBoundsException e){
                    // If the adapter throws for a position outside its items, the stack trace is
                    // printed and a span size of 0 is returned.
                    e.printStackTrace();
                }
                return 0;
            }
        });
        getRecyclerView().setLayoutManager(mPresenter.gridLayoutManager);
        getRecyclerView().setAdapter(mPresenter.businessAdapter);
        // With no item animator, data changes redraw without the default change animations.
        getRecyclerView().setItemAnimator(null);
    }


    private void setHeaderView() {
        String showTitleHeader = jump_map.get("showSysNavAndHideTH");
        // The header layout applies only when the value is exactly "1"; a missing key or any other
        // value takes the toolbar branch.
        if (jump_map.containsKey("showSysNavAndHideTH") && "1".equals(showTitleHeader)) {
            StatusBarUtil.darkMode(getActivity(), false);
            id_common_headerview.setVisibility(View.VISIBLE);
            business_top_iv.setVisibility(View.GONE);
            toolbar.setVisibility(View.GONE);
            //标题
            if (jump_map.containsKey("title")) {
                String title = jump_map.get("title");
                id_common_headerview.setTitleText(title);
            }
            id_common_headerview.setBackClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    // Back finishes the host activity with result code 101 and an empty intent.
                    getActivity().setResult(101, intent);
                    getActivity().finish();
                }
            });

            getRefreshLayout().setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
                // Left empty, so in this layout the status bar does not react to the pull.
                @Override
                public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int footerHeight, int maxDragHeight) {
                }

                @Override
                public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                    super.onRefresh(refreshLayout);
                    // Both branches refresh the same way, by asking the presenter to reload.
                    mPresenter.refreshDatas();
                }

                @Override
                public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                    super.onLoadMore(refreshLayout);
                }
            });

        } else {
            // Without fitsSystemWindows the refresh layout gets no system-window padding, and the
            // top image and toolbar replace the header view.
            getRefreshLayout().setFitsSystemWindows(false);
            // The presenter installs the toolbar scroll handling and works through the views
            // returned by the getters below.
            mPresenter.setToolbarScrollListener();
            id_common_headerview.setVisibility(View.GONE);
            business_top_iv.setVisibility(View.VISIBLE);
            toolbar.setVisibility(View.VISIBLE);
            getRefreshLayout().setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
                @Override
                public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int footerHeight, int maxDragHeight) {
                    // While dragging, the status bar is dark. After release it stays dark until
                    // the header settles at offset 0: offset 120 keeps dark mode, offset 0 clears
                    // it.
                    if (isDragging) {
                        StatusBarUtil.darkMode(getActivity(), true);
                    } else {
                        if (offset == 0) {
                            StatusBarUtil.darkMode(getActivity(), false);
                        } else {
                            StatusBarUtil.darkMode(getActivity(), true);
                        }
                    }
                }

                @Override
                public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                    super.onRefresh(refreshLayout);
                    mPresenter.refreshDatas();
                }

                @Override
                public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                    super.onLoadMore(refreshLayout);
                }
            });
            getTvRight().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tap is logged as BUSINESS_SJ_KEHU_EVENT before routing to the CRM
                    // customer list.
                    AnalyticsAgent.getInstance().onEvent(v.getContext(),
                            AnalyticsEvent.BusinessStatisticsEvent.BUSINESS_SJ_KEHU_EVENT.getEventId(),
                            AnalyticsEvent.BusinessStatisticsEvent.BUSINESS_SJ_KEHU_EVENT.toHashMap());
                    RouterJumpHelper.goToCRMClientListPage();
                }
            });
        }
    }

    /**
     * Returns the host activity instead of the fragment's own context, so it is null whenever
     * getActivity is.
     */
    @Nullable
    @Override
    public Context getContext() {
        return getActivity();
    }


    @Override
    public SmartRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }


    @Override
    public Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    public TextView getTvLeft() {
        return tv_left;
    }

    @Override
    public TextView getTvRight() {
        return tv_right;
    }

    @Override
    public View getToolBarDivide() {
        return tool_bar_divide;
    }
    @Override
    public View getBusinessTopIv() {
        return business_top_iv;
    }
    @Override
    public View getContentView() {
        return content;
    }

    /**
     * Read when BusinessAdapter is constructed; null if the route did not send the key.
     */
    @Override
    public String getShowSysNavAndHideTH() {
        return jump_map.get("showSysNavAndHideTH");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The presenter receives every result after the base class has handled it.
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void refreshCurrentPage(String from) {
        // Does nothing until onCreateView has set recyclerView.
        if (recyclerView != null) {
            recyclerView.scrollToPosition(0);
            // A hidden page reloads data directly. A visible page calls autoRefresh instead, so
            // the pull-down header animates and onRefresh then calls refreshDatas.
            if (isHidden()) {
                //如果界面不可见时，直接刷新数据
                mPresenter.refreshDatas();
            } else {
                refreshLayout.autoRefresh();
            }
        }
    }

}
