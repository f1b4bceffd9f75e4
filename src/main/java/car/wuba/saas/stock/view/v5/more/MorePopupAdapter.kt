/*
 * Turns a list of ShowBtn entries into popup rows. Every view holder it creates receives the same
 * context, infoId and popupWindow, and binding passes each row its button name and its ShowBtn.
 */
package car.wuba.saas.stock.view.v5.more

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.recyclerview.widget.RecyclerView
import car.wuba.saas.stock.R
import car.wuba.saas.stock.model.CarStockBean

class MorePopupAdapter constructor(
    private val context: Context,
    private val infoId: String?,
    private val popupWindow: PopupWindow
) :
    RecyclerView.Adapter<MorePopupVH>() {
    /**
     * Starts empty, and each assignment redraws the whole list.
     */
    var data: List<CarStockBean.ShowBtn> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MorePopupVH {
        val inflater = LayoutInflater.from(parent.context)
        val itemView = inflater.inflate(R.layout.stock_popup_item, parent, false)
        return MorePopupVH(context, infoId, popupWindow, itemView)

    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: MorePopupVH, position: Int) {
        val showBtn = data[position]
        holder.apply {
            setName(showBtn.btnName)
            // Called on every bind, so a recycled holder always gets the ShowBtn for its current
            // position.
            onClick(showBtn)
        }
    }
}
