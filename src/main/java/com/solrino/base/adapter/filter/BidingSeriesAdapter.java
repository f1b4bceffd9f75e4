/*
 * Builds the series filter list, drawing each RespCarSeries entry by its public type field: 0 a
 * brand header with its image, 1 a group title header, 2 an "all" row showing the group title, and
 * 3 a series row with its name and rough car count. A pick is posted to the default EventBus as
 * the RespCarSeries entry itself, after the constructor's carSourceType has been written onto it
 * during binding. Rows of type 1 set no click handler.
 */
package com.solrino.base.adapter.filter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.solrino.base.R;
import com.solrino.base.adapter.recycler.ItemViewDelegate;
import com.solrino.base.adapter.recycler.MultiItemTypeAdapter;
import com.solrino.base.adapter.recycler.ViewHolder;
import com.solrino.base.bean.resp.RespCarSeries;
import com.solrino.library.util.AppManager;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 品牌/车系 adapter
 */
public class BidingSeriesAdapter extends MultiItemTypeAdapter<RespCarSeries> {

    /**
     * Written onto each clickable entry while it is bound, so every posted entry carries it.
     */
    private int carSourceType;

    public BidingSeriesAdapter(Context context, List<RespCarSeries> list, int carSourceType) {
        super(context, list);
        this.carSourceType = carSourceType;
        // Types are matched by exact value, so an entry whose type is not 0 to 3 passes none of
        // the four tests.
        addItemViewDelegate(allBrandItemViewDelegate);
        addItemViewDelegate(indexItemViewDelegate);
        addItemViewDelegate(allSeriesDelegate);
        addItemViewDelegate(cityItemViewDelegate);
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        super.setOnItemClickListener(onItemClickListener);
    }

    private ItemViewDelegate<RespCarSeries> allBrandItemViewDelegate = new ItemViewDelegate<RespCarSeries>() {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.base_brand_sub_header_item_layout;
        }

        @Override
        public boolean isForViewType(RespCarSeries item, int position) {
            return item.type == 0;
        }

        @Override
        public void convert(ViewHolder holder, RespCarSeries item, int position) {
            holder.setText(R.id.uiiv_hot_brand_item_name, item.getBrandName());
            ImageView imageView = (ImageView) holder.getView(R.id.uiiv_hot_brand_item_img);
            Glide.with(AppManager.getContext())
                    .load(item.getBrandImg())
                    .placeholder(R.drawable.base_icon_brand_default)
                    .error(R.drawable.base_icon_brand_default)
                    .into(imageView);
            // The list entry is changed in place before the click is wired, so the object posted
            // later is the same one holding this value.
            item.setCarSourceType(carSourceType);

            // Every clickable row posts the same RespCarSeries type, so the event alone does not
            // tell which row kind was tapped; only the entry's fields do.
            holder.setOnClickListener(R.id.content, view -> EventBus.getDefault().post(item));
        }
    };

    private ItemViewDelegate<RespCarSeries> indexItemViewDelegate = new ItemViewDelegate<RespCarSeries>() {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.base_filter_brand_index_layout;
        }

        @Override
        public boolean isForViewType(RespCarSeries item, int position) {
            return item.type == 1;
        }

        @Override
        public void convert(ViewHolder holder, RespCarSeries item, int position) {
            // Header text comes from the group title, not from the brand name.
            holder.setText(R.id.letter_index, item.getGroupTitle());
        }
    };

    private ItemViewDelegate<RespCarSeries> allSeriesDelegate = new ItemViewDelegate<RespCarSeries>() {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.base_filter_brand_all_item_layout;
        }

        @Override
        public boolean isForViewType(RespCarSeries item, int position) {
            return item.type == 2;
        }

        @Override
        public void convert(ViewHolder holder, RespCarSeries item, int position) {
            // The "all" row also shows the group title, and a tap on it posts that entry like any
            // other row.
            holder.setText(R.id.all_text, item.getGroupTitle());
            item.setCarSourceType(carSourceType);
            holder.setOnClickListener(R.id.all_text, view -> EventBus.getDefault().post(item));
        }
    };

    private ItemViewDelegate<RespCarSeries> cityItemViewDelegate = new ItemViewDelegate<RespCarSeries>() {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.base_filter_series_item_layout;
        }

        @Override
        public boolean isForViewType(RespCarSeries item, int position) {
            return item.type == 3;
        }

        @Override
        public void convert(ViewHolder holder, RespCarSeries item, int position) {
            holder.setText(R.id.text_name, item.getSerialName());
            // The count is shown between "约" and "辆"; for example a car number of 12 displays
            // "约12辆".
            holder.setText(R.id.text_num, "约" + item.getCarNum() + "辆");
            item.setCarSourceType(carSourceType);
            // A tap on the row's content view posts the series entry with carSourceType set just
            // above.
            holder.setOnClickListener(R.id.uill_content, view -> EventBus.getDefault().post(item));
        }
    };

}
