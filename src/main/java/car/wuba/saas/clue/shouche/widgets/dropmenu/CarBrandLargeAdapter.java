/*
 * Binds brand rows for a RecyclerView list. Each item shows its text and a Glide-loaded picture,
 * and the title is drawn checked when it equals the brand last passed to setSelectData. Only the
 * CarSystemItem delegate is registered, and it accepts every position, so all rows use the large
 * brand layout. Taps on a title go to the item click listener inherited from MultiItemTypeAdapter.
 */
package car.wuba.saas.clue.shouche.widgets.dropmenu;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import car.wuba.saas.clue.R;

import com.bumptech.glide.Glide;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;

import java.util.List;

public class CarBrandLargeAdapter extends MultiItemTypeAdapter<CarBrandBean.BrandListBean> {
    /**
     * Brand whose row is drawn checked; null means no row is checked.
     */
    private CarBrandBean.BrandListBean selectData;

    public CarBrandLargeAdapter(Context context, List<CarBrandBean.BrandListBean> datas) {
        super(context, datas);
        // This is the only delegate registered, and it accepts every item, so the adapter has a
        // single view type.
        addItemViewDelegate(new CarSystemItem());
    }

    public void setSelectData(CarBrandBean.BrandListBean selectData) {
        // Rebinds every row so that the old selection and the new one both redraw.
        this.selectData = selectData;
        this.notifyDataSetChanged();
    }

    class CarSystemItem implements ItemViewDelegate<CarBrandBean.BrandListBean> {

        @Override
        public int getItemViewLayoutId() {
            return  R.layout.widget_fragment_filter_brand_item_large;
        }

        @Override
        public boolean isForViewType(CarBrandBean.BrandListBean item, int position) {
            return true;
        }

        @Override
        public void convert(final ViewHolder holder, final CarBrandBean.BrandListBean o, final int position) {
            // Null entries are left unbound and keep whatever the recycled view last showed.
            if(null==o){
                return;
            }
            if(selectData!=null) {
                // The checked state relies on BrandListBean.equals, so selection matches by
                // whatever that equality compares, not by position.
                holder.setChecked(R.id.tv_title, selectData.equals(o));
            }else{
                holder.setChecked(R.id.tv_title, false);
            }
            holder.setText(R.id.tv_title, TextUtils.isEmpty(o.getText()) ? "" : o.getText())
            ;
            // Placeholder and error share one drawable, so an empty or failing picture URL shows
            // the same image as a pending load.
            Glide.with(holder.getConvertView().getContext()).load((TextUtils.isEmpty(o.getPicUrl())) ? "" : o.getPicUrl())
                    .placeholder(R.drawable.widget_car_category_buxian)
                    .error(R.drawable.widget_car_category_buxian)
                    .into((ImageView) holder.getView(R.id.im_title));
            // Only the title view is clickable, and the position passed on is the one captured at
            // bind time.
            holder.setOnClickListener(R.id.tv_title, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(v, holder, position);
                    }
                }
            });
        }
    }

    class CarFilterBrandItem implements ItemViewDelegate<CarBrandBean.BrandListBean> {


        @Override
        public int getItemViewLayoutId() {
            return  R.layout.widget_fragment_filter_brand_item;
        }

        @Override
        public boolean isForViewType(CarBrandBean.BrandListBean item, int position) {
            // Claims only position 0; its convert binds title and picture but sets no checked
            // state and no click listener.
            return position == 0;
        }

        @Override
        public void convert(ViewHolder holder, CarBrandBean.BrandListBean o, int position) {
            if (null != o) {
                holder.setText(R.id.tv_title, TextUtils.isEmpty(o.getText()) ? "" : o.getText())
                ;

                Glide.with(holder.getConvertView().getContext()).load((TextUtils.isEmpty(o.getPicUrl())) ? "" : o.getPicUrl())
                        .placeholder(R.drawable.widget_car_category_buxian)
                        .error(R.drawable.widget_car_category_buxian)
                        .into((ImageView) holder.getView(R.id.im_title));
            }
        }
    }
}
