/*
 * Shows contact choices in a filter panel as selectable items. Each item is styled by its select
 * flag: an accent color and checked background, or a neutral color and unchecked background. Taps
 * go to a ClickListener with the bound position and item. The adapter does not change selection
 * itself, so the host updates the flags and calls setData to redraw.
 */
package car.wuba.saas.stock.view.v5.adapter

import android.content.Context
import android.graphics.Color
import android.widget.TextView
import car.wuba.saas.stock.R
import car.wuba.saas.stock.model.CarStockFilterBean
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder

class StockFilterLinkerAdapter(mContext: Context, datas: List<CarStockFilterBean.LinkerType>)
    : MultiItemTypeAdapter<CarStockFilterBean.LinkerType>(mContext, datas) {

    /**
     * Null until setClickListener is called, so taps before that are ignored.
     */
    private var clickListener: ClickListener? = null

    var mContext: Context = mContext

    init {

        this.mContext = mContext

        addItemViewDelegate(object : ItemViewDelegate<CarStockFilterBean.LinkerType> {
            override fun getItemViewLayoutId(): Int {
                return R.layout.stock_filter_linker_item
            }

            override fun convert(
                holder: ViewHolder?,
                bean: CarStockFilterBean.LinkerType,
                position: Int
            ) {
                holder?.getView<TextView>(R.id.tv_linker_item_name)?.apply {
                    text = bean.contact
                    // Color and background both follow bean.select on every bind, so redrawing
                    // after a flag change is enough to update the look.
                    setTextColor(Color.parseColor(if (bean.select) "#F45F2B" else "#43474D"))
                    setBackgroundResource(if (bean.select) R.drawable.stock_filter_select_bg_checked else R.drawable.stock_filter_select_bg_unchecked)
                    setOnClickListener {
                        clickListener?.onItemClick(position, bean)
                    }
                }
            }

            override fun isForViewType(item: CarStockFilterBean.LinkerType, position: Int): Boolean {
                return true
            }

        })
    }

    fun setClickListener(listener: ClickListener) {
        clickListener = listener
    }

    override fun getItemViewType(position: Int): Int {
        return super.getItemViewType(position)
    }

    override fun getItemCount(): Int {
        return if (datas == null) {
            0
        } else {
            datas.size
        }
    }

    /**
     * Clears first, so the passed list fully replaces the current items, and an empty list leaves
     * none.
     */
    fun setData(datas: ArrayList<CarStockFilterBean.LinkerType>) {
        mDatas.clear()
        mDatas.addAll(datas)
        notifyDataSetChanged()
    }

    interface ClickListener {
        fun onItemClick(index: Int, type: CarStockFilterBean.LinkerType?)
    }
}
