/*
 * Keeps its own list of reward detail beans and binds four text fields of each to a row of
 * item_work_order_reward_list. setData replaces the list and addData appends to it, and both
 * redraw every row with notifyDataSetChanged. A row tap goes to the optional listener with the
 * bean and its position.
 */
package com.zaldevan.partner.ui.reward.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaldevan.partner.R;
import com.zaldevan.partner.ui.reward.bean.WorkOrderRewardDetailBean;

import java.util.ArrayList;
import java.util.List;

public class WorkOrderRewardListAdapter extends RecyclerView.Adapter<WorkOrderRewardListAdapter.ViewHolder> {

    private List<WorkOrderRewardDetailBean> data = new ArrayList<>();
    private PacketDetailListOnItemClickListener listener;

    public void setListener(PacketDetailListOnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Items are copied into the adapter's own list, so later changes to the caller's list don't
     * show until the next setData or addData call.
     */
    public void setData(List<WorkOrderRewardDetailBean> list) {
        data.clear();
        data.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * New beans go after the existing rows: with 10 rows and a page of 5, they take positions 10
     * to 14.
     */
    public void addData(List<WorkOrderRewardDetailBean> list) {
        data.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_work_order_reward_list, viewGroup, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final WorkOrderRewardDetailBean workOrderRewardDetailBean = data.get(position);

        // A null entry binds nothing, so a recycled row keeps the texts and click handler from its
        // previous bind.
        if(workOrderRewardDetailBean != null){
            holder.mTvRrcId.setText(workOrderRewardDetailBean.getRrcId());
            holder.mTvDistributeTime.setText(workOrderRewardDetailBean.getDistributeTime());
            holder.mTvInspectorName.setText(workOrderRewardDetailBean.getInspectorName());
            holder.mTvPartnerName.setText(workOrderRewardDetailBean.getPartnerName());

                // The listener is checked at click time, so it may be set after rows are already
                // bound.
                holder.itemView.setOnClickListener(view -> {
                    if (listener != null) {
                        // The position is captured at bind time; every list change goes through
                        // notifyDataSetChanged, which rebinds rows, so the value matches the
                        // current list.
                        listener.onClick(workOrderRewardDetailBean,position);
                    }
                });
        }

    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTvRrcId;
        TextView mTvDistributeTime;
        TextView mTvInspectorName;
        TextView mTvPartnerName;

        public ViewHolder(View itemView) {
            super(itemView);
            initView(itemView);
        }

        private void initView(View v) {
            mTvRrcId = v.findViewById(R.id.tv_rrc_id);
            mTvDistributeTime = v.findViewById(R.id.tv_distribute_time);
            mTvInspectorName = v.findViewById(R.id.tv_inspector_name);
            mTvPartnerName = v.findViewById(R.id.tv_partner_name);
        }
    }

    public interface PacketDetailListOnItemClickListener{
         void onClick(WorkOrderRewardDetailBean workOrderRewardDetailBean, int position);
    }
}
