/*
 * Shows work-order compensation records in a RecyclerView, one row per bean, with four text fields
 * per row. The adapter keeps its own list. setData replaces that list and addData appends to it,
 * and both redraw every row. Tapping a row passes its bean and bound position to an optional
 * listener. Null entries are skipped during binding.
 */
package com.zaldevan.partner.ui.compensation.detail.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaldevan.partner.R;
import com.zaldevan.partner.ui.compensation.detail.bean.WorkOrderCompensationDetailBean;

import java.util.ArrayList;
import java.util.List;

public class WorkOrderCompensationListAdapter extends RecyclerView.Adapter<WorkOrderCompensationListAdapter.ViewHolder> {

    /**
     * Optional. While it is null, tapping a row does nothing.
     */
    private PacketDetailListOnItemClickListener listener;
    /**
     * Rows are copied into this list, so later changes to a caller's list do not reach the
     * adapter.
     */
    private List<WorkOrderCompensationDetailBean> data = new ArrayList<>();

    public interface PacketDetailListOnItemClickListener {
        void onClick(WorkOrderCompensationDetailBean bean, int position);
    }

    public void setListener(PacketDetailListOnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Clears the list and then copies, so the result is exactly datas. datas must not be null,
     * because addAll throws on null.
     */
    public void setData(List<WorkOrderCompensationDetailBean> datas) {
        data.clear();
        data.addAll(datas);
        notifyDataSetChanged();
    }

    /**
     * Appends after the existing rows, then redraws every row rather than only the new range.
     */
    public void addData(List<WorkOrderCompensationDetailBean> datas) {
        data.addAll(datas);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_work_order_compensation_list, parent, false);
        return new ViewHolder(rView);
    }

    @Override
    public void onBindViewHolder(final WorkOrderCompensationListAdapter.ViewHolder holder, final int position) {
        // A null entry skips all binding, so the recycled row keeps the texts and click handler it
        // last had.
        final WorkOrderCompensationDetailBean workOrderCompensationDetailBean = data.get(position);
        if (workOrderCompensationDetailBean != null) {
            holder.mTvRrcId.setText(workOrderCompensationDetailBean.getRrcId());
            holder.mTvDistributeTime.setText(workOrderCompensationDetailBean.getDistributeTime());
            holder.mTvInspectorName.setText(workOrderCompensationDetailBean.getInspectorName());
            holder.mTvCompensationId.setText(workOrderCompensationDetailBean.getCompensationRrcId());
            // A new handler is set on each bind so that it captures this row's bean and position.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        // The position is the one captured at bind time, not looked up again when
                        // the tap happens.
                        listener.onClick(workOrderCompensationDetailBean, position);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    /**
     * Looks up the four TextViews once per inflated row and reuses them for every later bind.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTvRrcId;
        TextView mTvDistributeTime;
        TextView mTvInspectorName;
        TextView mTvCompensationId;

        public ViewHolder(View itemView) {
            super(itemView);
            initView(itemView);
        }

        private void initView(View view) {
            mTvRrcId = (TextView) view.findViewById(R.id.tv_rrc_id);
            mTvDistributeTime = (TextView) view.findViewById(R.id.tv_distribute_time);
            mTvInspectorName = (TextView) view.findViewById(R.id.tv_inspector_name);
            mTvCompensationId = (TextView) view.findViewById(R.id.tv_compensation_id);
        }
    }
}
