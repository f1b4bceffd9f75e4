/*
 * Shows the user's attention car list, either all of it or only one channel's, and after its last
 * page appends a second list of favourite dealer cars that is fetched separately. onRefresh resets
 * paging and sends two requests: 13043 for attention items and 13064 for favourites.
 * handleMessageImpl routes each reply by that code to parseAttentionResp or
 * parseServerCarListResp. Both parsers rebuild or extend the shared mData list that CarListAdapter
 * renders, and each ends in updateEmptyState, which chooses the empty view, a favourites-only
 * list, or the normal list. The two replies can arrive in either order, so favourites are merged
 * by whichever parser runs while the attention list is on its last page.
 */
package com.solrino.buyerphone.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import cn.univs.pulltorefresh.library.PullToRefreshBase;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.solrino.base.constant.BundleKeys;
import com.solrino.base.city.UserInfoHelper;
import com.solrino.base.net.ApiConstants;
import com.solrino.buyerphone.R;
import com.solrino.buyerphone.adapter.CarListAdapter;
import com.solrino.buyerphone.dao.LllegalNew;
import com.solrino.buyerphone.pojo.DealerCarItem;
import com.solrino.buyerphone.pojo.DealerCarList;
import com.solrino.buyerphone.ui.bean.ReqAttention;
import com.solrino.buyerphone.ui.bean.ReqFavourite;
import com.solrino.buyerphone.ui.bean.RespAttention;
import com.solrino.buyerphone.ui.bean.RespAttentionData;
import com.solrino.buyerphone.util.HttpUtil;
import com.solrino.buyerphone.util.StringUtils;
import com.solrino.library.util.AppLog;
import com.solrino.library.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class UiAttentionCarFragment extends UiCarListBaseFragment {
    public static final String TAG = "UiAttentionCarFragment";
    private static final String PAGE_NAME = "挑车-关注页面";
    /**
     * Attention items gathered across pages; a fresh load replaces it and a reply received while
     * isLoadMore is set appends to it.
     */
    private ArrayList<RespAttentionData> attentionList = new ArrayList<>();
    /**
     * Favourite dealer cars from the 13064 reply; the same objects are added into mData, so a flag
     * changed on an mData row is also seen here.
     */
    private ArrayList<DealerCarItem> mAlAuctionList = new ArrayList<>();
    // 车源数据
    private String favouriteMarker = "favourite";
    private int sourceType;
    private CarListAdapter carListAdapter;

    /**
     * Rows handed to the adapter, in this order: RespAttentionData items, then the favouriteMarker
     * string, then DealerCarItem entries.
     */
    private ArrayList<Object> mData = new ArrayList<>();
    /**
     * 关注类型 3：违章关注 5：频道入口
     */
    public int attentionType = 0;
    /**
     * Sent with each attention request; any value other than "0" makes reloadIfNeeded reload
     * directly and then set it back to "0".
     */
    public String orderType = "0";
    protected int pageSize = 20;
    protected int pageNo = 1;
    /**
     * Paging cursor taken from each attention reply and sent back with the next page request;
     * resetSearchParams empties it.
     */
    private String splitPoint = "";
    private int mCount = -1;

    /**
     * Copied from each non-empty attention reply into the adapter's ticks field.
     */
    private String ticks = "";
    private int currentPage = 0;
    /**
     * Size of the last attention page received; the starting -1 and the 0 set by an empty reply
     * both count as the last page in isLastPage.
     */
    private int lastPageSize = -1;
    public String auctionId;
    private List<String> mSearchCity = new ArrayList<String>();
    private List<Integer> mSearchOrderNum = new ArrayList<Integer>();
    public String sourceFrom;
    private TextView attentionTipsView;
    public int comeFrom;
    /**
     * Channel filter actually sent: "0" asks for all attention cars, any other value equals
     * channelIdValue, the channel the screen was opened from.
     */
    private String channelID ="0";
    private String channelIdValue ="0";
    /**
     * Set from the reply; "1" selects the tips text for a channel that has attention cars. It
     * stays null until the first non-empty reply, and the "0" checks treat null like any value
     * other than "0".
     */
    private String hasData;
    /**
     * Makes the first reloadIfNeeded skip onRefresh; onDestroy sets it back to true.
     */
    private boolean mIsFirst = true;
    private int mBackgroundColor;
    /**
     * First visible row saved when the fragment is hidden; the next successful favourites reply
     * scrolls back to it.
     */
    private int mPosition;
    private boolean needScrollRestore;
    //topTips=========View
    private View mHeaderView;
    private View tipsView;

    private View noDataHeaderView;


    /**
     * Reads the entry arguments. Bundle.getInt returns 0 for a missing key, so attentionType
     * defaults to 0 and a missing channelId becomes "0", the value meaning all cars.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            String from = arguments.getString("from_where");
            auctionId = arguments.getString("auctionId");
            sourceType = arguments.getInt(BundleKeys.SOURCE_TYPE);
            sourceFrom = arguments.getString("sourceFrom");
            comeFrom = arguments.getInt("comeFrom");
            attentionType = arguments.getInt("attention", 0);
            // A channel entry forces type 5 and starts the list scoped to that channel.
            if ("from_channel".equals(from)){
                //频道入口
                attentionType = 5;
                channelIdValue = String.valueOf(arguments.getInt("channelId"));
                channelID = channelIdValue;
            }
            AppLog.e(TAG, "where==>form=" + LllegalNew.Properties.from + "mComeFrom=" + comeFrom);
        }
        // Background used whenever the list is visible; updateEmptyState switches to white when
        // both lists are empty.
        mBackgroundColor = getContext().getResources().getColor(R.color.pick_car_layout_background_color);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The views are inflated only once and reused, so the header views keep the same identity
        // for the add and remove calls in updateEmptyState.
        if (mView == null) {
            mView = inflater.inflate(R.layout.ui_attention_car_list_fragment, container, false);
            mHeaderView = inflater.inflate(R.layout.ui_top_tips,null,false);
            noDataHeaderView = inflater.inflate(R.layout.ui_no_data_top_tips,null,false);
            tipsView = mView.findViewById(R.id.uitv_tips);
        }
        return mView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Updates the entry data from a new intent without starting a reload.
     */
    public void onNewIntent(Intent intent) {
        Bundle arguments = intent.getExtras();
        if (arguments != null) {
            auctionId = arguments.getString("auctionId");
            sourceFrom = arguments.getString("sourceFrom");
            comeFrom = arguments.getInt("comeFrom");
            channelIdValue = String.valueOf(arguments.getInt("channelId"));
            // channelID follows the new channel only while the list is scoped to a channel and
            // hasData is not "0"; while showing all cars it stays "0".
            if (!"0".equals(channelID) && !"0".equals(hasData)){
                channelID = channelIdValue;
            }
        }
    }

    @Override
    public void initView() {
        super.initView();
        attentionTipsView = (TextView) mView.findViewById(R.id.attention_tips);

    }

    @Override
    protected void initListener() {
        super.initListener();
        attentionTipsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tips text switches the scope: a scoped list with data goes to all cars, and
                // an all-cars list goes back to the entry channel. When hasData is "0", the click
                // does nothing. Both paths reset paging and reload with the loading dialog.
                if (!"0".equals(channelID) && !"0".equals(hasData)){
                    //查看全部
                    resetSearchParams();
                    channelID = "0";
                    reloadData(true);
                }else if ("0".equals(channelID) && !"0".equals(hasData)){
                    //查看本场
                    resetSearchParams();
                    channelID = channelIdValue;
                    reloadData(true);
                }
            }
        });
        noDataHeaderView.findViewById(R.id.id_no_data_btn).setVisibility(View.VISIBLE);
        noDataHeaderView.findViewById(R.id.id_no_data_tv_sub_text).setVisibility(View.VISIBLE);
        ((TextView) noDataHeaderView.findViewById(R.id.id_no_data_tv_sub_text)).setText("您关注的车辆开拍前，会收到PUSH提醒哦");
        // Both no-data buttons, the one in the header and the one in the full empty view, lead to
        // goToPickCar.
        noDataHeaderView.findViewById(R.id.id_no_data_btn).setOnClickListener(v -> goToPickCar());
        noDataView.findViewById(R.id.id_no_data_btn).setOnClickListener(v -> goToPickCar());
    }

    /**
     * Opens the detail screen chosen by sourceFrom: "2", "3", "500" and "6" each map to a
     * different activity, and any other value opens nothing. An empty auctionId finishes the host
     * activity instead.
     */
    public void openAuctionDetail() {
        if (!StringUtils.isEmpty(auctionId)) {
            Bundle bundle = new Bundle();
            bundle.putString("auctionId", auctionId);
            bundle.putInt("showType", 0);
            switch (sourceFrom) {
                case "2":
                    openActivity("com.solrino.buyerphone.ui.UiAuction", true, false, false, bundle, -1);
                    break;
                case "3":
                    openActivity("com.solrino.buyerphone.ui.UiAuctionReport3", true, false, false, bundle, -1);
                    break;
                case "500":
                    openActivity("com.solrino.buyerphone.auction.UiAuctionDetail", true, false, false, bundle, -1);
                    break;
                case "6":
                    openActivity("com.solrino.buyerphone.auction6.ui.UiAuctionDetailForReportSix",true,false,false,bundle,-1);
                    break;
                default:
                    break;
            }
        } else {
            getActivity().finish();
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // The adapter holds mData, so later changes to mData show after setData and
        // notifyDataSetChanged.
        carListAdapter = new CarListAdapter(this, mData, attentionType, sourceType);
        noDataHeaderView.setVisibility(View.INVISIBLE);
        // The header is added only while no adapter is set yet, so a repeated initData on the same
        // list does not add it again.
        if (listView.getRefreshableView().getAdapter() == null) {
            listView.getRefreshableView().addHeaderView(noDataHeaderView);
        }
        listView.setAdapter(carListAdapter);
        onRefresh();
    }

    /**
     * Sends one attention page request; the reply returns through handleMessageImpl under code
     * 13043.
     */
    @Override
    public synchronized void reloadData(boolean newData) {
        // With no network, all load-more flags are cleared and the refresh is finished, so a later
        // pull can start again.
        if (HttpUtil.getNetType(getContext()) == HttpUtil.NONET_INT) {
            showNoNetwork();
            ToastUtil.showToast(getString(R.string.us_error_network_tip));
            isLoadMore = false;
            isHandLoadMore = false;
            isAutoLoadMore = false;
            finishRefresh();
            return;
        }
        HashMap<String, String> paramsMap = new HashMap<>();
        // Carries the current order, page, page size, split point and channel filter.
        ReqAttention reqAttentionData = new ReqAttention(UserInfoHelper.getInstance(getContext()).getUserId(), orderType, pageNo, pageSize, splitPoint, channelID);
        paramsMap.put("req", reqAttentionData.toJson());
        // Type 3 asks for the violation list through the extra action parameter.
        if (attentionType == 3) {
            paramsMap.put("action", "violation");
        }
        paramsMap.put("sessionId", UserInfoHelper.getInstance(getContext()).getSessionId());
        AppLog.e(TAG, "Attention======params=" + paramsMap);
        mPostWrapper.send(13043, ApiConstants.Api.ATTENTION_CAR_LIST_URL, paramsMap);
        // Only callers passing true get the loading dialog; onRefresh and loadPage pass false.
        if (newData) {
            showLoadingDialog();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        reloadIfNeeded();
        MobclickAgent.onPageStart(PAGE_NAME);
    }

    /**
     * Example: with orderType "1", pageNo becomes 0, the request is sent with orderType "1", and
     * then orderType returns to "0". The dialog shows only when shouldSetStatusBarHeight is false.
     */
    private void reloadIfNeeded() {
        if (!"0".equals(orderType)) {
            pageNo = 0;
            reloadData(!shouldSetStatusBarHeight);
            orderType = "0";
        } else {
            // Marks the next attention reply to scroll back to the top; the first call after
            // creation does not refresh.
            isPullUpRefresh = true;
            if(!mIsFirst){
                onRefresh();
            }
        }
        if (carListAdapter != null) {
            carListAdapter.setEmptyState(false);
        }
        mIsFirst = false;
    }

    /**
     * On show the list is refreshed. On hide the scroll position is saved for restoring later.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (getContext() != null && !hidden) {
            reloadIfNeeded();
        }
        if (hidden) {
            needScrollRestore = true;
            mPosition = firstVisibleItem;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(PAGE_NAME);
    }

    /**
     * Each reply first clears the hand and auto load-more flags. The loading dialog is cancelled
     * on every path, including a reply with no body.
     */
    @Override
    public void handleMessageImpl(Message msg) {
        super.handleMessageImpl(msg);
        isHandLoadMore = false;
        isAutoLoadMore = false;
        if (msg.obj != null) {
            // The body arrives as raw bytes and is decoded with the platform default charset.
            String strObj = new String((byte[]) msg.obj);
            AppLog.e(TAG, "handleMessageImplForDetail====msg" + strObj);
            switch (msg.what) {
                case 13043:
                    parseAttentionResp(strObj);
                    finishRefresh();
                    isLoadMore = false;
                    break;
                case 13064:
                    parseServerCarListResp(strObj);
                    isLoadMore = false;
                    cancelLoadingDialog();
                    finishRefresh();
                    break;
                default:
            }
            cancelLoadingDialog();
        } else {
            cancelLoadingDialog();
        }
    }

    /**
     * 解析关注车辆返回结果
     *
     * @param strObj
     */
    private void parseAttentionResp(String strObj) {
        // optInt gives 0 when "result" is missing, so such a reply takes the success path.
        try {
            JSONObject jobj = new JSONObject(strObj);
            int result = jobj.optInt("result");
            String data = jobj.optString("data");
            String _result = String.valueOf(result);
            if (_result.equals("0")) {
                RespAttention attention = new Gson().fromJson(data, RespAttention.class);
                // The parent fragment must be a UiAttentionFragment; any other parent throws here,
                // and the catch below shows the no-network view.
                if (attention.getIsPackCar() == 1) {
                    //是套牌车源，顶部显示套牌车源开关
                    ((UiAttentionFragment) getParentFragment()).getCarTypeGroup().setVisibility(View.VISIBLE);
                } else {
                    //不是套牌车源，顶部不显示
                    ((UiAttentionFragment) getParentFragment()).getCarTypeGroup().setVisibility(View.GONE);
                }
                // A count of 0 clears attentionList and marks the last page, so favourites are
                // appended. Other paging fields and hasData keep their previous values, and
                // updateEmptyState then picks the view.
                if (attention.getCount() == 0) {
                    attentionList.clear();
                    lastPageSize = 0;
                    addFavouriteItems();
                    carListAdapter.setData(mData);
                    carListAdapter.notifyDataSetChanged();
                } else {
                    hideNoData();
                    // The paging fields and hasData change only on a non-empty reply.
                    mCount = attention.getCount();
                    ticks = attention.getTicks();
                    splitPoint = attention.getSplitPoint();
                    currentPage = attention.getCurrentPage();
                    hasData = attention.getHasData();
                    carListAdapter.ticks = ticks;
                    ArrayList<RespAttentionData> alAttentionList =
                            attention.getItems();
                    // Example: a full page of 20 allows another loadPage; 7 items mark the last
                    // page.
                    lastPageSize = alAttentionList.size();
                    for (int i = 0; i < alAttentionList.size(); i++) {
                        RespAttentionData item = alAttentionList.get(i);
                        item.setTenderEndTime(item.getTenderEndTime() + 0);
                    }
                    if (isLoadMore) {
                        attentionList.addAll(alAttentionList);
                    } else {
                        attentionList = alAttentionList;
                        // Example: a fresh load of 12 items with pageSize 20 allows only
                        // pull-from-start, so no pull-up load is offered.
                        if (attentionList.size() < pageSize) {
                            listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        } else {
                            listView.setMode(PullToRefreshBase.Mode.BOTH);
                        }
                    }
                    // mData is rebuilt from attentionList on each reply so that attention rows
                    // always come first.
                    mData.clear();
                    mData.addAll(attentionList);

                    // Favourites are shown only after the final attention page, so they sit at the
                    // end of the scroll.
                    if (isLastPage()){
                        addFavouriteItems();
                    }else {
                        removeFavouriteItems();
                    }

                    carListAdapter.setData(mData);
                    carListAdapter.notifyDataSetChanged();
                    // 刷新数据后滚回列表顶部
                    if (isPullUpRefresh) {
                        // isPullUpRefresh is cleared right away, so only the first reply after it
                        // is set scrolls to the top.
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                listView.getRefreshableView().setSelection(0);
                            }
                        }, 200);
                        isPullUpRefresh = false;
                    }
                    // The tips line appears only for a channel entry, and its text matches the
                    // current channelID and hasData, which the click handler uses the same way.
                    if (attentionType == 5){
                        attentionTipsView.setVisibility(View.VISIBLE);
                        if ("1".equals(hasData)){
                            if ("0".equals(channelID)) {
                                //全部车源
                                attentionTipsView.setText(Html.fromHtml("<font color=\"#808080\">以下是您全部关注的车，</font><font color=\"#ff5a37\">仅查看本场关注的车</font>"));
                            }else {
                                //本场关注
                                attentionTipsView.setText(Html.fromHtml("<font color=\"#808080\">以下是您在本场关注的车，</font><font color=\"#ff5a37\">查看全部关注的车</font>"));
                            }
                        }else {
                            attentionTipsView.setText(Html.fromHtml("<font color=\"#808080\">您在本场暂无关注的车，如下是您的全部关注车辆</font>"));
                        }
                    }else {
                        attentionTipsView.setVisibility(View.GONE);
                    }
                }
            } else if (_result.equals("1012") || "18".equals(_result)) {
                // session过期
                handleSessionInvalid(data);
            }
            // Runs after success, after session codes and after any other result.
            updateEmptyState();
        } catch (Exception e) {
            // Any parse or cast failure, not only a network one, ends in the no-network view.
            showNoNetwork();
            AppLog.e(TAG, "e=" + e);
        }
    }

    /**
     * Applies an attention change for auctionId. Unfollowing removes the matching attention rows
     * but keeps favourite rows, whose flag becomes "0". Following again sets the flag to "1" and
     * adds no attention row back.
     */
    @Override
    public void updateCarAttention(String auctionId, boolean isAttention) {
        int size = mData.size();
        // The walk goes backwards so that removing index i does not shift rows that are still to
        // be visited.
        for (int i = size - 1; i > -1; i--) {
            Object object = mData.get(i);
            if (object instanceof RespAttentionData) {
                String a = String.valueOf(((RespAttentionData) object).getAuctionId());
                if (auctionId.equals(a) && !isAttention) {
                    mData.remove(i);
                }
            } else if (object instanceof DealerCarItem){
                DealerCarItem dealerCarItem = (DealerCarItem) object;
                if (auctionId.equals(dealerCarItem.getId())) {
                    if (isAttention){
                        dealerCarItem.setIsAttention("1");
                    }else {
                        dealerCarItem.setIsAttention("0");
                    }
                }
            }
        }

        // The same removal is done on attentionList so the size checks in updateEmptyState agree
        // with what is shown.
        Iterator<RespAttentionData> iterator = attentionList.iterator();
        while (iterator.hasNext()) {
            String itemAuctionId = String.valueOf(iterator.next().getAuctionId());
            if (auctionId.equals(itemAuctionId) && !isAttention) {
                iterator.remove();
            }
        }
        updateEmptyState();

        carListAdapter.setData(mData);
        carListAdapter.notifyDataSetChanged();
    }

    /**
     *  重置搜索过滤条件
     */
    public void resetSearchParams() {
        // Returns paging and filters to the first page and empties mData; attentionList,
        // lastPageSize and channelID keep their values, and callers set channelID themselves.
        lastTwentyItem = 100000;
        mSearchCity.clear();
        mSearchCity.add("0");
        mSearchOrderNum.clear();
        mSearchOrderNum.add(12);
        pageSize = 20;
        orderType = "0";
        pageNo = 1;
        splitPoint = "";
        mData.clear();
    }

    /**
     * Example: if the last page had 20 items, pageNo goes from 1 to 2 and the next page is
     * requested with the saved splitPoint. If it had 13, no request is sent and the refresh is
     * finished after one second.
     */
    @Override
    public void loadPage(boolean isAutoLoad) {
        isLoadMore = true;
        AppLog.e(TAG, "load more");
        if (isLastPage()) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    finishRefresh();
                }
            }, 1000);
            isLoadMore = false;
            isHandLoadMore = false;
            isAutoLoadMore = false;
            return;
        }
        pageNo++;
        reloadData(false);
    }

    /**
     * 判断是否是最后一页
     *
     * @return
     */
    private boolean isLastPage() {
        // Checks against a fixed 20 rather than pageSize, so after resetSearchParams the two
        // agree.
        return lastPageSize < 20;
    }

    /**
     * The order matters: resetting empties mData, the adapter then shows an empty list right away,
     * and only after that is the request sent.
     */
    @Override
    public void onRefresh() {
        resetSearchParams();
        carListAdapter.setData(mData);
        carListAdapter.notifyDataSetChanged();
        reloadData(false);
        //同步更新关注的列表数据
        if (attentionType == 0 || attentionType == 1 || attentionType == 5){
            // Favourites are cleared before the request so stale ones are not merged. Only types
            // 0, 1 and 5 request them, so type 3 never shows favourites.
            mAlAuctionList.clear();
            requestFavouriteList();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mIsFirst = true;
    }

    /***
     * 显示关注暂无车 界面
     */
    public void showEmptyAttentionView() {
        // Shows the button and the sub text that showNoNetwork hides, since both states share
        // noDataView.
        attentionTipsView.setVisibility(View.GONE);
        noDataView.findViewById(R.id.id_no_data_btn).setVisibility(View.VISIBLE);
        noDataView.findViewById(R.id.id_no_data_tv_sub_text).setVisibility(View.VISIBLE);
        ((TextView) noDataView.findViewById(R.id.id_no_data_tv_sub_text))
                .setText("列表只展示未结束出价的车哦～");
        showEmptyView(R.drawable.ud_no_att_car, "您还没有关注的车");
    }

    /**
     * 无网络
     */
    @Override
    public void showNoNetwork() {
        // Hides the retry-unrelated button and sub text that showEmptyAttentionView shows.
        showEmptyView(R.drawable.base_empty_page_icon_no_net, "网络不给力，请点击屏幕重新加载");
        noDataView.findViewById(R.id.id_no_data_btn).setVisibility(View.INVISIBLE);
        noDataView.findViewById(R.id.id_no_data_tv_sub_text).setVisibility(View.INVISIBLE);
    }

    /**
     *更新空界面
     */
    public void updateEmptyState() {
        // Chooses one of three layouts from the two list sizes and adds or removes the header
        // views to match.
        AppLog.e(TAG, "mAlAttentionList.size()=" + attentionList.size() + "=" + mAlAuctionList.size());
        noDataHeaderView.setVisibility(View.VISIBLE);
        // Nothing to show: both header views are removed and the full empty view replaces the
        // list. ListView ignores removal of a header it does not hold.
        if (attentionList.size() == 0 && mAlAuctionList.size() == 0) {
            showEmptyAttentionView();//暂无关注车源
            listView.setVisibility(View.GONE);
            listView.getRefreshableView().removeHeaderView(mHeaderView);
            listView.getRefreshableView().removeHeaderView(noDataHeaderView);
            tipsView.setVisibility(View.GONE);
            mView.setBackgroundColor(Color.WHITE);
        } else if (attentionList.size() == 0 && mAlAuctionList.size() > 0) {
            // Favourites only: the no-data header sits above them.
            noDataView.setVisibility(View.GONE);//隐藏无关注车视图
            attentionTipsView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            listView.getRefreshableView().removeHeaderView(mHeaderView);
            listView.getRefreshableView().removeHeaderView(noDataHeaderView);
            // Removing before adding leaves exactly one copy of the header.
            listView.getRefreshableView().addHeaderView(noDataHeaderView);
            tipsView.setVisibility(View.GONE);
            mView.setBackgroundColor(mBackgroundColor);
        } else if (attentionList.size() > 0 && mAlAuctionList.size() >= 0) {
            // Attention cars present: the no-data header is dropped.
            noDataView.setVisibility(View.GONE);//隐藏无关注车视图
            listView.getRefreshableView().removeHeaderView(noDataHeaderView);
            listView.setVisibility(View.VISIBLE);
            // tipsView appears only outside a channel entry and only when the list holds exactly
            // one header.
            if (attentionType != 5 && listView.getRefreshableView().getHeaderViewsCount() == 1){
                tipsView.setVisibility(View.VISIBLE);
            }
            mView.setBackgroundColor(mBackgroundColor);
        }

    }

    /**
     * Adds the top tips header under the same condition that makes tipsView visible.
     */
    private void addHeaderIfNeeded() {
        if (attentionType != 5 && listView.getRefreshableView().getHeaderViewsCount() == 1){
            listView.getRefreshableView().addHeaderView(mHeaderView);
        }
    }

    /**
     * 如果有关注的车则添加数据
     */
    private void addFavouriteItems() {
        // The marker check lets both parsers call this method while the favourites are still
        // appended only once.
        if ((attentionType == 0 || attentionType == 1 || attentionType == 5) && mAlAuctionList.size() != 0 && !mData.contains(favouriteMarker)) {
            mData.add(favouriteMarker);
            mData.addAll(mAlAuctionList);
        }
        AppLog.e(TAG, "addFavourite==>size=" + mData.size());
    }

    /**
     * 如果有关注的车则删除数据
     */
    private void removeFavouriteItems() {
        // removeAll uses equals, so it drops every row that matches an item in mAlAuctionList.
        mData.remove(favouriteMarker);
        mData.removeAll(mAlAuctionList);
    }

    /**
     * Requests page 1 only, using the current pageSize; favourites are never paged here. The reply
     * arrives under code 13064.
     */
    private void requestFavouriteList() {
        String reqFavourite = new ReqFavourite(mSearchCity, mSearchOrderNum, 1, pageSize, 0, "0", 0).toJson();
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("sessionId", UserInfoHelper.getInstance(getContext()).getSessionId());
        paramsMap.put("req", reqFavourite);
        AppLog.e(TAG, "favourite=====params=" + paramsMap);
        mPostWrapper.send(13064, ApiConstants.Api.AUCTION_LIST_URL, paramsMap);
    }


    // 解析返回报文
    private void parseServerCarListResp(String strObj) {
        // An empty or missing item list leaves mAlAuctionList as onRefresh cleared it. Parse
        // failures are only logged and do not switch to the no-network view.
        try {
            JSONObject object = new JSONObject(strObj);
            int result = object.optInt("result");
            String data = object.optString("data");
            String _result = String.valueOf(result);
            if ("0".equals(_result)) {
                DealerCarList mCurrentList = gson.fromJson(data, DealerCarList.class);
                if (mCurrentList.getItems() != null && mCurrentList.getItems().size() != 0) {
                    mAlAuctionList = mCurrentList.getItems();
                    // If the attention list is not yet on its last page, parseAttentionResp adds
                    // these rows once it is.
                    if (isLastPage()){//最后一页才添加关注数据
                        addFavouriteItems();
                        carListAdapter.setData(mData);
                        carListAdapter.notifyDataSetChanged();
                    }
                }
                // The position saved when the fragment was hidden is restored on the first
                // successful favourites reply.
                if (needScrollRestore) {
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            listView.getRefreshableView().setSelection(mPosition);
                        }
                    }, 200);
                    needScrollRestore = false;
                }
            } else if ("1012".equals(_result) || "18".equals(_result)) {
                //session过期
                handleSessionInvalid(data);
            } else if ("3".equals(_result)) {
            } else if ("99".equals(_result)) {
            }
            updateEmptyState();
        } catch (Exception e) {
            AppLog.e(TAG, "e=" + e);
        }
    }

    /**去挑车*/
    public void goToPickCar(){
        // Inside the tabbed host, it selects the system tab on the grandparent UiAuctionFragment.
        // Otherwise it opens UiHome with tab 2 and auction_tab 0.
        trackEvent("AttentionCarToPickCar");
        if (shouldSetStatusBarHeight){
            Fragment parentFragment = getParentFragment().getParentFragment();
            if (parentFragment != null && parentFragment instanceof UiAuctionFragment){
                ((UiAuctionFragment) parentFragment).selectSystemTab();
            }
        }else {
            Bundle bundle = new Bundle();
            bundle.putInt("tab", 2);
            bundle.putInt("auction_tab", 0);
            openActivity("com.solrino.buyerphone.ui.UiHome", true, false, true, bundle, -1);
        }
    }
}
