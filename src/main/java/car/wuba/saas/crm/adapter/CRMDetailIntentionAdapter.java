/*
 * Shows a customer's intention tags as chips, treating the last list entry as an add button whose
 * own text is ignored. Tapping that last chip opens CRMBuyCarActivity in edit mode for the
 * customer id set through setCustomerId. Taps on any other chip do nothing.
 */
package car.wuba.saas.crm.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import car.wuba.saas.crm.R;
import car.wuba.saas.wechat.utils.ListCheckUtil;
import car.wuba.saas.crm.view.activity.CRMBuyCarActivity;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class CRMDetailIntentionAdapter extends CommonAdapter<String> {

    /**
     * Passed to the edit screen on click. It is read at click time, so it must be set before the
     * add chip is tapped.
     */
    private String customerId;

    public CRMDetailIntentionAdapter(Context context, int layoutId, List<String> datas) {
        super(context, layoutId, datas);
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    @Override
    protected void convert(ViewHolder viewHolder, String item, final int position) {
        // Callers must append a placeholder entry for the add chip. For example, ["A", "B", ""]
        // shows A and B as tags and the third entry as the add chip.
        if (position == getDatas().size() - 1) {
            viewHolder.setText(R.id.tv_intention, "添加");
            viewHolder.setTextColor(R.id.tv_intention, Color.parseColor("#F45F2B"));
            viewHolder.setBackgroundRes(R.id.tv_intention, R.drawable.crm_shape_intention_orange);
        } else {
            viewHolder.setText(R.id.tv_intention, TextUtils.isEmpty(item) ? "" : item);
            viewHolder.setTextColor(R.id.tv_intention, Color.parseColor("#666666"));
            viewHolder.setBackgroundRes(R.id.tv_intention, R.drawable.crm_shape_intention_black);
        }
        viewHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (position == getDatas().size() - 1) {
                    CRMBuyCarActivity.startForEdit(mContext, customerId);
                }
            }
        });
    }


    public void setData(List<String> tags) {
        // When the current list has items, mDatas is pointed at a new empty list instead of being
        // cleared. The tags are then added to it.
        if (ListCheckUtil.isNotEmpty(mDatas)) {
            mDatas = new ArrayList<>();
        }
        mDatas.addAll(tags);
        notifyDataSetChanged();
    }



}
