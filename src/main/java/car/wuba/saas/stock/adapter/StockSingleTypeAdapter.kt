/*
 * Shows one list of detail sections whose holder kind is fixed by the type string given at
 * construction: labels, car info, helper entries or popular options, or else an empty view. Each
 * holder is filled once when it is created, and a click on its row passes the type and the item to
 * operateListener.
 */
package car.wuba.saas.stock.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import car.wuba.saas.stock.model.CarStockBean
import car.wuba.saas.stock.model.CarStockDetailResponseBean
import car.wuba.saas.stock.model.InfoLabelBean
import car.wuba.saas.stock.view.holder.CarDetailInfoViewHolder

// 应该 提供几种 holder 给使用者
class StockSingleTypeAdapter<T>(val context: Context, val type: String, var data: List<T> = mutableListOf()) : RecyclerView.Adapter<CarDetailInfoViewHolder<*>>() {

    var carStockBean: CarStockBean? = null
    var operateListener: OnItemOperateListener<T>? = null

    companion object {
        val POPULAR = "popular"
        val LABEL = "label"
        val INFO = "info"
        val HELPER = "helper"
    }

    override fun getItemCount(): Int {
        return data.size
    }

    /**
     * The second parameter is the view type, which getItemViewType makes equal to the row index,
     * so data[position] is this row's item.
     */
    override fun onCreateViewHolder(parent: ViewGroup, position: Int): CarDetailInfoViewHolder<*> {
        return (if (type == LABEL) {
            StockLabelViewHolder(context, parent).apply {
                onCreated(data[position] as InfoLabelBean, position)
            }
        } else {
            if (type == INFO) {
                CarInfoHelperViewHolder(context).apply {
                    onCreated(data[position] as CarStockDetailResponseBean.CarStockDetailItemBean, position)
                }
            } else {
                if (type == HELPER) {
                    SoldCarHelperViewHolder(context).apply {
                        onCreated(data[position] as CarStockDetailResponseBean.CarStockDetailItemBean, position)
                    }
                } else {
                    if (type == POPULAR) {
                        PopularViewHolder(context, parent).apply {
                            onCreated(data[position] as CarStockBean.BizFunctionsBean, position)
                        }

                    } else {
                        // Unknown type: a bare holder whose view shows nothing.
                        object : CarDetailInfoViewHolder<T>(View(context)) {
                        }
                    }
                }
            }
        }).apply {
            // The item is read from data[position] at tap time, so the listener gets whatever the
            // held list has at that index then.
            itemView.setOnClickListener {
                operateListener?.onItemClick(type, data[position])
            }
        }

    }

    override fun onViewDetachedFromWindow(holder: CarDetailInfoViewHolder<*>) {
        super.onViewDetachedFromWindow(holder)
        holder.onDetachedFromWindow()
    }

    override fun onBindViewHolder(holder: CarDetailInfoViewHolder<*>, position: Int) {
        holder.onBind()
    }

    /**
     * Returning the position gives every row its own view type, so a holder is never reused for
     * another row; that is why onBindViewHolder does not need to refill content.
     */
    override fun getItemViewType(position: Int): Int {
        return position

    }
}
