/*
 * Shows the name and content of each plan detail row inside a package card in a RecyclerView. The
 * adapter keeps its own list, which setData refills from a caller's list. Binding reads the row at
 * the given position and writes its two texts into the holder's cached TextViews.
 */
package com.zaldevan.partner.ui.goods.list.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaldevan.partner.R;
import com.zaldevan.partner.ui.goods.list.bean.GoodsDetailsBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 套餐卡 Rv 适配器
 */

class PacketCardAdapter extends RecyclerView.Adapter<PacketCardAdapter.ViewHolder> {

    /**
     * Rows in display order. The adapter owns this list, so setData copies entries into it rather
     * than keeping the caller's reference.
     */
    List<GoodsDetailsBean.ProductPlanDetailListBean> mData = new ArrayList<>();

    /**
     * A null list is ignored and the current rows stay. Otherwise the rows are replaced and the
     * whole list is redrawn.
     */
    private void setData(List<GoodsDetailsBean.ProductPlanDetailListBean> list) {
        if (list != null) {
            mData.clear();
            mData.addAll(list);
            notifyDataSetChanged();
        }
    }

    @Override
    public PacketCardAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent for layout params but not attached, since RecyclerView attaches
        // the item view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_simple_packet_details
                , parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PacketCardAdapter.ViewHolder holder, int position) {
        GoodsDetailsBean.ProductPlanDetailListBean bean = mData.get(position);
        // A null entry leaves whatever text a recycled holder showed before.
        if (bean != null) {
            holder.mTvPacketItemName.setText(bean.getName());
            holder.mTvPacketItemContent.setText(bean.getContent());
        }
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView mTvPacketItemName;
        TextView mTvPacketItemContent;

        public ViewHolder(View itemView) {
            super(itemView);
            initView(itemView);
        }

        /**
         * Looks the views up once per holder so each bind reuses the cached references.
         */
        private void initView(View itemView) {

            mTvPacketItemName = ((TextView) itemView.findViewById(R.id.tv_packet_item_name));
            mTvPacketItemContent = ((TextView) itemView.findViewById(R.id.tv_packet_item_content));
        }
    }

}
