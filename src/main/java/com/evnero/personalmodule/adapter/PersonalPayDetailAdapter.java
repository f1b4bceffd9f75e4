/*
 * Shows one row for each payment entry of a single deposit record, with amount text, status, time
 * and an optional bank-info button. Tapping that button stamps the record bean with a tag built
 * from the entry's order numbers. It then starts ConfirmBankInfoActivity through the fragment with
 * request code 10001, passing that entry.
 */
package com.evnero.personalmodule.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.solrino.base.pojo.IndividualDepositRecordsItemBean;
import com.solrino.base.utils.ClickUtils;
import com.evnero.personalmodule.R;
import com.evnero.personalmodule.ui.ConfirmBankInfoActivity;

import java.util.List;

public class PersonalPayDetailAdapter extends RecyclerView.Adapter<PersonalPayDetailAdapter.ViewHolder> {
    private Context mContext;
    private List<IndividualDepositRecordsItemBean.PayListBean> mPayList;

    private Fragment mFragment;
    private IndividualDepositRecordsItemBean mItemBean;

    /**
     * The context is taken from the fragment at construction, so the fragment should be attached
     * by then; Fragment.getContext returns null otherwise, and inflation in onCreateViewHolder
     * would then fail.
     */
    public PersonalPayDetailAdapter(Fragment fragment, IndividualDepositRecordsItemBean itemBean) {
        this.mContext = fragment.getContext();
        this.mPayList = itemBean.getPayList();
        this.mItemBean = itemBean;
        this.mFragment = fragment;
    }

    @NonNull
    @Override
    public PersonalPayDetailAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.personal_item_pay_detail, parent, false);
        PersonalPayDetailAdapter.ViewHolder holder = new PersonalPayDetailAdapter.ViewHolder(view);
        return holder;
    }


    @Override
    public void onBindViewHolder(@NonNull PersonalPayDetailAdapter.ViewHolder holder, int position) {
        final IndividualDepositRecordsItemBean.PayListBean payListBean = mPayList.get(position);
        //退款来源
        String refundSourceName = "";
        // A refund source name, when present, is appended after a space: type text "T", amount
        // "50" and source "S" give "T：50元 S", and without a source the text is just "T：50元".
        if (!TextUtils.isEmpty(payListBean.getRefundSourceName())) {
            refundSourceName = " " + payListBean.getRefundSourceName();
        }

        holder.tvMoney.setText(payListBean.getPayTypeText() + "：" + payListBean.getPayAmount() + "元" + refundSourceName);
        holder.tvState.setText(payListBean.getPayStatusText());
        holder.tvTime.setText(payListBean.getPayTime());
        //保证金补充银行卡信息
        holder.tvAddBankInfo.setVisibility(payListBean.isShowFixBtnFlag() ? View.VISIBLE : View.GONE);
        // The button's visibility follows the entry's fix flag, while the listener is set on every
        // bind regardless.
        holder.tvAddBankInfo.setOnClickListener(v -> {
            // Rapid repeat taps reported by ClickUtils.isFastClick are ignored, so the screen is
            // not started twice.
            if (ClickUtils.isFastClick()) {
                return;
            }
            // The tag is the order number and the draw order number joined by "_", written to the
            // shared record bean before the activity starts.
            mItemBean.setTag(payListBean.getOrderNo() + "_" + payListBean.getDrawOrderNo());
            ConfirmBankInfoActivity.start(mFragment, 10001, payListBean);

        });
    }


    @Override
    public int getItemCount() {
        return mPayList.size();
    }

    /**
     * Looks up the four text views of the row layout once per holder, so binding needs no further
     * lookups.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvMoney;
        TextView tvState;
        TextView tvTime;
        TextView tvAddBankInfo;

        public ViewHolder(View itemView) {
            super(itemView);
            tvMoney = itemView.findViewById(R.id.tvMoney);
            tvState = itemView.findViewById(R.id.tvState);
            tvTime = itemView.findViewById(R.id.tvTime);
            tvAddBankInfo = itemView.findViewById(R.id.tvAddBankInfo);
        }
    }


}
