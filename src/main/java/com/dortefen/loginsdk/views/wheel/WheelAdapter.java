/*
 * Contract for a wheel view to read its item count, item views and empty view, and to register
 * Android DataSetObservers for data changes.
 */
package com.dortefen.loginsdk.views.wheel;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * 滚轮数据Adapter接口
 */

public interface WheelAdapter {

    /**
     * 返回滚轮数据个数
     */
    public int getItemCount();

    /**
     * 获取每个item的view
     */
    public View getItemView(int position, View convertView, ViewGroup parent);

    /**
     * 获取空视图的view
     */
    public View getEmptyView(View convertView, ViewGroup parent);

    /**
     * Observers registered here expect a notice when the wheel items change.
     */
    public void registerDataSetObserver(DataSetObserver observer);

    public void unregisterDataSetObserver(DataSetObserver observer);
}
