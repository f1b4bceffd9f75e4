/*
 * Binds the search-history section of a list. A SearchHistoryListBean of type TYPE_VIEW_HISTORY
 * becomes a wrapping flexbox of keyword chips with a title and a clear button. Each call to
 * convert builds a new FlexboxLayoutManager and CarHistoryAdapter. Chip taps pass the tapped
 * FilterParams to the optional listener's onKeySelected. The clear button calls clearItem under
 * CommonConstants.SHOUCHE_SEARCH_HISTORY, and it calls onCleanHistory only when that returns true.
 */
package car.wuba.saas.clue.shouche.adapter

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import car.wuba.saas.clue.R
import car.wuba.saas.clue.shouche.bean.SearchHistoryListBean
import car.wuba.saas.clue.shouche.common.CommonConstants
import car.wuba.saas.tools.SharedPreferencesUtil

import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder

class SearchHistoryListItem(//item操作事件回调
        var listener: OnHistoryItemOperateListener?) : ItemViewDelegate<SearchHistoryListBean> {
    override fun getItemViewLayoutId(): Int {
        return R.layout.shouche_search_history_list_item
    }

    /**
     * Only history-typed beans are claimed, so the host adapter can register other delegates for
     * other itemType values.
     */
    override fun isForViewType(item: SearchHistoryListBean, position: Int): Boolean {
        return item.itemType == SearchHistoryListBean.TYPE_VIEW_HISTORY
    }

    override fun convert(holder: ViewHolder, bean: SearchHistoryListBean, position: Int) {
        val rv = holder.convertView.findViewById<RecyclerView>(R.id.rv)!!

        // A new layout manager replaces the old one on each bind. Chips flow left to right, wrap
        // onto new lines when a row fills, and start at the left edge.
        val layoutManager = FlexboxLayoutManager(rv.context)
        layoutManager.flexWrap = FlexWrap.WRAP
        //方向 主轴为水平方向，起点在左端
        layoutManager.flexDirection = FlexDirection.ROW
        layoutManager.alignItems = AlignItems.STRETCH
        //左对齐
        layoutManager.justifyContent = JustifyContent.FLEX_START
        rv.layoutManager = layoutManager
        val itemTitleList = bean.itemTitleList
        // A null list leaves the RecyclerView's current adapter as it was.
        if (itemTitleList != null) {
            val carHistoryAdapter = CarHistoryAdapter(rv.context, itemTitleList)
            carHistoryAdapter.setOnItemClickListener(object : MultiItemTypeAdapter.OnItemClickListener {
                override fun onItemClick(view: View, holder: RecyclerView.ViewHolder, position: Int) {
                    if (listener != null) {
                        // The clicked entry is read from the adapter's own data at the position
                        // the click reports.
                        listener!!.onKeySelected(carHistoryAdapter.datas[position])
                    }
                }

                override fun onItemLongClick(view: View, holder: RecyclerView.ViewHolder, position: Int): Boolean {
                    return false
                }
            })
            rv.adapter = carHistoryAdapter
        }

        // The title and the clear button follow one rule: they show only for a non-null, non-empty
        // list, and INVISIBLE keeps their space reserved, unlike GONE.
        holder.convertView.findViewById<View>(R.id.tv_history_list_title)!!.visibility = if (itemTitleList != null && itemTitleList.isNotEmpty()) View.VISIBLE else View.INVISIBLE

        val tvClean = holder.convertView.findViewById<View>(R.id.tv_history_clean)!!
        tvClean.visibility = if (itemTitleList != null && itemTitleList.isNotEmpty()) View.VISIBLE else View.INVISIBLE
        tvClean.setOnClickListener { v ->
            var isClearSuccess = false

            // Clearing runs on the tap itself. The chips are not touched here, so they change only
            // when the row is bound again.
            val sp = SharedPreferencesUtil.getInstance(tvClean.context)
            isClearSuccess = sp.clearItem(CommonConstants.SHOUCHE_SEARCH_HISTORY)

            if (isClearSuccess && listener != null) {
                listener!!.onCleanHistory()
            }
        }
    }
}
