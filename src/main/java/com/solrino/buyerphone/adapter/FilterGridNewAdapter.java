/*
 * Shows the options of one filter as a grid of toggleable text cells. Its data is the KeyValue
 * list of a FilterType, and each item's checked flag decides whether the cell gets the highlighted
 * or the normal colours. A tap passes the item to the FilterType to update the checked flags,
 * tells the click listener, and then rebinds every cell so all cells show the new state.
 */
package com.solrino.buyerphone.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.solrino.base.adapter.recycler.ItemViewDelegate;
import com.solrino.base.adapter.recycler.MultiItemTypeAdapter;
import com.solrino.base.adapter.recycler.ViewHolder;
import com.solrino.base.pojo.KeyValue;
import com.solrino.buyerphone.R;
import com.solrino.buyerphone.pojo.FilterType;

import java.util.ArrayList;

/**
 * 描 述:   筛选器中的gridAdapter
 */
public class FilterGridNewAdapter<T> extends MultiItemTypeAdapter<KeyValue<String, T>> {

    private ArrayList<KeyValue<String, T>> mData;

    public static final int NORMAL = 1;

    private Context context;
    private FilterType<T> mFilterType;

    /**
     * Every cell uses the one delegate below, and the filter's option list becomes the adapter's
     * data.
     */
    public FilterGridNewAdapter(Context context, FilterType<T> filterType) {
        super(context, filterType.getmMaps());
        this.context = context;
        mFilterType = filterType;
        addItemViewDelegate(viewDelegate);
    }

    /**
     * Swaps both the filter, which handles later taps, and the shown options, then redraws the
     * grid.
     */
    public void setData(FilterType<T> filterType) {
        mFilterType = filterType;
        setDatas(filterType.getmMaps());
        notifyDataSetChanged();
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener listener) {
        super.setOnItemClickListener(listener);
    }

    /**
     * Writes the inherited field directly instead of going through setOnItemClickListener, and
     * changeState reads that field on every tap.
     */
    public void setmOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }


    private ItemViewDelegate<KeyValue<String, T>> viewDelegate = new ItemViewDelegate<KeyValue<String, T>>() {
        @Override
        public int getItemViewLayoutId() {
            return R.layout.home_hall_select_city_item;
        }

        @Override
        public void convert(ViewHolder holder, KeyValue<String, T> item, int position) {
            final TextView view = (TextView) holder.getView(R.id.text);
            view.setText(item.getKey());
            setCheckedState(item, view);
            view.setOnClickListener(v -> {
                changeState(view, item, holder, position);
            });
        }

        @Override
        public boolean isForViewType(KeyValue<String, T> item, int position) {
            // Returns true for every item, so every cell in this grid uses the same layout.
            return true;
        }
    };

    /**
     * Only isChecked is read here: checked cells get the orange text and the checked background,
     * and all other cells get the grey text and the normal background.
     */
    private void setCheckedState(KeyValue<String, T> item, TextView view) {
        if (item.isChecked()) {
            view.setTextColor(context.getResources().getColor(R.color.uc_ff5a37));
            view.setBackgroundResource(R.drawable.home_hall_filter_checked_shape);
        } else {
            view.setTextColor(context.getResources().getColor(R.color.uc_5d5d5d));
            view.setBackgroundResource(R.drawable.home_hall_filter_normal_shape);
        }

    }

    /**
     * The filter's checkNoLimit runs first, so the listener sees the flags after the update; the
     * full rebind then repaints every cell, because one tap may change the flags of other cells.
     */
    private void changeState(View view, KeyValue<String, T> item, ViewHolder holder, int position) {
        mFilterType.checkNoLimit(item);
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(view, holder, item, position);
        }
        notifyDataSetChanged();
    }
}
