/*
 * Binds each normal-type filter row in the filter panel: it shows the filter title and fills a
 * nested RecyclerView with a 3-column grid of that filter's options. The click listener must be
 * set before rows are bound, because it is passed to each new grid adapter at bind time.
 * FilterLayoutAdapter registers this delegate and forwards its listener here.
 */
package com.solrino.buyerphone.adapter;

import android.content.Context;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solrino.base.adapter.decoration.GridItemDecoration;
import com.solrino.base.adapter.recycler.ItemViewDelegate;
import com.solrino.base.adapter.recycler.MultiItemTypeAdapter;
import com.solrino.base.adapter.recycler.ViewHolder;
import com.solrino.buyerphone.R;
import com.solrino.buyerphone.pojo.FilterType;

public class FilterItemViewDelegate implements ItemViewDelegate<FilterType> {
    /**
     * A single decoration instance is shared by every row this delegate binds.
     */
    private RecyclerView.ItemDecoration mDecoration;
    private GridLayoutManager mGm;
    /**
     * Each bind replaces the grid adapter and layout manager, so these fields only hold the ones
     * for the most recently bound row.
     */
    private FilterGridNewAdapter mAdapter;
    private MultiItemTypeAdapter.OnItemClickListener mOnItemClickListener;

    private Context mContext;

    public FilterItemViewDelegate(Context context) {
        mContext = context;
        mDecoration = new GridItemDecoration(3);
    }

    public void setmOnItemClickListener(MultiItemTypeAdapter.OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.ui_filter_grid;
    }

    @Override
    public boolean isForViewType(FilterType item, int position) {
        // Matches on FilterLayoutAdapter.NORMAL, which is 0; this is not the NORMAL constant of
        // FilterGridNewAdapter.
        return item.getType() == FilterLayoutAdapter.NORMAL;
    }

    @Override
    public void convert(final ViewHolder holder, final FilterType item, int position) {
        TextView title = (TextView) holder.getView(R.id.uitv_title);
        title.setText(item.getPrimaryTitle());

        RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.recycler);
        //Adapter
        mAdapter = new FilterGridNewAdapter(mContext, item);
        mAdapter.setmOnItemClickListener(mOnItemClickListener);
        //LayoutManager
        mGm = new GridLayoutManager(mContext, 3);
        recyclerView.setLayoutManager(mGm);
        // Removing first stops a recycled RecyclerView from collecting the same decoration twice,
        // since the instance is shared across binds.
        recyclerView.removeItemDecoration(mDecoration);
        recyclerView.addItemDecoration(mDecoration);
        recyclerView.setAdapter(mAdapter);
    }
}
