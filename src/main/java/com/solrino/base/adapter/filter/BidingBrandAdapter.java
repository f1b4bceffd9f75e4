/*
 * Builds the brand filter list, drawing each RespCarSeriesList entry with one of four delegates
 * picked by the entry's own fields: an "all brands" row when getAll() is true, a letter header
 * when it has an index, a grid of hot brands when it has a hot brand list, and a brand row when it
 * has a brand name. A pick goes back through the BiConsumer given to the constructor: a brand pick
 * passes the matching entry with a null series, and the "all brands" pick passes null with a
 * placeholder series.
 */
package com.solrino.base.adapter.filter;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.solrino.base.R;
import com.solrino.base.adapter.list.CommonAdapter;
import com.solrino.base.adapter.recycler.ItemViewDelegate;
import com.solrino.base.adapter.recycler.MultiItemTypeAdapter;
import com.solrino.base.adapter.recycler.ViewHolder;
import com.solrino.base.bean.resp.RespCarSeries;
import com.solrino.base.bean.resp.RespCarSeriesList;
import com.solrino.base.bean.resp.RespHotCarBrand;
import com.solrino.base.widget.CustomGridView;
import com.solrino.library.function.BiConsumer;
import com.solrino.library.util.AppManager;

import java.util.List;

/**
 * 品牌/车系 adapter
 */
public class BidingBrandAdapter extends MultiItemTypeAdapter<RespCarSeriesList> {

    /**
     * Used to build the nested grid adapter inside the hot brand row.
     */
    private Context context;
    /**
     * Receives each pick made in this list; the first argument is a brand entry and the second a
     * series, and one of the two is always null.
     */
    private BiConsumer<RespCarSeriesList, RespCarSeries> consumer;
    /**
     * Same list handed to the super constructor; hot brand clicks search it to turn a hot brand
     * back into its brand entry.
     */
    private List<RespCarSeriesList> mList;
    /**
     * Copied onto the placeholder series sent by the "all brands" row.
     */
    private int carSourceType;

    public BidingBrandAdapter(@NonNull Context context,
                              @NonNull List<RespCarSeriesList> list,
                              BiConsumer<RespCarSeriesList, RespCarSeries> consumer,
                              int carSourceType) {
        super(context, list);
        this.context = context;
        this.consumer = consumer;
        this.carSourceType = carSourceType;
        this.mList = list;
        // The four tests below do not exclude each other, so an entry that sets more than one of
        // these fields, such as both an index and a brand name, matches more than one delegate.
        addItemViewDelegate(allBrandItemViewDelegate);
        addItemViewDelegate(indexItemViewDelegate);
        addItemViewDelegate(hotBrandItemViewDelegate);
        addItemViewDelegate(allCityItemViewDelegate);
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        super.setOnItemClickListener(onItemClickListener);
    }

    private ItemViewDelegate<RespCarSeriesList> allBrandItemViewDelegate = new ItemViewDelegate<RespCarSeriesList>() {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.base_filter_brand_all_item_layout;
        }

        @Override
        public boolean isForViewType(RespCarSeriesList item, int position) {
            return item.getAll();
        }

        @Override
        public void convert(ViewHolder holder, RespCarSeriesList item, int position) {
            holder.setText(R.id.all_text, "全部品牌");
            holder.setOnClickListener(R.id.all_text, view -> {
                //防止传入 null 对象
                RespCarSeries series = new RespCarSeries();
                // Serial ID 0 and the generic brand label mark the pick as all brands, and the
                // constructor's carSourceType is carried along so the receiver gets it even
                // without a real series.
                series.setSerialID(0L);
                series.setBrandName("品牌");
                series.setCarSourceType(carSourceType);
                consumer.accept(null, series);
            });
        }
    };

    private ItemViewDelegate<RespCarSeriesList> indexItemViewDelegate = new ItemViewDelegate<RespCarSeriesList>() {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.base_filter_brand_index_layout;
        }

        @Override
        public boolean isForViewType(RespCarSeriesList item, int position) {
            // Any entry with a non-null index is drawn as a section header showing that index.
            return item.getIndex() != null;
        }

        @Override
        public void convert(ViewHolder holder, RespCarSeriesList item, int position) {
            holder.setText(R.id.letter_index, item.getIndex());
        }
    };

    private ItemViewDelegate<RespCarSeriesList> hotBrandItemViewDelegate = new ItemViewDelegate<RespCarSeriesList>() {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.base_filter_brand_hot_layout;
        }

        @Override
        public boolean isForViewType(RespCarSeriesList item, int position) {
            // Entries holding a hot brand list become one row that shows the whole list as a grid.
            return item.getHotBrandList() != null;
        }

        @Override
        public void convert(ViewHolder holder, RespCarSeriesList item, int position) {
            CustomGridView customGridView = (CustomGridView) holder.getView(R.id.recyclerView);
            // A fresh CommonAdapter is created and set on the grid each time this row is bound, so
            // the hot brand list is read again on every bind.
            CommonAdapter<RespHotCarBrand> adapter = new CommonAdapter<RespHotCarBrand>(context, item.getHotBrandList(),
                    R.layout.base_filter_brand_hot_item_layout) {

                @Override
                public void convert(com.solrino.base.adapter.list.ViewHolder holder, RespHotCarBrand hotCarBrand) {
                    holder.setText(R.id.uiiv_hot_brand_item_name, hotCarBrand.getBrandName());
                    ImageView imageView = (ImageView) holder.getView(R.id.uiiv_hot_brand_item_img);
                    Glide.with(AppManager.getContext())
                            .load(hotCarBrand.getBrandImg())
                            .placeholder(R.drawable.base_icon_brand_default)
                            .error(R.drawable.base_icon_brand_default)
                            .fitCenter()
                            .into(imageView);
                    // A hot brand has no link to its brand entry, so the click takes the first
                    // entry in mList whose brand name equals the hot brand's name and passes it;
                    // if none matches, nothing is sent. Example: hot brand "X" with the list
                    // [header "A", brand "X"] skips the header, whose brand name is null, and
                    // sends the second entry.
                    holder.getConvertView().setOnClickListener(view -> {
                        for (int i = 0; i < mList.size(); i++) {
                            RespCarSeriesList series = mList.get(i);
                            if (hotCarBrand.getBrandName().equals(series.getBrandName())) {
                                consumer.accept(series, null);
                                break;
                            }
                        }
                    });
                }
            };
            customGridView.setAdapter(adapter);
        }
    };

    private ItemViewDelegate<RespCarSeriesList> allCityItemViewDelegate = new ItemViewDelegate<RespCarSeriesList>() {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.base_filter_brand_item_layout;
        }

        @Override
        public boolean isForViewType(RespCarSeriesList item, int position) {
            return item.getBrandName() != null;
        }

        @Override
        public void convert(ViewHolder holder, RespCarSeriesList item, int position) {
            // The line under each brand row is shown or hidden per entry by isShowDivider().
            holder.setVisible(R.id.uiv_hot_brand_divider, item.isShowDivider());
            holder.setText(R.id.id_hot_brand_item_tv_name, item.getBrandName());
            ImageView imageView = (ImageView) holder.getView(R.id.id_hot_brand_item_iv);
            Glide.with(AppManager.getContext())
                    .load(item.getBrandImg())
                    .placeholder(R.drawable.base_icon_brand_default)
                    .error(R.drawable.base_icon_brand_default)
                    .fitCenter()
                    .into(imageView);
            // Picking a brand row passes the entry itself and a null series.
            holder.getConvertView().setOnClickListener(view -> consumer.accept(item, null));
        }
    };

}
