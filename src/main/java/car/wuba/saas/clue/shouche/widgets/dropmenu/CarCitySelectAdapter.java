/*
 * Shows a list of cities in two layouts, chosen by each item's view type: 1 picks the normal
 * layout and 2 picks the selected layout. Both delegates bind only the city name, and an empty
 * name becomes an empty string, so a row's look depends wholly on its view type.
 */
package car.wuba.saas.clue.shouche.widgets.dropmenu;

import android.content.Context;
import android.text.TextUtils;

import car.wuba.saas.clue.R;

import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;

import java.util.List;

public class CarCitySelectAdapter extends MultiItemTypeAdapter<CarCityBean> {

    public CarCitySelectAdapter(Context context, List<CarCityBean> datas) {
        super(context, datas);
        addItemViewDelegate(new NormalItem());
        // Delegates are chosen by isForViewType; a null item, or one whose view type is neither 1
        // nor 2, matches neither delegate.
        addItemViewDelegate(new SelectedItem());

    }

    class NormalItem implements ItemViewDelegate<CarCityBean> {
        @Override
        public int getItemViewLayoutId() {
            return R.layout.widget_fragment_filter_city_selected_nomal_item;
        }

        @Override
        public boolean isForViewType(CarCityBean item, int position) {
            return null != item && item.getViewType() == 1;
        }

        @Override
        public void convert(ViewHolder holder, CarCityBean carCityBean, int position) {
            holder.setText(R.id.tv_title, TextUtils.isEmpty(carCityBean.getCityName()) ? "" : carCityBean.getCityName())
            ;
        }
    }

    class SelectedItem implements ItemViewDelegate<CarCityBean> {
        @Override
        public int getItemViewLayoutId() {
            return R.layout.widget_fragment_filter_city_selected_item;
        }

        @Override
        public boolean isForViewType(CarCityBean item, int position) {
            return null != item && item.getViewType() == 2;
        }

        @Override
        public void convert(ViewHolder holder, CarCityBean carCityBean, int position) {
            // Same binding as NormalItem; only the inflated layout differs.
            holder.setText(R.id.tv_title, TextUtils.isEmpty(carCityBean.getCityName()) ? "" : carCityBean.getCityName())
            ;
        }
    }
}
