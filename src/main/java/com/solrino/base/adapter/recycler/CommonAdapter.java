package com.solrino.base.adapter.recycler;

import android.content.Context;

import java.util.List;

/**
 * A RecyclerView adapter with one item layout; subclasses fill each item in convert.
 */
public abstract class CommonAdapter<T> extends MultiItemTypeAdapter<T> {
    protected int mLayoutId;

    public CommonAdapter(Context context, final int layoutId, List<T> datas) {
        super(context, datas);
        mLayoutId = layoutId;
        addItemViewDelegate(new ItemViewDelegate<T>() {
            @Override
            public int getItemViewLayoutId() {
                return mLayoutId;
            }

            @Override
            public boolean isForViewType(T item, int position) {
                return true;
            }

            @Override
            public void convert(ViewHolder holder, T t, int position) {
                CommonAdapter.this.convert(holder, t, position);
            }
        });
    }

    public CommonAdapter(Context context, List<T> datas, int layoutId) {
        this(context, layoutId, datas);
    }

    protected abstract void convert(ViewHolder holder, T t, int position);
}
