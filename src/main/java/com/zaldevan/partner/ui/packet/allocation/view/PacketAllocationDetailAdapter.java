/*
 * Shows PacketAllocationDetailBean entries as name and content pairs in a RecyclerView. setData
 * copies the given list into the adapter's own list and refreshes. A null argument is ignored and
 * leaves the current rows unchanged.
 */
package com.zaldevan.partner.ui.packet.allocation.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaldevan.partner.R;
import com.zaldevan.partner.ui.packet.allocation.bean.PacketAllocationDetailBean;

import java.util.ArrayList;
import java.util.List;

public class PacketAllocationDetailAdapter extends RecyclerView.Adapter<PacketAllocationDetailAdapter.ViewHolder> {

    List<PacketAllocationDetailBean> mData = new ArrayList<>();

    public void setData(List<PacketAllocationDetailBean> beans) {
        if (beans != null) {
            mData.clear();
            mData.addAll(beans);
            notifyDataSetChanged();
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_packet_allocation_details, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        PacketAllocationDetailBean packetAllocationDetailBean = mData.get(position);
        if (packetAllocationDetailBean != null) {
            // A full-width colon is appended to the name, so a name "Area" is displayed as "Area："
            // beside its content.
            holder.mTvPacketItemName.setText(packetAllocationDetailBean.getName() + "：");
            holder.mTvPacketItemContent.setText(packetAllocationDetailBean.getContent());
        }
    }

    @Override
    public int getItemCount() {
        // setData only clears and refills this list, so the result is normally its size; an empty
        // list gives zero rows.
        return mData == null ? 0 : mData.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTvPacketItemName;
        TextView mTvPacketItemContent;

        public ViewHolder(View itemView) {
            super(itemView);
            initView(itemView);
        }

        private void initView(View itemView) {
            mTvPacketItemName = (TextView) itemView.findViewById(R.id.tv_packet_item_name);
            mTvPacketItemContent = (TextView) itemView.findViewById(R.id.tv_packet_item_content);
        }
    }
}
