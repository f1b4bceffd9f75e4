/*
 * Renders billing settlement rows with a checkbox and keeps the checked rows in a map, so
 * selections survive row recycling. Each bind installs a listener that adds or removes the row's
 * key and refreshes the list. It then sets the checkbox from the map while onBind is raised, so
 * that programmatic change does not start another refresh.
 */
package com.zaldevan.partner.ui.billing.adapter;

import android.widget.CompoundButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zaldevan.partner.R;
import com.zaldevan.partner.ui.billing.bean.BillingSettlesBean;

import java.util.HashMap;
import java.util.Map;

public class BillingAppealQuickAdapter extends BaseQuickAdapter<BillingSettlesBean,
        BaseViewHolder> {

    /**
     * Each key is the order id followed by the fee type text in parentheses, so rows that share
     * both share one check state. notifyMap empties this map.
     */
    private Map<String, Boolean> map = new HashMap<>();
    private boolean onBind;

    public BillingAppealQuickAdapter() {
        super(R.layout.item_billing_appeal);
    }

    public void notifyMap() {
        map.clear();
    }


    @Override
    protected void convert(final BaseViewHolder helper, BillingSettlesBean item) {
        helper.setText(R.id.serviceChargeText, item.getSettlePrice())
                .setText(R.id.titleText, item.getCarBrief())
                .setText(R.id.timeText, item.getCreateTime())
                .setText(R.id.feeTypeText, item.getFeeTypeText());
        final String remark = item.getOrderId() + "(" + item.getFeeTypeText() + ")";
        // The listener is set before setChecked so that any change made below updates this row's
        // key and not a key captured by an earlier binding of the same view.
        helper.setOnCheckedChangeListener(R.id.checkBox, new CompoundButton
                .OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    map.put(remark, true);
                } else {
                    map.remove(remark);
                }
                if (!onBind) {
                    notifyDataSetChanged();
                }
            }
        });

        onBind = true;
        if (map != null && map.containsKey(remark)) {
            helper.setChecked(R.id.checkBox, true);
        } else {
            helper.setChecked(R.id.checkBox, false);
        }
        onBind = false;
    }

    public Map<String, Boolean> getMap() {
        return map;
    }

    public void setMap(Map<String, Boolean> map) {
        this.map = map;
    }
}
