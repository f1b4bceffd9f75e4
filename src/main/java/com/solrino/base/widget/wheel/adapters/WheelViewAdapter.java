package com.solrino.base.widget.wheel.adapters;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Wheel items adapter interface
 */
public interface WheelViewAdapter {
    /**
     * 获取到 item 的数量
     * @return
     */
    int getItemsCount();

    /**
     * 根据一个postion 返回 View item
     *
     * @param index the item index
     * @param convertView the old view to reuse if possible
     * @param parent the parent that this view will eventually be attached to
     * @return the wheel item View
     */
    View getItem(int index, View convertView, ViewGroup parent);

    /**
     * 获取空 item 的 View
     *
     * @param convertView the old view to reuse if possible
     * @param parent the parent that this view will eventually be attached to
     * @return the empty item View
     */
    View getEmptyItem(View convertView, ViewGroup parent);

    /**
     * 注册数据集观察者
     * @param observer the observer to register
     */
    void registerDataSetObserver(DataSetObserver observer);

    /**
     * Pair every register with an unregister, or the observer stays attached to the adapter.
     */
    void unregisterDataSetObserver(DataSetObserver observer);
}
