/*
 * Shows a list of packet detail entries, one row per PacketDetailBean with no header. setData
 * replaces and addData appends to an adapter-owned list, and both refresh every row. Each bound
 * row shows business type, product, location, start date and group leader, and a tap reports the
 * bean and its position to the optional PacketDetailListOnItemClickListener.
 */
package com.zaldevan.partner.ui.packet.detail.view;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaldevan.partner.R;
import com.zaldevan.partner.ui.packet.detail.bean.PacketDetailBean;

import java.util.ArrayList;
import java.util.List;

public class PacketDetailListAdapter extends RecyclerView.Adapter<PacketDetailListAdapter.ViewHolder> {
    /**
     * The adapter owns this list and fills it by copying elements, so the caller's list can change
     * without affecting what is shown.
     */
    private List<PacketDetailBean> data = new ArrayList<>();
    private PacketDetailListOnItemClickListener listener;

    public void setListener(PacketDetailListOnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Clears the list and refills it, then rebinds every row; a null argument makes addAll throw.
     */
    public void setData(List<PacketDetailBean> data) {
        this.data.clear();
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    public void addData(List<PacketDetailBean> data) {
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_packet_detail_list, parent, false);
        return new ViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final PacketDetailBean packetDetailBean = data.get(position);
        // A null bean leaves the row as last bound and attaches no click listener on this bind.
        if(packetDetailBean != null) {
            holder.mTvBusinessTypeName.setText(packetDetailBean.getBusinessTypeName());
            holder.mTvProductName.setText(packetDetailBean.getProductName());
            // Joins city and area with a dash, e.g. city "A" and area "B" show "A-B"; a null part
            // appears as "null".
            holder.mTvLocation.setText(packetDetailBean.getCity() + "-" + packetDetailBean.getAreaName());
            holder.mTvTime.setText("生效日期：" + packetDetailBean.getStartDate());
            // A null or empty service user name shows only the label, so the row never shows
            // "null" after it.
            if (!TextUtils.isEmpty(packetDetailBean.getServiceUserName())) {
                holder.mTvGroup.setText("工作组长：" + packetDetailBean.getServiceUserName());
            } else {
                holder.mTvGroup.setText("工作组长：");
            }
            // The click passes the bean and the position captured at this bind; because setData
            // and addData rebind every row, that position matches the list after each change.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener != null) {
                        listener.onClick(packetDetailBean, position);
                    }
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        // One row per stored bean; an empty list shows no rows.
        return data == null ? 0 : data.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTvBusinessTypeName;
        TextView mTvProductName;
        TextView mTvLocation;
        TextView mTvTime;
        TextView mTvGroup;

        public ViewHolder(View itemView) {
            super(itemView);
            initView(itemView);
        }

        private void initView(View itemView) {
            mTvBusinessTypeName = (TextView) itemView.findViewById(R.id.tv_businessTypeName);
            mTvProductName = (TextView) itemView.findViewById(R.id.tv_productName);
            mTvLocation = (TextView) itemView.findViewById(R.id.tv_location);
            mTvTime = (TextView) itemView.findViewById(R.id.tv_time);
            mTvGroup = (TextView) itemView.findViewById(R.id.tv_group);
        }
    }

    /**
     * Receives the tapped row's bean and its adapter position.
     */
    public interface PacketDetailListOnItemClickListener {
        void onClick(PacketDetailBean packetDetailBean, int position);
    }
}
