/*
 * Shows a list of price options with one checked entry, and defaults to the first option when the
 * list is non-empty. Tapping an option makes it the selection and rebinds every row, so only that
 * option shows as checked. The click is then forwarded to the item listener registered on the
 * adapter.
 */
package car.wuba.saas.ui.widgets.dropmenu;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import car.wuba.saas.ui.R;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 功能：车源筛选价格适配器
 */
public class CarFilterPriceAdapter extends CommonAdapter<CarFilterBean> {

    /**
     * Starts as an empty bean, so the equals check in convert has a receiver even when the list is
     * empty.
     */
    private CarFilterBean selectData = new CarFilterBean();

    public CarFilterPriceAdapter(Context context, int layoutId, List<CarFilterBean> datas) {
        super(context, layoutId, datas);
        if(datas != null && datas.size() > 0){
            selectData = datas.get(0);
        }
    }


    public CarFilterBean getSelectData() {
        return selectData;
    }

    public void setSelectData(CarFilterBean selectData) {
        this.selectData = selectData;
    }

    @Override
    protected void convert(final ViewHolder holder, final CarFilterBean CarFilterBean, final int position) {
        if(CarFilterBean != null){
            holder.setText(R.id.tv_filter, TextUtils.isEmpty(CarFilterBean.getText()) ? "" : CarFilterBean.getText());
            holder.setChecked(R.id.tv_filter, selectData.equals(CarFilterBean));
            holder.setOnClickListener(R.id.tv_filter, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectData = CarFilterBean;
                    notifyDataSetChanged();
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(v, holder, position);
                    }
                }
            });
        }
    }


}
