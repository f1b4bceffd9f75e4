/*
 * Feeds a list widget with package usage rows. The caller hands over a list with setDatas or
 * appends to it with loadMore, and each call refreshes the view. getView then binds one
 * MyPacketBean per row. Rows are inflated once and reused through a ViewHolder kept in the view
 * tag, so findViewById runs only for newly inflated rows.
 */
package com.zaldevan.partner.ui.packet.mypacket.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zaldevan.partner.R;
import com.zaldevan.partner.ui.packet.mypacket.bean.MyPacketBean;

import java.util.ArrayList;
import java.util.List;

public class MyPacketAdapter extends BaseAdapter {

    private Context context;
    /**
     * Starts empty, so getCount is 0 before any data arrives; after setDatas it refers to the
     * caller's list itself rather than a copy.
     */
    private List<MyPacketBean> list = new ArrayList<>();

    public MyPacketAdapter(Context context) {
        this.context = context;
    }

    public void setDatas(List<MyPacketBean> list) {
        // When a different list comes in, the previously held list is emptied before the field
        // switches to the new one; passing the same list again skips the clear, so its contents
        // survive.
        if (this.list != list) {
            this.list.clear();
        }
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Appends into whatever list is currently held, which after setDatas is the caller's own list.
     */
    public void loadMore(List<MyPacketBean> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public List<MyPacketBean> getDatas() {
        return list;
    }

    @Override
    public int getCount() {
        if (list != null && list.size() > 0) {
            return list.size();
        }
        return 0;
    }


    @Override
    public Object getItem(int i) {
        if (list != null && list.size() > 0) {
            return list.get(i);
        }
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View contentView, ViewGroup arg2) {
        MyPacketBean mItem = list.get(position);
        ViewHolder viewHolder = null;
        if (contentView == null) {
            viewHolder = new ViewHolder();
            contentView = LayoutInflater.from(context).inflate(R.layout.item_my_packet, null);
            viewHolder.tvProductName = (TextView) contentView.findViewById(R.id.tvProductName);
            viewHolder.tvProductCity = (TextView) contentView.findViewById(R.id.tvProductCity);
            viewHolder.tvUse = (TextView) contentView.findViewById(R.id.tvUse);
            viewHolder.tvRemain = (TextView) contentView.findViewById(R.id.tvRemain);
            viewHolder.packetPb = (ProgressBar) contentView.findViewById(R.id.packetPb);
            contentView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) contentView.getTag();
        }

        viewHolder.tvProductName.setText(mItem.getProductName() + "（" + mItem.getBaseProductCnt() + "条）");
        viewHolder.tvProductCity.setText(mItem.getProductCity());
        // Used count is the base count minus the remainder: for base 100 and remain 30 the row
        // shows 70 used and 30 left, and the bar below shows 70 of 100.
        viewHolder.tvUse.setText("已用：" + (mItem.getBaseProductCnt() - mItem.getRemain()) + "条");
        viewHolder.tvRemain.setText("剩余" + mItem.getRemain() + "条");
        viewHolder.packetPb.setMax(mItem.getBaseProductCnt());
        viewHolder.packetPb.setProgress(mItem.getBaseProductCnt() - mItem.getRemain());

        return contentView;
    }

    class ViewHolder {
        TextView tvProductName;
        TextView tvProductCity;
        TextView tvUse;
        TextView tvRemain;
        ProgressBar packetPb;
    }




}
