/*
 * Displays paid retail sales in a RecyclerView, one item_workorder_selldone row per
 * PaidRetailSellBean. setData and addData update the shared list and refresh every row.
 * onBindViewHolder then copies each bean's fields into views that the holder looked up once, when
 * the row was created.
 */
package com.zaldevan.partner.ui.main.view

import android.app.Activity
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zaldevan.partner.R
import com.zaldevan.partner.ui.main.bean.PaidRetailSellBean

class WorkOrderSellDoneAdapter(var context: Activity) : RecyclerView.Adapter<WorkOrderSellDoneAdapter
.WorkOrderSellingViewHolder>() {
    // Backing store for getItemCount and onBindViewHolder.
    var list: MutableList<PaidRetailSellBean> = ArrayList()

    // Clearing first makes this a replace: calling it with three beans leaves exactly three rows.
    fun setData(data: List<PaidRetailSellBean>) {
        this.list.clear()
        this.list.addAll(data)
        notifyDataSetChanged()
    }

    // Appends after the existing beans, then rebinds every row, not only the new ones.
    fun addData(data: List<PaidRetailSellBean>) {
        this.list.addAll(data)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WorkOrderSellingViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_workorder_selldone, parent, false)
        return WorkOrderSellingViewHolder(view)
    }

    override fun onBindViewHolder(holder: WorkOrderSellingViewHolder, position: Int) {
        val bean = list[position]
        if (bean != null) {

            holder.numTv.text = bean.orderNumber
            holder.orderStatusTv.text = bean.ststatusTextatus
            holder.titleText.text = bean.goodsInfoName
            holder.licensingTimeTipTv.text = bean.licensingTime
            holder.carDistanceTv.text = bean.carDistance
            holder.carSourceNumberTv.text = bean.carSourceNumber
            holder.carAreaTv.text = bean.carArea
            holder.priceTv.text = "¥" + bean.realPayAmount
            holder.payTimeTv.text = "购买时间 " + bean.payTime
            // Both branches set a colour because a recycled holder keeps the colour of the row it
            // showed before. Status "2" gets colorPrimary and any other value gets colortvGreen.
            if (bean.status.equals("2")){
                holder.orderStatusTv.setTextColor(context.resources.getColor(R.color.colorPrimary))
            }else{
                holder.orderStatusTv.setTextColor(context.resources.getColor(R.color.colortvGreen))
            }
            // The appraiser row shows only for a non-null, non-empty name. The GONE branch again
            // clears state left by a recycled row.
            if (!TextUtils.isEmpty(bean.appraiserName)) {
                holder.llCarPep.visibility = View.VISIBLE
                holder.carSourcePepTv.text = bean.appraiserName
            } else {
                holder.llCarPep.visibility = View.GONE
            }
        }
    }

    override fun getItemCount(): Int = list.size


    // The ids must exist in the inflated layout, otherwise building the holder throws.
    class WorkOrderSellingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var numTv: TextView = itemView.findViewById(R.id.numTv)!!
        var orderStatusTv: TextView = itemView.findViewById(R.id.orderStatusTv)!!
        var titleText: TextView = itemView.findViewById(R.id.titleText)!!
        var licensingTimeTipTv: TextView = itemView.findViewById(R.id.licensingTimeTipTv)!!
        var carDistanceTv: TextView = itemView.findViewById(R.id.carDistanceTv)!!
        var carSourceNumberTv: TextView = itemView.findViewById(R.id.carSourceNumberTv)!!
        var carAreaTv: TextView = itemView.findViewById(R.id.carAreaTv)!!
        var priceTv: TextView = itemView.findViewById(R.id.priceTv)!!
        var payTimeTv: TextView = itemView.findViewById(R.id.payTimeTv)!!
        var llCarPep: LinearLayout = itemView.findViewById(R.id.llCarPep)!!
        var carSourcePepTv: TextView = itemView.findViewById(R.id.carSourcePepTv)!!
    }
}
