/*
 * Shows the stock state filter chips, starting from the list built by
 * CarStockStateCountResponse.prepareInitStockStateList. Each chip shows a title and a count. The
 * chip whose infoState equals the adapter's infoState is drawn as selected. getCurrentItem looks
 * up that chip.
 */
package car.wuba.saas.stock.adapter

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import car.wuba.saas.stock.R
import car.wuba.saas.stock.model.CarStockStateCountResponse
import car.wuba.saas.stock.model.StockStateBean
import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder

class CarStockFilterItemAdapter(context: Context) : CommonAdapter<StockStateBean>(context, R.layout.stock_fragment_filter_item_list, CarStockStateCountResponse.prepareInitStockStateList()) {

    /**
     * This is the infoState of the selected chip, "show" at first. Assigning it does not redraw
     * anything, so the caller must notify the adapter afterwards.
     */
    @Volatile
    var infoState: String? = "show"

    override fun convert(holder: ViewHolder, carStockBean: StockStateBean?, position: Int) {

        // A null bean leaves the recycled row as it was.
        carStockBean?.let {
            holder.setText(R.id.tv_title, if (TextUtils.isEmpty(it.stateTitle)) "" else it.stateTitle)
            // Prefixing "" turns the count into a String for setText.
            holder.setText(R.id.tv_number, "" + it.stateNum)
            // Both branches set the background and both text colors, so a recycled row never keeps
            // the selected look from its previous position.
            if (carStockBean.infoState == infoState) {
                holder.setBackgroundRes(R.id.contentLayout, R.drawable.stock_filter_bg_btn)
                holder.setTextColor(R.id.tv_number, Color.parseColor("#ffffff"))
                holder.setTextColor(R.id.tv_title, Color.parseColor("#ffffff"))
            } else {
                holder.setBackgroundRes(R.id.contentLayout, R.color.white)
                holder.setTextColor(R.id.tv_number, Color.parseColor("#333333"))
                holder.setTextColor(R.id.tv_title, Color.parseColor("#999999"))
            }
        }
    }

    /**
     * Returns the first chip whose infoState matches, or null when none matches, for example after
     * infoState was set to null or to a value that is not in the list.
     */
    fun getCurrentItem(): StockStateBean? {
        for (item in mDatas) {
            if (item.infoState == infoState) {
                return item
            }
        }
        return null
    }
}
