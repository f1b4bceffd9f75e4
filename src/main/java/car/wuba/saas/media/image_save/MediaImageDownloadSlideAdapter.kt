/*
 * Shows picked images as a strip of pictures loaded with Glide. setPicData copies the given items
 * into the adapter's own list and redraws, so later edits to the caller's list do not show until
 * it is called again.
 */
package car.wuba.saas.media.image_save

import android.content.Context
import android.widget.ImageView

import car.wuba.saas.media.R

import com.bumptech.glide.Glide
import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder

class MediaImageDownloadSlideAdapter(
    private val context: Context?, private val data: MutableList<MediaImageItem>?
) : CommonAdapter<MediaImageItem?>(
    context, R.layout.media_adapter_image_download_slide2, data
) {

    override fun convert(holder: ViewHolder?, t: MediaImageItem?, position: Int) {
        holder ?: return
        context ?: return
        val ivPic = holder.getView<ImageView>(R.id.iv_pic)
        Glide.with(context).load(t?.picUrl).into(ivPic)
    }

    fun setPicData(items: MutableList<MediaImageItem>) {
        data?.clear()
        data?.addAll(items)
        notifyDataSetChanged()
    }
}
