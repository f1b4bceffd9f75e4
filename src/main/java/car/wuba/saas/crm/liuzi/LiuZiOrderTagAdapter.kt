/*
 * Binds each customer tag in a fixed list to a card whose text colour and background colour come
 * from the tag's colour strings. A row is shown only when both colours are present and parse; any
 * other outcome hides the card, so a recycled row never keeps an earlier tag's look.
 */
package car.wuba.saas.crm.liuzi

import android.content.Context
import android.graphics.Color
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import car.wuba.saas.crm.databinding.ItemLiuziOrderTagBinding
import car.wuba.saas.crm.model.WorkOrderListBean.RespDataBean.DataBean.CustomerTagBean

class LiuZiOrderTagAdapter(
    val context: Context,
    val list: List<CustomerTagBean>
) : RecyclerView.Adapter<LiuZiOrderTagAdapter.ViewHolder>() {

    private final val TAG: String = "LiuZiOrderTagAdapter"

    class ViewHolder(val binding: ItemLiuziOrderTagBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemLiuziOrderTagBinding.inflate(LayoutInflater.from(context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val bean = list[position]
        // A tag missing either colour is hidden, so a recycled view does not keep showing the
        // previous tag.
        if (bean.backgroundColor.isNullOrEmpty()
            || bean.fontColor.isNullOrEmpty()
        ) {
            holder.binding.cardBg.visibility = View.GONE
            return
        }
        // Color.parseColor throws on strings it cannot read, e.g. "#FF0000" parses but "#FF00"
        // throws, which lands in the catch and hides the card.
        try {
            holder.binding.tvTag.setTextColor(Color.parseColor(bean.fontColor))
            holder.binding.cardBg.setCardBackgroundColor(Color.parseColor(bean.backgroundColor))
            holder.binding.tvTag.text = bean.context
            // Visibility is set last, so the card is shown only after both colours and the text
            // are applied, and a recycled row hidden earlier becomes visible again.
            holder.binding.cardBg.visibility = View.VISIBLE
        } catch (e: Exception) {
            Log.e(TAG, "onBindViewHolder: e = $e")
            holder.binding.cardBg.visibility = View.GONE
        }
    }

    override fun getItemCount(): Int {
        return list.size
    }
}
