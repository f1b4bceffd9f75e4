/*
 * Renders city entries with one of two layouts, chosen by each item's view type: 1 uses the normal
 * layout and 2 uses the selected layout. Both delegates only write the city name, or an empty
 * string, into tv_title. An item that is null or has any other view type matches neither delegate
 * registered here.
 */
package car.wuba.saas.ui.widgets.dropmenu;

import android.content.Context;
import android.text.TextUtils;

import car.wuba.saas.ui.R;

import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class CarCitySelectAdapter extends MultiItemTypeAdapter<CarCityBean> {

    public CarCitySelectAdapter(Context context, List<CarCityBean> datas) {
        super(context, datas);
        addItemViewDelegate(new NormalItem());
        addItemViewDelegate(new SelectedItem());
    }

    class SelectedItem implements ItemViewDelegate<CarCityBean> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.widget_fragment_filter_city_selected_item;
        }

        @Override
        public boolean isForViewType(CarCityBean item, int position) {
            // Null items are rejected here, so this delegate's convert can read the bean without a
            // null check.
            return item != null && item.getViewType() == 2;
        }

        @Override
        public void convert(ViewHolder holder, CarCityBean carFilterBean, int position) {
            // An empty or null city name is shown as an empty string rather than a placeholder
            // label.
            String text = TextUtils.isEmpty(carFilterBean.getCityName()) ? "" : carFilterBean.getCityName();
            holder.setText(R.id.tv_title, text);
        }
    }

    class NormalItem implements ItemViewDelegate<CarCityBean> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.widget_fragment_filter_city_selected_nomal_item;
        }

        @Override
        public boolean isForViewType(CarCityBean item, int position) {
            // Type 1 is the normal layout; the two checks never both accept the same item.
            return item != null && item.getViewType() == 1;
        }

        @Override
        public void convert(ViewHolder holder, CarCityBean carFilterBean, int position) {
            String text = TextUtils.isEmpty(carFilterBean.getCityName()) ? "" : carFilterBean.getCityName();
            holder.setText(R.id.tv_title, text);
        }
    }
}
