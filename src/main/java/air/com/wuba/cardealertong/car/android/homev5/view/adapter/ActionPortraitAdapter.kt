/*
 * Shows a list of image addresses as round images: convert loads the entry at the bound position
 * through Glide with a circle-crop transform into the row's image view, and setData swaps the
 * whole list and redraws.
 */
package air.com.wuba.cardealertong.car.android.homev5.view.adapter

import air.com.wuba.cardealertong.R
import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder

// 头像圈 adapter
class ActionPortraitAdapter(context: Context?, itemLayoutId: Int, data: ArrayList<String>) : CommonAdapter<String>(context, itemLayoutId, data) {

    override fun convert(holder: ViewHolder, t: String, position: Int) {
        Glide.with(mContext)
                .load(mDatas[position])
                .apply(RequestOptions.bitmapTransform(CircleCrop()))
                .into(holder.convertView.findViewById<ImageView>(R.id.iv_img)!!)
    }

    override fun getItemCount(): Int {
        return mDatas?.size ?: 0
    }

    fun setData(list: List<String>?) {
        // A null list leaves the shown images unchanged; otherwise the old entries are replaced,
        // not appended to.
        list?.let {
            datas?.clear()
            datas?.addAll(list)
            notifyDataSetChanged()
        }
    }
}
