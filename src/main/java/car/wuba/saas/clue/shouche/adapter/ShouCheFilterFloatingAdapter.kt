/*
 * Holds the filter tips shown in a floating panel, each a CarFilterBean drawn as its text by the
 * nested CarFilterFloatingItem. setDatas, addTip, delTip and delTips edit mDatas in place and call
 * no notify method, so callers refresh the RecyclerView themselves after each change.
 */
package car.wuba.saas.clue.shouche.adapter

import android.content.Context
import android.view.View
import android.widget.TextView

import car.wuba.saas.clue.R
import car.wuba.saas.clue.shouche.widgets.dropmenu.CarFilterBean

import com.zhy.adapter.recyclerview.MultiItemTypeAdapter
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder

class ShouCheFilterFloatingAdapter(context: Context, datas: List<CarFilterBean>) : MultiItemTypeAdapter<CarFilterBean>(context, datas) {
    init {
        addItemViewDelegate(CarFilterFloatingItem())
    }

    fun setDatas(tips: List<CarFilterBean>) {
        mDatas.clear()
        mDatas.addAll(tips)
    }

    /**
     * Moves or inserts the tip at the front, and a null tip is ignored. An entry with the same id
     * is removed first, so [a, b, c] plus b gives [b, a, c].
     */
    fun addTip(tip: CarFilterBean?) {
        if (tip == null) {
            return
        }
        for (i in mDatas.indices) {
            if (mDatas[i].id == tip.id) {
                mDatas.removeAt(i)
                break
            }
        }
        mDatas.add(0, tip)
    }

    /**
     * Returns the removed bean. A position outside mDatas throws IndexOutOfBoundsException.
     */
    fun delTip(position: Int): CarFilterBean? {
        return if (mDatas != null) {
            mDatas.removeAt(position)
        } else null
    }

    fun delTips(willDelList: List<String>?) {
        if (willDelList != null && mDatas != null && mDatas.size > 0) {
            // The loop walks backwards so that each removal shifts only indexes it has already
            // checked.
            for (i in mDatas.size - 1 downTo 0) {
                if (willDelList.contains(mDatas[i].id)) {
                    mDatas.removeAt(i)
                }
            }
        }
    }

    class CarFilterFloatingItem : ItemViewDelegate<CarFilterBean> {
        override fun getItemViewLayoutId(): Int {
            return R.layout.shouche_filter_tips_item
        }

        override fun isForViewType(item: CarFilterBean, position: Int): Boolean {
            return true
        }

        override fun convert(holder: ViewHolder, s: CarFilterBean, position: Int) {
            (holder.getView<View>(R.id.tv_title) as TextView).text = s.text
        }
    }
}
