/*
 * Binds pending-repayment loan records to RecyclerView rows through AdvancedAdapter's advance
 * hooks, using a single view type. For each row it joins strings for the order, title, dates and
 * amounts. It picks an overdue text or a due-date text from overdue_status, and shows the repaid
 * amount only when it parses above zero. order_status sets the state label and whether the repay
 * button shows. Tapping repay passes that row's RespLoanBean to the OnRepayListener, if one is
 * set.
 */
package com.solrino.buyerphone.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrino.base.adapter.recycler.AdvancedAdapter;
import com.solrino.base.utils.DateUtil;
import com.solrino.buyerphone.util.StringUtils;
import com.solrino.buyerphone.R;
import com.solrino.buyerphone.bean.RespLoanBean;
import com.solrino.library.util.StringUtil;

import java.util.List;

/**
 * 我的（个人）-》 待还款列表适配器
 */
public class LoanListAdapter extends AdvancedAdapter<LoanListAdapter.ItemView> {
    private List<RespLoanBean> list;
    /**
     * Optional; it is read when repay is tapped, so it may be set after rows are bound.
     */
    private OnRepayListener listener;

    public void setListener(OnRepayListener listener) {
        this.listener = listener;
    }

    public LoanListAdapter(List<RespLoanBean> list) {
        this.list = list;
    }

    @Override
    protected long getAdvanceItemId(int position) {
        // Ids come from the bean's hashCode, so two beans with equal hash codes get the same id.
        return list.get(position).hashCode();
    }

    @Override
    protected int getAdvanceCount() {
        return list.size();
    }

    @Override
    protected void onBindAdvanceViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemView view = (ItemView) holder;
        RespLoanBean bean = list.get(position);

        view.orderId.setText(StringUtils.joinStr("订单号：", bean.getThird_order_sn()));
        view.title.setText(StringUtils.joinStr("[", bean.getCityname(), "] ", bean.getMotorcycle_type()));
        view.loanDate.setText(StringUtils.joinStr("放款日期：",
                DateUtil.toString(bean.getCreate_time(), "yyyy-MM-dd")));

        // Overdue rows add the overdue days and the penalty to the interest line; any other status
        // goes to the due-date branch.
        if (bean.getOverdue_status() == -1) { //计息逾期状态（-1：已逾期；0：未逾期）
            view.overdueInfo.setText("您已逾期，请立即还款");
            view.interest.setText(StringUtils.joinStr("计息", bean.getInterest_day(),
                    "天：利息", bean.getSummary_interest(),
                    "元 | 逾期", bean.getOverdue_days(),
                    "天：罚息", bean.getSummary_forfeit(),"元"));
        } else {
            // The due date is calc_interest_end_time shown as month and day only.
            view.overdueInfo.setText(StringUtils.joinStr("请于",
                    DateUtil.toString(bean.getCalc_interest_end_time(), "M月d日"),
                    "前还款，逾期会产生罚息哦"));
            view.interest.setText(StringUtils.joinStr("计息", bean.getInterest_day(),
                    "天：利息", bean.getSummary_interest(), "元"));
        }

        view.repaymentAmount.setText(StringUtils.joinStr("应还金额：", bean.getSum_money(), "元"));
        view.repaymentTotal.setText(StringUtils.joinStr("借款本金：", bean.getLoan_money_amount(), "元"));

        // The amount repaid is shown as given, fraction included, e.g. "150.8"; it shows only
        // when above zero.
        String ledger = String.valueOf(bean.getLedger_sum_money()).trim();
        // A value that does not parse, such as the text "null" that String.valueOf gives for a
        // null object, counts as 0 and hides the line.
        double amount = parseAmount(ledger);
        if (amount > 0) {
            view.alreadyRepaid.setVisibility(View.VISIBLE);
            view.alreadyRepaid.setText(StringUtil.joinStr("已还金额：",  ledger, "元"));
        } else {
            view.alreadyRepaid.setVisibility(View.GONE);
        }
        // Status 2 hides the repay button and status 1 keeps it; any other value clears the label
        // and shows the button.
        if (bean.getOrder_status() == 2) {
            view.orderState.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.uc_ff5a37));
            view.orderState.setText("仲裁中");
            view.repay.setVisibility(View.GONE);
        } else if (bean.getOrder_status() == 1) {
            view.orderState.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.uc_808080));
            view.orderState.setText("交易失败");
            view.repay.setVisibility(View.VISIBLE);
        } else {
            view.orderState.setText("");
            view.repay.setVisibility(View.VISIBLE);
        }

        view.repay.setOnClickListener(v -> {
            if (listener != null) listener.repay(bean);
        });
    }

    @Override
    protected ItemView onCreateAdvanceViewHolder(ViewGroup parent, int viewType) {
        return new ItemView(LayoutInflater.from(parent.getContext()).inflate(R.layout.ui_big_pay_pending_payment_item, parent, false));
    }

    /**
     * Returns 0 instead of throwing on text that is not a number: "150.8" gives 150.8, and "abc"
     * gives 0.
     */
    private static double parseAmount(String value) {
        try {
            return Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public int getAdvanceViewType(int position) {
        // Every row uses view type 0, so onCreateAdvanceViewHolder never needs to branch on
        // viewType.
        return 0;
    }

    class ItemView extends RecyclerView.ViewHolder {
        TextView orderId, orderState, title, loanDate, overdueInfo, repaymentAmount, repay, repaymentTotal, alreadyRepaid, interest;

        public ItemView(View itemView) {
            super(itemView);
            orderId = itemView.findViewById(R.id.uitv_order_id);
            orderState = itemView.findViewById(R.id.uitv_order_state);
            title = itemView.findViewById(R.id.uitv_title);
            loanDate = itemView.findViewById(R.id.uitv_loan_date);
            overdueInfo = itemView.findViewById(R.id.uitv_overdue_info);
            repaymentAmount = itemView.findViewById(R.id.uitv_repayment_amount);
            repay = itemView.findViewById(R.id.uitv_repay);
            repaymentTotal = itemView.findViewById(R.id.uitv_payment_total);
            alreadyRepaid = itemView.findViewById(R.id.uitv_already_repaid);
            interest = itemView.findViewById(R.id.uitv_interest);
        }
    }

    /**
     * Receives the bean of the row whose repay button was tapped.
     */
    public interface OnRepayListener {
        void repay(RespLoanBean loanBean);
    }
}
