/*
 * Renders a brand list with three row kinds chosen by the item's type: 0 is a brand with an icon
 * and an optional count, 1 is a text heading, and 2 is a hot brand with an icon. The selected
 * brand is kept in a static field, so it is shared by every instance of this adapter.
 * setSelectData stores the brand and rebinds all rows, and each brand row shows as checked when it
 * equals the stored brand. getPositionForSection returns the first row whose text starts with a
 * given prefix, or -1.
 */
package car.wuba.saas.ui.widgets.dropmenu;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import car.wuba.saas.ui.R;

import com.bumptech.glide.Glide;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 功能：车源筛选品牌
 */
public class CarStockFilterBrandAdapter extends MultiItemTypeAdapter<CarBrandBean.BrandListBean> {

    /**
     * Because this field is static, a selection made through one adapter is seen by every other
     * instance until it is replaced.
     */
    private static CarBrandBean.BrandListBean selectData;

    public CarStockFilterBrandAdapter(Context context, List<CarBrandBean.BrandListBean> datas) {
        super(context, datas);
        addItemViewDelegate(new CarHotBrandItem());
        addItemViewDelegate(new CarFilterBrandItem());
        addItemViewDelegate(new CarFilterBrandTextItem());
    }

    /**
     * A linear scan from the top returns the first match, so section "B" finds the first row whose
     * text begins with "B". The result is -1 when nothing matches or there is no data. Every row's
     * text must be non-null, because getText() is called here without a check.
     */
    public int getPositionForSection(String section) {
        if (mDatas != null) {
            for (int i = 0; i < mDatas.size(); i++) {
                if (mDatas.get(i).getText().startsWith(section)) {
                    return i;
                }
            }
        }
        return -1;
    }

    public CarBrandBean.BrandListBean getSelectData() {
        return selectData;
    }

    public void setSelectData(CarBrandBean.BrandListBean selectData) {
        CarStockFilterBrandAdapter.selectData = selectData;
        notifyDataSetChanged();
    }

    class CarFilterBrandTextItem implements ItemViewDelegate<CarBrandBean.BrandListBean> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.widget_fragment_filter_brand_text_item;
        }

        @Override
        public boolean isForViewType(CarBrandBean.BrandListBean item, int position) {
            return item.getType() == 1;
        }

        @Override
        public void convert(ViewHolder holder, CarBrandBean.BrandListBean carFilterBean, int position) {
            if (carFilterBean != null) {
                View title = holder.getView(R.id.tv_title);
                // On first bind the title's own background is cached in its tag, or a transparent
                // ColorDrawable if it has none. A recycled view that was cleared for the hot-brand
                // heading can then get that background back.
                if (title.getTag(R.id.tv_title) == null) {
                    title.setTag(R.id.tv_title, title.getBackground() != null ? title.getBackground() : new ColorDrawable(0));
                }
                // Only the heading whose text equals this fixed string gets a transparent
                // background; every other heading gets the cached background back.
                if(!TextUtils.isEmpty(carFilterBean.getText()) && carFilterBean.getText().equals("热门品牌")){
                    title.setBackground(new ColorDrawable(0));
                } else {
                    title.setBackground((Drawable) title.getTag(R.id.tv_title));
                }
                holder.setText(R.id.tv_title, TextUtils.isEmpty(carFilterBean.getText()) ? "" : carFilterBean.getText());
            }
        }
    }


    class CarHotBrandItem implements ItemViewDelegate<CarBrandBean.BrandListBean> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.widget_fragment_filter_hot_brand_item;
        }

        @Override
        public boolean isForViewType(CarBrandBean.BrandListBean item, int position) {
            return item.getType() == 2;
        }

        @Override
        public void convert(ViewHolder holder, CarBrandBean.BrandListBean carFilterBean, int position) {
            if (carFilterBean != null) {
                // A null selection unchecks every row. Otherwise the checked state comes from
                // equals between the selected bean and this row's bean.
                if(selectData != null){
                    holder.setChecked(R.id.tv_title,selectData.equals(carFilterBean));
                }else {
                    holder.setChecked(R.id.tv_title,false);
                }
                holder.setText(R.id.tv_title, TextUtils.isEmpty(carFilterBean.getText()) ? "" : carFilterBean.getText());
                // An empty string is passed when there is no URL. One drawable serves as both the
                // loading placeholder and the error image.
                Glide.with(holder.getConvertView().getContext())
                        .load(!TextUtils.isEmpty(carFilterBean.getPicUrl()) ? carFilterBean.getPicUrl() : "")
                        .placeholder(R.drawable.widget_car_category_buxian)
                        .error(R.drawable.widget_car_category_buxian)
                        .into((ImageView) holder.getView(R.id.im_title));
            }
        }
    }

    class CarFilterBrandItem implements ItemViewDelegate<CarBrandBean.BrandListBean> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.widget_fragment_filter_brand_item;
        }

        @Override
        public boolean isForViewType(CarBrandBean.BrandListBean item, int position) {
            return item.getType() == 0;
        }

        @Override
        public void convert(ViewHolder holder, CarBrandBean.BrandListBean carFilterBean, int position) {
            if (carFilterBean != null) {
                if(selectData != null){
                    holder.setChecked(R.id.tv_title,selectData.equals(carFilterBean));
                }else {
                    holder.setChecked(R.id.tv_title,false);
                }

                String str = TextUtils.isEmpty(carFilterBean.getText()) ? "" : carFilterBean.getText();
                // The count is appended only when it is positive: text "A" with num 12 shows
                // "A(12)", while zero or a negative count shows the text alone.
                if(carFilterBean.getNum() > 0){
                    str += "(" + carFilterBean.getNum() + ")";
                }
                holder.setText(R.id.tv_title,str);
                Glide.with(holder.getConvertView().getContext())
                        .load(!TextUtils.isEmpty(carFilterBean.getPicUrl()) ? carFilterBean.getPicUrl() : "")
                        .placeholder(R.drawable.widget_car_category_buxian)
                        .error(R.drawable.widget_car_category_buxian)
                        .into((ImageView) holder.getView(R.id.im_title));
            }
        }
    }
}
