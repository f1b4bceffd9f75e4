/*
 * Renders purchased packets (PacketAllocationBean) as RecyclerView rows and reports taps through a
 * PacketAllocationOnItemClickListener. setData replaces the adapter's own list and addData appends
 * to it, and each ends with notifyDataSetChanged so every visible row is bound again. Each bind
 * uses the distribute status to decide whether the row offers the allocate action or the
 * delete-group action. It also attaches three click handlers that pass the bound bean and its
 * position to the listener.
 */
package com.zaldevan.partner.ui.packet.allocation.view;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaldevan.partner.R;
import com.zaldevan.partner.ui.packet.allocation.bean.PacketAllocationBean;

import java.util.ArrayList;
import java.util.List;

public class PacketAllocationListAdapter extends RecyclerView.Adapter<PacketAllocationListAdapter.ViewHolder> {

    /**
     * May be null or set at any time. Each handler reads it when clicked, so a listener set after
     * binding still receives taps.
     */
    private PacketAllocationOnItemClickListener listener;
    private List<PacketAllocationBean> data = new ArrayList<>();

    public void setListener(PacketAllocationOnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks for a row tap, the delete-group action and the allocate action. Each receives the
     * row's bean and its adapter position.
     */
    public interface PacketAllocationOnItemClickListener {
        void onClick(PacketAllocationBean packetAllocationBean, int postion);

        void onDelectGroup(PacketAllocationBean packetAllocationBean, int postion);

        void onAllocationPacket(PacketAllocationBean packetAllocationBean, int postion);
    }

    public void setData(List<PacketAllocationBean> _data) {
        data.clear();
        data.addAll(_data);
        notifyDataSetChanged();
    }

    public void addData(List<PacketAllocationBean> _data) {
        data.addAll(_data);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_packet_allocation_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final PacketAllocationBean packetAllocationBean = data.get(position);
        if (packetAllocationBean != null) {
            holder.mTvBusinessTypeName.setText(packetAllocationBean.getBusinessTypeName());
            holder.mTvProductName.setText(packetAllocationBean.getProductName());
            holder.mTvLocation.setText(packetAllocationBean.getCity());
            holder.mTvArea.setText(packetAllocationBean.getAreaName());
            // The product count gets the unit suffix "条", so 20 becomes "20条". The purchase time
            // gets the "购买时间：" label.
            holder.mTvNum.setText(packetAllocationBean.getBaseProductCnt() + "条");
            holder.mTvTime.setText("购买时间：" + packetAllocationBean.getCreateTime());
            // The "工作组长：" label is always set, with the service user's name added only when it is
            // non-empty, so a recycled row never keeps an earlier row's name.
            if (!TextUtils.isEmpty(packetAllocationBean.getServiceUserName())) {
                holder.mTvGroup.setText("工作组长：" + packetAllocationBean.getServiceUserName());
            } else {
                holder.mTvGroup.setText("工作组长：");
            }

            // Status 0 shows only the allocate action; any other status shows only the delete
            // action. Both views are set every time because holders are reused.
            if (packetAllocationBean.getDistributeStatus() == 0) {
                holder.mTvAllocation.setVisibility(View.VISIBLE);
                holder.mTvDelect.setVisibility(View.GONE);
            } else {
                holder.mTvAllocation.setVisibility(View.GONE);
                holder.mTvDelect.setVisibility(View.VISIBLE);
            }

            // position is captured as final at bind time. It stays correct because every data
            // change in this adapter triggers a full rebind.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onClick(packetAllocationBean, position);
                    }
                }
            });

            holder.mTvDelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onDelectGroup(packetAllocationBean, position);
                    }
                }
            });

            holder.mTvAllocation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onAllocationPacket(packetAllocationBean, position);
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
     * Caches the nine child views of item_packet_allocation_list once per holder, so binding needs
     * no lookups.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTvBusinessTypeName;
        TextView mTvProductName;
        TextView mTvLocation;
        TextView mTvArea;
        TextView mTvNum;
        TextView mTvTime;
        TextView mTvGroup;
        TextView mTvDelect;
        TextView mTvAllocation;

        public ViewHolder(View itemView) {
            super(itemView);
            initView(itemView);
        }

        private void initView(View itemView) {
            mTvBusinessTypeName = (TextView) itemView.findViewById(R.id.tv_businessTypeName);
            mTvProductName = (TextView) itemView.findViewById(R.id.tv_productName);
            mTvLocation = (TextView) itemView.findViewById(R.id.tv_location);
            mTvArea = (TextView) itemView.findViewById(R.id.tv_area);
            mTvNum = (TextView) itemView.findViewById(R.id.tv_num);
            mTvTime = (TextView) itemView.findViewById(R.id.tv_time);
            mTvGroup = (TextView) itemView.findViewById(R.id.tv_group);
            mTvDelect = (TextView) itemView.findViewById(R.id.tv_delect);
            mTvAllocation = (TextView) itemView.findViewById(R.id.tv_allocation);
        }
    }

}
