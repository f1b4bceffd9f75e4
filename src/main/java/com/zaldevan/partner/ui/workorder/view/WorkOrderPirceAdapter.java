/*
 * Shows a list of name and price pairs, one row per Content item, with the item's name in one text
 * view and its content string in the price view.
 */
package com.zaldevan.partner.ui.workorder.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zaldevan.partner.R;
import com.zaldevan.partner.ui.workorder.bean.Content;

import java.util.ArrayList;
import java.util.List;

public class WorkOrderPirceAdapter extends BaseAdapter {
    /**
     * Replaced by the constructor's argument, so rows come straight from the caller's list object.
     */
    private List<Content> data = new ArrayList<>();
    private Context context;

    public WorkOrderPirceAdapter(Context context, List<Content> data) {
        this.data = data;
        this.context = context;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_work_order_price, null);
        TextView tvName = (TextView) view.findViewById(R.id.tvName);
        TextView tvPrice = (TextView) view.findViewById(R.id.tvPrice);
        // Both values are set without an emptiness check, so a null value shows as blank text
        // rather than the layout's default.
        Content content = data.get(position);
        tvName.setText(content.getName());
        tvPrice.setText(content.getContent());
        return view;
    }
}
