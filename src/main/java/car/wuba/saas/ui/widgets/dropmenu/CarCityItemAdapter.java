/*
 * Lists cities with a check state. A row is checked when its city id appears in selectCityList,
 * and a row without a name shows the label "不限". Binding reads only the city list, not the single
 * value passed to setSelectData.
 */
package car.wuba.saas.ui.widgets.dropmenu;

import android.content.Context;
import android.text.TextUtils;

import car.wuba.saas.ui.R;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class CarCityItemAdapter extends CommonAdapter<CarCityBean> {

    public CarCityItemAdapter(Context context, int layoutId, List<CarCityBean> datas) {
        super(context, layoutId, datas);
    }

    private CarCityBean selectData = new CarCityBean();
    private ArrayList<CarCityBean> selectCityList = new ArrayList<>();

    public void setSelectData(CarCityBean data) {
        selectData = data;
        notifyDataSetChanged();
    }

    public ArrayList<CarCityBean> getSelectCityList() {
        return selectCityList;
    }

    /**
     * Stores the caller's list reference, so later edits to it appear on the next redraw; null
     * leaves every row unchecked.
     */
    public void setSelectCityList(ArrayList<CarCityBean> selectCityList) {
        this.selectCityList = selectCityList;
        notifyDataSetChanged();
    }

    private boolean isSelect(CarCityBean carFilterBean) {
        if (selectCityList != null) {
            for (CarCityBean bean : selectCityList) {
                // Matching is by city id only, and list entries with an empty id never match; for
                // example, an entry with id "10" checks every row whose cityId is "10".
                if (!TextUtils.isEmpty(bean.getCityId()) && bean.getCityId().equals(carFilterBean.getCityId())) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    protected void convert(ViewHolder holder, CarCityBean carFilterBean, int position) {
        if (carFilterBean == null) {
            return;
        }
        holder.setText(R.id.tv_filter, TextUtils.isEmpty(carFilterBean.getCityName()) ? "不限" : carFilterBean.getCityName());
        // The check state is recomputed on every bind, which costs one scan of selectCityList per
        // row.
        holder.setChecked(R.id.tv_filter, isSelect(carFilterBean));
    }
}
