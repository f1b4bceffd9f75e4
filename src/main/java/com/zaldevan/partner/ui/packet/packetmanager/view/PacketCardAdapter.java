/*
 * Shows the detail lines of one package as a RecyclerView list, each row pairing a name text with
 * a content text from a ProductPlanDetailListBean. Data is copied into the adapter's own list, and
 * the whole list is redrawn on change.
 */
package com.zaldevan.partner.ui.packet.packetmanager.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zaldevan.partner.R;
import com.zaldevan.partner.ui.packet.packetmanager.bean.PacketDetailsBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 套餐详情Adapter
 */
class PacketCardAdapter extends RecyclerView.Adapter<PacketCardAdapter.ViewHolder> {

    List<PacketDetailsBean.ProductPlanDetailListBean> mData = new ArrayList<>();

    /**
     * 设置数据根据集合长度进行显示
     *
     * @param data 集合
     */
    private void setData(List<PacketDetailsBean.ProductPlanDetailListBean> data) {
        // A null argument leaves the current rows untouched; otherwise the old rows are replaced
        // by a copy of the given ones.
        if (data != null) {
            mData.clear();
            mData.addAll(data);
            notifyDataSetChanged();
        }
    }


    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_simple_packet_details, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        PacketDetailsBean.ProductPlanDetailListBean dataBean = mData.get(position);
        // A null entry still takes up a row, but its texts are left as they were on the reused
        // view.
        if (dataBean != null) {
            holder.mTvPacketItemName.setText(dataBean.getName());
            holder.mTvPacketItemContent.setText(dataBean.getContent());
        }
    }

    @Override
    public int getItemCount() {
        // mData is created at declaration, so this normally yields its size, and an empty list
        // gives zero rows.
        return mData == null ? 0 : mData.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView mTvPacketItemName;
        TextView mTvPacketItemContent;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            initView(itemView);
        }

        private void initView(View parent) {
            mTvPacketItemName = parent.findViewById(R.id.tv_packet_item_name);
            mTvPacketItemContent = parent.findViewById(R.id.tv_packet_item_content);
        }


    }

}
