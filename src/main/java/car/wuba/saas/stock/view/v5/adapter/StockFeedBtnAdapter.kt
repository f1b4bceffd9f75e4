/*
 * Renders a row of action buttons for one stock record, with one TextView per operation entry, and
 * forwards taps to a listener. A single delegate handles every item. It styles five operation
 * codes as primary buttons and the rest as plain ones, and newUI chooses between two sets of
 * colors and backgrounds. The host registers a BtnClickListener through setClickListener. That
 * call may come before or after binding, because the listener is looked up at tap time.
 */
package car.wuba.saas.stock.view.v5.adapter

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import car.wuba.saas.stock.R
import car.wuba.saas.stock.model.CarStockBean
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder

class StockFeedBtnAdapter(
    context: Context,
    var lists: ArrayList<CarStockBean.OptFunctionsBean>,
    var newUI: Boolean
) :
    MultiItemTypeAdapter<CarStockBean.OptFunctionsBean>(
        context,
        lists
    ) {
    /**
     * Null until setClickListener is called, so taps before then are ignored.
     */
    private var clickListener: BtnClickListener? = null

    init {
        addItemViewDelegate(object :
            ItemViewDelegate<CarStockBean.OptFunctionsBean> {
            override fun convert(
                holder: ViewHolder,
                function: CarStockBean.OptFunctionsBean,
                position: Int
            ) {
                holder.getView<TextView>(R.id.text).text = function.name
                //以下code使用主色调按钮样式
                if (TextUtils.equals("editBiz", function.code) || TextUtils.equals("start_popularize", function.code)
                    || TextUtils.equals("add_popularize", function.code) || TextUtils.equals("huitui", function.code) || TextUtils.equals("confirm_dijia", function.code)){
                    // Both text color and background are set in each branch, so a recycled button
                    // never keeps the style of the item it showed before.
                    holder.getView<TextView>(R.id.text).setTextColor(Color.parseColor(if (newUI) "#ff552e" else "#FFFFFFFF"))
                    holder.getView<TextView>(R.id.text).setBackgroundResource(if (newUI) R.drawable.stock_fragment_feed_btn_red_bg_new else R.drawable.stock_fragment_feed_btn_red_bg)
                }else{
                    holder.getView<TextView>(R.id.text).setTextColor(Color.parseColor("#FF333333"))
                    holder.getView<TextView>(R.id.text).setBackgroundResource(if (newUI) R.drawable.stock_fragment_feed_btn_white_bg_new else R.drawable.stock_fragment_feed_btn_white_bg)
                }
                holder.getView<TextView>(R.id.text).setOnClickListener { view: View ->
                    if (clickListener != null) {
                        // Passes the clicked view and the bound entry itself, not its position.
                        clickListener!!.onClick(view, function)
                    }
                }
            }

            override fun getItemViewLayoutId(): Int {
                return R.layout.stock_fragment_v5_item_feed_btn
            }

            override fun isForViewType(
                item: CarStockBean.OptFunctionsBean,
                position: Int
            ): Boolean {
                // Always true, so every entry uses this one delegate and layout.
                return true
            }
        })
    }

    fun setClickListener(listener: BtnClickListener) {
        clickListener = listener
    }

    override fun getItemViewType(position: Int): Int {
        return super.getItemViewType(position)
    }

    override fun getItemCount(): Int {
        return if (datas == null) {
            0
        } else datas.size
    }

    interface BtnClickListener {
        fun onClick(view: View, function: CarStockBean.OptFunctionsBean?)
    }
}
