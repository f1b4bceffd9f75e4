/*
 * Supplies the rows for a list of time choices, each row showing one entry's name. getView reuses
 * recycled rows through a ViewHolder in the tag and then attaches a fresh click handler. That
 * handler reports the entry and its position to the listener set through
 * setListItemOnClickListener.
 */
package com.zaldevan.partner.ui.balancedetail.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaldevan.partner.R;
import com.zaldevan.partner.ui.balancedetail.bean.TimeInfo;

import java.util.ArrayList;
import java.util.List;

public class PopTimeAdapter extends BaseAdapter {
    private List<TimeInfo.TimeDetail> datas;
    private Context context;
    /**
     * This field is read only when a row is clicked, so a listener set after the rows are drawn
     * still receives clicks; while it is null, clicks do nothing.
     */
    private PopListItemOnClickListener listItemOnClickListener;

    public PopTimeAdapter(Context context) {
        datas = new ArrayList<>();
        this.context = context;
    }

    public void setDatas(List<TimeInfo.TimeDetail> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    public void setListItemOnClickListener(PopListItemOnClickListener listItemOnClickListener) {
        this.listItemOnClickListener = listItemOnClickListener;
    }

    @Override
    public int getCount() {
        return datas != null && datas.size() > 0 ? datas.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return datas != null && datas.size() > 0 ? datas.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view;

        if (convertView == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.pop_item_time, null);
            holder.tv_balance_time = (TextView) view.findViewById(R.id.tv);
            holder.list_item = (LinearLayout) view.findViewById(R.id.list_item);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        // The entry is fetched after the holder is ready, so the new-row and recycled-row paths
        // bind it the same way.
        final TimeInfo.TimeDetail timeDetail = datas.get(position);
        holder.tv_balance_time.setText(timeDetail.getName());
        // A new handler replaces the old one each time the row is bound, so a recycled row reports
        // its current entry and position rather than the ones it showed before.
        holder.list_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listItemOnClickListener != null) {
                    listItemOnClickListener.onClick(timeDetail, position);
                }

            }
        });
        return view;
    }

    public interface PopListItemOnClickListener {
        /**
         * The flags argument carries the clicked row's position.
         */
        void onClick(TimeInfo.TimeDetail detail, int flags);
    }

    class ViewHolder {
        TextView tv_balance_time;
        LinearLayout list_item;
    }
}
