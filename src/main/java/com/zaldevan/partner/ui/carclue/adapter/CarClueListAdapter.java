/*
 * Feeds a list view with car-clue records, one row per record, showing a name, the consumed count,
 * a date, the remaining count and an arrow icon that appears only for some records. Data comes in
 * through setDatas, which swaps in the caller's list, and loadMore, which appends to the current
 * one, and each call triggers a redraw. Rows are recycled through a ViewHolder kept in the row
 * view's tag.
 */
package com.zaldevan.partner.ui.carclue.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldevan.partner.R;
import com.zaldevan.partner.ui.carclue.bean.CarClueBean;

import java.util.ArrayList;
import java.util.List;

public class CarClueListAdapter extends BaseAdapter {
    /**
     * Empty until setDatas replaces it by reference; loadMore appends to whichever list is
     * current.
     */
    private List<CarClueBean> datas = new ArrayList<>();
    private Context context;

    public CarClueListAdapter(Context context) {
        this.context = context;
    }

    public void setDatas(List<CarClueBean> list) {
        this.datas = list;
        this.notifyDataSetChanged();
    }

    public void loadMore(List<CarClueBean> list) {
        this.datas.addAll(list);
        this.notifyDataSetChanged();
    }

    public List<CarClueBean> getDatas() {
        return this.datas;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows.
        if (datas != null && datas.size() > 0) {
            return datas.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        if (datas != null && datas.size() > 0) {
            return datas.get(position);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so there are no stable ids.
        return 0;
    }


    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        final CarClueBean bean = datas.get(i);
        ViewHolder holder;
        // Views are looked up only when a row is first inflated; recycled rows reuse the holder
        // stored in their tag.
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_carclue_list, null);
            holder.tv_carclue_name = (TextView) view.findViewById(R.id.tv_carclue_name);
            holder.tv_carclue_consumed_count = (TextView) view.findViewById(R.id.tv_carclue_consumed_count);
            holder.tv_carclue_time = (TextView) view.findViewById(R.id.tv_carclue_time);
            holder.tv_carclue_surplus_count = (TextView) view.findViewById(R.id.tv_carclue_surplus_count);
            holder.image_right = (ImageView) view.findViewById(R.id.image_right);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        holder.tv_carclue_name.setText(bean.getDetailName());
        // Both counts are joined with fixed unit text, and the remaining count also gets a fixed
        // prefix.
        holder.tv_carclue_consumed_count.setText(bean.getConsumed() + "条");
        holder.tv_carclue_time.setText(bean.getDateFmt());
        holder.tv_carclue_surplus_count.setText("剩余：" + bean.getSurplus() + "条");
        String scanConsumeRecords = bean.getScanConsumeRecords();
        // The icon shows only when the field is the text "true" in any letter case; empty, null or
        // any other text hides it. Both branches set the visibility because a recycled row keeps
        // its last state.
        if(!TextUtils.isEmpty(scanConsumeRecords)&& Boolean.parseBoolean(scanConsumeRecords)){
            holder.image_right.setVisibility(View.VISIBLE);
        }else {
            holder.image_right.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * Caches the row's four text views and its icon between binds.
     */
    class ViewHolder {
        TextView tv_carclue_name;
        TextView tv_carclue_consumed_count;
        TextView tv_carclue_time;
        TextView tv_carclue_surplus_count;
        ImageView image_right;
    }
}
