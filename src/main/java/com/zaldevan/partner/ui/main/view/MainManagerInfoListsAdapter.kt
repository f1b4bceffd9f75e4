/*
 * Shows MainManagerInfo entries as rows from item_main_manager_info, each with an icon, a name and
 * an optional red badge. Taps are reported to the owner through the onItemClick callback with the
 * row's position. The owner fills the private list through setData or addData, and each of them
 * redraws the whole list. getItemCount and onBindViewHolder read that same list.
 */
package com.zaldevan.partner.ui.main.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zaldevan.partner.R
import com.zaldevan.partner.ui.main.bean.MainManagerInfo

/**
 * 功能特色列表
 */
class MainManagerInfoListsAdapter(
    private val context: Context,
    private val onItemClick: (position: Int) -> Unit
) : RecyclerView.Adapter<MainManagerInfoListsAdapter.MainManagerViewHolder>() {

    /**
     * Private, so only setData and addData change it, each followed by a notify.
     */
    private val data: MutableList<MainManagerInfo> = mutableListOf()

    override fun onBindViewHolder(holder: MainManagerViewHolder, position: Int) {
        val bean = data[position]

        holder.mTvName.text = bean.name
        holder.mImage.setImageResource(bean.resourceId)

        // Both branches are set because holders are recycled; GONE hides the badge without leaving
        // a gap.
        if (bean.isShowRed) {
            holder.mTvRed.visibility = View.VISIBLE
        } else {
            holder.mTvRed.visibility = View.GONE
        }

        // Passes the position captured at this bind; every change here calls notifyDataSetChanged,
        // so all rows are rebound afterwards.
        holder.itemView.setOnClickListener {
            onItemClick.invoke(position)
        }
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MainManagerViewHolder {
        val from = LayoutInflater.from(parent.context)
        val itemView = from.inflate(R.layout.item_main_manager_info, parent, false)
        return MainManagerViewHolder(itemView)
    }

    /**
     * The !! throws NullPointerException on null despite the nullable parameter; an empty list
     * clears all rows.
     */
    fun setData(mainManagerInfoList: List<MainManagerInfo>?) {
        data.clear()
        data.addAll(mainManagerInfoList!!)
        notifyDataSetChanged()
    }

    /**
     * Appends after existing entries; null throws here as it does in setData.
     */
    fun addData(mainManagerInfoList: List<MainManagerInfo>?) {
        data.addAll(mainManagerInfoList!!)
        notifyDataSetChanged()
    }

    /**
     * The !! on each lookup makes a layout lacking any of these ids fail when the holder is
     * created.
     */
    class MainManagerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var managerParent: FrameLayout = itemView.findViewById(R.id.manager_parent)!!
        var mTvName: TextView = itemView.findViewById(R.id.tv_name)!!
        var mImage: ImageView = itemView.findViewById(R.id.image)!!
        var mTvRed: TextView = itemView.findViewById(R.id.tv_red_count)!!
    }
}
