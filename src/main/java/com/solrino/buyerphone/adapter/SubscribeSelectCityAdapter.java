/*
 * Renders a city picker as a flat list in which each item is either an index header or a whole
 * group of cities laid out as a nested four-column grid. Two delegates split items by mType, and
 * each city cell, when tapped, passes its CityBean to the consumer given at construction. One grid
 * decoration built in the constructor is shared by every nested grid.
 */
package com.solrino.buyerphone.adapter;

import android.content.Context;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solrino.base.adapter.decoration.GridItemDecorationNew;
import com.solrino.base.adapter.recycler.CommonAdapter;
import com.solrino.base.adapter.recycler.ItemViewDelegate;
import com.solrino.base.adapter.recycler.MultiItemTypeAdapter;
import com.solrino.base.adapter.recycler.ViewHolder;
import com.solrino.base.pojo.CityBean;
import com.solrino.buyerphone.R;
import com.solrino.base.utils.DensityUtil;
import com.solrino.library.function.Consumer;
import com.evnero.homemodule.pojo.SelectCityAdapterItem;

import java.util.List;

public class SubscribeSelectCityAdapter extends MultiItemTypeAdapter<SelectCityAdapterItem> {

    private Context context;
    /**
     * Receives the tapped city; the adapter never changes the bean's checked flag itself, so a
     * cell's look updates only after the item is bound again.
     */
    private Consumer<CityBean> listener;

    private ItemViewDelegate<SelectCityAdapterItem> indexDelegate = new ItemViewDelegate<SelectCityAdapterItem>() {
        @Override
        public int getItemViewLayoutId() {
            return R.layout.ui_subscribe_select_city_item_index_layout;
        }

        @Override
        public boolean isForViewType(SelectCityAdapterItem item, int position) {
            // Type 0 marks a header; cityDelegate takes every other value, so each item matches
            // exactly one of the two delegates.
            return item.mType == 0;
        }

        @Override
        public void convert(ViewHolder holder, SelectCityAdapterItem selectCityAdapterItem, int position) {
            holder.setText(R.id.id_subscribe_select_city_item_index_tv_index, selectCityAdapterItem.index);
            // The divider is hidden only for the first row: a header at position 0 shows none,
            // while one at position 5 shows it.
            holder.setVisible(R.id.id_subscribe_select_city_item_index_tv_divider, position != 0);
        }
    };

    private ItemViewDelegate<SelectCityAdapterItem> cityDelegate = new ItemViewDelegate<SelectCityAdapterItem>() {
        @Override
        public int getItemViewLayoutId() {
            return R.layout.ui_subscribe_select_city_item_group_layout;
        }

        @Override
        public boolean isForViewType(SelectCityAdapterItem item, int position) {
            return item.mType != 0;
        }

        @Override
        public void convert(ViewHolder holder, SelectCityAdapterItem selectCityAdapterItem, int position) {
            // The group layout's root must be a RecyclerView; each bind gives it a fresh
            // four-column layout manager and a new inner adapter over this item's mCities.
            RecyclerView convertView = (RecyclerView) holder.getConvertView();
            convertView.setPadding(0, 0, 0, DensityUtil.dip2px(context, 10f));
            convertView.setLayoutManager(new GridLayoutManager(context, 4));
            convertView.setAdapter(new CommonAdapter<CityBean>(context, R.layout.ui_subscribe_select_city_item_layout,
                    selectCityAdapterItem.mCities) {
                @Override
                protected void convert(ViewHolder holder, CityBean cityBean, int position) {



                    TextView item =  ((TextView)holder.getConvertView());
                    item.setText(cityBean.getCityName());
                    // Checked cities get the highlight colour and checked shape; unchecked ones
                    // reset both text colour and background, which matters because inner cells are
                    // reused.
                    if (cityBean.isChecked()) {
                        item.setTextColor(SubscribeSelectCityAdapter.this.context.getResources().getColor(R.color.base_FF642E));
                        item.setBackgroundResource(R.drawable.home_hall_filter_checked_shape);

                    } else {
                        item.setTextColor(SubscribeSelectCityAdapter.this.context.getResources().getColor(R.color.base_292B2F));
                        item.setBackgroundColor(SubscribeSelectCityAdapter.this.context.getResources().getColor(R.color.base_transparent));
                    }
                    item.setOnClickListener(v -> {
                        SubscribeSelectCityAdapter.this.listener.accept(cityBean);
                    });


                }
            });
            // The decoration object is shared and the outer view may be rebound many times, so it
            // is removed first to keep at most one copy on each grid.
            convertView.removeItemDecoration(mGridItemDecoration);
            convertView.addItemDecoration(mGridItemDecoration);
        }
    };
    /**
     * Assigned in the constructor and read only inside cityDelegate.convert, which runs after
     * construction, so it is already set when first read.
     */
    private GridItemDecorationNew mGridItemDecoration;

    public SubscribeSelectCityAdapter(Context context, List<SelectCityAdapterItem> data,
                                      Consumer<CityBean> listener) {
        super(context, data);
        this.context = context;
        this.listener = listener;

        mGridItemDecoration = new GridItemDecorationNew.Builder(context)
                .color(R.color.base_transparent)
                .horSize(DensityUtil.dip2px(context, 15))//水平距离
                .verSize(DensityUtil.dip2px(context, 8)) //垂直距离
                .margin(DensityUtil.dip2px(context, 17), DensityUtil.dip2px(context, 17))//设置内边距
                .build();
        addItemViewDelegate(indexDelegate);
        addItemViewDelegate(cityDelegate);
    }
}
