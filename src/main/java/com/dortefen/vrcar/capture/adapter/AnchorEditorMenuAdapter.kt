/*
 * Shows a two-level anchor menu in a RecyclerView. Items whose type is MenuType.Anchor use the
 * level-2 row, with only a text colour change. Every other item uses the level-1 row, which has a
 * checked highlight, a blue bar and an open or closed arrow when it has children. The caller owns
 * the list and each item's isChecked and isOpen state. A click on any row only reports the row
 * position to the listener, so the caller must change that state, set the list and refresh the
 * view.
 */
package com.dortefen.vrcar.capture.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.dortefen.vrcar.capture.R
import com.dortefen.vrcar.capture.utils.CarLog
import com.dortefen.vrcar.capture.viewmodel.AnchorViewModel.AnchorMenuItem
import com.dortefen.vrcar.capture.viewmodel.AnchorViewModel.MenuType

class AnchorEditorMenuAdapter(private var data: ArrayList<AnchorMenuItem>) : RecyclerView.Adapter<ViewHolder>() {
    /**
     * Set by setOnItemClickListener. While it is null, clicks are only logged.
     */
    private var onItemClickListener: ((position: Int) -> Unit)? = null

    fun setOnItemClickListener(listener: (position: Int) -> Unit) {
        this.onItemClickListener = listener
    }

    override fun getItemCount(): Int {
        return data.size
    }

    /**
     * Anchor items map to LEVEL_2 and every other type maps to LEVEL_1. onCreateViewHolder reads
     * this value back to choose the layout.
     */
    override fun getItemViewType(position: Int): Int {
        return if (data[position].type == MenuType.Anchor) {
            LEVEL_2
        } else {
            LEVEL_1
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val itemData = data[position]
        if (holder is AnchorLevel1ViewHolder) {
            holder.title.text = itemData.name
            if (itemData.isChecked) {
                holder.title.setTextColor(holder.title.context.resources.getColor(R.color.white))
                holder.itemView.setBackgroundResource(R.color.vr_car_anchor_menu_select)
                holder.blueBar.visibility = View.VISIBLE
            } else {
                holder.title.setTextColor(holder.title.context.resources.getColor(R.color.vr_car_title_unable))
                holder.itemView.setBackgroundResource(android.R.color.transparent)
                holder.blueBar.visibility = View.GONE
            }
            // The arrow shows only for items with at least one child, and null or empty childItems
            // hide it. The down icon marks an open item and the up icon a closed one.
            if (!itemData.childItems.isNullOrEmpty()) {
                holder.arrowView.visibility = View.VISIBLE
                if (itemData.isOpen) {
                    holder.arrowView.setBackgroundResource(R.mipmap.vr_car_ic_tri_list_down)
                } else {
                    holder.arrowView.setBackgroundResource(R.mipmap.vr_car_ic_tri_list_up)
                }
            } else {
                holder.arrowView.visibility = View.GONE
            }
        } else if (holder is AnchorLevel2ViewHolder) {
            holder.title.text = data[position].name
            if (itemData.isChecked) {
                holder.title.setTextColor(holder.title.context.resources.getColor(R.color.white))
            } else {
                holder.title.setTextColor(holder.title.context.resources.getColor(R.color.vr_car_title_unable))
            }
        }

        // The click listener is set again on each bind. It reads holder.layoutPosition at click
        // time rather than the bound position, so the reported index is the row's current place in
        // the layout.
        holder.itemView.setOnClickListener {
            handleItemClick(
                holder,
                this
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return if (viewType == LEVEL_1) {
            val itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.layout_anchor_edit_item_view_level_1, parent, false)
            AnchorLevel1ViewHolder(itemView)
        } else {
            val itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.layout_anchor_edit_item_view_level_2, parent, false)
            AnchorLevel2ViewHolder(itemView)
        }
    }

    /**
     * Only swaps the list reference and does not notify the RecyclerView. The caller has to call a
     * notify method afterwards, or the rows keep showing the old items.
     */
    fun setData(list: ArrayList<AnchorMenuItem>) {
        this.data = list
    }

    private fun handleItemClick(holder: ViewHolder, adapter: AnchorEditorMenuAdapter) {
        CarLog.debug(
            "AnchorEditorMenuAdapter",
            "clicked position: ${holder.layoutPosition}"
        )
        adapter.onItemClickListener?.invoke(holder.layoutPosition)
    }

    private class AnchorLevel1ViewHolder(itemView: View) : ViewHolder(itemView) {
        val title: TextView = itemView.findViewById(R.id.layout_anchor_edit_item_view_level_1_tv)!!
        val arrowView: ImageView = itemView.findViewById(R.id.layout_anchor_edit_item_view_level_1_iv)!!
        val blueBar: View = itemView.findViewById(R.id.layout_anchor_edit_item_view_level_1_blue_bar)!!
    }

    private class AnchorLevel2ViewHolder(itemView: View) : ViewHolder(itemView) {
        val title: TextView = itemView.findViewById(R.id.layout_anchor_edit_item_view_level_2_tv)!!
    }

    /**
     * View type codes shared by getItemViewType and onCreateViewHolder, so the two values must
     * stay distinct.
     */
    companion object {
        private const val LEVEL_1 = 0
        private const val LEVEL_2 = 1
    }

}
