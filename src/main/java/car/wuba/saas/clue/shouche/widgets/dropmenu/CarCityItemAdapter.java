/*
 * Binds city rows in a single layout. Each row shows the city's name and a checked state taken
 * from the selected-city list: a row counts as selected when some list entry has the same
 * non-empty city id.
 */
package car.wuba.saas.clue.shouche.widgets.dropmenu;

import android.content.Context;
import android.text.TextUtils;

import car.wuba.saas.clue.R;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class CarCityItemAdapter extends CommonAdapter<CarCityBean> {

    private CarCityBean selectData = new CarCityBean();

    private ArrayList<CarCityBean> selectCityList = new ArrayList<>();

    public CarCityItemAdapter(Context context, int layoutId, List<CarCityBean> datas) {
        super(context, layoutId, datas);
    }

    public void setSelectData(CarCityBean selectData) {
        this.selectData = selectData;
        this.notifyDataSetChanged();
    }

    /**
     * Returns the live list, so changes made through it affect isSelect but redraw nothing until
     * notifyDataSetChanged runs.
     */
    public ArrayList<CarCityBean> getSelectCityList() {
        return selectCityList;
    }

    public void setSelectCityList(ArrayList<CarCityBean> selectCityList) {
        this.selectCityList = selectCityList;
        this.notifyDataSetChanged();
    }

    private boolean isSelect(CarCityBean carCityBean) {
        if (selectCityList != null) {
            for (CarCityBean item : selectCityList) {
                // Entries with an empty id never match, so a row with no id stays unchecked. For
                // example, a list holding id "5" checks only rows whose id is "5".
                if (!TextUtils.isEmpty(item.getCityId()) && item.getCityId().equals(carCityBean.getCityId())) {
                    return true;
                }
            }

        }
        return false;
    }

    @Override
    protected void convert(ViewHolder holder, CarCityBean recommend, int position) {
        if (null != recommend) {
            // A missing or empty city name falls back to the fixed label.
            holder.setText(R.id.tv_filter, TextUtils.isEmpty(recommend.getCityName()) ? "不限" : recommend.getCityName())
            ;
            holder.setChecked(R.id.tv_filter, isSelect(recommend));
        }

    }
}
