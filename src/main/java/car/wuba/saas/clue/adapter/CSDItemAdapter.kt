/*
 * Drives a RecyclerView whose rows all use one holder kind, chosen by the itemType string and
 * filled from the data list. Each row position is its own view type, so a holder is created per
 * position and receives its item through onCreated. The adapter forwards attach, detach and resume
 * events to its holders. Subclasses react to row taps by overriding onItemClick.
 */
package car.wuba.saas.clue.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import car.wuba.saas.clue.adapter.holder.CSDBasicInfoItemHolder
import car.wuba.saas.clue.adapter.holder.CSDBidItemHolder
import car.wuba.saas.clue.adapter.holder.CSDConfigItemHolder
import car.wuba.saas.clue.adapter.holder.CSDDescriptionItemHolder
import car.wuba.saas.clue.adapter.holder.CSDHeaderViewItemHolder
import car.wuba.saas.clue.adapter.holder.CSDViewHolder

open class CSDItemAdapter<B, T : CSDViewHolder<B>>(val context: Context, private val itemType: String,
                                                   var data: List<B> = arrayListOf()) : RecyclerView.Adapter<T>() {

    /**
     * Returning the position makes every row a distinct view type. onCreateViewHolder then
     * receives the row position as its viewType argument, and a pooled holder is reused only for
     * that same position.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    override fun onCreateViewHolder(parent: ViewGroup, position: Int): T {
        // An itemType not listed falls back to a holder around an empty View, and the result is
        // cast to T.
        val viewHolder = when (itemType) {
            "header_view_item" -> CSDHeaderViewItemHolder(context, parent)
            "item_view_basic_info_item" -> CSDBasicInfoItemHolder(context, parent)
            "item_view_description" -> CSDDescriptionItemHolder(context, parent)
            "item_view_bid_item" -> CSDBidItemHolder(context, parent)
            "item_view_config_item" -> CSDConfigItemHolder(context, parent)
            else -> object : CSDViewHolder<Any>(View(context)) {}
        } as T
        // Data is bound in onBindViewHolder, so rows pick up the current list on every bind.
        viewHolder.itemView.setOnClickListener {
            // Looks up data when the tap happens, using the position captured at creation, so a
            // tap reports whatever list is assigned to data at that moment.
            onItemClick(it, data[position], position)
        }
        return viewHolder
    }

    /**
     * Binds the current data for the row each time the holder is bound.
     */
    override fun onBindViewHolder(holder: T, position: Int) {
        holder.onCreated(data[position], position)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    open fun onItemClick(view: View, data: B, position: Int) {

    }

    override fun onViewAttachedToWindow(holder: T) {
        super.onViewAttachedToWindow(holder)
        holder.onAttachedToWindow()
    }

    override fun onViewDetachedFromWindow(holder: T) {
        super.onViewDetachedFromWindow(holder)
        holder.onDetachedFromWindow()
    }

    /**
     * Calls onResume on the holders of the currently visible rows. It does nothing for a null
     * RecyclerView and expects a LinearLayoutManager.
     */
    fun onResume(rv: RecyclerView?) {
        if (rv == null) return
        val layoutManager = rv.layoutManager as LinearLayoutManager
        val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
        val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
        (firstVisibleItemPosition..lastVisibleItemPosition).forEach {
            // findViewByPosition takes an adapter position and returns its attached view.
            val childView = layoutManager.findViewByPosition(it) ?: return@forEach
            val baseHolder = rv.getChildViewHolder(childView) as CSDViewHolder<*>
            baseHolder.onResume()
        }
    }
}
