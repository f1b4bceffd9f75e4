/*
 * Lists the user's repaid loans page by page, grouped under sticky headers, and opens an
 * amortization dialog for a tapped entry. initData builds the adapter over loanList and asks for
 * page 1. Pull-to-refresh asks for page 1 again, and load-more asks for curPage + 1. Every server
 * reply comes back through handleResponseData: code 12026 fills the list and sets which gestures
 * stay enabled, and code 12027 carries one order's repayment records to the dialog. loanList and
 * curPage are the state shared between the request and reply paths.
 */
package com.solrino.buyerphone.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import com.solrino.base.adapter.decoration.DividerDecoration;
import com.solrino.base.net.ApiConstants;
import com.solrino.base.widget.expand.RefreshAndLoadMoreView;
import com.solrino.base.widget.expand.RefreshLayout;
import com.solrino.buyerphone.BaseUi;
import com.solrino.buyerphone.R;
import com.solrino.buyerphone.adapter.LoanRepayListAdapter;
import com.solrino.buyerphone.bean.RespLoanBean;
import com.solrino.buyerphone.bean.RespLoanDetailBean;
import com.solrino.buyerphone.bean.RespLoanDetailListBean;
import com.solrino.buyerphone.bean.RespLoanListBean;
import com.solrino.buyerphone.custom.AmortizationLoanDialog;
import com.solrino.buyerphone.custom.MyCommonTitle;
import com.solrino.buyerphone.util.StringUtils;
import com.solrino.library.bean.BaseRespBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UiLargeRepayRecord extends BaseUi implements RefreshLayout.OnRefreshListener,MyCommonTitle.OnTitleClickListener{
    private RefreshAndLoadMoreView refreshView;
    private TextView noResultText;
    /**
     * The same list object is handed to the adapter, so replies change it in place and then call
     * notifyDataSetChanged instead of giving the adapter a new list.
     */
    private List<RespLoanBean> loanList;
    private LoanRepayListAdapter loanAdapter;
    /**
     * Sent as the pagesize parameter of every list request.
     */
    private final int PAGESIZE = 20;
    /**
     * Page number of the last list reply, 0 until the first one arrives; onLoadMore requests the
     * page after it.
     */
    private int curPage =0;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_big_pay_repay_record);
        initView();
        initData();
        initListener();
    }

    @Override
    protected void initView() {
        super.initView();
        refreshView = findViewById(R.id.uilv_list);
        noResultText = findViewById(R.id.uitv_no_result);
        title.setTitle("已还款车辆");
        title.setLeftBtnVisible(true);
        title.setRightTextVisible(false);
        title.setRightBtnVisible(false);
        refreshView.setType(RefreshLayout.Type.FOLLOW);
        // No pull gestures are enabled at first; the first list reply switches this to TOP or
        // BOTH, depending on whether the last page was reached.
        refreshView.setGive(RefreshLayout.Give.NONE);
        refreshView.setLayoutManager(new LinearLayoutManager(this));
        refreshView.setHasFixedSize(true);
    }

    @Override
    protected void initData() {
        loanList = new ArrayList<>();
        // Item clicks pass the order number of the tapped row to onRepayItemClick.
        loanAdapter = new LoanRepayListAdapter(loanList, (orderSn) -> onRepayItemClick(orderSn), this);
        refreshView.setAdapter(loanAdapter);
        // The sticky header decoration caches header views, so it is kept in a local for the
        // observer below to invalidate.
        StickyRecyclerHeadersDecoration touch = new StickyRecyclerHeadersDecoration(loanAdapter);
        refreshView.addItemDecoration(touch);
        // Adds a 6 dp divider in the list background colour with header and footer dividers off;
        // GroupDividerDecoration decides per row whether it is drawn.
        refreshView.addItemDecoration(new GroupDividerDecoration(getContext(),6,getResources().getColor(R.color.uc_f6f6f6),false,false));
        loanAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                // notifyDataSetChanged fires onChanged, so cached headers are dropped and rebuilt
                // each time a page is merged into loanList.
                touch.invalidateHeaders();
            }
        });
        // Loads the first page as soon as the adapter is attached.
        requestLoanList(1);

    }

    private void onRepayItemClick(String orderSn) {
        // Rows without an order number do nothing on tap.
        if(!TextUtils.isEmpty(orderSn)){
            requestLoanDetail(orderSn);
        }

    }

    @Override
    protected void initListener() {
        title.setmOnClickCallBackListener(this);
        refreshView.setListener(this);
    }

    private void requestLoanDetail(String orderSn){
        // When the network check fails, the method returns without showing progress or sending
        // anything.
        checkNetwork();
        if (!isNetworkOk) {
            return ;
        }
        showCommonProgressDialog(false);
        Map<String, Object> paramsMap = new HashMap<>();
        // The detail endpoint takes the order number under up_order_sn; the reply is routed back
        // with code 12027 and parsed as RespLoanDetailBean.
        paramsMap.put("up_order_sn", orderSn);
        requestHttpData(ApiConstants.Api.URL_LOAN_DETAIL,
                12027,
                StringUtils.joinJson(paramsMap), false,
                RespLoanDetailBean.class);
    }

    private void showAmortizationDialog(ArrayList<RespLoanDetailListBean> datas){
        AmortizationLoanDialog dialog = new AmortizationLoanDialog();
        Bundle bundle=new Bundle();
        // The records travel to the dialog as a Parcelable list in its arguments under
        // loanDetailList.
        bundle.putParcelableArrayList("loanDetailList", datas);
        dialog.setArguments(bundle);
        dialog.show(getFragmentManager(), "loanDialog");

    }




    /**
     * 查询信贷信息列表
     */
    private void requestLoanList(int page){
        new Exception().printStackTrace();
        // As with the detail request, nothing is sent when offline, so a refresh or load-more
        // gesture then gets no reply from this screen.
        checkNetwork();
        if (!isNetworkOk) {
            return ;
        }
        showCommonProgressDialog(false);
        Map<String, Object> paramsMap = new HashMap<>();
        // Pages are 1-based: initData and onRefresh send 1, and onLoadMore sends curPage + 1.
        // After page 2 arrives curPage is 2, so the next load-more sends page 3.
        paramsMap.put("page", page);
        paramsMap.put("pagesize",PAGESIZE);
        requestHttpData(ApiConstants.Api.URL_LOAN_LIST,
                12026,
                StringUtils.joinJson(paramsMap), false,
                RespLoanListBean.class);

    }

    @Override
    public void handleResponseData(BaseRespBean respBean, int what) {
        // Progress is dismissed first, so it closes for both request codes, including replies
        // whose data is null.
        cancelCommonProgressDialog();
        super.handleResponseData(respBean, what);
        switch (what) {

            case 12026: {//查询信贷信息列表
                refreshView.startLoadMore();
                RespLoanListBean data = (RespLoanListBean) respBean.getData();
                if(data!=null){
                    // Page 1 replaces the list, which is how a refresh drops old rows; any other
                    // page appends, so 20 rows from page 1 plus 20 from page 2 give 40.
                    if(data.getPage()==1){
                        loanList.clear();
                    }
                    loanList.addAll(data.getList());
                    loanAdapter.notifyDataSetChanged();
                    // With pagemax 3, the replies for pages 1 and 2 set BOTH, while page 3 matches
                    // pagemax and sets TOP.
                    curPage = data.getPage();
                    if(curPage == data.getPagemax()){
                        refreshView.setGive(RefreshLayout.Give.TOP);
                    }else {
                        refreshView.setGive(RefreshLayout.Give.BOTH);
                    }
                    // The empty message follows the server's total count, not the size of
                    // loanList.
                    if(data.getTotal()>0){
                        noResultText.setVisibility(View.GONE);
                    }else {
                        noResultText.setVisibility(View.VISIBLE);
                    }

                }else {
                    // A reply without data shows the empty message but leaves existing rows in
                    // place.
                    noResultText.setVisibility(View.VISIBLE);
                }
            }
            break;
            case 12027: {//查询信贷还款详情
                RespLoanDetailBean data = (RespLoanDetailBean) respBean.getData();
                if(data!=null){
                    ArrayList<RespLoanDetailListBean> records = data.getRecords();
                    // Without records no dialog opens, and the tap only showed and dismissed the
                    // progress dialog.
                    if(records!=null && records.size()>0){
                        showAmortizationDialog(records);
                    }
                }
            }

                break;
            default:
                break;
        }

    }
    @Override
    public void onLeftClick() {
        finish();
    }

    @Override
    public void onRightClick() {

    }

    @Override
    public void onRefresh() {
        // A refresh always restarts from page 1, which clears the list when the reply arrives.
        requestLoanList(1);
    }

    @Override
    public void onLoadMore() {
        // Relies on curPage having been set by an earlier list reply.
        requestLoanList(curPage+1);
    }

    /**
     * An inner class rather than a static one, so getDividerVisibility can ask loanAdapter for
     * group positions.
     */
    class GroupDividerDecoration extends DividerDecoration {

        public GroupDividerDecoration(Context mContext, float dpWidth, int color, boolean headerVisible, boolean footerVisible) {
            super(mContext, dpWidth, color, headerVisible, footerVisible);
        }

        @Override
        protected boolean[] getDividerVisibility(View view, int itemCount) {
            // The row's adapter position comes from its layout params; it is -1 (NO_POSITION) for
            // a row being removed, and the range check below skips that case.
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
            int position = lp.getViewAdapterPosition();
            // Four flags, with only index 3, the bottom divider, on by default; index 1 is turned
            // on only for the first row when hasHeaderDivider is set.
            boolean[] group = {false, false, false, true};
            if (hasHeaderDivider && position == 0) {
                group[1] = true;
            }
            // The last row loses its bottom divider when footer dividers are off.
            if (!hasFooterDivider && itemCount - 1 == position) {
                group[3] = false;
            }
            // The check is limited to rows that have a next row, so position + 1 stays in range.
            // With groups A, A, B in rows 0 to 2, row 1 loses its bottom divider because row 2
            // starts group B, while row 0 keeps its divider.
            if (itemCount - 1 > position && position >= 0) {
                // 相邻条目不属于同一分组时不画底部分割线
                int bottomSide_1 = loanAdapter.getGroupPosition(position);
                int bottomSide_2 = loanAdapter.getGroupPosition(position + 1);
                if (bottomSide_1 != bottomSide_2) {
                    group[3] = false;
                }
            }
            return group;
        }
    }

}
