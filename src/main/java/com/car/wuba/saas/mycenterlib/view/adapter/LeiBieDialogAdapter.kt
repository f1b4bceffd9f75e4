/*
 * Lists the categories offered in a selection dialog. Each row shows a selection tag, a title and,
 * when the category has an image, a picture loaded with Glide. Tapping a row passes its
 * CategoryBean to the IClassClickListener given at construction. The list and listener are stored
 * in init, so their contents control what is shown and who receives clicks.
 */
package com.car.wuba.saas.mycenterlib.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.car.wuba.saas.mycenterlib.R
import com.dortefen.android.library.biztools.CateTypeSelectedUtils
import com.dortefen.android.library.biztools.bean.CategoryBean

class LeiBieDialogAdapter(l: IClassClickListener, datas: List<CategoryBean>) : RecyclerView.Adapter<LeiBieDialogAdapter.LeiBieViewHolder>() {
    /**
     * The empty default is replaced by the constructor's list in init.
     */
    var datas: List<CategoryBean> = ArrayList()
    var listener: IClassClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LeiBieViewHolder {
        val view: View = LayoutInflater.from(parent.context).inflate(R.layout.mycenter_leibie_item_layout, null)
        return LeiBieViewHolder(view)
    }

    override fun getItemCount(): Int {
        return datas.size
    }

    override fun onBindViewHolder(holder: LeiBieViewHolder, position: Int) {
        // A null entry returns early, leaving whatever the recycled holder showed before.
        val bean = datas[position] ?: return
        // INVISIBLE rather than GONE keeps the tag's space, so titles stay aligned whether a row
        // is selected or not.
        if (bean.isSelected) {
            holder.iv_leibie_tag!!.visibility = View.VISIBLE
        } else {
            holder.iv_leibie_tag!!.visibility = View.INVISIBLE
        }
        holder.tv_tag_content!!.text = bean.title
        // With no image any previous image or pending load is cleared from the recycled holder.
        if (!bean.image.isNullOrEmpty()) {
            holder.view_leibie_iv?.let {
                // The URL comes from getImageUrl with 0 and the bean, and the drawable given to
                // error is shown if the load fails.
                Glide.with(holder.itemView.context).load(CateTypeSelectedUtils.getImageUrl(0, bean)).error(R.drawable.mycenter_secenod_car_icon).into(it)
            }
        } else {
            holder.view_leibie_iv?.let {
                Glide.with(holder.itemView.context).clear(it)
            }
        }

        // The listener is rebound on every bind, so a recycled row reports the bean at its current
        // position.
        holder.itemView.setOnClickListener {
            listener?.onClassClick(bean)
        }
    }

    /**
     * Views are looked up once per holder and reused across binds, and each one is null if the
     * layout lacks that id.
     */
    class LeiBieViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var view_leibie_iv: ImageView? = itemView.findViewById(R.id.view_leibie_iv)
        var iv_leibie_tag: TextView? = itemView.findViewById(R.id.iv_leibie_tag)
        var tv_tag_content: TextView? = itemView.findViewById(R.id.tv_tag_content)
    }

    /**
     * Receives the tapped category, for example to update the selection.
     */
    interface IClassClickListener {
        fun onClassClick(data: CategoryBean)
    }

    init {
        this.listener = l
        this.datas = datas
    }
}
