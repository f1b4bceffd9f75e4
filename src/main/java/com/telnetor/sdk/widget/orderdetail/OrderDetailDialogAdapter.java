/*
 * Shows an order's details as rows of key and value text: setData stores the list, and each bind
 * copies the model's mKey and mValue into the row's two text views.
 */
package com.telnetor.sdk.widget.orderdetail;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telnetor.sdk.R;
import com.telnetor.sdk.order.OrderDetailModel;

import java.util.List;

public class OrderDetailDialogAdapter extends RecyclerView.Adapter<OrderDetailDialogAdapter.ViewHolder> {
    /**
     * Public and shared by reference with the caller; a null list makes the adapter report zero
     * rows.
     */
    public List<OrderDetailModel> mList;

    public OrderDetailDialogAdapter() {
    }

    /**
     * 返回总条目数目
     * @return 条目数目
     */
    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public void onBindViewHolder(OrderDetailDialogAdapter.ViewHolder holder, int pos) {
        // Both text views are written on every bind, so a recycled row never keeps the previous
        // row's text.
        holder
                .setKey(mList.get(pos).mKey)
                .setValue(mList.get(pos).mValue);
    }

    /**
     * 加载view
     * @param viewGroup viewGroup
     * @param viewType viewType
     * @return ViewHolder
     */
    @Override
    public OrderDetailDialogAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        final View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.pay58sdk_order_detail_dialog_item, null, false);

        return new OrderDetailDialogAdapter.ViewHolder(v);
    }

    /**
     * 设置数据
     * @param list list
     */
    public void setData(List<OrderDetailModel> list) {
        // Stores the reference only; the list is not redrawn until the adapter is notified of the
        // change.
        mList = list;
    }

    /**
     * 内部类继承自RecyclerView的ViewHolder来创建适配器
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView mKey;
        TextView mValue;

        public ViewHolder(View view) {
            super(view);

            mKey = (TextView) view.findViewById(R.id.pay58sdk_order_detail_dialog_content_key);
            mValue = (TextView) view.findViewById(R.id.pay58sdk_order_detail_dialog_content_value);
        }

        /**
         * The setters return the holder so onBindViewHolder can chain them.
         */
        public ViewHolder setKey(String key) {
            mKey.setText(key);

            return this;
        }

        public ViewHolder setValue(String value) {
            mValue.setText(value);

            return this;
        }
    }
}
