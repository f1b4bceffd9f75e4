/*
 * Draws a brand picker list in which each Brand's type field chooses how its row looks: a
 * first-letter index header, a plain text row, a row with a logo, or a row holding a grid built
 * from that Brand's hotBrands. The four ItemViewDelegate fields are registered with
 * MultiItemTypeAdapter in the constructor. Every tappable brand cell passes its Brand to the
 * Consumer given by the caller. setCheckedState colours each name so checked brands stand out.
 */
package com.solrino.buyerphone.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.solrino.base.adapter.list.CommonAdapter;
import com.solrino.base.adapter.recycler.ItemViewDelegate;
import com.solrino.base.adapter.recycler.MultiItemTypeAdapter;
import com.solrino.base.adapter.recycler.ViewHolder;
import com.solrino.base.widget.CustomGridView;
import com.solrino.buyerphone.R;
import com.solrino.buyerphone.pojo.Brand;
import com.solrino.library.function.Consumer;

import java.util.List;

public class IndividualSubscribeBrandAdapter extends MultiItemTypeAdapter<Brand> {

    //首字母
    public static final int INDEX = 0;
    //全部
    public static final int ALL = 1;
    //普通支持
    public static final int NORMAL = 2;
    //热门支持车系
    public static final int HOT = 3;

    private Context context;
    /**
     * May be null; each click handler checks it at tap time, so with a null consumer taps do
     * nothing.
     */
    private Consumer<Brand> consumer;


    public IndividualSubscribeBrandAdapter(Context context, List<Brand> datas, Consumer<Brand> consumer) {
        super(context, datas);
        this.context = context;
        // The delegate fields are already set here because Java runs field initialisers before the
        // constructor body. consumer is assigned after registration, which still works because the
        // click lambdas read the field only when tapped.
        addItemViewDelegate(allBrandItemViewDelegate);
        addItemViewDelegate(indexItemViewDelegate);
        addItemViewDelegate(hotBrandItemViewDelegate);
        addItemViewDelegate(allCityItemViewDelegate);
        this.consumer = consumer;
    }

    private ItemViewDelegate<Brand> allBrandItemViewDelegate = new ItemViewDelegate<Brand>() {
        @Override
        public int getItemViewLayoutId() {
            return R.layout.ui_infinite_layout;
        }

        @Override
        public boolean isForViewType(Brand item, int position) {
            return item.type == ALL;
        }

        @Override
        public void convert(ViewHolder holder, final Brand brand, int position) {
            TextView tv_item = holder.getView(R.id.id_item_tv);
            tv_item.setText(brand.brandName);
            setCheckedState(brand, tv_item);
            // In ALL rows only the text view takes the tap, unlike NORMAL rows, where the whole
            // convert view does.
            tv_item.setOnClickListener(v -> {
                if (consumer != null) {
                    consumer.accept(brand);
                }
            });
        }
    };

    private ItemViewDelegate<Brand> indexItemViewDelegate = new ItemViewDelegate<Brand>() {
        @Override
        public int getItemViewLayoutId() {
            return R.layout.ui_subscribe_item_index_layout;
        }

        @Override
        public boolean isForViewType(Brand item, int position) {
            return item.type == INDEX;
        }

        @Override
        public void convert(ViewHolder holder, final Brand brand,
                            int position) {
            holder.setText(R.id.id_subscribe_item_index_tv_index, brand.firstLetter);
            // Index rows have no click handler; the divider follows the Brand's isShowDivider
            // flag.
            holder.setVisible(R.id.id_subscribe_item_index_tv_divider, brand.isShowDivider);
        }
    };


    private ItemViewDelegate<Brand> hotBrandItemViewDelegate = new ItemViewDelegate<Brand>() {
        @Override
        public int getItemViewLayoutId() {
            return R.layout.base_filter_brand_hot_layout;
        }

        @Override
        public boolean isForViewType(Brand item, int position) {
            return item.type == HOT;
        }

        @Override
        public void convert(final ViewHolder holder, final Brand brand, int position) {
            CustomGridView recyclerView = holder.getView(R.id.recyclerView);
            recyclerView.setFlag(true);
            // A new adapter is built on every bind from brand.hotBrands. Inside it, the holder and
            // brand parameters shadow the outer ones, so brand there is each hot brand, not the
            // HOT row itself.
            CommonAdapter<Brand> hotAdapter = new CommonAdapter<Brand>(context, brand.hotBrands, R.layout.base_filter_brand_hot_item_layout) {
                @Override
                public void convert(com.solrino.base.adapter.list.ViewHolder holder, final Brand brand) {
                    TextView textView = holder.getView(R.id.uiiv_hot_brand_item_name);
                    textView.setText(brand.brandName);
                    setCheckedState(brand, textView);
                    // The application context ties Glide requests to the application rather than
                    // to an activity; the default brand icon is shown while loading and on
                    // failure.
                    Glide.with(context.getApplicationContext())
                            .load(brand.logoUrl)
                            .placeholder(R.drawable.base_icon_brand_default)
                            .fitCenter()
                            .error(R.drawable.base_icon_brand_default)
                            .into((ImageView) holder.getView(R.id.uiiv_hot_brand_item_img));
                    holder.getConvertView().setOnClickListener(v -> {
                        if (consumer != null) {
                            consumer.accept(brand);
                        }
                    });
                }
            };
            recyclerView.setAdapter(hotAdapter);
        }
    };


    private ItemViewDelegate<Brand> allCityItemViewDelegate = new ItemViewDelegate<Brand>() {
        @Override
        public int getItemViewLayoutId() {
            return R.layout.base_filter_brand_item_layout;
        }

        @Override
        public boolean isForViewType(Brand item, int position) {
            // Despite the field name, this delegate draws NORMAL rows: name, logo, divider and
            // checked colour.
            return item.type == NORMAL;
        }

        @Override
        public void convert(ViewHolder holder, final Brand brand, int position) {
            TextView tv_item = holder.getView(R.id.id_hot_brand_item_tv_name);
            tv_item.setText(brand.brandName);
            holder.setVisible(R.id.uiv_hot_brand_divider, brand.isShowDivider);
            Glide.with(context.getApplicationContext())
                    .load(brand.logoUrl)
                    .placeholder(R.drawable.base_icon_brand_default)
                    .error(R.drawable.base_icon_brand_default)
                    .fitCenter()
                    .into((ImageView) holder.getView(R.id.id_hot_brand_item_iv));
            setCheckedState(brand, tv_item);
            // The whole row passes its Brand to the consumer on tap.
            holder.getConvertView().setOnClickListener(v -> {
                if (consumer != null) {
                    consumer.accept(brand);
                }
            });
        }
    };


    @Override
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        super.setOnItemClickListener(onItemClickListener);
    }

    /**
     * Both branches set a colour because rows are recycled; setting only the highlight would leave
     * a reused, unchecked row in the colour of an earlier checked one.
     */
    private void setCheckedState(Brand brand, TextView tv_item) {
        if (brand.isChecked) {
            tv_item.setTextColor(context.getResources().getColor(R.color.channel_text_color_hl));
        } else {
            tv_item.setTextColor(context.getResources().getColor(R.color.pick_car_filter_brand_text_color));
        }
    }

}
