/*
 * Renders billing settlement rows for display only, filling four text views per item from the
 * item_billing_info layout.
 */
package com.zaldevan.partner.ui.billing.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zaldevan.partner.R;
import com.zaldevan.partner.ui.billing.bean.BillingSettlesBean;

public class BillingInfoQuickAdapter extends BaseQuickAdapter<BillingSettlesBean,
        BaseViewHolder> {

    public BillingInfoQuickAdapter() {
        super(R.layout.item_billing_info);
    }

    @Override
    protected void convert(BaseViewHolder helper, BillingSettlesBean item) {
        // The car text view shows the car brief followed by the order id inside full-width
        // parentheses.
        helper.setText(R.id.tv_billing_info_name,item.getFeeTypeText())
                .setText(R.id.tv_billing_info_price,item.getSettlePrice())
                .setText(R.id.tv_billing_info_car,item.getCarBrief()+" （订单id:"+item.getOrderId()+
                        "）")
                .setText(R.id.tv_billing_info_time,item.getCreateTime());
    }
}
