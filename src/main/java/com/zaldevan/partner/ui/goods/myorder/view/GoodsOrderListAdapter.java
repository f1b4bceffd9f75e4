/*
 * Shows a list of package card orders with title, order number, start date, price and a payment
 * status label. Callers replace rows with setData or append with addData, and an optional
 * GoodsOrderOnItemClickListener receives taps on whole rows. Binding translates the numeric order
 * status into a Chinese label and picks a text color. Only the completed status gets the highlight
 * color.
 */
package com.zaldevan.partner.ui.goods.myorder.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zaldevan.partner.R;
import com.zaldevan.partner.ui.goods.orderdetail.bean.GoodsOrderBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 套餐卡订单列表 适配器
 */
public class GoodsOrderListAdapter extends RecyclerView.Adapter<GoodsOrderListAdapter.ViewHolder> {


    private GoodsOrderOnItemClickListener listener;
    /**
     * Adapter-owned copy of the orders. It is never reassigned, so the null check in getItemCount
     * never triggers.
     */
    private List<GoodsOrderBean> data = new ArrayList<>();

    public interface GoodsOrderOnItemClickListener {

        void onClick(GoodsOrderBean bean, int pos);

    }

    public void setListener(GoodsOrderOnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * The list must be non-null, because ArrayList.addAll throws a NullPointerException for a null
     * collection. The adapter clears before adding, so the rows are replaced, not merged.
     */
    public void setData(List<GoodsOrderBean> list) {
        data.clear();
        data.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Appends a page of orders. A null list throws here too. The whole list is redrawn.
     */
    public void addData(List<GoodsOrderBean> list) {
        data.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public GoodsOrderListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_packet_order_list, parent, false);
        return new GoodsOrderListAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(GoodsOrderListAdapter.ViewHolder holder, final int position) {
        final GoodsOrderBean orderBean = data.get(position);
        if (orderBean != null) {
            holder.mTvPacketListTitle.setText(orderBean.getProductPlanName());
            holder.mTvPacketNumber.setText(orderBean.getOrderNumber());
            // The tip field is blanked on every bind so a recycled row never keeps an older tip.
            holder.mTvPacketTip.setText("");
            holder.mTvPacketListDate.setText(orderBean.getStartDate());
            // The price is shown with the yuan unit appended, e.g. price 99 shows "99元".
            holder.mTvPacketListNum.setText(orderBean.getProductPrice() + "元");

            // Status codes are not in numeric order: 0 is awaiting payment, 2 is paying, 1 is paid
            // and 3 is cancelled. Any other value sets no label in this branch.
            if (orderBean.getOrderStatus() == 0) {
                holder.mTvPacketListPayStatus.setText("待支付");
            } else if (orderBean.getOrderStatus() == 2) {
                holder.mTvPacketListPayStatus.setText("支付中");
            } else if (orderBean.getOrderStatus() == 1) {
                holder.mTvPacketListPayStatus.setText("支付完成");
            } else if (orderBean.getOrderStatus() == 3) {
                holder.mTvPacketListPayStatus.setText("已取消");
            }
            // The status color is always set so recycled rows don't keep a previous color. Status
            // 1 uses the pay color and every other value uses the date color. The context comes
            // from an existing view in the holder.
            if (orderBean.getOrderStatus() == 1) {
                holder.mTvPacketListPayStatus.setTextColor(ContextCompat.getColor(holder.mTvPacketListDate.getContext(),R.color.packet_order_list_pay_color));
            } else {
                holder.mTvPacketListPayStatus.setTextColor(ContextCompat.getColor(holder.mTvPacketListDate.getContext(),R.color.packet_order_list_date_color));
            }

            // The handler is replaced on each bind and captures that bind's position. The listener
            // is null-checked at click time, so registering it late still works.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClick(orderBean, position);
                    }
                }
            });
        }
    }


    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView mTvPacketListTitle;
        TextView mTvPacketListNum;
        TextView mTvPacketListDate;
        TextView mTvPacketListPayStatus;
        TextView mTvPacketNumber;
        TextView mTvPacketTip;

        public ViewHolder(View itemView) {
            super(itemView);
            initView(itemView);
        }

        private void initView(View itemView) {

            mTvPacketListTitle = ((TextView) itemView.findViewById(R.id.tv_packet_list_title));
            mTvPacketListNum = ((TextView) itemView.findViewById(R.id.tv_packet_list_num));
            mTvPacketListDate = ((TextView) itemView.findViewById(R.id.tv_packet_list_date));
            mTvPacketListPayStatus = ((TextView) itemView.findViewById(R.id.tv_packet_list_pay_status));
            mTvPacketNumber = ((TextView) itemView.findViewById(R.id.tv_packet_list_number));
            mTvPacketTip = ((TextView) itemView.findViewById(R.id.tv_packet_list_pay_tip));
        }
    }
}
