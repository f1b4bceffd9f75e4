/*
 * Binds the other cars in a customer's tracking data into rows showing each car's title and date.
 * setData swaps in a new list and refreshes.
 */
package car.wuba.saas.crm.adapter;

import android.content.Context;

import car.wuba.saas.crm.R;
import car.wuba.saas.crm.common.ListCheckUtil;
import car.wuba.saas.crm.model.CRMDetailTrackBean;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class CRMDetailTrackOtherAdapter extends CommonAdapter<CRMDetailTrackBean.RespDataEntity.OtherCarsEntity> {

    public CRMDetailTrackOtherAdapter(Context context, int layoutId, List<CRMDetailTrackBean.RespDataEntity.OtherCarsEntity> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder viewHolder, CRMDetailTrackBean.RespDataEntity.OtherCarsEntity item, int position) {
        viewHolder.setText(R.id.tv_track_other_title, item.getTitle());
        viewHolder.setText(R.id.tv_track_other_time, item.getDate());
    }
    public void setData(List<CRMDetailTrackBean.RespDataEntity.OtherCarsEntity> trackOthers) {
        // Clearing before adding makes setData a replacement: three old rows and two new ones
        // leave exactly two.
        if (ListCheckUtil.isNotEmpty(mDatas)) {
            mDatas.clear();
        }
        mDatas.addAll(trackOthers);
        notifyDataSetChanged();
    }

}
