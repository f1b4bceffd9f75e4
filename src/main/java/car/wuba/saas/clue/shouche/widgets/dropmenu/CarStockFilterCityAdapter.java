/*
 * Backs a scrollable city picker built as one RecyclerView list. Its rows are a location row, a
 * block of common cities, letter headers and city entries, and each is drawn by a delegate chosen
 * from the row's view type and city id. Callers feed rows with setDataList, the common cities with
 * setCommonCityList and the picked cities with setSelectCityList. The city delegate and the nested
 * common-city grid both read that shared selection. A side index can jump to a letter through
 * getPositionForSection, and taps in the common grid go out through OnCommonCityClickListener.
 */
package car.wuba.saas.clue.shouche.widgets.dropmenu;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import car.wuba.saas.clue.R;

import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class CarStockFilterCityAdapter extends MultiItemTypeAdapter<CarCityBean> {

    /**
     * Cities counted as picked. City rows compare against it by id, and each common-city grid is
     * handed this same list. setSelectCityList replaces it as a whole.
     */
    private ArrayList<CarCityBean> selectCityList = new ArrayList<CarCityBean>();
    private CarCityBean selectedCity;
    /**
     * Feeds the nested grid in the view-type 1 row. It may be set to null, which binding turns
     * into an empty list.
     */
    private List<CarCityBean> commonCityList = new ArrayList<CarCityBean>();

    private OnCommonCityClickListener onCommonCityClickListener;

    public CarCityBean getSelectedCity() {
        return selectedCity;
    }

    public void setSelectedCity(CarCityBean selectedCity) {
        this.selectedCity = selectedCity;
    }

    /**
     * Draws view-type 0 rows, showing the city name, or empty text when there is none.
     */
    class CityLocationItem implements com.zhy.adapter.recyclerview.base.ItemViewDelegate<CarCityBean> {
        @Override
        public int getItemViewLayoutId() {
            return R.layout.widget_fragment_filter_city_location_item;
        }

        @Override
        public boolean isForViewType(CarCityBean item, int position) {
            return item.getViewType() == 0;
        }

        @Override
        public void convert(ViewHolder holder, CarCityBean city, int position) {
            if (city != null) {
                holder.setText(R.id.tv_filter_city, TextUtils.isEmpty(city.getCityName()) ? "" : city.getCityName());
            }
        }
    }

    /**
     * Draws the view-type 1 row: an optional hint text taken from the row's name, plus a
     * four-column grid of commonCityList.
     */
    class CommonCityItem implements com.zhy.adapter.recyclerview.base.ItemViewDelegate<CarCityBean> {
        @Override
        public int getItemViewLayoutId() {
            return R.layout.widget_fragment_filter_city_common_item;
        }

        @Override
        public boolean isForViewType(CarCityBean item, int position) {
            return item.getViewType() == 1;
        }

        @Override
        public void convert(ViewHolder holder, CarCityBean city, int position) {
            if (city != null) {
                if (!TextUtils.isEmpty(city.getCityName())) {
                    holder.setText(R.id.tv_location_hint, city.getCityName());
                }
                // Each bind builds a fresh layout manager and inner adapter, so a
                // notifyDataSetChanged on this adapter is what makes the grid pick up a new
                // commonCityList.
                RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.recyclerView);
                recyclerView.setLayoutManager(new GridLayoutManager(holder.getConvertView().getContext(), 4));
                final CarCityItemAdapter adapter = new CarCityItemAdapter(holder.getConvertView().getContext(), R.layout.widget_drop_list_city_item, commonCityList == null ? new ArrayList<CarCityBean>() : commonCityList);
                recyclerView.setAdapter(adapter);
                adapter.setSelectCityList(selectCityList);
                adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                        // Refreshes every cell of the grid before notifying the listener. position
                        // is an index into commonCityList, the same list the grid was built from.
                        adapter.notifyDataSetChanged();
                        if (onCommonCityClickListener != null) {
                            onCommonCityClickListener.onItemClickListener(commonCityList.get(position));
                        }
                    }

                    @Override
                    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                        return false;
                    }
                });
            }
        }
    }

    /**
     * Draws letter headers, which are view-type 2 rows whose city id is the marker "-1"; the
     * letter is carried in the city name.
     */
    class CarFilterLetterItem implements com.zhy.adapter.recyclerview.base.ItemViewDelegate<CarCityBean> {
        @Override
        public int getItemViewLayoutId() {
            return R.layout.widget_fragment_filter_city_title_item;
        }

        @Override
        public boolean isForViewType(CarCityBean item, int position) {
            // getCityId() must be non-null on every view-type 2 row, since equals is called on it
            // here and in the city delegate.
            return item.getViewType() == 2 && item.getCityId().equals("-1");
        }

        @Override
        public void convert(ViewHolder holder, CarCityBean city, int position) {
            if (city != null) {
                holder.setText(R.id.tv_title, TextUtils.isEmpty(city.getCityName()) ? "" : city.getCityName());
            }
        }
    }

    /**
     * Draws ordinary view-type 2 rows, colouring the name with selected_color when its id is in
     * selectCityList and with normal_color otherwise.
     */
    class CarFilterCityItem implements com.zhy.adapter.recyclerview.base.ItemViewDelegate<CarCityBean> {
        int normal_color = Color.parseColor("#ff1f2326");
        int selected_color = Color.parseColor("#FFB7926F");

        @Override
        public int getItemViewLayoutId() {
            return R.layout.widget_fragment_filter_city_item;
        }

        @Override
        public boolean isForViewType(CarCityBean item, int position) {
            return item.getViewType() == 2 && !item.getCityId().equals("-1");
        }

        @Override
        public void convert(ViewHolder holder, CarCityBean city, int position) {
            if (city != null) {
                holder.setText(R.id.tv_title, TextUtils.isEmpty(city.getCityName()) ? "" : city.getCityName());
                // Both branches set the colour because a recycled holder keeps whatever colour it
                // was last given.
                if (isSelect(city)) {
                    holder.setTextColor(R.id.tv_title, selected_color);
                } else {
                    holder.setTextColor(R.id.tv_title, normal_color);
                }
            }
        }

        /**
         * Linear scan by city id. Entries with an empty id never match, and a row whose id is null
         * matches nothing. Example: selection ids ["12", ""] and row id "12" return true on the
         * first entry.
         */
        private boolean isSelect(CarCityBean cityBean) {
            if (selectCityList != null) {
                for (CarCityBean bean : selectCityList) {
                    if (!TextUtils.isEmpty(bean.getCityId()) && bean.getCityId().equals(cityBean.getCityId())) {
                        return true;
                    }
                }
            }
            return false;
        }
    }

    /**
     * Registers the four delegates. Their isForViewType tests don't overlap, so each row maps to
     * at most one of them.
     */
    public CarStockFilterCityAdapter(Context context, List<CarCityBean> mDatas) {
        super(context, mDatas);
        addItemViewDelegate(new CityLocationItem());
        addItemViewDelegate(new CommonCityItem());
        addItemViewDelegate(new CarFilterLetterItem());
        addItemViewDelegate(new CarFilterCityItem());
    }

    public ArrayList<CarCityBean> getSelectCityList() {
        return selectCityList;
    }

    /**
     * Only swaps the reference; call notifyDataSetChanged afterwards so colours and grids follow
     * the new selection.
     */
    public void setSelectCityList(ArrayList<CarCityBean> selectCityList) {
        this.selectCityList = selectCityList;
    }

    /**
     * section is a character code from a side index. Headers are scanned in order, and the first
     * whose upper-cased name starts with that character is returned, else 0. Example: section 'B'
     * (66) with a header named "b" at index 5 returns 5.
     */
    public int getPositionForSection(int section) {
        for (int i = 0; i < getItemCount(); i++) {
            CarCityBean item = mDatas.get(i);
            if (item.getViewType() == 2 && item.getCityId().equals("-1")) {
                String sortStr = item.getCityName().toUpperCase();
                if (sortStr.charAt(0) == section) {
                    return i;
                }
            }
        }
        return 0;
    }

    /**
     * Appends to the current rows rather than replacing them, then redraws the whole list.
     */
    public void setDataList(List<CarCityBean> cityList) {
        mDatas.addAll(cityList);
        notifyDataSetChanged();
    }

    /**
     * Redraws so the view-type 1 row rebinds and builds its grid from the new list.
     */
    public void setCommonCityList(List<CarCityBean> commonCityList) {
        this.commonCityList = commonCityList;
        notifyDataSetChanged();
    }

    public void setOnCommonCityClickListener(OnCommonCityClickListener onCommonCityClickListener) {
        this.onCommonCityClickListener = onCommonCityClickListener;
    }

    public interface OnCommonCityClickListener {
        void onItemClickListener(CarCityBean cityBean);
    }
}
