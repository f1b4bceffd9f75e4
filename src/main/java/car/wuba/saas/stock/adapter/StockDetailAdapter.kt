/*
 * Drives the stock detail list. Each CarStockDetailListBean in data is drawn by a holder chosen
 * from its groupCode, and replaceAll always puts a BASIC_INFO_VIEW entry first. Holders receive
 * their bean and position through onCreated, then draw in onBind, and the adapter forwards detach
 * events to them. stockBean reaches only BasicInfoViewHolder, through its constructor, and
 * setCarStockBean stores it, rebuilds the first entry and notifies position 0.
 */
package car.wuba.saas.stock.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import car.wuba.saas.stock.model.CarStockBean
import car.wuba.saas.stock.model.CarStockDetailResponseBean.CarStockDetailListBean
import car.wuba.saas.stock.view.holder.BasicInfoViewHolder
import car.wuba.saas.stock.view.holder.CarDetailDetectionHolder
import car.wuba.saas.stock.view.holder.CarDetailInfoViewHolder
import car.wuba.saas.stock.view.holder.CarInfoViewHolder
import car.wuba.saas.stock.view.holder.SoldHelperViewHolder

class StockDetailAdapter(
        val context: Context,
        var data: MutableList<CarStockDetailListBean> = mutableListOf<CarStockDetailListBean>()
) : RecyclerView.Adapter<CarDetailInfoViewHolder<CarStockDetailListBean>>() {

    /**
     * Null until setCarStockBean runs; it is read only when a basic-info holder is constructed.
     */
    var stockBean: CarStockBean? = null

    override fun getItemCount(): Int {
        return data.size
    }

    // each position gets its own view type, so onCreateViewHolder receives the position
    override fun getItemViewType(position: Int): Int {
        return position
    }

    /**
     * The second argument is really the position, because getItemViewType returns the position;
     * the holder is given its data here and again in onBindViewHolder, and onBind takes no item.
     */
    override fun onCreateViewHolder(parent: ViewGroup, position: Int): CarDetailInfoViewHolder<CarStockDetailListBean> {
        // The view type equals the position, so data is indexed directly. For example, position 2
        // takes its holder from data[2].groupCode.
        val groupCode = data[position].groupCode

        val holder: CarDetailInfoViewHolder<CarStockDetailListBean>
        when (groupCode) {
            CAR_INFO_VIEW -> {
                holder = CarInfoViewHolder(context, parent)
                holder.onCreated(data[position], position)
            }
            SOLD_HELPER_VIEW -> {
                holder = SoldHelperViewHolder(context, parent)
                holder.onCreated(data[position], position)
            }
            DETECTION_VIEW -> {
                holder = CarDetailDetectionHolder(context, parent)
                holder.onCreated(data[position], position)
            }
            BASIC_INFO_VIEW -> {
                holder = BasicInfoViewHolder(context, parent, stockBean)
                holder.onCreated(data[position], position)
            }
            else -> {
                // An unknown groupCode gets an empty holder over a bare View, which draws nothing
                // of its own.
                holder = object : CarDetailInfoViewHolder<CarStockDetailListBean>(View(context)) {

                }
                holder.onCreated(data[position], position)
            }
        }

        return holder
    }

    override fun onViewDetachedFromWindow(holder: CarDetailInfoViewHolder<CarStockDetailListBean>) {
        super.onViewDetachedFromWindow(holder)
        // The detach is forwarded to the holder after RecyclerView's own handling.
        holder.onDetachedFromWindow()
    }

    override fun onBindViewHolder(holder: CarDetailInfoViewHolder<CarStockDetailListBean>, position: Int) {
        // onCreated runs again so that a rebound holder gets the current bean and position before
        // onBind draws.
        holder.onCreated(data[position], position)
        holder.onBind()
    }

    fun setCarStockBean(stockBean: CarStockBean) {
        this.stockBean = stockBean
        // On an empty list nothing is inserted, and the bean waits in stockBean for the next
        // basic-info holder. Otherwise index 0 is overwritten with a fresh basic-info entry, which
        // assumes replaceAll put one there.
        if (data.size > 0) {
            data.removeAt(0)
            data.add(0, CarStockDetailListBean(BASIC_INFO_VIEW))
            notifyItemChanged(0)
        }
    }

    /**
     * The result is always the basic-info entry followed by the given items, so three items give
     * four rows.
     */
    fun replaceAll(list: List<CarStockDetailListBean>) {
        data.clear()
        data.add(0, CarStockDetailListBean(BASIC_INFO_VIEW))
        data.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * These groupCode values pick the holder in onCreateViewHolder; any other code gets the blank
     * holder.
     */
    companion object {
        const val BASIC_INFO_VIEW = "group_basic_info"
        const val CAR_INFO_VIEW = "group_info_detail_car"
        const val SOLD_HELPER_VIEW = "group_info_detail_sale"
        const val DETECTION_VIEW = "group_info_detail_detection"
    }
}
