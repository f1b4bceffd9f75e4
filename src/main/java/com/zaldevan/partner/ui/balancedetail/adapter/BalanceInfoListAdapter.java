/*
 * Binds balance transactions to a RecyclerView, one row per entry showing business type, time and
 * amount. setDatas swaps in a new list and addData appends a page, and each is followed by a full
 * refresh. The ViewHolder looks up its three text views once when onCreateViewHolder inflates the
 * row, and onBindViewHolder fills them.
 */
package com.zaldevan.partner.ui.balancedetail.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaldevan.partner.R;
import com.zaldevan.partner.ui.balancedetail.bean.BalanceInfo;

import java.util.ArrayList;
import java.util.List;

public class BalanceInfoListAdapter extends RecyclerView.Adapter<BalanceInfoListAdapter.ViewHolder> {
    /**
     * setDatas replaces this by reference, so addData appends into the list the caller passed.
     */
    private List<BalanceInfo> datas;
    private Context context;

    public BalanceInfoListAdapter(Context context) {
        datas = new ArrayList<>();
        this.context = context;
    }

    public void setDatas(List<BalanceInfo> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    public List<BalanceInfo> getDatas() {
        return datas;
    }

    public void addData(List<BalanceInfo> balanceInfoList) {
        datas.addAll(balanceInfoList);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list yields zero items rather than throwing.
        return datas == null ? 0 : datas.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false gives the row layout params from
        // the RecyclerView and leaves attaching the row to the RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_balance_item,
                parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        BalanceInfo balanceInfo = datas.get(position);
        if (balanceInfo != null) {
            holder.busiType.setText(balanceInfo.getBusiType());
            holder.transTime.setText(balanceInfo.getTransTime());
            if (balanceInfo.getAmount() != null) {
                holder.amount.setText("" + String.valueOf(balanceInfo.getAmount()));
                // Negative amounts turn red, and zero or positive ones use the caption color, e.g.
                // -5 is red and 0 is not. The color is set on every bind so that a recycled row
                // does not keep the previous color.
                if (balanceInfo.getAmount() < 0) {
                    holder.amount.setTextColor(context.getResources().getColor(R.color.colorRed));
                } else {
                    holder.amount.setTextColor(context.getResources().getColor(R.color
                            .captionTextColor));
                }
            }
        }

    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView amount, busiType, transTime;

        public ViewHolder(View itemView) {
            super(itemView);
            initView(itemView);
        }

        private void initView(View itemView) {
            transTime = (TextView) itemView.findViewById(R.id.tv_time);
            busiType = (TextView) itemView.findViewById(R.id.tv_type);
            amount = (TextView) itemView.findViewById(R.id.tv_money);
        }
    }
}
