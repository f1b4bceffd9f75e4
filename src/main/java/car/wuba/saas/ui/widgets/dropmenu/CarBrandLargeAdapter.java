/*
 * Lists car brands in one large-row layout, with a single delegate that accepts every item. Each
 * row shows the brand text with an optional count suffix and a logo loaded by Glide. The row equal
 * to the stored selection is shown checked. Taps on the title are forwarded to the base adapter's
 * item click listener.
 */
package car.wuba.saas.ui.widgets.dropmenu;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import car.wuba.saas.ui.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class CarBrandLargeAdapter extends MultiItemTypeAdapter<CarBrandBean.BrandListBean> {

    public CarBrandLargeAdapter(Context context, List<CarBrandBean.BrandListBean> datas) {
        super(context, datas);
        addItemViewDelegate(new CarSystemItem());
    }
    private CarBrandBean.BrandListBean selectData;

    /**
     * Redraws every row so the previously checked row is cleared; null unchecks all rows.
     */
    public void setSelectData(CarBrandBean.BrandListBean data) {
        selectData = data;
        notifyDataSetChanged();
    }

    class CarSystemItem implements ItemViewDelegate<CarBrandBean.BrandListBean> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.widget_fragment_filter_brand_item_large;
        }

        @Override
        public boolean isForViewType(CarBrandBean.BrandListBean item, int position) {
            return true;
        }

        @Override
        public void convert(ViewHolder holder, CarBrandBean.BrandListBean carBrandBean, int position) {
            if (carBrandBean == null) {
                return;
            }
            if (selectData != null) {
                // Selection is decided by BrandListBean.equals, not by position.
                holder.setChecked(R.id.tv_title, selectData.equals(carBrandBean));
            }else {
                holder.setChecked(R.id.tv_title, false);
            }
            String text = TextUtils.isEmpty(carBrandBean.getText()) ? "" : carBrandBean.getText();
            // Example: the text "Audi" with num 12 shows as "Audi(12)"; a zero or negative num
            // adds no suffix.
            if (carBrandBean.getNum() > 0) {
                text += "(" + carBrandBean.getNum() + ")";
            }
            holder.setText(R.id.tv_title, text);
            // A null URL is turned into an empty string before loading; the placeholder and the
            // error image use the same drawable.
            String picUrl = TextUtils.isEmpty(carBrandBean.getPicUrl()) ? "" : carBrandBean.getPicUrl();
            ((RequestBuilder) ((RequestBuilder) Glide.with(holder.getConvertView().getContext())
                    .load(picUrl)
                    .placeholder(R.drawable.widget_car_category_buxian))
                    .error(R.drawable.widget_car_category_buxian))
                    .into((ImageView) holder.getView(R.id.im_title));
            // A new click listener is set on every bind and captures this bind's position.
            holder.setOnClickListener(R.id.tv_title, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // mOnItemClickListener comes from MultiItemTypeAdapter and is null until one
                    // is set, in which case taps do nothing.
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(v, holder, position);
                    }
                }
            });
        }
    }
}
