/*
 * Lists a customer's car-viewing records, one row per visit showing the car and the visit date;
 * setData replaces the whole list and redraws.
 */
package car.wuba.saas.crm.adapter;

import android.content.Context;
import android.view.View;

import car.wuba.saas.crm.R;
import car.wuba.saas.crm.common.ListCheckUtil;
import car.wuba.saas.crm.model.CRMDetailResultBean;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 看车记录adapter
 */
public class CRMDetailVisitCarAdapter extends CommonAdapter<CRMDetailResultBean.RespDataEntity.VisitCarsEntity> {

     public CRMDetailVisitCarAdapter(Context context, int layoutId, List<CRMDetailResultBean.RespDataEntity.VisitCarsEntity> datas) {
        super(context, layoutId, datas);
    }

    @Override
     protected void convert(ViewHolder holder, CRMDetailResultBean.RespDataEntity.VisitCarsEntity data, int position) {
        // Only the first row shows tv_ll. The other rows use INVISIBLE so they keep its space, and
        // both branches reset recycled rows.
        if (position == 0) {
            holder.getView(R.id.tv_ll).setVisibility(View.VISIBLE);

        } else {
            holder.getView(R.id.tv_ll).setVisibility(View.INVISIBLE);
        }
        // view1 is removed from the last row only: with three visits, positions 0 and 1 show it
        // and position 2 does not.
        if(position==mDatas.size()-1){
            holder.getView(R.id.view1).setVisibility(View.GONE);
        }else{
            holder.getView(R.id.view1).setVisibility(View.VISIBLE);
        }
        holder.setText(R.id.tv_detail_item_visit_model,data.getVisitCar());
        holder.setText(R.id.tv_detail_item_visit_time,data.getVisitDate());
    }

    /**
     * Replaces all rows with data, which must not be null since addAll would throw.
     */
    public void setData(List<CRMDetailResultBean.RespDataEntity.VisitCarsEntity> data){
        if(ListCheckUtil.isNotEmpty(mDatas)){
            mDatas.clear();
        }
        mDatas.addAll(data);
        notifyDataSetChanged();
    }
}
