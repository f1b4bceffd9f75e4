/*
 * Binds each back-flow history record to one list row. Its text fields are copied straight from
 * the bean, and a business-type label is shown only when the record's tag is 0 or 1.
 */
package com.zaldevan.partner.ui.backflow.flowhistorydetail

import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zaldevan.partner.R
import com.zaldevan.partner.ui.backflow.bean.BackFlowDetailBean

/**
 * 回流历史详情适配器
 */
class ReturnedDetailsAdapter : BaseQuickAdapter<BackFlowDetailBean.ListBean, BaseViewHolder>(R.layout.item_back_flow_history_details) {

    override fun convert(viewHolder: BaseViewHolder, item: BackFlowDetailBean.ListBean) {
        viewHolder.setText(R.id.tv_rrc_id, item.rrcId)
                .setText(R.id.tv_car_desc, item.carDesc)
                .setText(R.id.tv_city_area, item.city + item.areaName)
                .setText(R.id.tv_allocate_time, item.allocateTime)
                .setText(R.id.tv_inspector_name, item.inspectorName)
                .setText(R.id.tv_car_status, item.carStatus.toString())
                .setText(R.id.tv_car_operator, item.operatorName)
        val tvBusinessType = viewHolder.getView<TextView>(R.id.tv_business_type)
        // Tag 1 and tag 0 differ in label text and in the enabled flag, so the layout can style
        // the two states apart.
        if (item.tag == 1) {
            tvBusinessType.text = "自主预留"
            tvBusinessType.isEnabled = false
            tvBusinessType.visibility = View.VISIBLE
        } else if (item.tag == 0) {
            tvBusinessType.text = "自主回流"
            tvBusinessType.isEnabled = true
            tvBusinessType.visibility = View.VISIBLE
        } else {
            tvBusinessType.visibility = View.GONE
        }
    }
}
