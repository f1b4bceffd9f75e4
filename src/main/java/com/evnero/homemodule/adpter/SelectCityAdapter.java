/*
 * Builds the city picker as one list of typed rows: letter headers, grids of current and hot
 * cities, a vertical list of all cities, and a footer. Each row type has its own delegate, chosen
 * by SelectCityAdapterItem.mType. City rows host a nested RecyclerView. Its cells reflect
 * CityBean.isChecked() through setCheckedState and pass the tapped city to mListener. One
 * GridItemDecoration built in the constructor is shared by every grid row.
 */
package com.evnero.homemodule.adpter;

import android.content.Context;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solrino.base.adapter.decoration.GridItemDecoration;
import com.solrino.base.adapter.recycler.CommonAdapter;
import com.solrino.base.adapter.recycler.ItemViewDelegate;
import com.solrino.base.adapter.recycler.MultiItemTypeAdapter;
import com.solrino.base.adapter.recycler.ViewHolder;
import com.solrino.base.pojo.CityBean;
import com.solrino.library.function.Consumer;
import com.evnero.homemodule.R;
import com.evnero.homemodule.pojo.SelectCityAdapterItem;

import java.util.List;

/**
 * 选择城市的adapter
 */
public class SelectCityAdapter extends MultiItemTypeAdapter<SelectCityAdapterItem> {
    /**
     * Row type values matched against SelectCityAdapterItem.mType; CURRENT_CITIES and HOT_CITIES
     * share one grid delegate, while ALL_CITIES and BOTTOM_BLANK each have their own.
     */
    public static int INDEX_TYPE = 0;
    public static int CURRENT_CITIES = 1;
    public static int HOT_CITIES = 2;
    public static int ALL_CITIES = 3;
    public static int BOTTOM_BLANK = 5;
    private Context mContext;
    /**
     * One instance shared by all grid rows, so each bind removes it before adding it again.
     */
    private GridItemDecoration mGridItemDecoration;

    /**
     * Receives the CityBean of any tapped cell, in either the grids or the full list.
     */
    private Consumer<CityBean> mListener;

    public void setmListener(Consumer<CityBean> listener) {
        this.mListener = listener;
    }


    private ItemViewDelegate<SelectCityAdapterItem> index = new ItemViewDelegate<SelectCityAdapterItem>() {
        @Override
        public int getItemViewLayoutId() {
            return R.layout.home_hall_select_city_index;
        }

        @Override
        public boolean isForViewType(SelectCityAdapterItem item, int position) {
            return item.mType == INDEX_TYPE;
        }

        @Override
        public void convert(ViewHolder holder, SelectCityAdapterItem itemBean, int position) {
            holder.setText(R.id.tv_index, itemBean.index);
        }
    };

    private ItemViewDelegate<SelectCityAdapterItem> currentCities = new ItemViewDelegate<SelectCityAdapterItem>() {
        @Override
        public int getItemViewLayoutId() {
            return R.layout.home_hall_select_city_all;
        }

        @Override
        public boolean isForViewType(SelectCityAdapterItem item, int position) {
            return item.mType == CURRENT_CITIES || item.mType == HOT_CITIES;
        }

        @Override
        public void convert(ViewHolder holder, SelectCityAdapterItem itemBean, int position) {
            RecyclerView recyclerView = holder.getView(R.id.all_city);
            recyclerView.setAdapter(new CommonAdapter<CityBean>(mContext, R.layout.home_hall_select_city_item, itemBean.mCities) {
                @Override
                protected void convert(ViewHolder holder, final CityBean city, int position) {
                    // Stamps the city with its section's row type before display, so the CityBean
                    // handed to mListener carries the section it was tapped in.
                    city.setType(itemBean.mType);
                    holder.setText(R.id.text, city.getCityName());
                    // Passing true lets the checked state swap the chip background as well as the
                    // text colour.
                    setCheckedState(city, (TextView) holder.getView(R.id.text), true);
                    holder.getConvertView().setOnClickListener(view -> {
                        mListener.accept(city);
                    });
                }
            });
            GridLayoutManager manager = new GridLayoutManager(mContext, 3);
            recyclerView.setLayoutManager(manager);
            // Holders are reused across binds and addItemDecoration accepts duplicates. Removing
            // first keeps exactly one copy of the shared decoration on this RecyclerView, instead
            // of stacking its spacing on every rebind.
            recyclerView.removeItemDecoration(mGridItemDecoration);
            recyclerView.addItemDecoration(mGridItemDecoration);
        }
    };

    private ItemViewDelegate<SelectCityAdapterItem> allCities = new ItemViewDelegate<SelectCityAdapterItem>() {
        @Override
        public int getItemViewLayoutId() {
            return R.layout.home_hall_select_city_all;
        }

        @Override
        public boolean isForViewType(SelectCityAdapterItem item, int position) {
            return item.mType == ALL_CITIES;
        }

        @Override
        public void convert(ViewHolder holder, SelectCityAdapterItem itemBean, int position) {
            RecyclerView recyclerView = holder.getView(R.id.all_city);
            recyclerView.setAdapter(new CommonAdapter<CityBean>(mContext, R.layout.home_hall_select_normal_city, itemBean.mCities) {
                @Override
                protected void convert(ViewHolder holder, final CityBean city, int position) {
                    city.setType(itemBean.mType);
                    holder.setText(R.id.city, city.getCityName());
                    // Passing false leaves the list row background alone, so only the text colour
                    // marks the checked city.
                    setCheckedState(city, (TextView) holder.getView(R.id.city), false);
                    holder.getConvertView().setOnClickListener(view -> {
                        mListener.accept(city);
                    });
                }
            });
            // Unlike the grid rows, the full list is a single vertical column with no item
            // decoration.
            LinearLayoutManager manager = new LinearLayoutManager(mContext);
            recyclerView.setLayoutManager(manager);
        }
    };

    private ItemViewDelegate<SelectCityAdapterItem> bottom_view = new ItemViewDelegate<SelectCityAdapterItem>() {
        @Override
        public int getItemViewLayoutId() {
            return R.layout.home_hall_select_city_bottom;
        }

        @Override
        public boolean isForViewType(SelectCityAdapterItem item, int position) {
            return item.mType == BOTTOM_BLANK;
        }

        // The footer row shows only its layout; nothing is bound.
        @Override
        public void convert(ViewHolder holder, SelectCityAdapterItem itemBean, int position) {

        }

    };

    public SelectCityAdapter(Context context, List<SelectCityAdapterItem> datas) {
        super(context, datas);
        mContext = context;
        mGridItemDecoration = new GridItemDecoration(42, 50, 3);
        mGridItemDecoration.setDrawLeftAndRightMargin(true);
        mGridItemDecoration.setDrawTopAndBottomMargin(true);

        addItemViewDelegate(index);
        addItemViewDelegate(currentCities);
        addItemViewDelegate(allCities);
        addItemViewDelegate(bottom_view);
    }

    /**
     * Both branches set the text colour, so a recycled cell never keeps the previous city's
     * colour. The background is changed only when canSelected is true.
     */
    private void setCheckedState(CityBean city, TextView textView, boolean canSelected) {
        if (city.isChecked()) {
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
