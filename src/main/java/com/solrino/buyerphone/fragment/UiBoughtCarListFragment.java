/*
 * Lists the cars the logged-in user has bought in a pull-to-refresh ListView, paging by page
 * number plus the last auction id seen. requestPage builds the request and hands it to the base
 * fragment's requestHttpData. handleResponseData, called back with request code 14035, replaces or
 * extends boughtCarList, updates the pull modes, and records mCurrentPage and lastAuctionId for
 * the next pull-up. The first page is requested from onActivityCreated, after onCreateView has
 * built the views. An auction result can also remove a car from the list without a new request.
 */
package com.solrino.buyerphone.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.univs.pulltorefresh.library.PullToRefreshBase;
import cn.univs.pulltorefresh.library.PullToRefreshListView;

import com.umeng.analytics.MobclickAgent;
import com.solrino.base.config.ApiConstants;
import com.solrino.base.city.UserInfoHelper;
import com.solrino.buyerphone.R;
import com.solrino.buyerphone.adapter.BuyCarAdapter;
import com.solrino.buyerphone.ui.UiAuction;
import com.solrino.buyerphone.ui.UiBidAndBought;
import com.solrino.buyerphone.ui.bean.ReqBuycar;
import com.solrino.buyerphone.ui.bean.RespCarbuy;
import com.solrino.buyerphone.ui.bean.RespCarbuyData;
import com.solrino.library.bean.BaseRespBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 买到的车的列表
 */
public class UiBoughtCarListFragment extends BaseFragment {
    private View mView;

    private LinearLayout noDataLayout;

    private LinearLayout networkErrorLayout;

    private TextView warningText;

    private PullToRefreshListView listView;

    /**
     * Shared with the adapter, but page 1 swaps in the response's list object, so the adapter is
     * handed the list again with setData after each load.
     */
    private List<RespCarbuyData> boughtCarList = new ArrayList<RespCarbuyData>();

    /**
     * Pull-up cursor: the auction id of the last loaded car. First load, refresh and retry send 0
     * instead.
     */
    private int lastAuctionId = 0;

    private int mCurrentPage = 1;

    public static final int PAGE_SIZE = 20;

    private BuyCarAdapter adapter;

    private ImageView noDataImage;

    private TextView noDataText;

    /**
     * Value of the "from" argument; "assessment" keeps the host's radio group hidden.
     */
    private String fromSource = "";

    private final static String pageName = "买到的车页面";

    public static final int AUCTION_REQUEST_CODE = 101;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // If the arguments or the key are missing, the exception is swallowed and fromSource
            // stays empty.
            fromSource = getArguments().getString("from");
        } catch (Exception e) {

        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Views and listeners are set up once per fragment instance; a recreated view reuses
        // mView.
        if (null == mView) {
            mView = inflater.inflate(R.layout.ui_buy_car, container, false);
            initView();
            initListener();
            initData();
        }
        return mView;
    }

    protected void initView() {
        warningText = (TextView) mView.findViewById(R.id.uitv_buy_car_warning);
        listView = (PullToRefreshListView) mView.findViewById(R.id.uilv_buy_car);
        noDataLayout = (LinearLayout) mView.findViewById(R.id.uill_buy_car_no_data);
        noDataImage = (ImageView) mView.findViewById(R.id.id_no_data_iv);
        noDataText = (TextView) mView.findViewById(R.id.id_no_data_tv_text);
        networkErrorLayout = (LinearLayout) mView.findViewById(R.id.uiic_networkerror);
        noDataImage.setImageResource(R.drawable.ud_buy_car_no_data_img);
        noDataText.setText(getResources().getString(R.string.us_buy_car_no_data_tips));
        // The adapter receives the initial empty list and the source page before the list view
        // uses it.
        adapter = new BuyCarAdapter(boughtCarList, getActivity());
        adapter.setFromPage(fromSource);
        listView.setAdapter(adapter);
        noDataLayout.setVisibility(View.GONE);
        SpannableStringBuilder spannable = new SpannableStringBuilder(getResources().
                getString(R.string.us_buy_car_warning));
        ForegroundColorSpan span = new ForegroundColorSpan(getResources().
                getColor(R.color.dispute_resolution_rules));
        // Colours the last six characters of the warning text. Example: a 20-character string gets
        // the span from 14 to 20. Text of six characters or fewer stays uncoloured.
        if (spannable.length() > 6)
            spannable.setSpan(span, spannable.length() - 6, spannable.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        warningText.setText(spannable);
    }

    protected void initListener() {
        warningText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle lBundle = new Bundle();
                lBundle.putString("url", "");
                lBundle.putString("title", getResources()
                        .getString(R.string.us_dispute_rules));
                // Opens the web view screen by class name, titled with the dispute rules string.
                openActivity("com.solrino.buyerphone.ui.UiCommonWebView", false, false, false, lBundle, -1);
            }
        });
        networkErrorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry requests mCurrentPage with lastId 0 and no loading dialog.
                requestPage(UserInfoHelper.getInstance(getActivity()).getUserId(), mCurrentPage, 0, false);
            }
        });

        // Both pull directions start enabled; handleResponseData switches to PULL_FROM_START once
        // the last page has arrived.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down restarts at page 1 without a cursor.
                mCurrentPage = 1;
                requestPage(UserInfoHelper.getInstance(getActivity()).getUserId(), mCurrentPage, 0, false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up asks for the next page after lastAuctionId.
                requestPage(UserInfoHelper.getInstance(getActivity()).getUserId(), mCurrentPage, lastAuctionId, false);
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
    }

    /**
     * 请求买到的车列表的信息
     *
     * @param pUid        : 用户的uid
     * @param pCurrenPage :页数
     * @param pLastId     ： 最后一个拍卖id
     * @param pNeedCache  ：是否显示加载框
     */
    private void requestPage(int pUid, int pCurrenPage, int pLastId, boolean pNeedCache) {
        // The request is dropped when the base fragment's networkOk flag is false after
        // checkNetwork.
        checkNetwork();
        if (!networkOk) {
            return;
        }
        // Only the first load from onActivityCreated passes true, so pulls and retries run without
        // the dialog.
        if (pNeedCache)
            showLoadingDialog();
        // Type 3 and status 1 are fixed for this list; only the user, page and cursor vary.
        int pTypes = 3;
        int pStatus = 1;
        ReqBuycar pReqBuyCar = new ReqBuycar(false, pUid, pStatus, pTypes, pCurrenPage, PAGE_SIZE
                , pLastId, 0);
        requestHttpData(ApiConstants.Api.BOUGHT_CAR_LIST, 14035, pReqBuyCar.toJson(), false, RespCarbuy.class);
    }

    @Override
    public void handleResponseData(BaseRespBean pNetData, int pRequestCode) {
        // The dialog is cancelled for every response before the base class handles it.
        cancelLoadingDialog();
        super.handleResponseData(pNetData, pRequestCode);
        switch (pRequestCode) {
            case 14035:
                RespCarbuy pRespCarbuy = (RespCarbuy) pNetData.getData();
                if (null != pRespCarbuy) {
                    // The host must be a UiBidAndBought. Its radio group shows only when the
                    // response flags a pack car and the screen was not opened from assessment.
                    if (pRespCarbuy.getIsPackCar() == 1 && !"assessment".equals(fromSource)) {
                        UiBidAndBought pUiBidAndBought = (UiBidAndBought) getActivity();
                        pUiBidAndBought.getRadioGroup().setVisibility(View.VISIBLE);
                    } else {
                        UiBidAndBought pUiBidAndBought = (UiBidAndBought) getActivity();
                        pUiBidAndBought.getRadioGroup().setVisibility(View.GONE);
                    }
                    if (pRespCarbuy.getTotalRecord() == 0) {
                        noDataLayout.setVisibility(View.VISIBLE);
                    } else {
                        noDataLayout.setVisibility(View.GONE);
                        List<RespCarbuyData> pBoughtCarList = pRespCarbuy.getBoughtCarList();
                        // Example: curPage 2 of totalPage 3 keeps pull-up on; curPage 3 of 3
                        // leaves only pull-down.
                        if (pRespCarbuy.getCurPage() < pRespCarbuy.getTotalPage())
                            listView.setMode(PullToRefreshBase.Mode.BOTH);
                        else
                            listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        // Page 1 replaces the list reference and drops older rows; later pages
                        // append to it.
                        if (pRespCarbuy.getCurPage() == 1) {
                            boughtCarList = pBoughtCarList;
                        } else {
                            boughtCarList.addAll(pBoughtCarList);
                        }
                        adapter.setData(boughtCarList);
                        adapter.notifyDataSetChanged();
                        // The next pull-up asks for curPage + 1, with the last car's auction id as
                        // the cursor.
                        mCurrentPage = pRespCarbuy.getCurPage() + 1;
                        lastAuctionId = boughtCarList.get(boughtCarList.size() - 1).getAuctionId();
                    }
                } else {
                    // A null payload shows the empty view only when nothing is loaded yet;
                    // otherwise it just turns off pull-up.
                    if (boughtCarList.size() == 0)
                        noDataLayout.setVisibility(View.VISIBLE);
                    else
                        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
                // Ends the pull indicator whether or not data arrived.
                listView.onRefreshComplete();
                break;
        }
    }

    @Override
    public void handleResponseError(String pData, int pErrorCode) {
        // The refresh indicator is stopped before the base class handles the failure.
        listView.onRefreshComplete();
        super.handleResponseError(pData, pErrorCode);
    }

    @Override
    public void handleTokenInvalidError(String pData, int pErrorCode) {
        listView.onRefreshComplete();
        super.handleTokenInvalidError(pData, pErrorCode);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // First load, with the loading dialog; it runs after onCreateView, so listView and the
        // adapter already exist.
        requestPage(UserInfoHelper.getInstance(getActivity()).getUserId(), mCurrentPage, 0, true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears the adapter's click flag each time the screen resumes.
        adapter.setHasClick(false);
        // Page start and resume pair with the page end and pause calls in onPause, under the same
        // page name.
        MobclickAgent.onPageStart(pageName);
        MobclickAgent.onResume(getActivity());
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(pageName);
        MobclickAgent.onPause(getActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int pRequestCode, int pResultCode, Intent pData) {
        // Handles a return from the auction screen with result code maxPriceLimit. When the seller
        // flag is 1, the car with the returned auction id is removed from the list and the adapter
        // is refreshed. Any exception inside, such as missing extras, is caught and ignored.
        if (pRequestCode == AUCTION_REQUEST_CODE && pResultCode == UiAuction.maxPriceLimit) {
            try {
                Bundle pBundle = pData.getExtras();
                if (pBundle.getInt("isSeller") == 1) {
                    // This also overwrites lastAuctionId, the cursor that the next pull-up sends.
                    lastAuctionId = pBundle.getInt("auctionId");
                    int size = boughtCarList.size();
                    for (int i = 0; i < size; i++) {
                        if (lastAuctionId == boughtCarList.get((i)).getAuctionId()) {
                            boughtCarList.remove(i);
                            adapter.setData(boughtCarList);
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            } catch (Exception pException) {

            }
        }
        super.onActivityResult(pRequestCode, pResultCode, pData);
    }

    public void refresh() {
    }
}
