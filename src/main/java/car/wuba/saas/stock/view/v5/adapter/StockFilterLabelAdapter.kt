/*
 * Lists the active filter labels as removable chips in a RecyclerView. Each chip shows the label
 * text and a delete icon. Tapping the icon reports the chip's position, a key and its label type
 * to a ClickListener set through setClickListener. setData replaces all chips and clear removes
 * them, and each redraws the whole list.
 */
package car.wuba.saas.stock.view.v5.adapter

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import car.wuba.saas.stock.R
import car.wuba.saas.stock.view.v5.bean.StockFilterLabelBean
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder

class StockFilterLabelAdapter(context: Context?, datas: List<StockFilterLabelBean>)
    : MultiItemTypeAdapter<StockFilterLabelBean>(context, datas) {

    /**
     * Stays null until setClickListener runs, so delete taps before that do nothing.
     */
    private var clickListener: ClickListener? = null

    init {
        addItemViewDelegate(object : ItemViewDelegate<StockFilterLabelBean> {
            override fun getItemViewLayoutId(): Int {
                return R.layout.stock_fragment_v5_item_filter_label
            }

            override fun convert(holder: ViewHolder?, labelBean: StockFilterLabelBean, position: Int) {
                holder?.let {
                    it.getView<TextView>(R.id.priceLabel).text = labelBean.label
                    // The position is the one captured at bind time, so it is only current until
                    // the list changes and is redrawn.
                    it.getView<ImageView>(R.id.ivDel).setOnClickListener {
                        // For LINKER labels the listener receives the value field, and for every
                        // other type it receives the displayed label text. The meaning of the
                        // second argument therefore depends on the type.
                        if (labelBean.type == StockFilterLabelBean.LabelType.LINKER) {
                            clickListener?.onDeleteClick(position, labelBean.value, labelBean.type)
                        } else {
                            clickListener?.onDeleteClick(position, labelBean.label, labelBean.type)
                        }
                    }
                }
            }

            override fun isForViewType(item: StockFilterLabelBean, position: Int): Boolean {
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

    fun setData(datas: ArrayList<StockFilterLabelBean>) {
        mDatas.clear()
        mDatas.addAll(datas)
        notifyDataSetChanged()
    }

    fun clear() {
        mDatas.clear()
        notifyDataSetChanged()
    }

    interface ClickListener {
        fun onDeleteClick(index: Int, label: String, type: StockFilterLabelBean.LabelType)
    }
}
