/*
 * Shows a nullable list of grid items in a RecyclerView and forwards taps, by adapter position, to
 * one optional listener. Binding takes the title and icon from resources when their ids are
 * positive, otherwise from the item's own text or drawable. It may then start a remote icon load
 * through the globally configured image loader. The icon view's tag holds the URL last bound, so a
 * load that finishes after the holder was reused for another item is dropped.
 */
package com.dortefen.ui.component.dialog

import android.content.Context
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.dortefen.baseui.R
import com.dortefen.ui.WubaUIComponent
import com.dortefen.ui.core.WubaUIImageLoader
import com.dortefen.ui.utils.drawable

internal class WubaBottomSheetGridAdapter internal constructor(
    private val mContext: Context,
    private val mData: MutableList<WubaBottomSheetGridItem>?
) : RecyclerView.Adapter<WubaBottomSheetGridAdapter.ViewHolder>() {
    /**
     * Read when a tap happens, not at bind time, so a listener set after holders exist still gets
     * clicks; while it is null, taps are ignored.
     */
    private var mOnClickItemListener: OnClickItemListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(mContext).inflate(R.layout.sys_dalg_grid_item, parent, false)
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bindItemData(position)
    }

    internal fun setOnClickItemListener(listener: OnClickItemListener?) {
        mOnClickItemListener = listener
    }

    override fun getItemCount(): Int {
        // A null list yields an empty grid rather than an error.
        return mData?.size ?: 0
    }

    override fun getItemId(position: Int): Long {
        // The id is the position itself, so an item's id changes whenever items before it are
        // inserted or removed.
        return position.toLong()
    }

    internal inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
        val mIconView: ImageView = itemView.findViewById<ImageView>(R.id.sys_dalg_grid_item_icon)
        private val mTitleView: TextView = itemView.findViewById<TextView>(R.id.sys_dalg_grid_item_title)

        init {
            itemView.setOnClickListener(this)
        }

        fun bindItemData(position: Int) {
            val data = mData?.get(position)
            // This is set even when the item is null, which clears the tag, so any pending load
            // for the previous item is discarded.
            mIconView.tag = data?.getIconUrl()
            if (data != null) {
                mTitleView.text =
                    if (data.getTitleStringId() > 0) mContext.resources.getString(data.getTitleStringId()) else data.getTitle()
                mIconView.setImageDrawable(
                    if (data.getIconResId() > 0) drawable(mContext, data.getIconResId()) else data.getIconDrawable()
                )
                // A remote icon, once loaded, replaces the local one
                val iconUrl = data.getIconUrl()
                if (iconUrl != null) {
                    loadRemoteImage(iconUrl)
                }
            }
        }

        private fun loadRemoteImage(iconUrl: String) {
            val imageLoader = WubaUIComponent.getImageLoader()
            if (imageLoader != null) {
                imageLoader.loadImage(mContext, iconUrl, object : WubaUIImageLoader.OnImageLoaderListener {
                    override fun onSuccess(bitmap: Bitmap, url: String) {
                        // Example: a holder bound to URL a is reused for URL b; the late callback
                        // for a finds tag b and does nothing.
                        if (!bitmap.isRecycled() && mIconView.tag == iconUrl) {
                            mIconView.setImageBitmap(bitmap)
                        }
                    }
                })
            }
        }

        override fun onClick(v: View) {
            val listener = mOnClickItemListener
            // getAdapterPosition returns RecyclerView.NO_POSITION when the holder is not tied to
            // an item, and that value is passed on unchanged.
            listener?.onClickItem(getAdapterPosition())
        }
    }

    interface OnClickItemListener {
        fun onClickItem(position: Int)
    }
}
