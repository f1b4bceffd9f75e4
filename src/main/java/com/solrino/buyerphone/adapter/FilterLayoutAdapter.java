/*
 * Builds the filter panel from a list of FilterType rows and picks a layout by each row's type.
 * Type 0 is a titled option grid, handled by FilterItemViewDelegate; type 1 is a single checkbox,
 * type 2 a tappable text that opens a web page, and type 5 an empty layout. Click listeners go to
 * the base adapter and are also passed on to the grid delegate, so taps inside the nested grids
 * reach the same listener.
 */
package com.solrino.buyerphone.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.TextView;

import com.solrino.base.adapter.recycler.ItemViewDelegate;
import com.solrino.base.adapter.recycler.MultiItemTypeAdapter;
import com.solrino.base.adapter.recycler.ViewHolder;
import com.solrino.base.pojo.KeyValue;
import com.solrino.buyerphone.R;
import com.solrino.buyerphone.pojo.FilterType;

import java.util.List;

public class FilterLayoutAdapter extends MultiItemTypeAdapter<FilterType> {

    public static final int NORMAL = 0;
    private FilterItemViewDelegate mFilterItemViewDelegate;

    public FilterLayoutAdapter(Context context, List<FilterType> datas) {
        super(context, datas);
        mFilterItemViewDelegate = new FilterItemViewDelegate(context);
        addItemViewDelegate(mFilterItemViewDelegate);
        addItemViewDelegate(conditionViewDelegate);
        addItemViewDelegate(littleReportViewDelegate);
        addItemViewDelegate(emptyViewDelegate);
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener listener) {
        // The inherited field is read after super has run and is handed to the grid delegate. Grid
        // rows bound before this call keep the listener they were given until they are bound
        // again.
        super.setOnItemClickListener(listener);
        mFilterItemViewDelegate.setmOnItemClickListener(mOnItemClickListener);
    }


    /**
     * Type 1 row: a single checkbox backed by the first entry of the filter's option list. An
     * empty list makes get(0) throw.
     */
    private ItemViewDelegate<FilterType> littleReportViewDelegate = new ItemViewDelegate<FilterType>() {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.ui_little_report;
        }

        @Override
        public boolean isForViewType(FilterType item, int position) {
            return item.getType() == 1;
        }

        @Override
        public void convert(final ViewHolder holder, final FilterType item, final int position) {
            final KeyValue result = (KeyValue) item.getmMaps().get(0);
            final CheckBox view = (CheckBox) holder.getView(R.id.check);
            // The old listener is cleared and the new one attached after setChecked, so binding
            // does not notify the click listener.
            view.setOnCheckedChangeListener(null);
            view.setChecked(result.isChecked());
            view.setOnCheckedChangeListener((buttonView, isChecked) -> {
                // The checked state is written back to the option before the listener runs; the
                // listener then receives a null item, and the row's position is the only thing
                // that identifies the row.
                result.setChecked(isChecked);
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(view, holder, null, position);
                }
            });

            view.setText((CharSequence) result.getKey());
        }
    };

    /**
     * Type 2 row: the root view itself is the TextView, and it shows the filter's title.
     */
    private ItemViewDelegate<FilterType> conditionViewDelegate = new ItemViewDelegate<FilterType>() {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.ui_check_condition;
        }

        @Override
        public boolean isForViewType(FilterType item, int position) {
            return item.getType() == 2;
        }

        @Override
        public void convert(final ViewHolder holder, final FilterType item, int position) {
            TextView textview = (TextView)holder.getConvertView();
            textview.setText(item.getPrimaryTitle());
            textview.setOnClickListener(v -> {
                // Opens the common web page screen by class name, passing a fixed page address
                // under "url" and the title under "title"; the target activity reads these extras.
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("url", "https://cdn.example/escstatic/events/buyer/appProblem/personalyw.html");
                bundle.putString("title","车况");
                intent.putExtras(bundle);
                intent.setClassName(mContext,"com.solrino.buyerphone.ui.UiCommonWebView");
                mContext.startActivity(intent);
            });
        }
    };

    /**
     * Type 5 row: only the empty layout, with nothing to bind.
     */
    private ItemViewDelegate<FilterType> emptyViewDelegate = new ItemViewDelegate<FilterType>() {
        @Override
        public int getItemViewLayoutId() {
            return R.layout.ui_empty;
        }

        @Override
        public boolean isForViewType(FilterType item, int position) {
            return item.getType() == 5;
        }

        @Override
        public void convert(ViewHolder holder, FilterType item, int position) {
        }
    };



}
