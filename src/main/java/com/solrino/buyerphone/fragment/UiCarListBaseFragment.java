/*
 * Abstract base for car-list fragments built on a pull-to-refresh ListView. Subclasses must set
 * mView before onActivityCreated, because initView looks up every widget in it, and they implement
 * the refresh, paging, reload and attention hooks. The listeners turn a pull-down into onRefresh,
 * a pull-up into a manual loadPage(true), and a scroll that stops past lastTwentyItem into an
 * automatic loadPage(false). The isLoadMore, isHandLoadMore and isAutoLoadMore flags keep manual
 * and automatic loads from overlapping; they are set here, but only subclasses can clear them.
 */
package com.solrino.buyerphone.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.univs.pulltorefresh.library.PullToRefreshBase;
import cn.univs.pulltorefresh.library.PullToRefreshListView;

import com.solrino.buyerphone.R;
import com.solrino.buyerphone.event.AttentionChangeEvent;
import com.solrino.library.eventbus.EventBusUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class UiCarListBaseFragment extends BaseFragment {

    public static final String TAG = "UiCarListFragment";
    protected PullToRefreshListView listView;
    protected View noDataView;
    protected ImageView noDataImage;
    protected TextView noDataText;
    protected View mView;
    //指示是否正在加载更多
    protected boolean isLoadMore = false;
    //指示是否可以进行下拉刷新
    protected boolean canRefresh = true;
    //第一个可见项的位置
    protected int firstVisibleItem = -1;
    protected int pageIndex = -1;
    //指示倒数第二十个item，如果选中的item在他之后，则滑动到屏幕滚动停止时，自动进行加载更多
    protected int lastTwentyItem = -1;

    //指示是否手动加载更多
    protected boolean isHandLoadMore = false;
    //指示是否自动加载更多
    protected boolean isAutoLoadMore = false;
    //指示是否是下拉刷新，默认false
    protected boolean isPullDownRefresh = false;
    //指示是否是上拉刷新，默认false
    protected boolean isPullUpRefresh = false;
    //指示需不需要设置状态栏高度
    protected boolean shouldSetStatusBarHeight = false;
    //是否首次加载
    protected boolean isFirstLoad = true;

    /**
     * Called with the event's car id and flag, so that a subclass can update its matching row.
     */
    abstract void updateCarAttention(String carId, boolean isAttention);

    abstract void onRefresh();

    abstract void loadPage(boolean isPullRefresh);

    abstract void reloadData(boolean isFirstLoad);

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read once at creation; missing arguments or a missing key leave it false.
        if (getArguments() != null && getArguments().getBoolean("setStatusBarHeight", false)) {
            shouldSetStatusBarHeight = true;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeAttention(AttentionChangeEvent event) {
        updateCarAttention(event.getCarId(), event.isAttention());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView must run before initListener, because the listeners are attached to the list
        // view it looks up.
        EventBusUtil.register(this);
        initView();
        initListener();
        initData();
    }

    public void initView() {
        listView = (PullToRefreshListView) mView.findViewById(R.id.uilv_auction_list);
        noDataView = mView.findViewById(R.id.uill_pick_car_no_data);
        noDataImage = (ImageView) mView.findViewById(R.id.id_no_data_iv);
        noDataText = (TextView) mView.findViewById(R.id.id_no_data_tv_text);
    }

    protected void initListener() {
        // Enables both pull-down and pull-up gestures.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                isPullDownRefresh = true;
                onRefresh();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                Log.e(TAG, "Hand=========>mIsAutoLoadMore=" + isAutoLoadMore
                        + "isLoadMore=" + isLoadMore);
                // A manual load is skipped while any load, including an automatic one, is active.
                // Once started, isHandLoadMore blocks automatic loads until a subclass resets it.
                if (!isLoadMore && !isAutoLoadMore) {
                    isHandLoadMore = true;
                    loadPage(true);
                }
            }
        });

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // canRefresh is true only while the list is idle, and becomes false as soon as
                // scrolling starts.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    canRefresh = true;

                    Log.e(TAG, "Auto===========>mCanRe=" + canRefresh + "firstVisibleItem=" + firstVisibleItem + "mLastTwenty=" + lastTwentyItem + "mIsHandLoadMore=" + isHandLoadMore);
                    // Auto-load needs no load running, no manual load pending, and a first visible
                    // position past lastTwentyItem. For example, with lastTwentyItem at 40,
                    // stopping with item 41 at the top starts loadPage(false).
                    if (!isLoadMore && firstVisibleItem > lastTwentyItem && !isHandLoadMore) {
                        isAutoLoadMore = true;
                        loadPage(false);
                    }
                } else {
                    canRefresh = false;
                }

            }

            @Override
            public void onScroll(AbsListView view, int firstItem, int visibleCount,
                                 int totalCount) {
                // Records every scroll position, so the idle check above sees where the list came
                // to rest.
                firstVisibleItem = firstItem;
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
    }

    public void finishRefresh() {
        // Ends the pull indicator; subclasses call it when their load finishes.
        listView.onRefreshComplete();
    }

    public void hideNoData() {
        noDataView.setVisibility(View.GONE);
    }

    public void showNoNetwork() {
        showEmptyView(R.drawable.base_empty_page_icon_no_net, "网络不给力，请点击屏幕重新加载");
    }

    /**
     * 显示listview的空白缺省提示
     */
    public void showEmptyView(int drawableRes, String desc) {
        noDataView.setVisibility(View.VISIBLE);
        // Each call replaces the click handler; a tap reloads with isFirstLoad set to true.
        noDataView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                reloadData(true);
            }
        });
        noDataImage.setImageResource(drawableRes);
        noDataText.setText(desc);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the register call in onActivityCreated, so events stop once the view is gone.
        EventBusUtil.unRegister(this);
    }
}
