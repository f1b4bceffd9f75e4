/*
 * Shows the large-amount payment account screen, with a header for the quota ring, available and
 * total quota and validity, and a paged list of loans below it. onCreate builds the views, the
 * adapter and the header, then wires the listeners. Each onStart requests the quota details
 * (request code 12024) and the first loan page (12025), and handleResponseData uses the code to
 * decide whether a reply fills the header or is merged into loanList. Pull-to-refresh and
 * load-more both go through loadLoanList, and curPage carries the last page number the server
 * returned from one call to the next. Tapping a loan opens the repayment screen, and a RESULT_OK
 * result from it reloads both requests.
 */
package com.solrino.buyerphone.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.solrino.base.adapter.decoration.DividerDecoration;
import com.solrino.base.api.ApiConstants;
import com.solrino.base.utils.DateUtil;
import com.solrino.base.widget.expand.RefreshAndLoadMoreView;
import com.solrino.base.widget.expand.RefreshLayout;
import com.solrino.buyerphone.BaseUi;
import com.solrino.buyerphone.R;
import com.solrino.buyerphone.adapter.LoanListAdapter;
import com.solrino.buyerphone.bean.RespLargeAmountsBean;
import com.solrino.buyerphone.bean.RespLoanBean;
import com.solrino.buyerphone.bean.RespLoanListBean;
import com.solrino.buyerphone.custom.CircleRingBar;
import com.solrino.buyerphone.custom.MyCommonTitle;
import com.solrino.buyerphone.util.StringUtils;
import com.solrino.library.bean.BaseRespBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *
 * 大额付已下款页面
 *
 */

@Route(path = "/App/BigPayAccount")
public class UiBigPayAccount extends BaseUi implements RefreshLayout.OnRefreshListener, LoanListAdapter.OnRepayListener,
        MyCommonTitle.OnTitleClickListener{

    private RefreshAndLoadMoreView loanRecycler;

    private View interestCalculateView;
    private TextView totalAmountText;
    private TextView remainingAmountText;
    private TextView validityText;

    private View cityView;
    private View paymentHistoryView;

    private CircleRingBar circleRingBar;

    private TextView blacklistHintText;
    private FrameLayout largeAmountDetailLayout;
    /**
     * Backing list shared with loanAdapter; updateLoanList changes it in place and then notifies
     * the adapter, so the adapter only sees changes made to this same list object.
     */
    private List<RespLoanBean> loanList;
    private LoanListAdapter loanAdapter;
    private View noResultView;

    // 还款请求码
    private final int repaymentRequestCode = 100;

    // 每页数量
    private final int PAGESIZE = 20;
    /**
     * Holds the page number of the last loaded page as reported by the server (1-based, 0 before
     * any load); onLoadMore passes it to loadLoanList, which adds 1 to request the next page.
     */
    private int curPage = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_big_pay_account);
        // The order matters: initData needs loanRecycler from initView, and initListener needs the
        // adapter and header views that initData creates.
        initView();
        initData();
        initListener();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs every time the page becomes visible, so the quota and the first page are fetched
        // again each time; loadLoanList(0) asks for page 1, whose reply clears the list before
        // appending.
        loadAmountInfo();
        loadLoanList(0);
    }

    @Override
    protected void initView() {
        super.initView();

        title.setTitle("大额付");
        title.setLeftBtnVisible(true);
        title.setRightTextVisible(true);
        title.setRightBtnVisible(false);
        title.setRightText("服务介绍");
        title.getTvTitle().setTextColor(getResources().getColor(R.color.white));
        title.getTvRight().setTextColor(getResources().getColor(R.color.white));
        title.getTvRight().setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        title.setTitleBackground(getResources().getDrawable(R.color.uc_ff5a37), title.findViewById(R.id.root));
        title.setTitleDividerVisiblity(View.GONE);
        title.getIvleft().setImageResource(R.drawable.xml_white_back_btn_selector);

        loanRecycler = (RefreshAndLoadMoreView) findViewById(R.id.uirv_recycler);

        // The status bar fitting is applied only on API 19 and above.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            title.fitStatusBar();
        }


        //设置跟随模式
        loanRecycler.setType(RefreshLayout.Type.FOLLOW);
        // Load-more starts off; updateLoanList switches it to Give.BOTTOM only while the loaded
        // page is below pagemax.
        loanRecycler.setGive(RefreshLayout.Give.NONE);
        //设置线性管理器
        loanRecycler.setLayoutManager(new LinearLayoutManager(this));
        //设置分割线
        loanRecycler.addItemDecoration(new LoanListDecoration(getContext(), 6, getResources().getColor(R.color.uc_f6f6f6), false, false));
        // LoanListDecoration, defined at the bottom of this class, decides which rows get the
        // divider of height 6.
        loanRecycler.setHasFixedSize(true);

    }

    @Override
    protected void initData() {
        // The adapter must exist before initHeader, which adds the header to it and attaches it to
        // loanRecycler.
        loanList = new ArrayList<>();
        loanAdapter = new LoanListAdapter(loanList);
        initHeader();

        // Posted so it runs after layout, when title.getHeight() is known; read earlier, the
        // height would be 0.
        title.post(new Runnable() {
            @Override
            public void run() {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) loanRecycler.getLayoutParams();
                // Starts the list 2 pixels above the title's bottom edge, so the two overlap
                // slightly; the cast above requires loanRecycler's parent to be a FrameLayout.
                params.topMargin = title.getHeight() - 2;
                loanRecycler.setLayoutParams(params);
            }
        });
    }

    private void initHeader() {

        // Inflated against loanRecycler without attaching it, so its layout params fit the list;
        // the adapter then shows it as the header row.
        View headerView = LayoutInflater.from(this).inflate(R.layout.ui_big_pay_account_header, loanRecycler, false);

        // 额度提环
        circleRingBar = (CircleRingBar) headerView.findViewById(R.id.ui_circleRingBar);
        // 可用余额
        remainingAmountText = (TextView) headerView.findViewById(R.id.uitv_remaining_amount);
        // 总额度
        totalAmountText = (TextView) headerView.findViewById(R.id.uitv_total_amount);
        // 有效期
        validityText = (TextView) headerView.findViewById(R.id.uitv_validity);

        // 利息计算
        interestCalculateView = headerView.findViewById(R.id.uitv_interest_calculate);

        // 城市
        cityView = headerView.findViewById(R.id.uill_city);

        // 还款记录
        paymentHistoryView = headerView.findViewById(R.id.uill_payment_history);

        // 没有权限
        blacklistHintText = (TextView) headerView.findViewById(R.id.uitv_blacklist_hint);

        // Made visible by updateLoanList when the server reports a total of zero loans.
        noResultView = headerView.findViewById(R.id.uitv_no_result);

        largeAmountDetailLayout = (FrameLayout) headerView.findViewById(R.id.uifl_large_amount_detail);

        loanAdapter.addHeaderView(headerView);
        loanRecycler.setAdapter(loanAdapter);

    }

    @Override
    protected void initListener() {
        title.setmOnClickCallBackListener(this);
        loanAdapter.setListener(this);
        loanRecycler.setListener(this);

        // Clicks on these three header views are handled by onClick below.
        interestCalculateView.setOnClickListener(this);
        cityView.setOnClickListener(this);
        paymentHistoryView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.uill_city) {
            startTargetActivity("com.solrino.buyerphone.ui.UiLaPayManageCity", false, false, false, null, -1);
        } else if(id == R.id.uill_payment_history) {
            // 还款记录
            startTargetActivity("com.solrino.buyerphone.ui.UiLargeRepayRecord", false, false, false, null, -1);
        } else if(id == R.id.uitv_interest_calculate) {
            // 利息如何计算
            Bundle bundle = new Bundle();
            bundle.putString( "url", "https://cdn.example/events/buyer/v6_1/app/interest_calculation.html" );
            bundle.putString( "title", "利息如何计算" );
            startTargetActivity( "com.solrino.buyerphone.ui.UiCommonWebView", false, false, false, bundle, -1 );
        }
    }

    /**
     *  得到额度详情
     */
    private void loadAmountInfo() {
        checkNetwork();
        // With no network the request is dropped quietly and no progress dialog is shown.
        if (!isNetworkOk) {
            return;
        }
        showCommonProgressDialog(true);
        // The quota request sends an empty body; its reply is parsed as RespLargeAmountsBean and
        // comes back to handleResponseData with code 12024.
        requestHttpData( ApiConstants.Api.largeAmountsUrl, 12024, "",
                false, RespLargeAmountsBean.class );
    }

    /**
     * 得到贷款列表
     * @param currentPage 当前页
     */
    private void loadLoanList(int currentPage) {
        checkNetwork();
        if (!isNetworkOk) {
            return;
        }
        showCommonProgressDialog(true);
        Map<String, Object> params = new HashMap<>();
        // The server pages from 1, while callers pass 0 for the first page or curPage for the
        // next. For example, loadLoanList(0) sends page 1, and once page 3 has loaded curPage is
        // 3, so the next call sends page 4.
        params.put("page", currentPage + 1);
        params.put("pagesize", PAGESIZE);
        requestHttpData( ApiConstants.Api.loanListUrl, 12025,
                StringUtils.joinJson( params ), false, RespLoanListBean.class );
    }

    @Override
    public void handleResponseData(BaseRespBean respBean, int requestCode) {
        // The dialog is closed before the request code is checked, so every reply closes it.
        cancelCommonProgressDialog();
        switch (requestCode) {

            case 12024:
                RespLargeAmountsBean respLargeAmountsBean = (RespLargeAmountsBean) respBean.getData();
                // A reply without data leaves the header as it was.
                if(respLargeAmountsBean == null) {
                    return;
                }
                int error = respLargeAmountsBean.getStatus();
                // 因为以下情况特殊处理
                if(error == 4 || error == 8 || error == 40) {
                    // For these three statuses only the hint is shown; the quota texts and the
                    // ring are not updated and keep any earlier values.
                    blacklistHintText.setVisibility(View.VISIBLE);
                    largeAmountDetailLayout.setVisibility(View.GONE);
                    return;
                }
                blacklistHintText.setVisibility(View.GONE);
                largeAmountDetailLayout.setVisibility(View.VISIBLE);

                // Amounts are cast to int before formatting, so any fractional part is dropped.
                remainingAmountText.setText(StringUtils.getDecimalFormat((int) respLargeAmountsBean.getEnable_quota()));
                totalAmountText.setText("总额度 " + StringUtils.getDecimalFormat((int) respLargeAmountsBean.getAuth_quota()));
                validityText.setText("有效期至" + respLargeAmountsBean.getQuota_available_date());

                // 设置额度动画
                circleRingBar.setMaxStepNumber((int) respLargeAmountsBean.getAuth_quota());
                // The ring's maximum is the total quota; a zero or negative available quota
                // animates the ring to 0 instead.
                if(respLargeAmountsBean.getEnable_quota() > 0) {
                    circleRingBar.update((int) respLargeAmountsBean.getEnable_quota(), 2000);
                } else {
                    circleRingBar.update(0, 2000);
                }

                break;
            case 12025:
                loanRecycler.startLoadMore();
                RespLoanListBean respLoanListBean = (RespLoanListBean) respBean.getData();
                // A list reply without data changes nothing in the list.
                if(respLoanListBean != null) {
                    updateLoanList(respLoanListBean);
                }
                break;
        }
    }

    /**
     * 更新贷款列表
     */
    private void updateLoanList(RespLoanListBean loanListBean) {
        // Page 1 means a refresh, so the old rows are dropped, while later pages append. Example:
        // with pagemax 3, loading page 2 sets Give.BOTTOM and loading page 3 sets Give.NONE, so no
        // further load-more happens.
        if(loanListBean.getPage() == 1) {
            loanList.clear();
        }
        curPage = loanListBean.getPage();
        if(curPage >= loanListBean.getPagemax()) {
            loanRecycler.setGive(RefreshLayout.Give.NONE);
        } else {
            loanRecycler.setGive(RefreshLayout.Give.BOTTOM);
        }

        // The empty view follows the server's total, not the size of the returned list.
        if(loanListBean.getTotal() > 0) {
            noResultView.setVisibility(View.GONE);
        } else {
            noResultView.setVisibility(View.VISIBLE);
        }

        loanList.addAll(loanListBean.getList());
        loanAdapter.notifyDataSetChanged();
    }

    @Override
    public void onLeftClick() {
        finish();
    }

    /**
     * 服务介绍
     */
    @Override
    public void onRightClick() {
        Bundle bundle = new Bundle();
        bundle.putString( "url", "https://cdn.example/events/buyer/v6_1/app/service_Introduction.html" );
        bundle.putString( "title", "大额付服务介绍" );
        startTargetActivity( "com.solrino.buyerphone.ui.UiCommonWebView", false, false, false, bundle, -1 );
    }

    @Override
    public void onRefresh() {
        // Page 0 here becomes page 1 in the request, which clears the list when the reply arrives.
        loadLoanList(0);
    }

    @Override
    public void onLoadMore() {
        // curPage is the last page loaded and loadLoanList adds 1, so this fetches the page after
        // it.
        loadLoanList(curPage);
    }

    /**
     * 点击贷款
     */
    @Override
    public void repay(RespLoanBean respLoanBean) {
        Bundle bundle = new Bundle();
        StringBuilder builder = new StringBuilder();
        // The tip is the latest repayment date in yyyy-M-d form, with no zero padding on month or
        // day; when the overdue status is -1, the overdue day count is appended.
        builder.append("最晚还款日：").append(DateUtil.toString(Long.valueOf(respLoanBean.getCalc_interest_end_time()), "yyyy-M-d"));
        if(respLoanBean.getOverdue_status() == -1) {
            builder.append("，已逾期").append(respLoanBean.getOverdue_days()).append("天");
        }

        // Numeric fields are turned into text with + "", so the repayment screen receives strings,
        // except overdueStatus, which is passed as an int.
        bundle.putString("totalPrice", respLoanBean.getSum_money() + "");
        bundle.putString("principal", respLoanBean.getLoan_money() + "");
        bundle.putString("interest", respLoanBean.getInterest() + "");
        bundle.putString("penalty", respLoanBean.getForfeit() + "");
        bundle.putString("priceTip", builder.toString());
        bundle.putInt("overdueStatus", respLoanBean.getOverdue_status());
        bundle.putString("applyId", respLoanBean.getApplyid() + "");
        bundle.putString("yxpLoanOrderNo", respLoanBean.getThird_order_sn());
        bundle.putString("yxLoanOrderNo", respLoanBean.getOrder_sn());
        bundle.putString("order_id", respLoanBean.getOrder_id() + "");
        // Started with repaymentRequestCode so that onActivityResult can reload the page after a
        // successful repayment.
        startTargetActivity("com.solrino.buyerphone.ui.UiLaPayRepayment", false, true, false, bundle, repaymentRequestCode);
    }

    /**
     * 结果返回
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, and results other than RESULT_OK, leave the page unchanged.
        if(requestCode == repaymentRequestCode) {
            // 还款成功后刷新额度和列表
            if(resultCode == RESULT_OK) {
                loadAmountInfo();
                loadLoanList(0);
            }
        }
    }

    /**
     * 分割线
     */
    class LoanListDecoration extends DividerDecoration {

        public LoanListDecoration(Context context, float dividerHeight, int color, boolean topBar, boolean bottomBar) {
            super(context, dividerHeight, color, topBar, bottomBar);
        }

        @Override
        protected boolean[] getDividerVisibility(View view, int dataSize) {
            // Returns four flags in which index 3 is the bottom divider; index 1 is set only when
            // hasHeaderDivider is on and the row at adapter position 0 is not the header.
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
            int position = params.getViewAdapterPosition();
            boolean[] dividerPosition = {false, false, false, true};
            if ((hasHeaderDivider) && (position == 0) && (!loanAdapter.isHeader(position))) {
                dividerPosition[1] = true;
            }
            // 头部不画底部分割线
            if(loanAdapter.isHeader(position)) {
                dividerPosition[3] = false;
            } else {
                // 最后一项不画底部分割线
                if(!hasFooterDivider) {
                    // Example: with dataSize 8, the row at position 7 gets no bottom divider
                    // unless hasFooterDivider is set.
                    if(dataSize - 1 == position) {
                        dividerPosition[3] = false;
                    }
                }
            }
            return dividerPosition;
        }
    }

}
