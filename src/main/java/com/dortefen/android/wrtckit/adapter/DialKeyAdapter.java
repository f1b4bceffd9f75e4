package com.dortefen.android.wrtckit.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dortefen.android.wrtckit.R;

import java.util.ArrayList;
import java.util.Map;

/**
 * The keypad's keys, each showing its "name".
 */
public class DialKeyAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<Map<String, String>> valueList;

    public DialKeyAdapter(Context context, ArrayList<Map<String, String>> valueList) {
        this.context = context;
        this.valueList = valueList;
    }

    @Override
    public int getCount() {
        return valueList.size();
    }

    @Override
    public Object getItem(int position) {
        return valueList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.wrtc_item_dial_key, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_key)).setText(valueList.get(position).get("name"));
        return convertView;
    }
}
