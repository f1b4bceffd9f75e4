/*
 * Backs a brand picker list in which each item's getType picks its row layout: 2 is a hot brand
 * with logo, 0 a plain brand with logo, and 1 a text-only header. The chosen brand is a static
 * field, so every instance of this adapter shares it and it survives the adapter being recreated;
 * setSelectData updates it and redraws. getPositionForSection finds where rows with a given
 * leading text begin, for jumping to a section.
 */
package car.wuba.saas.clue.shouche.widgets.dropmenu;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import car.wuba.saas.clue.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class CarStockFilterBrandAdapter extends MultiItemTypeAdapter<CarBrandBean.BrandListBean> {
    /**
     * Static, so a selection made through one adapter instance is seen by all others.
     */
    private static CarBrandBean.BrandListBean selectData;

    public CarStockFilterBrandAdapter(Context context, List<CarBrandBean.BrandListBean> datas) {
        super(context, datas);
        addItemViewDelegate(new CarHotBrandItem());
        addItemViewDelegate(new CarFilterBrandItem());
        addItemViewDelegate(new CarFilterBrandTextItem());
    }

    /**
     * Returns the index of the first row whose text starts with the given string, or -1 when none
     * does or the list is null; for texts ["热门品牌", "A1", "B2"], "B" gives 2.
     */
    public int getPositionForSection(String char1) {
        if (mDatas != null) {
            for (int i = 0; i < mDatas.size(); i++) {
                if (mDatas.get(i).getText().startsWith(char1)) {
                    return i;
                }
            }
        }
        return -1;
    }

    public CarBrandBean.BrandListBean getSelectData() {
        return selectData;
    }

    /**
     * Because the field is static, this changes the checked row for every instance, though only
     * this instance is redrawn.
     */
    public void setSelectData(CarBrandBean.BrandListBean selectData) {
        CarStockFilterBrandAdapter.selectData = selectData;
        this.notifyDataSetChanged();
    }

    class CarHotBrandItem implements com.zhy.adapter.recyclerview.base.ItemViewDelegate<CarBrandBean.BrandListBean> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.widget_fragment_filter_hot_brand_item;
        }

        @Override
        public boolean isForViewType(CarBrandBean.BrandListBean item, int position) {
            // Hot-brand rows are items whose getType is 2.
            return item.getType() == 2;
        }

        @Override
        public void convert(final ViewHolder holder, final CarBrandBean.BrandListBean carFilterBean, final int position) {
            if (carFilterBean != null) {
                // With no brand chosen every row is drawn unchecked.
                if (selectData != null) {
                    holder.setChecked(R.id.tv_title, selectData.equals(carFilterBean));
                } else {
                    holder.setChecked(R.id.tv_title, false);
                }
                // The logo is then loaded with Glide; the placeholder drawable shows while loading
                // and the error drawable if the load fails, including when no URL is given.
                holder.setText(R.id.tv_title, TextUtils.isEmpty(carFilterBean.getText()) ? "" : carFilterBean.getText());
                ((RequestBuilder) ((RequestBuilder) Glide.with(holder.getConvertView().getContext())
                        .load(TextUtils.isEmpty(carFilterBean.getPicUrl()) ? "" : carFilterBean.getPicUrl())
                        .placeholder(R.drawable.widget_car_category_buxian))
                        .error(R.drawable.widget_car_category_buxian))
                        .into((ImageView) holder.getView(R.id.im_title));
            }
        }
    }

    class CarFilterBrandItem implements com.zhy.adapter.recyclerview.base.ItemViewDelegate<CarBrandBean.BrandListBean> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.widget_fragment_filter_brand_item;
        }

        @Override
        public boolean isForViewType(CarBrandBean.BrandListBean item, int position) {
            // Plain brand rows are items whose getType is 0; they bind the same way as hot-brand
            // rows but use a different layout.
            return item.getType() == 0;
        }

        @Override
        public void convert(final ViewHolder holder, final CarBrandBean.BrandListBean carFilterBean, final int position) {
            if (carFilterBean != null) {
                if (selectData != null) {
                    holder.setChecked(R.id.tv_title, selectData.equals(carFilterBean));
                } else {
                    holder.setChecked(R.id.tv_title, false);
                }
                holder.setText(R.id.tv_title, TextUtils.isEmpty(carFilterBean.getText()) ? "" : carFilterBean.getText());
                ((RequestBuilder) ((RequestBuilder) Glide.with(holder.getConvertView().getContext())
                        .load(TextUtils.isEmpty(carFilterBean.getPicUrl()) ? "" : carFilterBean.getPicUrl())
                        .placeholder(R.drawable.widget_car_category_buxian))
                        .error(R.drawable.widget_car_category_buxian))
                        .into((ImageView) holder.getView(R.id.im_title));
            }

        }
    }

    class CarFilterBrandTextItem implements com.zhy.adapter.recyclerview.base.ItemViewDelegate<CarBrandBean.BrandListBean> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.widget_fragment_filter_brand_text_item;
        }

        @Override
        public boolean isForViewType(CarBrandBean.BrandListBean item, int position) {
            // Text header rows are items whose getType is 1; they show only a title and never a
            // checked state.
            return item.getType() == 1;
        }

        @Override
        public void convert(final ViewHolder holder, final CarBrandBean.BrandListBean carFilterBean, final int position) {
            if (carFilterBean != null) {
                // Visibility is only set for the header whose text is "热门品牌"; other headers keep
                // the title's current visibility.
                if (!TextUtils.isEmpty(carFilterBean.getText()) && carFilterBean.getText().equals("热门品牌")) {
                    holder.setVisible(R.id.tv_title, true);
                }
                holder.setText(R.id.tv_title, TextUtils.isEmpty(carFilterBean.getText()) ? "" : carFilterBean.getText());
            }
        }
    }
}
