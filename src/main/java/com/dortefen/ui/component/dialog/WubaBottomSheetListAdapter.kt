/*
 * Shows a nullable list of rows, each with a title, an optional subtitle and an icon, and forwards
 * taps, by adapter position, to one optional listener. The title, subtitle and icon each come from
 * a resource when its id is positive, otherwise from the item's own values. A non-null icon URL
 * starts a load through the globally configured image loader. Each holder keeps the URL it last
 * bound in a field, so a bitmap that arrives after the holder was rebound to a different row is
 * not shown.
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

internal class WubaBottomSheetListAdapter internal constructor(
    private val mContext: Context,
    private val mData: MutableList<WubaBottomSheetListItem>?
) : RecyclerView.Adapter<WubaBottomSheetListAdapter.ViewHolder>() {
    /**
     * Read when a tap happens, not at bind time, so a listener set after holders exist still gets
     * clicks; while it is null, taps are ignored.
     */
    private var mOnClickItemListener: OnClickItemListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(mContext).inflate(R.layout.sys_dalg_list_item, parent, false)
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bindItemData(position)
    }

    internal fun setOnClickItemListener(listener: OnClickItemListener?) {
        mOnClickItemListener = listener
    }

    override fun getItemCount(): Int {
        // A null list yields an empty list view rather than an error.
        return mData?.size ?: 0
    }

    override fun getItemId(position: Int): Long {
        // The id is the position itself, so an item's id changes whenever rows before it are
        // inserted or removed.
        return position.toLong()
    }

    internal inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
        val mIconView: ImageView = itemView.findViewById<ImageView>(R.id.sys_dalg_list_item_icon)
        private val mTitleView: TextView = itemView.findViewById<TextView>(R.id.sys_dalg_list_item_title)
        private val mSubTitleView: TextView = itemView.findViewById<TextView>(R.id.sys_dalg_list_item_sub_title)
        /**
         * This is the URL of the row this holder last bound, and the load callback compares
         * against it in place of the view tag.
         */
        private var mBoundIconUrl: String? = null

        init {
            itemView.setOnClickListener(this)
        }

        fun bindItemData(position: Int) {
            val data = mData?.get(position)
            if (data != null) {
                mTitleView.text =
                    if (data.getTitleStringId() > 0) mContext.resources.getString(data.getTitleStringId()) else data.getTitle()
                val subTitle =
                    if (data.getSubTitleStringId() > 0) mContext.resources.getString(data.getSubTitleStringId()) else data.getSubTitle()
                // A null subtitle and an empty one are treated alike: the view is set to GONE, so
                // it takes no space in the row's layout.
                if (subTitle.isNullOrEmpty()) {
                    mSubTitleView.visibility = View.GONE
                } else {
                    mSubTitleView.visibility = View.VISIBLE
                    mSubTitleView.text = subTitle
                }

                mIconView.setImageDrawable(
                    if (data.getIconResId() > 0) drawable(mContext, data.getIconResId()) else data.getIconDrawable()
                )
                // A remote icon, once loaded, replaces the local one
                val iconUrl = data.getIconUrl()
                // This is stored before the load starts, null included, so rebinding to a row with
                // no URL also makes an earlier pending load miss the check.
                mBoundIconUrl = iconUrl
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
                        // Example: rows with URLs a and then b are bound to the same holder; the
                        // callback for a compares a with the stored b and drops the bitmap. A
                        // bitmap that is already recycled is never set on the view.
                        if (!bitmap.isRecycled() && iconUrl == mBoundIconUrl) {
                            mIconView.setImageBitmap(bitmap)
                        }
                    }
                })
            }
        }

        override fun onClick(v: View) {
            val listener = mOnClickItemListener
            // getAdapterPosition returns RecyclerView.NO_POSITION when the holder is not tied to a
            // row, and that value is passed on unchanged.
            listener?.onClickItem(getAdapterPosition())
        }
    }

    interface OnClickItemListener {
        fun onClickItem(position: Int)
    }
}
