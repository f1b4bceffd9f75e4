/*
 * Shows package orders in a RecyclerView, one card per PacketOrderBean with name, order number,
 * pay end time, creation time, amount and pay status. setData replaces the adapter's own copy and
 * addData appends to it, each redrawing everything. Taps on a card are reported to a
 * PacketOrderOnItemClickListener when one is set.
 */
package com.zaldevan.partner.ui.packet.packetorder.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zaldevan.partner.R;
import com.zaldevan.partner.ui.packet.packetorder.bean.PacketOrderBean;

import java.util.ArrayList;
import java.util.List;

public class PacketOrderListAdapter extends RecyclerView.Adapter<PacketOrderListAdapter.ViewHolder> {


    /**
     * Owned by the adapter: incoming lists are copied in rather than kept, so later changes to the
     * caller's list do not show until the next call.
     */
    private List<PacketOrderBean> data = new ArrayList<>();
    private PacketOrderOnItemClickListener listener;


    public void setListener(PacketOrderOnItemClickListener listener) {
        this.listener = listener;
    }

    public void setData(List<PacketOrderBean> data) {
        this.data.clear();
        this.data.addAll(data);
        notifyDataSetChanged();
    }


    /**
     * Appends after the existing rows for paging, so earlier positions stay valid.
     */
    public void addData(List<PacketOrderBean> data) {
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_packet_order_list, parent, false);
        return new ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        final PacketOrderBean orderBean = data.get(position);
        if (orderBean != null) {
            holder.mTvPacketListTitle.setText(orderBean.getProductName());
            holder.mTvPacketNumber.setText(orderBean.getProductOrderNumber());
            holder.mTvPacketTip.setText(orderBean.getPayEndTime());
            holder.mTvPacketListDate.setText(orderBean.getCreateTime());
            // The amount is printed as-is by String.valueOf with 元 appended, with no rounding or
            // formatting.
            holder.mTvPacketListNum.setText(String.valueOf(orderBean.getTotalAmount()) + "元");
            holder.mTvPacketListPayStatus.setText(orderBean.getPayStatusText());

            // Pay status 1 gets the pay colour and every other value gets the date colour. The
            // colour is set in both branches because a reused holder would otherwise keep the
            // colour of its previous order.
            if (orderBean.getPayStatus() == 1) {
                holder.mTvPacketListPayStatus.setTextColor(
                        ContextCompat.getColor(holder.mTvPacketListDate.getContext(), R.color.packet_order_list_pay_color));

            } else {
                holder.mTvPacketListPayStatus.setTextColor(
                        ContextCompat.getColor(holder.mTvPacketListDate.getContext(), R.color.packet_order_list_date_color));

            }


            // The listener is read at click time, so one set after binding still receives clicks;
            // the position is the one captured when the row was bound.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener!=null){
                        listener.onClick(orderBean, position);
                    }

                }
            });

        }
    }


    @Override
    public int getItemCount() {
        // data is initialised at declaration, so this is simply the number of orders held.
        return data == null ? 0 : data.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTvPacketListTitle;
        TextView mTvPacketListNum;
        TextView mTvPacketListDate;
        TextView mTvPacketListPayStatus;
        TextView mTvPacketNumber;
        TextView mTvPacketTip;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            initView(itemView);
        }

        private void initView(View parent) {
            mTvPacketListTitle = parent.findViewById(R.id.tv_packet_list_title);
            mTvPacketListNum = parent.findViewById(R.id.tv_packet_list_num);
            mTvPacketListDate = parent.findViewById(R.id.tv_packet_list_date);
            mTvPacketListPayStatus = parent.findViewById(R.id.tv_packet_list_pay_status);
            mTvPacketNumber = parent.findViewById(R.id.tv_packet_list_number);
            mTvPacketTip = parent.findViewById(R.id.tv_packet_list_pay_tip);
        }


    }

    public interface PacketOrderOnItemClickListener {
        void onClick(PacketOrderBean orderBean, int position);
    }

}
