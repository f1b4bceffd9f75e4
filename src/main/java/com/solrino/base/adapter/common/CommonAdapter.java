package com.solrino.base.adapter.common;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A ListView / GridView adapter with one item layout. Subclasses fill each item in convert, taking
 * the holder as a ViewHolder or as a CommonViewHolder (both forms are called; each does nothing
 * unless overridden).
 */
public abstract class CommonAdapter<T> extends BaseAdapter {
    protected Context mContext;
    protected List<T> mDatas;
    protected final int mItemLayoutId;

    public CommonAdapter(Context context, List<T> datas, int itemLayoutId) {
        mContext = context;
        mDatas = datas == null ? new ArrayList<>() : datas;
        mItemLayoutId = itemLayoutId;
    }

    /** Shows the given list (none: an empty one) in place of the current items. */
    public void setData(List<T> datas) {
        mDatas = datas == null ? new ArrayList<>() : datas;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder(mContext, parent, mItemLayoutId, position);
        } else {
            holder = (ViewHolder) convertView.getTag();
            holder.mPosition = position;
        }
        T item = getItem(position);
        convert(holder, item);
        convert((CommonViewHolder) holder, item);
        return holder.getConvertView();
    }

    public void convert(ViewHolder holder, T item) {
    }

    public void convert(CommonViewHolder holder, T item) {
    }
}
