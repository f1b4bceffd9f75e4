/*
 * Shows detection images as square tiles followed by one trailing "add" tile. getItemViewType
 * marks positions inside mData as real images and the position one past the end as the add tile.
 * The holder reads that type to either load the image's displayPath or show the add icon. Taps go
 * to an optional listener, which receives the live mData list, plus the position for images.
 * updateData replaces the whole list and redraws every item.
 */
package car.wuba.saas.stock.adapter

import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import car.wuba.saas.image.GlideLoader
import car.wuba.saas.image.imageview.GlideSquareImageView
import car.wuba.saas.stock.R
import car.wuba.saas.stock.model.VehicleDetectionBean.DetectionImageBean
import car.wuba.saas.stock.utils.GlideDisplayerUtils
import car.wuba.saas.tools.DensityUtil

class VehicleDetectionAdapter : RecyclerView.Adapter<VehicleDetectionAdapter.VehicleDetectionViewHolder>() {

    /**
     * This is the same list object handed to the listener callbacks, so changes made there are
     * seen by the adapter on its next bind.
     */
    val mData = mutableListOf<DetectionImageBean>()
    private var mClickListener: OnRecyclerViewItemClickListener? = null

    companion object {
        const val ADD_DATA_ITEM_TYPE = 0
        const val REAL_DATA_ITEM_TYPE = 1
    }

    fun updateData(data: List<DetectionImageBean>) {
        mData.clear()
        mData.addAll(data)
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(clickListener: OnRecyclerViewItemClickListener) {
        mClickListener = clickListener
    }

    // One trailing item for the "add picture" button
    override fun getItemCount(): Int {
        return mData.size + 1
    }

    override fun getItemViewType(position: Int): Int {
        // E.g. with 3 images, positions 0 to 2 are REAL_DATA_ITEM_TYPE and position 3 is
        // ADD_DATA_ITEM_TYPE; with no images, only the add tile shows.
        return if (position < mData.size) REAL_DATA_ITEM_TYPE else ADD_DATA_ITEM_TYPE
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VehicleDetectionViewHolder {
        // Each item view is built in code: a GlideSquareImageView with 5dp padding on every side,
        // stretched to fill its cell.
        return VehicleDetectionViewHolder(GlideSquareImageView(parent.context).apply {
            DensityUtil.dip2px(context, 5.0f).let {
                setPadding(it, it, it, it)
            }
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            scaleType = ImageView.ScaleType.FIT_XY
        })
    }

    override fun onBindViewHolder(holder: VehicleDetectionViewHolder, position: Int) {
        holder.updateData(position)
    }

    inner class VehicleDetectionViewHolder(val view: GlideSquareImageView) : RecyclerView.ViewHolder(view) {

        fun updateData(position: Int) {
            when (itemViewType) {
                ADD_DATA_ITEM_TYPE -> {
                    view.setImageResource(R.drawable.stock_ic_gallery_add_pic)
                    view.setOnClickListener {
                        mClickListener?.onItemAddClick(mData)
                    }
                }
                REAL_DATA_ITEM_TYPE -> {
                    GlideLoader.getInstance().buildDisplayer(GlideDisplayerUtils.getGalleryDisplayer()).displayImage(view, mData[position].displayPath)
                    view.setOnClickListener {
                        // position is captured at bind time, so the callback reports the index the
                        // item had when it was last bound.
                        mClickListener?.onItemImageClick(mData, position)
                    }
                }
            }
        }

    }

    interface OnRecyclerViewItemClickListener {
        fun onItemAddClick(data: MutableList<DetectionImageBean>)
        fun onItemImageClick(data: MutableList<DetectionImageBean>, position: Int)
    }

}
