package com.solrino.base.adapter.carlist.viewholder

import android.view.View

import androidx.recyclerview.widget.RecyclerView

/**
 * <b>Description</b> 需要实现的抽象类，updateData用于各个ViewHolder的更新<br>
 */
abstract class CarListBaseViewHolder constructor(itemView: View) :
    RecyclerView.ViewHolder(itemView) {
    /**
     * 刷新itemview相关数据，由子类实现
     *
     * @param model
     */
    abstract fun updateData(model: Any?)
}
