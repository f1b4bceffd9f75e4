/*
 * Lists settled loan records under sticky month headers by implementing
 * StickyRecyclerHeadersAdapter alongside the usual RecyclerView adapter. A record's time is
 * repayed_time, or record_create_time when repayed_time is 0. getHeaderId turns that time into a
 * month key through getTitleId, and onBindHeaderViewHolder prints the same time as year and month,
 * so key and header text come from one value. getGroupPosition walks those keys to number the
 * month groups. Ids are stable and come from each bean's hashCode, and the amortization link hands
 * the order number to the listener.
 */
package com.solrino.buyerphone.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;
import com.solrino.base.utils.DateUtil;
import com.solrino.buyerphone.util.StringUtils;
import com.solrino.buyerphone.R;
import com.solrino.buyerphone.bean.RespLoanBean;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 我的（个人）-》 还款记录列表适配器
 */
public class LoanRepayListAdapter extends RecyclerView.Adapter<LoanRepayListAdapter.ViewHolder> implements StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {
    private List<RespLoanBean> list;
    private OnClickAmortizationLoadListener mOnClickAmortizationLoadListener;
    private Activity mContext;

    public LoanRepayListAdapter(List<RespLoanBean> list, OnClickAmortizationLoadListener mOnClickAmortizationLoadListener, Activity mContext) {
        // setHasStableIds has to be called before any observer is registered, so it runs here;
        // with stable ids, getItemId below is used to match rows across updates.
        setHasStableIds(true);
        this.list = list;
        this.mOnClickAmortizationLoadListener = mOnClickAmortizationLoadListener;
        this.mContext = mContext;
    }

    @Override
    public long getHeaderId(int position) {
        RespLoanBean bean = list.get(position);
        // A repayed_time of 0 means no repayment time is set, so the record's creation time places
        // the row instead.
        return getTitleId(bean.getRepayed_time() == 0 ? bean.getRecord_create_time() : bean.getRepayed_time());
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        // The header layout's root has to be a TextView, because onBindHeaderViewHolder casts
        // itemView to TextView.
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ui_big_pay_repay_record_item_title, parent, false)) {

        };
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        RespLoanBean bean = list.get(position);
        ((TextView) holder.itemView).setText(DateUtil.toString(bean.getRepayed_time() == 0
                ? bean.getRecord_create_time()
                : bean.getRepayed_time(), "yyyy年M月"));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ui_big_pay_repay_record_item, parent,false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        RespLoanBean respLoanBean = list.get(position);

        holder.orderNo.setText(StringUtils.joinStr("订单号：", respLoanBean.getThird_order_sn()));

        // Status 0 shows an empty label; any other value shows the grey failed-trade text.
        if (respLoanBean.getOrder_status() == 0) holder.orderState.setText("");
        else {
            holder.orderState.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.uc_808080));
            holder.orderState.setText("交易失败");
        }
        holder.title.setText(StringUtils.joinStr( "[", respLoanBean.getCityname(), "] ", respLoanBean.getMotorcycle_type()));
        // The settlement date uses the same fallback as the header, so a row's date and its month
        // header agree.
        holder.loanDate.setText(
                StringUtils.joinStr("结清日期：",
                        DateUtil.toString(respLoanBean.getRepayed_time() == 0
                                ? respLoanBean.getRecord_create_time()
                                : respLoanBean.getRepayed_time(), "yyyy-MM-dd"),
                        " | 放款日期：",
                        DateUtil.toString(respLoanBean.getCreate_time(), "yyyy-MM-dd"))
        );
        holder.principal.setText(StringUtils.joinStr("借款本金：", respLoanBean.getLoan_money_amount(), "元"));
        // The amortization link shows only when settle_type is the string "2"; a null settle_type
        // hides it and does not throw.
        holder.repaymentMode.setVisibility("2".equals(respLoanBean.getSettle_type())  ? View.VISIBLE : View.GONE);

        // Amounts here are the ledger interest and forfeit, not the summary values that the
        // pending list shows.
        if (respLoanBean.getOverdue_status() == -1) { // 计息逾期状态（-1：已逾期；0：未逾期）
            holder.interest.setText(StringUtils.joinStr("计息", respLoanBean.getInterest_day(),
                    "天：利息", respLoanBean.getLedger_interest(),
                    "元 | 逾期", respLoanBean.getOverdue_days(),
                    "天：罚息", respLoanBean.getLedger_forfeit(), "元"));
        } else {
            holder.interest.setText(StringUtils.joinStr("计息", respLoanBean.getInterest_day(), "天：利息", respLoanBean.getLedger_interest(), "元"));
        }

        holder.repaymentAmount.setText(StringUtils.joinStr("还款总额：", respLoanBean.getLedger_sum_money(), "元"));

        holder.repaymentMode.setOnClickListener(v -> {
            if (mOnClickAmortizationLoadListener != null)
                mOnClickAmortizationLoadListener.onClickAmortizationLoad(respLoanBean.getThird_order_sn());
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public long getItemId(int position) {
        return list.get(position).hashCode();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView orderNo, orderState, title, loanDate, repaymentAmount, principal, interest, repaymentMode;
        public ViewHolder(View itemView) {
            super(itemView);
            orderNo = itemView.findViewById(R.id.uitv_order_id);
            orderState = itemView.findViewById(R.id.uitv_order_state);
            title = itemView.findViewById(R.id.uitv_title);
            loanDate = itemView.findViewById(R.id.uitv_loan_date);
            repaymentAmount = itemView.findViewById(R.id.uitv_repayment_total);
            repaymentMode = itemView.findViewById(R.id.uitv_repay_mode);
            principal = itemView.findViewById(R.id.uitv_principal);
            interest = itemView.findViewById(R.id.uitv_interest);
        }
    }

    // Header id: start of the month of the given time in seconds; 10-digit values are treated as seconds
    private long getTitleId(Long time) {
        // A value of exactly 10 digits is taken as seconds and multiplied by 1000; any other
        // length, such as 13 digits, is used as milliseconds unchanged.
        Long timeLong = time.toString().length() == 10 ? time * 1000 : time;
        Calendar cal = Calendar.getInstance();
        Date date = new Date(timeLong);
        // The day is set to 1 and hour, minute and second to 0, so the input's day and time of day
        // drop out of the key.
        cal.set(date.getYear(), date.getMonth(), 1, 0, 0, 0);
        return Math.abs(cal.getTime().getTime() / 1000);
    }

    /** The index of the month group the row at position falls in (rows of one month share it). */
    public int getGroupPosition(int position) {
        // Counts how often the header id changes between neighbouring rows up to position: with
        // ids A, A, B, B, C at rows 0 to 4, position 3 gives 1 and position 4 gives 2. Each call
        // recomputes the ids of every earlier row.
        int group = 0;
        for (int i = 1; i <= position; i++) {
            if (getHeaderId(i) != getHeaderId(i - 1)) {
                group++;
            }
        }
        return group;
    }

    /**
     * Receives the third_order_sn of the row whose amortization link was tapped.
     */
    public interface OnClickAmortizationLoadListener {
        void onClickAmortizationLoad(String order_no);
    }

}
