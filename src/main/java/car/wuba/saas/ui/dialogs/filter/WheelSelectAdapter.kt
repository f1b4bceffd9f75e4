/*
 * Backs a single-choice list of strings that all use one row layout. The row whose position equals
 * selectIndex is drawn at 22 in the accent colour, and every other row is drawn at 16 in grey.
 * Tapping a row moves selectIndex to that row and rebinds the whole list. Callers read the choice
 * back through getSelectItem.
 */
package car.wuba.saas.ui.dialogs.filter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.widget.TextView

import car.wuba.saas.ui.R

import com.zhy.adapter.recyclerview.MultiItemTypeAdapter
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder

class WheelSelectAdapter(context: Context?, datas: ArrayList<String>, index: Int) :
    MultiItemTypeAdapter<String>(context, datas) {

    /**
     * Zero-based position of the highlighted row, which starts at the constructor's index. That
     * index is not checked against the list size, so an out-of-range value leaves no row
     * highlighted.
     */
    private var selectIndex: Int = 0

    init {
        selectIndex = index
        addItemViewDelegate(object : ItemViewDelegate<String> {
            override fun getItemViewLayoutId(): Int {
                return R.layout.stock_fragment_wheel_recycle_item
            }

            // Returning true for every item makes this the only view type.
            override fun isForViewType(item: String, position: Int): Boolean {
                return true
            }

            @SuppressLint("SetTextI18n")
            override fun convert(holder: ViewHolder?, t: String, position: Int) {
                holder?.let {
                    val list = datas

                    // Example: with selectIndex 2, a tap on row 4 sets it to 4, and
                    // notifyDataSetChanged rebinds every row, so row 4 grows to 22 and row 2 drops
                    // back to 16.
                    if (position == selectIndex) {
                        it.getView<TextView>(R.id.text)?.textSize = 22f
                        it.getView<TextView>(R.id.text)?.setTextColor(Color.parseColor("#F45F2B"))
                    } else {
                        it.getView<TextView>(R.id.text)?.textSize = 16f
                        it.getView<TextView>(R.id.text)?.setTextColor(Color.parseColor("#999999"))
                    }
                    it.getView<TextView>(R.id.text)?.text = list[position]

                    it.itemView.setOnClickListener {
                        selectIndex = position
                        notifyDataSetChanged()
                    }

                }
            }
        })

    }


    override fun getItemViewType(position: Int): Int {
        return super.getItemViewType(position)
    }


    override fun getItemCount(): Int {

        return if (getDatas() == null) 0 else getDatas().size
    }

    /**
     * Appends to the items already held rather than replacing them.
     */
    fun setData(datas: List<String>?) {
        this.mDatas.addAll(datas!!)
    }

    fun getDataSize(): Int {
        return if (mDatas == null) 0 else mDatas.size
    }

    fun getSelectItem(): Int {
        return selectIndex
    }


    fun notifyViewChange(index: Int){

    }

}
