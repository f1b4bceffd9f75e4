/*
 * Shows a list of filter options as checkable text rows with one option marked as chosen. The
 * chosen option starts as the first item when the list is non-empty (an empty bean otherwise);
 * tapping a row makes it the chosen one, redraws the list and forwards the tap to the item click
 * listener.
 */
package car.wuba.saas.clue.shouche.widgets.dropmenu;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import car.wuba.saas.clue.R;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class CarFilterPriceAdapter extends CommonAdapter<CarFilterBean> {

    private CarFilterBean selectData = new CarFilterBean();

    public CarFilterBean getSelectData() {
        return selectData;
    }

    public void setSelectData(CarFilterBean selectData) {
        this.selectData = selectData;
    }

    public CarFilterPriceAdapter(Context context, int layoutId, List<CarFilterBean> datas) {
        super(context, layoutId, datas);
        if(datas!=null && datas.size()>0){
            selectData = datas.get(0);
        }
    }

    @Override
    protected void convert(final ViewHolder holder, final CarFilterBean carFilterBean, final int position) {
        if (carFilterBean != null) {
            holder.setText(R.id.tv_filter, TextUtils.isEmpty(carFilterBean.getText()) ? "" : carFilterBean.getText());
            // The checked state relies on CarFilterBean.equals, so a bean passed to setSelectData
            // is matched by equality, not identity.
            holder.setChecked(R.id.tv_filter, selectData.equals(carFilterBean));
            holder.setOnClickListener(R.id.tv_filter, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectData = carFilterBean;
                    // Redrawing every row unchecks the previous choice before the click is
                    // forwarded.
                    notifyDataSetChanged();
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(v, holder, position);
                    }
                }
            });
        }
    }
}
