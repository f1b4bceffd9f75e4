/*
 * Lists goods cards in a RecyclerView, each with a buy button that reports the clicked item to a
 * listener. Callers fill the list with setData, append pages with addData, and register a
 * PacketListOnClickListener. When a row is bound, its bean goes to the embedded
 * GoodsCardSimpleView and a click handler is attached to the buy button. Taps that ButtonUtils
 * reports as a fast double click are dropped before the listener is reached.
 */
package com.zaldevan.partner.ui.goods.list.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zaldevan.partner.R;
import com.zaldevan.partner.ui.goods.list.bean.GoodsDetailsBean;
import com.zaldevan.partner.utils.ButtonUtils;
import com.zaldevan.partner.widget.XButton;

import java.util.ArrayList;
import java.util.List;

public class GoodsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<GoodsDetailsBean> mData = new ArrayList<>();
    /**
     * May stay null. Clicks are then ignored rather than failing.
     */
    private PacketListOnClickListener listener;

    public void setListener(PacketListOnClickListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the bean and its adapter position at the moment the row was bound.
     */
    public interface PacketListOnClickListener {

        void onClickBuyBtn(GoodsDetailsBean bean, int position);

    }


    GoodsListAdapter(Context mContext) {
        this.mContext = mContext;
    }


    /**
     * A null list empties the adapter instead of being ignored, so passing null clears the screen.
     */
    public void setData(List<GoodsDetailsBean> list) {
        if (list != null && mData != null) {
            mData.clear();
            mData.addAll(list);
            notifyDataSetChanged();
        } else {
            mData.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * Appends a page. A null list is ignored. The whole list is redrawn, not just the inserted
     * range.
     */
    public void addData(List<GoodsDetailsBean> list) {
        if (list != null && mData != null) {
            mData.addAll(list);
            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_goods_card_details
                , parent, false);
        return new GoodsListAdapter.PacketViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Only one view type exists, so the check always passes for holders made by
        // onCreateViewHolder.
        if (holder instanceof GoodsListAdapter.PacketViewHolder) {
            final GoodsListAdapter.PacketViewHolder packetHolder = (GoodsListAdapter.PacketViewHolder) holder;
            final GoodsDetailsBean detailsBean = mData.get(position);

            if (detailsBean != null) {
                packetHolder.mPcsPacketDetails.setData(detailsBean);
                // A new handler replaces the old one on every bind, so a recycled holder never
                // fires for its previous bean. The captured position is the one at bind time and
                // can become stale if rows move without a rebind.
                packetHolder.mBtnBuyPacket.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!ButtonUtils.isFastDoubleClick()){
                            if (listener != null) {
                                listener.onClickBuyBtn(detailsBean, position);
                            }
                        }
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    class PacketViewHolder extends RecyclerView.ViewHolder {

        /**
         * Shows the bean's details. Filled through setData on each bind.
         */
        GoodsCardSimpleView mPcsPacketDetails;
        XButton mBtSetDefault;// 设为默认
        XButton mBtnBuyPacket;// 购买

        public PacketViewHolder(View itemView) {
            super(itemView);
            initView(itemView);
        }

        private void initView(View itemView) {
            mPcsPacketDetails = (GoodsCardSimpleView) itemView.findViewById(R.id.pcs_packet_details);
            mBtSetDefault = (XButton) itemView.findViewById(R.id.btn_set_default);
            mBtnBuyPacket = (XButton) itemView.findViewById(R.id.btn_buy_packet);
        }
    }
}
