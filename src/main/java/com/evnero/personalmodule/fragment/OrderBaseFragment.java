/*
 * Base for the order-list tabs: each subclass only supplies a tab type. That type, PAGE_SIZE and
 * an optional brand and series filter from the host activity's CarLexicalParseBean configure an
 * OrderConitionViewModel. The view model reports request state through the OrderRequestListener
 * callbacks, which switch among the list, no-network, empty and search-empty views. It delivers
 * page data through LiveData to updateList, which rewrites or extends mDataList, the list the
 * adapter shows. EventBus searches while started, lazy loading, pull-to-refresh and load-more all
 * go back through the view model, and tapping a row opens the car detail route for a result.
 */
package com.evnero.personalmodule.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.solrino.base.BaseFragment;
import com.solrino.base.widget.expand.RefreshAndLoadMoreView;
import com.solrino.base.widget.expand.RefreshLayout;
import com.solrino.library.bean.BaseGlobalBean;
import com.evnero.personalmodule.R;
import com.evnero.personalmodule.adapter.UXOrderConditionRecyclerAdapter;
import com.evnero.personalmodule.allorder.UXNewAllOrderConditionActivity;
import com.evnero.personalmodule.allorder.listener.OrderRequestListener;
import com.evnero.personalmodule.allorder.viewmodel.OrderConitionViewModel;
import com.solrino.base.bean.CarBrandBean;
import com.evnero.personalmodule.bean.CarLexicalParseBean;
import com.solrino.base.bean.CarSerialBean;
import com.evnero.personalmodule.bean.OrderItemInfoBean;
import com.evnero.personalmodule.bean.OrderListItemInfoBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @describe: 订单列表父类的fragment
 */
public abstract class OrderBaseFragment extends BaseFragment implements OrderRequestListener {

    // tab类型
    protected static final int TAB_ALL = 0;                 // 全部
    /**
     * Values passed to the view model and the adapter through getTabType; each subclass returns
     * one of them.
     */
    protected static final int TAB_NOT_CONTACT = 1;         // 待联系
    protected static final int TAB_NOT_SEE_CAR = 2;         // 待看车
    protected static final int TAB_NOT_BUY = 3;             // 待购买
    protected static final int TAB_TRADING = 4;             // 交易中
    protected static final int TAB_TRANS_FINISHED = 6;      // 交易完成
    protected static final int TAB_GIVE_UP = 7;             // 放弃购买
    // 每页数据量
    public static final int PAGE_SIZE = 10;

    /**
     * 列表项详情 requestCode
     */
    public static final int REQUEST_CODE_ORDER_DETAIL = 101;

    public static final int REQUEST_CODE_ORDER_ACTION = 102;

    public static final int REQUEST_CODE_ORDER_EDIT = 103;

    /**
     * 对应的tab
     */
    private int tabIndex;
    /**
     * 无网络视图
     */
    private View noNetView;
    /**
     * 空视图
     */
    private View noCarView;
    /**
     * 搜索未找到车
     */
    private View searchNoCarView;
    /**
     * 数据视图
     */
    private RefreshAndLoadMoreView refreshView;
    /**
     * 数据展示列表
     */
    private List<OrderListItemInfoBean> mDataList;

    /**
     * Built in initRecyclerView on the same mDataList instance, so updateList's in-place edits are
     * what it shows; reSetDataSource is still called after each change.
     */
    private UXOrderConditionRecyclerAdapter adapter;

    private OrderConitionViewModel viewModel;

    /**
     * Main-thread handler used to defer the refresh and load-more calls made by the pull gestures.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Host activity; the cast in onCreate requires every host to be a
     * UXNewAllOrderConditionActivity, whose CarLexicalParseBean holds the current search filter.
     */
    private UXNewAllOrderConditionActivity activity;

    /**
     * Single marker row created once and appended at most once after a short load-more page; a
     * refresh clears it along with the rest of the list.
     */
    private OrderListItemInfoBean footerItem;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The tab index from the arguments is only passed on to the detail screen; the query uses
        // getTabType instead.
        this.tabIndex = getArguments().getInt("tabIndex");

        footerItem = new OrderListItemInfoBean(true);

        // Observing with the fragment as owner ties LiveData delivery to the fragment's lifecycle
        // rather than to its view's.
        viewModel = ViewModelProviders.of(this).get(OrderConitionViewModel.class);
        viewModel.getOrderInfoLiveData().observe(this, this::onOrderData);
        viewModel.setQueryParams(PAGE_SIZE, getTabType());
        //注册请求状态回调
        viewModel.setListener(this);

        activity = (UXNewAllOrderConditionActivity) baseActivity;
        CarLexicalParseBean bean = activity.getCarLexicalParseBean();

        // Only the first brand and the first series of the parsed search become filters; a null or
        // empty list leaves that filter unset.
        if (bean != null) {
            List<CarBrandBean> brandIdList = bean.getBrandIdList();
            if (brandIdList != null && brandIdList.size() > 0) {
                viewModel.setBrandId(brandIdList.get(0).getBrandId());
            }

            List<CarSerialBean> serialIdList = bean.getSerialIdList();
            if (serialIdList != null && serialIdList.size() > 0) {
                viewModel.setSeriesId(serialIdList.get(0).getSerialId());
            }
        }
    }

    private void onOrderData(OrderItemInfoBean orderItemInfoBean) {
        updateList(orderItemInfoBean);
    }

    private void updateList(OrderItemInfoBean orderItemInfo) {
        // A refresh reply replaces the list; a load-more reply appends to it.
        if (orderItemInfo.isFromRefreshData()) {
            //刷新使用.
            if (orderItemInfo.getList().size() == 0) {
                CarLexicalParseBean bean = activity.getCarLexicalParseBean();
                if (bean != null) {
                    List<CarBrandBean> brandIdList = bean.getBrandIdList();

                    List<CarSerialBean> serialIdList = bean.getSerialIdList();


                    if (!(serialIdList != null && serialIdList.size() > 0) && !(brandIdList != null && brandIdList.size() > 0)) {
                        showOnly(noCarView);
                    } else {
                        showOnly(searchNoCarView);
                    }

                } else {
                    showOnly(noCarView);
                }

                if (null != mDataList) {
                    mDataList.clear();
                    adapter.reSetDataSource(mDataList);
                    adapter.notifyDataSetChanged();
                }
                return;
            }
            if (null != mDataList) {
                mDataList.clear();
                mDataList.addAll(orderItemInfo.getList());
                refreshView.startLoadMore();
                // A short first page, e.g. 7 rows against PAGE_SIZE 10, allows only pull-down; a
                // full page turns loading more back on.
                if (orderItemInfo.getList().size() < PAGE_SIZE) {
                    refreshView.setGive(RefreshLayout.Give.TOP);
                } else {
                    refreshView.setGive(RefreshLayout.Give.BOTH);
                }
            }
        } else {
            if (null != mDataList) {
                mDataList.addAll(orderItemInfo.getList());
                refreshView.startLoadMore();
                // A short load-more page ends paging and adds the footer row, with the contains
                // check keeping it from being added twice; a full page leaves Give unchanged.
                if (orderItemInfo.getList().size() < PAGE_SIZE) {
                    refreshView.setGive(RefreshLayout.Give.TOP);
                    if (!mDataList.contains(footerItem)) {
                        mDataList.add(footerItem);
                    }
                }
            }
        }
        adapter.reSetDataSource(mDataList);
        adapter.notifyDataSetChanged();
    }


    /**
     * 选择显示一个视图
     *
     * @param view 显示的视图
     */
    private void showOnly(View view) {
        // All four state views are hidden first, so exactly one stays visible as long as the
        // argument is one of them.
        noCarView.setVisibility(View.GONE);
        refreshView.setVisibility(View.GONE);
        noNetView.setVisibility(View.GONE);
        searchNoCarView.setVisibility(View.GONE);
        view.setVisibility(View.VISIBLE);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.personal_order_condition_layout, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        refreshView = view.findViewById(R.id.id_personal_order_condition_recycler);
        //网络异常视图
        noNetView = view.findViewById(R.id.id_personal_order_condition_no_net_layout);

        //空视图
        noCarView = view.findViewById(R.id.id_personal__order_condition_no_car_layout);

        searchNoCarView = view.findViewById(R.id.id_personal_order_condition_search_no_car_layout);


        super.onViewCreated(view, savedInstanceState);
        // initData must run before initRecyclerView, because the adapter is built on the list it
        // creates.
        initData();
        initListener();
        initRecyclerView();
    }


    @Override
    public void onStart() {
        super.onStart();
        // Registered only between onStart and onStop, so events posted while the fragment is
        // stopped are not received.
        EventBus.getDefault().register(this);
    }

    /**
     * With EventBus's default event inheritance, an Object parameter receives every event posted
     * on the default bus, not only search events.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void searchEvent(Object obj) {
        // An Integer event reruns the query with the current filters; any other event re-reads the
        // filters from the activity first.
        if (obj instanceof Integer && viewModel != null) {
            viewModel.refreshData();
            return;
        }

        CarLexicalParseBean bean = activity.getCarLexicalParseBean();
        // Filters are reset to an empty string when the parsed search has no brand or series, so
        // an earlier search's filter does not carry over; with no parsed search, or one flagged as
        // finding no car, no request is made and only the search-empty view is shown.
        if (bean != null && !bean.isSearchNoCarFlag()) {

            List<CarBrandBean> brandIdList = bean.getBrandIdList();
            if (brandIdList != null && brandIdList.size() > 0) {
                viewModel.setBrandId(brandIdList.get(0).getBrandId());
            } else {
                viewModel.setBrandId("");
            }


            List<CarSerialBean> serialIdList = bean.getSerialIdList();
            if (serialIdList != null && serialIdList.size() > 0) {
                viewModel.setSeriesId(serialIdList.get(0).getSerialId());
            } else {
                viewModel.setSeriesId("");
            }
            showOnly(refreshView);

            refreshOrders();

        } else {

            showOnly(searchNoCarView);

        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void lazyLoad() {
        // Same filter logic as searchEvent, but the visible view is left to the request callbacks
        // instead of being switched to the list first.
        CarLexicalParseBean bean = activity.getCarLexicalParseBean();
        if (bean != null && !bean.isSearchNoCarFlag()) {

            List<CarBrandBean> brandIdList = bean.getBrandIdList();
            if (brandIdList != null && brandIdList.size() > 0) {
                viewModel.setBrandId(brandIdList.get(0).getBrandId());
            } else {
                viewModel.setBrandId("");
            }

            List<CarSerialBean> serialIdList = bean.getSerialIdList();
            if (serialIdList != null && serialIdList.size() > 0) {
                viewModel.setSeriesId(serialIdList.get(0).getSerialId());
            } else {
                viewModel.setSeriesId("");
            }
            refreshOrders();

        } else {
            showOnly(searchNoCarView);
        }

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        // The isRegistered check avoids unregistering a subscriber that was never registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // adapter is created in onViewCreated; its timer is cancelled when the fragment is
        // destroyed.
        cancelLoadingDialog();
        adapter.cancelTimer();

    }


    /**
     * 初始化监听事件
     */
    private void initListener() {
        // Tapping the no-network view retries with the current query.
        noNetView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewModel.refreshData();
            }
        });

    }


    private void refreshOrders() {
        viewModel.refreshData();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        mDataList = new ArrayList<>();
    }

    /**
     * 初始化recycleView
     */
    private void initRecyclerView() {
        refreshView.setType(RefreshLayout.Type.FOLLOW);
        refreshView.setGive(RefreshLayout.Give.BOTH);
        refreshView.setLayoutManager(new LinearLayoutManager(baseActivity));
        adapter = new UXOrderConditionRecyclerAdapter(baseActivity, mDataList, getTabType());
        refreshView.setAdapter(adapter);
        ((DefaultItemAnimator) refreshView.getRecyclerView().getItemAnimator()).setSupportsChangeAnimations(false);
        refreshView.setListener(new RefreshLayout.OnRefreshListener() {
            private void refreshFromHandler() {
                viewModel.refreshData();
            }

            @Override
            public void onRefresh() {
                // Posting defers the view model call to a later main-thread message, so it runs
                // after the gesture callback has returned.
                handler.post(() -> refreshFromHandler());
            }

            private void loadMoreFromHandler() {
                viewModel.loadMoreData();
            }

            @Override
            public void onLoadMore() {
                handler.post(() -> loadMoreFromHandler());
            }
        });

        adapter.setOnItemClickListener((view, position) -> onItemClick(view, position));
    }


    private void onItemClick(View view, int position) {
        // position indexes mDataList directly, so it must match the adapter's rows one to one; the
        // detail screen's result returns to the host activity under REQUEST_CODE_ORDER_DETAIL.
        OrderListItemInfoBean itemInfo = mDataList.get(position);

        ARouter.getInstance().build("/Personal/CarDetail")
                .withString("publishId", String.valueOf(itemInfo.getPublishId()))
                .withString("occupyId", String.valueOf(itemInfo.getOccupyId()))
                .withString("carId", String.valueOf(itemInfo.getCarId()))
                .withInt("fromWhere", 2)
                .withInt("tabIndex", tabIndex)
                .navigation(baseActivity, REQUEST_CODE_ORDER_DETAIL);
    }

    /**
     * 获取tab类型
     */
    protected abstract int getTabType();

    @Override
    public void onRequestStart() {
        // Every request shows the loading dialog; onResponse and onFailure dismiss it.
        showLoadingDialog(true);
    }

    @Override
    public void onResponse(BaseGlobalBean response, int code) {
        cancelLoadingDialog();
        showOnly(refreshView);

    }

    @Override
    public void onFailure(Exception exception, String desc, int code) {
        cancelLoadingDialog();
        // Any failure replaces the current view with the no-network view, whose click retries.
        showOnly(noNetView);
    }

    @Override
    public void onSessionInvalid(String desc, int code) {
        super.onSessionInvalid(desc, code);
    }

}
