package car.wuba.saas.clue.adapter.holder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import car.wuba.saas.clue.R
import car.wuba.saas.clue.bean.HeaderItemModel
import car.wuba.saas.image.GlideLoader
import car.wuba.saas.tools.StringUtils

import com.dortefen.android.library.utils.GlideDisplayerUtils

/**
 * One picture of the detail's header; the first one carries the play button when the car source
 * has a video (a tap opens the player).
 */
class CSDHeaderViewItemHolder(val context: Context, parent: ViewGroup) :
        CSDViewHolder<HeaderItemModel>(LayoutInflater.from(context).inflate(R.layout.clue_car_source_detail_header_item, parent, false)) {

    companion object {
        /** Set once the user agreed to play videos off Wi-Fi; then videos start by themselves. */
        var shownDialog = false
    }

    override fun onCreated(data: HeaderItemModel?, position: Int) {
        super.onCreated(data, position)
        if (data == null) return
        GlideLoader.getInstance().buildDisplayer(GlideDisplayerUtils.getDefaultDisplayer())
                .displayImage(itemView.findViewById<ImageView>(R.id.iv_car_pic)!!, data.url)
        itemView.findViewById<View>(R.id.iv_video_play_btn)!!.visibility =
                if (position == 0 && !StringUtils.isEmpty(data.videoUrl)) View.VISIBLE else View.GONE
    }
}
