/*
 * Supplies a list widget with rows built from AreaBean entries, each row showing one name.
 * setDatas swaps the list and triggers a redraw. getView reuses row views and keeps a ViewHolder
 * in each view's tag, so findViewById runs only once per inflated row.
 */
package com.zaldevan.partner.ui.account.accountaddmain.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zaldevan.partner.R;
import com.zaldevan.partner.ui.account.accountaddmain.bean.AreaBean;

import java.util.ArrayList;
import java.util.List;

public class MainAccountAreaAdapter extends BaseAdapter {
    private Context context;
    private List<AreaBean> datas = new ArrayList<>();

    public MainAccountAreaAdapter(Context context) {
        this.context = context;
    }

    /**
     * Stores the caller's list reference without copying it. A null list is allowed and yields
     * zero rows.
     */
    public void setDatas(List<AreaBean> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list and an empty list both report zero rows, so getView is never asked for a
        // position.
        return datas != null && datas.size() > 0 ? datas.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return datas != null && datas.size() > 0 ? datas.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports ID 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflating with a null parent means the item root's layout params are not applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_area_list, null);
            holder.tv_name = convertView.findViewById(R.id.area_name);
            convertView.setTag(holder);
        } else {
            // A recycled view already carries its holder in the tag, so no lookup is repeated.
            holder = (ViewHolder) convertView.getTag();
        }
        AreaBean areaBean = datas.get(position);
        if (areaBean != null) {
            holder.tv_name.setText(areaBean.getName());
        }
        return convertView;
    }

    class ViewHolder {
        TextView tv_name;
    }
}
