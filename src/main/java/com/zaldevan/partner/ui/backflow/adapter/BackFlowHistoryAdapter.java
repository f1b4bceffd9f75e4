/*
 * Binds each one-click backflow history record into a row of item_back_flow_history_list through
 * BaseQuickAdapter, which calls convert for each item it shows. Product, place, period, order code
 * and the three counts are set directly. The business type label is shown only when a name is
 * present.
 */
package com.zaldevan.partner.ui.backflow.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zaldevan.partner.R;
import com.zaldevan.partner.ui.backflow.bean.BackFlowHistoryItemBean;
import com.zaldevan.partner.utils.LangUtil;

/**
 * @desc 一键回流历史adapter.
 **/

public class BackFlowHistoryAdapter extends BaseQuickAdapter<BackFlowHistoryItemBean, BaseViewHolder> {

    public BackFlowHistoryAdapter() {
        super(R.layout.item_back_flow_history_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, BackFlowHistoryItemBean item) {
        // City and area are joined by a space, and start and end time by "~", so start S and end E
        // give "S~E".
        helper.setText(R.id.tv_product_name, item.getProductName())
                .setText(R.id.tv_city_area, item.getCity() + " " + item.getAreaName())
                .setText(R.id.tv_start_end_time, item.getStartTime() + "~" + item.getEndTime())
                .setText(R.id.tv_order_code, item.getOrderCode())
                .setText(R.id.tv_allocate_num, item.getAllocateNum())
                .setText(R.id.tv_reserve_num, item.getReserveNum())
                .setText(R.id.tv_reflux_num, item.getRefluxNum());

        // The else branch hides the label with GONE so it takes no space and a recycled row does
        // not show an older type name.
        if (!LangUtil.isStrNullOrEmpty(item.getBusinessTypeName())) {
            helper.setText(R.id.tv_business_type, item.getBusinessTypeName());
            helper.getView(R.id.tv_business_type).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.tv_business_type).setVisibility(View.GONE);
        }

    }
}
