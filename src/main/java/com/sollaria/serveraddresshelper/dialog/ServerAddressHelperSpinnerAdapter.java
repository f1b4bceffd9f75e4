/*
 * Shows an array of AddressBean entries as spinner rows, using each entry's description or, when
 * that is empty, its host. setDatas swaps the whole array and notifies the widget, and getCount,
 * getItem and getView all read that same array. Row views are inflated once and reused through a
 * ViewHolder tag, and row 0 always shows a fixed prompt instead of its entry.
 */
package com.sollaria.serveraddresshelper.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sollaria.serveraddresshelper.R;
import com.sollaria.serveraddresshelper.bean.AddressBean;
import com.sollaria.serveraddresshelper.utils.Util;

public class ServerAddressHelperSpinnerAdapter extends BaseAdapter {
    /**
     * Attached to each row view as its tag, so a recycled row reuses its TextView without another
     * lookup.
     */
    private static class ViewHolder {
        TextView mTv;
    }

    Context mContext;

    private AddressBean[] mData;


    public ServerAddressHelperSpinnerAdapter(Context context) {
        mContext = context;
    }

    /**
     * Keeps the caller's array as given, so later changes to it show up only after another call
     * here.
     */
    public void setDatas(AddressBean[] datas) {
        mData = datas;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null array means zero rows, so getView is never asked for a row before data is set.
        if (mData == null) {
            return 0;
        } else {
            return mData.length;
        }
    }

    @Override
    public Object getItem(int position) {
        if (mData == null) {
            return null;
        } else {
            return mData[position];
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // The layout's root must itself be a TextView, or this cast fails; inflating with a
            // null parent skips the parent's layout params.
            holder.mTv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.spinner_item_choose_server_env, null);
            holder.mTv.setTag(holder);
            convertView = holder.mTv;
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String host;
        if (Util.isStrNullOrEmpty(mData[position].getAddressDescription())) {
            host = mData[position].getAddressHost();
        } else {
            host = mData[position].getAddressDescription();
        }
        // The first entry is a placeholder prompt
        String text = position == 0 ? "请选择" : host;
        holder.mTv.setText(text);
        return convertView;
    }
}
