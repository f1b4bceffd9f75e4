/*
 * Shows customer tags as colored chips in a RecyclerView, one holder per tag. Each bind reads the
 * tag's font and background color strings, parses both, and shows the card only when both are
 * present and parse. Otherwise the card is hidden. Rows come straight from the list by position,
 * so the item count always equals the list size.
 */
package car.wuba.saas.crm

import android.content.Context
import android.graphics.Color
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import car.wuba.saas.crm.databinding.ItemWorkOrderTagBinding
import car.wuba.saas.crm.model.WorkOrderListBean

class WorkOrderTagAdapter(
    val context: Context,
    val list: List<WorkOrderListBean.RespDataBean.DataBean.CustomerTagBean>
) :
    RecyclerView.Adapter<WorkOrderTagAdapter.ViewHolder>() {
    private val TAG = "WorkOrderTagAdapter"

    /**
     * Keeps the inflated binding so binding can reach the card and text views without looking them
     * up.
     */
    class ViewHolder(val binding: ItemWorkOrderTagBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            ItemWorkOrderTagBinding.inflate(
                LayoutInflater.from(
                    context
                ), parent, false
            )
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val customerTagBean = list[position]
        // A tag missing either color is hidden, so a recycled holder does not show the previous
        // tag's colors and text.
        if (customerTagBean.backgroundColor.isNullOrEmpty()) {
            holder.binding.cardBg.visibility = View.GONE
            return
        }
        if (customerTagBean.fontColor.isNullOrEmpty()) {
            holder.binding.cardBg.visibility = View.GONE
            return
        }

        // Color.parseColor throws on a string it does not recognize, and the catch then hides the
        // card. If the font color parses but the background does not, the text color is already
        // set, but the card is gone.
        try {
            holder.binding.tvTag.setTextColor(Color.parseColor(customerTagBean.fontColor))
            holder.binding.cardBg.setCardBackgroundColor(Color.parseColor(customerTagBean.backgroundColor))
            holder.binding.tvTag.text = customerTagBean.context
            // Set explicitly because a recycled holder may still be GONE from an earlier tag.
            holder.binding.cardBg.visibility = View.VISIBLE
        } catch (e: java.lang.Exception) {
            Log.e(TAG, "onBindViewHolder: e = ${e}")
            holder.binding.cardBg.visibility = View.GONE
        }

    }

    override fun getItemCount(): Int {
        return list.size
    }
}
