/*
 * Lists auction sessions for the selected city, with an optional direct-sales entry pinned at the
 * top. Each load runs in two steps. onResume or a pull-down calls directCarDataSource.getNum, and
 * its callback onDirectCarNum builds the direct-sales entry when the count is positive and then
 * calls channelDataSource.getChannel. onChannelLoaded then merges that entry with the returned
 * sessions into channelData and copies them into the adapter's list. channelData,
 * mChannelEntityList and directCarEntity are the state these callbacks share. The title's right
 * side shows the current city and opens the city picker, and a login success or a tap on the empty
 * view reruns the load through onResume.
 */
package com.solrino.buyerphone.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.umeng.analytics.MobclickAgent;
import com.solrino.base.AccountManager;
import com.solrino.base.AuctionLoginListener;
import com.solrino.base.city.CityInfoHelper;
import com.solrino.base.constant.Constants;
import com.solrino.base.pojo.AuctionLoginBean;
import com.solrino.base.utils.MobClickAgentUtils;
import com.solrino.base.utils.UmengAnalyticsParams;
import com.solrino.buyerphone.BaseUi;
import com.solrino.buyerphone.R;
import com.solrino.buyerphone.adapter.ChannelAdapter;
import com.solrino.base.custom.LoadingDialog;
import com.solrino.buyerphone.custom.MyCommonTitle;
import com.solrino.buyerphone.custom.PullToRefreshView;
import com.solrino.buyerphone.data.ChannelDataSource;
import com.solrino.buyerphone.data.DirectCarDataSource;
import com.solrino.buyerphone.ui.bean.RespChannelData;
import com.solrino.base.utils.DensityUtil;
import com.solrino.buyerphone.util.HttpUtil;
import com.solrino.library.util.AppContext;

import java.util.ArrayList;
import java.util.List;

/**
 * 场次列表
 */
@Route(path = "/App/Channel")
public class UiChannel extends BaseUi implements
        PullToRefreshView.OnFooterRefreshListener,
        PullToRefreshView.OnHeaderRefreshListener {

    public static final String TAG = "UiChannel";
    private static final String pageName = "通道页面";
    /**
     * 场次列表数据源
     */
    private ChannelDataSource channelDataSource;
    private DirectCarDataSource directCarDataSource;
    /**
     * 场次列表
     */
    private ListView channelList;
    /**
     * 场次适配器
     */
    private ChannelAdapter channelAdapter;
    /**
     * 场次列表实体类
     */
    private List<RespChannelData> mChannelEntityList = new ArrayList<>();
    /**
     * Working list assembled by the data-source callbacks; refreshChannelList copies it into
     * mChannelEntityList, the list the adapter holds, so the adapter only sees complete results.
     */
    private List<RespChannelData> channelData = new ArrayList<>();
    /**
     * 直销场次条目
     */
    private RespChannelData directCarEntity;
    /**
     * 标题栏城市箭头
     */
    private ImageView cityArrowView;
    /**
     * 下拉刷新控件
     */
    protected PullToRefreshView refreshView;
    /**
     * 加载对话框
     */
    protected LoadingDialog loadingDialog4;
    /**
     * 无数据页面
     */
    private ImageView noDataImage;
    private TextView noDataText;
    private View noDataView;
    /**
     * 登录监听
     */
    private AuctionLoginListener loginListener;
    
    /**
     * Read from the launch extras in initView and passed to ChannelAdapter; Bundle.getInt yields 0
     * when the key is absent, and the field also stays 0 when there are no extras at all.
     */
    int channelType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_channel);
        initView();
        initListener();
        // Both data sources are created after initView and initListener but before onResume runs,
        // and onResume is what first calls getNum.
        channelDataSource = new ChannelDataSource(this, 1,
                (datas, next) -> onChannelLoaded(datas, next));
        directCarDataSource = new DirectCarDataSource(getContext(), 1, (errno, result) -> onDirectCarNum(errno, result));
    }

    /**
     * Second step of a load: closes the progress dialog and refresh animation, then rebuilds
     * channelData with the direct-sales entry, if the last getNum produced one, ahead of the
     * server sessions. The empty view appears only when the combined list is empty, for example
     * with no direct cars and zero sessions.
     */
    private void onChannelLoaded(List<RespChannelData> result, String next) {
        cancelCommonProgressDialog();
        stopRefreshing();
        channelData.clear();
        if (directCarEntity != null) {
            channelData.add(directCarEntity);
        }
        channelData.addAll(result);
        refreshChannelList();
        if (channelData.size() == 0) {
            showNoData();
        } else {
            hideNoData();
        }
    }

    /**
     * First step of a load: resets directCarEntity so a stale entry never survives, and builds a
     * new one only when errno is 0 and the count is above zero. getChannel is called in every
     * case, so a failed count request still loads the session list, just without the direct-sales
     * entry.
     */
    private void onDirectCarNum(int errno, DirectCarDataSource.DirectCarNum result) {
        channelData.clear();
        directCarEntity = null;
        if (errno == 0 && result != null && result.getmNum() > 0) {
            RespChannelData directCarChannelEntity = new RespChannelData();
            directCarChannelEntity.setCarNum(String.valueOf(result.getmNum()));
            directCarChannelEntity.setGroupTitle(result.getmTitle());
            directCarChannelEntity.setMarketName("直销");
            directCarChannelEntity.setType(1);
            // Marks the synthetic entry with type 1 and the only-one flag, which the adapter
            // receives along with the real sessions.
            directCarChannelEntity.setIsOnlyOne(true);
            channelData.add(directCarChannelEntity);
            directCarEntity = directCarChannelEntity;
        }
        channelDataSource.getChannel();
    }

    @Override
    protected void initView() {
        super.initView();
        // 初始化
        channelList = (ListView) findViewById(R.id.uilv_channel_list);
        title.setTitle("场次");
        // Greys the city text and adds a 5 dp right margin, converted to pixels, to space it from
        // the arrow icon.
        TextView tvRight = (TextView) title.findViewById(R.id.uitv_right);
        tvRight.setTextColor(Color.parseColor("#808080"));
        RelativeLayout.LayoutParams rightText = (RelativeLayout.LayoutParams) tvRight
                .getLayoutParams();
        rightText.setMargins(0, 0, DensityUtil.dip2px(getContext(), 5.0F), 0);
        tvRight.setLayoutParams(rightText);
        cityArrowView = (ImageView) title.findViewById(R.id.uiiv_right);
        cityArrowView.setImageResource(R.drawable.base_icon_gray_down_arrow);
        refreshView = (PullToRefreshView) findViewById(R.id.pic_swipe_container);
        noDataView = findViewById(R.id.uill_channel_no_data);
        noDataImage = (ImageView) findViewById(R.id.id_no_data_iv);
        noDataText = (TextView) findViewById(R.id.id_no_data_tv_text);
        loadingDialog4 = new LoadingDialog(this, true);
        Bundle bundle2 = getIntent().getExtras();
        if (bundle2 != null) {
            channelType = bundle2.getInt(Constants.KEY_CHANNEL_TYPE);
        }
        channelAdapter = new ChannelAdapter(this, mChannelEntityList, channelType);
        channelList.setAdapter(channelAdapter);
    }

    @Override
    protected void initListener() {
        // 下拉刷新监听器
        refreshView.setOnFooterRefreshListener(this);
        refreshView.setOnHeaderRefreshListener(this);
        title.setmOnClickCallBackListener(new MyCommonTitle.OnClickCallBackListener() {
            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onRightClick() {
                // The arrow switches to its pressed image when the picker opens; onResume restores
                // the grey down arrow on return.
                cityArrowView.setImageResource(R.drawable.ud_arrow_pressed);
                MobClickAgentUtils.uMAnalytics(getContext(), "yxpsdk",
                        UmengAnalyticsParams.ROUND_CITY_SWITCH);
                ARouter.getInstance().build("/Home/SelectCity").navigation();
            }
        });
        // The arrow icon gets its own click handler with the same navigation, but without the
        // analytics event that onRightClick sends.
        title.findViewById(R.id.uiiv_right).setOnClickListener((View view) -> {
            cityArrowView.setImageResource(R.drawable.ud_arrow_pressed);
            ARouter.getInstance().build("/Home/SelectCity").navigation();
        });
        // 无数据页面点击重新加载
        noDataView.setOnClickListener((View v) -> onResume());
        // Reloads through onResume after a successful login. It is registered with the shared
        // AccountManager here and removed in onDestroy so the manager stops calling back into a
        // destroyed page.
        loginListener = new AuctionLoginListener() {
            @Override
            public void onLoginSuccess(AuctionLoginBean user) {
                onResume();
            }

            @Override
            public void onLoginFailed(int errorCode, String errorMessage) {

            }
        };
        AccountManager.getInstance().addLoginListener(loginListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // With no network the no-network view is shown and the method returns before the loading
        // dialog, data request and page analytics start; tapping that view calls onResume again to
        // retry.
        if (HttpUtil.getNetType(getContext()) == HttpUtil.NONET_INT) {
            showNoNetwork();
            return;
        }
        showCommonProgressDialog(true);
        directCarDataSource.getNum();
        cityArrowView.setImageResource(R.drawable.base_icon_gray_down_arrow);
        // Reads the city name on every resume, so a choice made in the city picker shows up on
        // return.
        title.setRightText(CityInfoHelper.getInstance(AppContext.getContext()).getCityName());
        // 手动统计页面
        MobclickAgent.onPageStart(pageName);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (channelAdapter != null) {
            channelAdapter.setActive(false);
        }
        // 手动统计页面
        MobclickAgent.onPageEnd(pageName);
        MobclickAgent.onPause(this);
    }

    /**
     * 刷新获取数据等成功后后的刷新列表
     */
    protected void refreshChannelList() {
        // Replaces the contents of the adapter's list rather than assigning a new list, because
        // the adapter keeps the reference it was constructed with.
        mChannelEntityList.clear();
        mChannelEntityList.addAll(channelData);
        channelAdapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    // PullToRefresh, and pull up to refresh
    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // No paging: a pull-up only ends the refresh animation and loads nothing.
        stopRefreshing();
    }

    // PullToRefresh, and pull down to refresh
    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // A pull-down restarts the two-step load without the progress dialog that onResume shows.
        directCarDataSource.getNum();
    }

    /**
     * Ends both the header and the footer animation, whichever one was started.
     */
    public void stopRefreshing() {
        if (refreshView != null) {
            refreshView.headerRefreshComplete();
            refreshView.footerRefreshComplete();
        }
    }

    public void hideNoData() {
        noDataView.setVisibility(View.GONE);
    }

    public void showNoData() {
        noDataView.setVisibility(View.VISIBLE);
        noDataImage.setImageResource(R.drawable.ud_ending);
        noDataText.setText("暂无场次");
    }

    public void showNoNetwork() {
        noDataView.setVisibility(View.VISIBLE);
        noDataImage.setImageResource(R.drawable.base_empty_page_icon_no_net);
        noDataText.setText("网络不给力，请点击屏幕重新加载");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the listener added in initListener, then closes the loading dialog if it is
        // still visible so it does not outlive the page.
        AccountManager.getInstance().removeLoginListener(loginListener);
        if (loadingDialog4 != null && loadingDialog4.isShowing()) {
            loadingDialog4.dismiss();
        }
    }
}
