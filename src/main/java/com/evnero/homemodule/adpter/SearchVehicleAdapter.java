/*
 * Drives the vehicle search list, where each row is either a section header or a block of search
 * terms. Rows are matched by mType to one of two delegates. Header rows show a title, plus a
 * delete icon wired to mDeleteListener. Term rows host a nested grid whose cells size themselves
 * by text width and report taps to mFilterListener. The constructor's context must be an Activity,
 * because the screen width is read from its window manager.
 */
package com.evnero.homemodule.adpter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solrino.base.adapter.recycler.CommonAdapter;
import com.solrino.base.adapter.recycler.ItemViewDelegate;
import com.solrino.base.adapter.recycler.MultiItemTypeAdapter;
import com.solrino.base.adapter.recycler.ViewHolder;
import com.solrino.base.pojo.filter.ProKeyValue;
import com.solrino.library.function.Consumer;
import com.evnero.homemodule.R;
import com.evnero.homemodule.pojo.SearchVehicleAdapterItem;

import java.util.List;

//搜索车辆界面的adapter
public class SearchVehicleAdapter extends MultiItemTypeAdapter<SearchVehicleAdapterItem> {
    /**
     * Row type values stored in SearchVehicleAdapterItem.mType: the two header types go to the
     * header delegate, and HISTORY and HOT go to the term-grid delegate.
     */
    public static int RECENT_INDEX = 0;//历史搜索
    public static int HOT_INDEX = 1;//热门搜素
    public static int HISTORY = 2;
    public static int HOT = 3;
    private Context mContext;
    /**
     * Extra pixels added to each measured term, so a term's grid cell is its text width plus this
     * amount.
     */
    private int mPaddingSize;
    /**
     * Used only for measureText on term strings, at a fixed 40 px text size.
     */
    private Paint mSearchHistoryPaint;

    private Consumer<ProKeyValue<Long, Integer>> mFilterListener;//点击搜索条目事件
    private Consumer mDeleteListener;

    /**
     * Screen width in pixels, used both as the grid's span count and as the cap on any cell's
     * span, so one span equals one pixel.
     */
    private int mWidth;

    public void setmDeleteListener(Consumer mDeleteListener) {
        this.mDeleteListener = mDeleteListener;
    }

    public void setmFilterListener(Consumer<ProKeyValue<Long, Integer>> listener) {
        this.mFilterListener = listener;
    }

    private ItemViewDelegate<SearchVehicleAdapterItem> index = new ItemViewDelegate<SearchVehicleAdapterItem>() {
        @Override
        public int getItemViewLayoutId() {
            return R.layout.home_hall_search_vehicle_index;
        }

        @Override
        public boolean isForViewType(SearchVehicleAdapterItem item, int position) {
            return item.mType == RECENT_INDEX || item.mType == HOT_INDEX;
        }

        @Override
        public void convert(ViewHolder holder, SearchVehicleAdapterItem itemBean, int position) {
            holder.setText(R.id.tv_index, itemBean.index);
            // The delete icon is shown for every header except the hot one.
            holder.setVisible(R.id.iv_delete, itemBean.mType != HOT_INDEX);
            holder.setOnClickListener(R.id.iv_delete, view -> mDeleteListener.accept(""));
        }
    };

    private ItemViewDelegate<SearchVehicleAdapterItem> currentCities = new ItemViewDelegate<SearchVehicleAdapterItem>() {
        @Override
        public int getItemViewLayoutId() {
            return R.layout.home_hall_select_city_all;
        }

        @Override
        public boolean isForViewType(SearchVehicleAdapterItem item, int position) {
            return item.mType == HOT || item.mType == HISTORY;
        }

        @Override
        public void convert(ViewHolder holder, SearchVehicleAdapterItem itemBean, int position) {
            RecyclerView recyclerView = holder.getView(R.id.all_city);
            // A new inner adapter is built on every bind, so a recycled row always shows its
            // current item's terms; each cell tap hands that cell's ProKeyValue to
            // mFilterListener.
            recyclerView.setAdapter(new CommonAdapter<ProKeyValue<Long, Integer>>(mContext, R.layout.home_hall_search_filter, itemBean.mFilters) {
                @Override
                protected void convert(ViewHolder holder, final ProKeyValue<Long, Integer> filter, int position) {
                    holder.setText(R.id.text, filter.getKey());
                    holder.getConvertView().setOnClickListener(view -> {
                        mFilterListener.accept(filter);
                    });
                }
            });
            final GridLayoutManager manager = new GridLayoutManager(mContext, mWidth);
            manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Example: on a 1080 px screen, a term measuring 100 px gets span 230, so four
                    // such terms (920) fit in a row and a fifth wraps; a term measuring over 950
                    // px is capped at 1080 and fills a row alone.
                    int textWidth = (int) mSearchHistoryPaint.measureText(itemBean.mFilters.get(position).getKey());
                    int searchHistoryWidth = textWidth + mPaddingSize;
                    return searchHistoryWidth > mWidth ? mWidth : searchHistoryWidth;
                }
            });
            recyclerView.setLayoutManager(manager);
        }
    };


    public SearchVehicleAdapter(Context context, List<SearchVehicleAdapterItem> datas) {
        super(context, datas);
        mContext = context;
        mSearchHistoryPaint = new Paint();
        mSearchHistoryPaint.setTextSize(40);
        mPaddingSize = 130;
        // The cast throws ClassCastException if the context is not an Activity.
        mWidth = ((Activity) mContext).getWindowManager().getDefaultDisplay().getWidth();
        addItemViewDelegate(index);
        addItemViewDelegate(currentCities);
    }

    private void setCheckedState(ProKeyValue filter, TextView textView, boolean canSelected) {
        if (filter.isChecked()) {
            textView.setTextColor(mContext.getResources().getColor(R.color.base_primary_color));
            if (canSelected)
                textView.setBackgroundResource(R.drawable.home_hall_filter_checked_shape);
        } else {
            textView.setTextColor(mContext.getResources().getColor(R.color.base_5D5D5D));
            if (canSelected)
                textView.setBackgroundResource(R.drawable.home_hall_filter_normal_shape);
        }
    }
}
