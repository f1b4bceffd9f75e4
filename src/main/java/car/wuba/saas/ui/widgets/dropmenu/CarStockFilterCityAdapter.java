/*
 * Backs a city filter list whose rows take one of four layouts. View type 0 is a location row,
 * type 1 holds a nested four-column grid of common cities, type 2 with city id "-1" is a letter
 * header, and any other type 2 item is a city row. City rows and the nested grid both read
 * selectCityList; the grid also reads commonCityList. getPositionForSection maps a letter to its
 * header row so an index bar can jump to it, and click callbacks go to onCommonCityClickListener.
 */
package car.wuba.saas.ui.widgets.dropmenu;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import car.wuba.saas.ui.R;

import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class CarStockFilterCityAdapter extends MultiItemTypeAdapter<CarCityBean> {
    private OnCommonCityClickListener onCommonCityClickListener;

    /**
     * Registers one delegate per row kind; their isForViewType tests don't overlap, so each item
     * matches at most one, and an item with any other view type matches none.
     */
    public CarStockFilterCityAdapter(Context context, List<CarCityBean> list) {
        super(context, list);
        addItemViewDelegate(new CityLocationItem());
        addItemViewDelegate(new CommonCityItem());
        addItemViewDelegate(new CarFilterLetterItem());
        addItemViewDelegate(new CarFilterCityItem());
    }

    private CarCityBean selectedCity;
    /**
     * Cities drawn in the selected color and shared with the nested grid; the reference is read at
     * bind time, so a new list only shows after rows are rebound.
     */
    private ArrayList<CarCityBean> selectCityList = new ArrayList<>();

    public CarCityBean getSelectedCity() {
        return selectedCity;
    }

    public void setSelectedCity(CarCityBean selectedCity) {
        this.selectedCity = selectedCity;
    }

    public ArrayList<CarCityBean> getSelectCityList() {
        return selectCityList;
    }

    public void setSelectCityList(ArrayList<CarCityBean> selectCityList) {
        this.selectCityList = selectCityList;
    }

    /**
     * Returns the index of the first header row (type 2, id "-1") whose upper-cased first
     * character equals section as a char code. For example, section 66 ('B') matches a header
     * named "b"; with no match it returns 0, the top of the list.
     */
    public int getPositionForSection(int section) {
        for (int i = 0; i < getItemCount(); i++) {
            CarCityBean cityBean = mDatas.get(i);
            if (cityBean.getViewType() == 2 && cityBean.getCityId().equals("-1")
                    && (cityBean.getCityName().toUpperCase().charAt(0) == section)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Appends rather than replaces, so calling it twice with the same list duplicates every row.
     */
    public void setDataList(List<CarCityBean> citysList) {
        mDatas.addAll(citysList);
        notifyDataSetChanged();
    }

    /**
     * Data behind the nested grid, read each time a common-city row binds and on each grid click.
     */
    private List<CarCityBean> commonCityList = new ArrayList<CarCityBean>();

    /**
     * The notify rebinds the common-city row, which then builds a new grid adapter over this list.
     */
    public void setCommonCityList(List<CarCityBean> commonCityList) {
        this.commonCityList = commonCityList;
        notifyDataSetChanged();
    }




    class CityLocationItem implements ItemViewDelegate<CarCityBean> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.widget_fragment_filter_city_location_item;
        }

        @Override
        public boolean isForViewType(CarCityBean item, int position) {
            return item.getViewType() == 0;
        }

        @Override
        public void convert(ViewHolder holder, CarCityBean cityBean, int position) {
            if (cityBean != null) {
                holder.setText(R.id.tv_filter_city, TextUtils.isEmpty(cityBean.getCityName()) ? "" : cityBean.getCityName());
            }
        }
    }

    class CommonCityItem implements ItemViewDelegate<CarCityBean> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.widget_fragment_filter_city_common_item;
        }

        @Override
        public boolean isForViewType(CarCityBean item, int position) {
            return item.getViewType() == 1;
        }

        @Override
        public void convert(ViewHolder holder, CarCityBean cityBean, int position) {
            if (cityBean != null) {
                if (!TextUtils.isEmpty(cityBean.getCityName())) {
                    holder.setText(R.id.tv_location_hint, cityBean.getCityName());
                }

                // Each bind makes a new layout manager and adapter; a null commonCityList falls
                // back to an empty list, so the grid shows nothing.
                RecyclerView rlView = holder.getView(R.id.recyclerView);
                rlView.setLayoutManager(new GridLayoutManager(holder.getConvertView().getContext(), 4));
                final CarCityItemAdapter adapter = new CarCityItemAdapter(holder.getConvertView().getContext(), R.layout.widget_drop_list_city_item, commonCityList == null ? new ArrayList<CarCityBean>() : commonCityList);
                rlView.setAdapter(adapter);
                // Hands the grid the same list object that isSelect reads, so both see one
                // selection state.
                adapter.setSelectCityList(selectCityList);
                adapter.setOnItemClickListener(new OnItemClickListener() {

                    @Override
                    public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                        // Redraws the grid so a selection change shows, then reports the city at
                        // the clicked position in commonCityList, the grid's data.
                        adapter.notifyDataSetChanged();
                        if (onCommonCityClickListener != null) {
                            onCommonCityClickListener.onItemClickListener(commonCityList.get(position));
                        }
                    }

                    @Override
                    public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                        // Returning false leaves long presses unconsumed.
                        return false;
                    }
                });
            }
        }
    }

    /**
     * Header rows use the same test that getPositionForSection scans for.
     */
    class CarFilterLetterItem implements ItemViewDelegate<CarCityBean> {
        @Override
        public int getItemViewLayoutId() {
            return R.layout.widget_fragment_filter_city_title_item;
        }

        @Override
        public boolean isForViewType(CarCityBean item, int position) {
            return item.getViewType() == 2 && item.getCityId().equals("-1");
        }

        @Override
        public void convert(ViewHolder holder, CarCityBean cityBean, int position) {
            if (cityBean != null) {
                holder.setText(R.id.tv_title, TextUtils.isEmpty(cityBean.getCityName()) ? "" : cityBean.getCityName());
            }
        }
    }

    class CarFilterCityItem implements ItemViewDelegate<CarCityBean> {

        /**
         * Colors are parsed once per delegate instance, not on every bind.
         */
        int normal_color = Color.parseColor("#ff1f2326");
        int selected_color = Color.parseColor("#F45F2B");

        @Override
        public int getItemViewLayoutId() {
            return R.layout.widget_fragment_filter_city_item;
        }

        @Override
        public boolean isForViewType(CarCityBean item, int position) {
            return (item.getViewType() == 2 && !item.getCityId().equals("-1"));
        }

        @Override
        public void convert(ViewHolder holder, CarCityBean cityBean, int position) {
            if (cityBean != null) {
                holder.setText(R.id.tv_title, TextUtils.isEmpty(cityBean.getCityName()) ? "" : cityBean.getCityName());
                if (isSelect(cityBean)) {
                    holder.setTextColor(R.id.tv_title, selected_color);
                } else {
                    holder.setTextColor(R.id.tv_title, normal_color);
                }
            }
        }

        /**
         * True when any entry in selectCityList has a non-empty id equal to this row's id. For
         * example, a list holding id "12" highlights the row with id "12"; a null or empty list
         * highlights nothing.
         */
        private boolean isSelect(CarCityBean cityBean) {
            if (selectCityList != null) {
                for (CarCityBean carCityBean : selectCityList) {
                    if (!TextUtils.isEmpty(carCityBean.getCityId())&&(carCityBean.getCityId().equals(cityBean.getCityId()))) {
                        return true;
                    }
                }
            }
            return false;
        }
    }


    public interface OnCommonCityClickListener {
        void onItemClickListener(CarCityBean carCityBean);
    }

    public void setOnCommonCityClickListener(OnCommonCityClickListener onCommonCityClickListener) {
        this.onCommonCityClickListener = onCommonCityClickListener;
    }
}
