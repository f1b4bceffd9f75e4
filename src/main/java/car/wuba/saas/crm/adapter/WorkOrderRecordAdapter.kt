/*
 * Fills a fixed three-row activity list with hard-coded text. Row 0 shows the highlighted top
 * layout, and rows 1 and 2 show the normal layout. The divider under the last row is hidden.
 * Context is used only to inflate the rows.
 */
package car.wuba.saas.crm.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import car.wuba.saas.crm.databinding.ItemWorkOrderListRecordBinding

class WorkOrderRecordAdapter(val context: Context) : RecyclerView.Adapter<WorkOrderRecordAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemWorkOrderListRecordBinding.inflate(LayoutInflater.from(context), parent, false)
        return ViewHolder(binding)
    }

    /**
     * The count is fixed, so row 2 is always the last one.
     */
    override fun getItemCount(): Int = 3

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (position == 0) {
            holder.binding.clTop.visibility = View.VISIBLE
            holder.binding.clNormal.visibility = View.GONE
            holder.binding.tvTopType.text = "跟进"
            holder.binding.tvTopContent.text = "车商拨打30秒"
            holder.binding.tvTopTime.text = "9月21日 12:33"
        } else {
            holder.binding.clTop.visibility = View.GONE
            holder.binding.clNormal.visibility = View.VISIBLE
            // Visibility is set in both cases because a recycled holder may still have the divider
            // hidden.
            if (position == 2){
                holder.binding.ivNormalBottomLine.visibility = View.GONE
            }else{
                holder.binding.ivNormalBottomLine.visibility = View.VISIBLE
            }
            holder.binding.tvNormalType.text = "浏览"
            holder.binding.tvNormalContent.text = "车商浏览30秒"
            holder.binding.tvNormalTime.text = "9月21日 12:33"
        }
    }


    class ViewHolder(val binding: ItemWorkOrderListRecordBinding) : RecyclerView.ViewHolder(binding.root)

}
