/*
 * Binds each follow-up record into a row with its remark and creation time. The remark is prefixed
 * with a bracketed contact-type label looked up from CRMLinkTypeMap.
 */
package car.wuba.saas.crm.adapter;

import android.content.Context;
import android.text.TextUtils;

import car.wuba.saas.crm.R;
import car.wuba.saas.crm.common.Constants;
import car.wuba.saas.crm.common.ListCheckUtil;
import car.wuba.saas.crm.model.CRMDetailResultBean;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class CRMDetailFollowAdapter extends CommonAdapter<CRMDetailResultBean.RespDataEntity.FollowsEntity> {

    public CRMDetailFollowAdapter(Context context, int layoutId, List<CRMDetailResultBean.RespDataEntity.FollowsEntity> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder viewHolder, CRMDetailResultBean.RespDataEntity.FollowsEntity item, int position) {

        StringBuilder sb = new StringBuilder();
        sb.append("[");
        // The map is keyed by the link type as a string, so link type 2 looks up key "2". Its
        // value is cast to String, so a non-String value throws ClassCastException.
        sb.append((String) Constants.CRMCustomerData.CRMLinkTypeMap.get("" + item.getLinkType()));
        sb.append("] ");

        // The prefix built above is used only when the label is non-empty; otherwise just the
        // remark is shown. Without this check, a missing label would render as "[null] " because
        // StringBuilder appends a null String as "null".
        if (!TextUtils.isEmpty((String) Constants.CRMCustomerData.CRMLinkTypeMap.get("" + item.getLinkType()))) {
            viewHolder.setText(R.id.tv_detail_item_follow_content, sb.toString() + item.getRemark());
        } else {
            viewHolder.setText(R.id.tv_detail_item_follow_content, item.getRemark());
        }

        viewHolder.setText(R.id.tv_detail_item_time, item.getCreateTime());

    }

    public void setData(List<CRMDetailResultBean.RespDataEntity.FollowsEntity> dataList) {
        if (ListCheckUtil.isNotEmpty(mDatas)) {
            mDatas.clear();
        }
        // Old items are cleared first, so the given list fully replaces the previous rows before
        // the refresh.
        mDatas.addAll(dataList);
        notifyDataSetChanged();
    }

}
