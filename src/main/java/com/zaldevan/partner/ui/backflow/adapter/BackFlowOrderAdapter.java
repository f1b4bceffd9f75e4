/*
 * Binds backflow order items, one car each, into rows of item_back_flow_order_list through
 * BaseQuickAdapter. Besides the text fields, each row has a checkbox that mirrors the item's
 * isChecked flag. Taps on the checkbox are passed to the adapter's child click listener, where the
 * screen can update that flag.
 */
package com.zaldevan.partner.ui.backflow.adapter;

import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zaldevan.partner.R;
import com.zaldevan.partner.ui.backflow.bean.BackFlowOrderItemBean;

/**
 * @desc 一键回流订单adapter.
 **/

public class BackFlowOrderAdapter extends BaseQuickAdapter<BackFlowOrderItemBean, BaseViewHolder> {

    public BackFlowOrderAdapter() {
        super(R.layout.item_back_flow_order_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, BackFlowOrderItemBean item) {
        helper.setText(R.id.tv_rrc_id, item.getRrcId())
                .setText(R.id.tv_car_desc, item.getCarDesc())
                .setText(R.id.tv_city_area, item.getCity() + " " + item.getAreaName())
                .setText(R.id.tv_allocate_time, item.getAllocateTime())
                .setText(R.id.tv_inspector_name, item.getInspectorName())
                .setText(R.id.tv_car_status, item.getCarStatus());

        CheckBox cbSelectCar = helper.getView(R.id.cb_select_car);
        // Set on every bind because rows are recycled, so a check mark cannot carry over from
        // another item.
        cbSelectCar.setChecked(item.isChecked);
        // Registers the checkbox with BaseQuickAdapter so its taps reach the child click listener
        // with the item's position.
        helper.addOnClickListener(R.id.cb_select_car);
    }

}
