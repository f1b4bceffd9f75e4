/*
 * Handles taps on the detail screen's header media items. Taps do nothing beyond the base handling
 * until the activity reports its header as opened. The first item opens the video player when it
 * has a video URL. Every other tap opens the photo browser over all items' URLs.
 */
package car.wuba.saas.clue.activity

import android.content.Context
import android.view.View
import androidx.lifecycle.ViewModelProviders
import car.wuba.com.analytics.analytics.agent.AnalyticsAgent
import car.wuba.saas.clue.adapter.CSDItemAdapter
import car.wuba.saas.clue.adapter.holder.CSDHeaderViewItemHolder
import car.wuba.saas.clue.adapter.holder.VideoViewModel
import car.wuba.saas.clue.bean.CarSourceItemModel
import car.wuba.saas.clue.bean.HeaderItemModel
import car.wuba.saas.clue.common.AnalyticsEvent
import car.wuba.saas.stock.view.CarPhotoBrowseActivity
import car.wuba.saas.tools.StringUtils
import com.alibaba.fastjson.JSONObject

internal class CarSourceDetailHeaderItemAdapter(private val outer: CarSourceDetailHeaderAdapterInitializer, context: Context, s: String) : CSDItemAdapter<HeaderItemModel, CSDHeaderViewItemHolder>(context, s) {
    override fun onItemClick(view: View, item: HeaderItemModel, position: Int) {
        super.onItemClick(view, item, position)
        // The return comes after the super call, so the base click handling still runs while the
        // header is closed.
        if (!outer.getActivity().headerOpened) {
            return
        }
        // The first item plays the video when the car source has one
        if (!StringUtils.isEmpty(item.videoUrl) && position == 0) {
            // The player title is brandSeries followed by carModel, taken from the first detail
            // entry's areaBody. For example, "A" and "B" give "AB", and a missing value is joined
            // in as the text null.
            val areaBody: JSONObject? = (outer.getActivity().mPresenter.detailList[0] as CarSourceItemModel)?.areaBody
            val brandSeries = areaBody?.getString("brandSeries")
            val carModel = areaBody?.getString("carModel")

            // The activity-scoped VideoViewModel supplies the playback position that the player is
            // started at.
            val videoViewModel =
                ViewModelProviders.of(outer.getActivity()).get(VideoViewModel::class.java)
            CarSourceDetailMediaPlayerActivity.jumpToCarSourceDetailMediaPlayerActivity(
                context,
                brandSeries + carModel,
                item?.videoUrl,
                videoViewModel.getVideoSeek()
            )
        } else {
            // This branch is also reached when the first item has no video, and the browser then
            // opens at index 0.
            AnalyticsAgent.getInstance().onEvent(context, AnalyticsEvent.CSDAnalyticsEvent.playPic)
            // Passes every item's URL, so the browser index matches the clicked position.
            val list = ArrayList<String>()
            data.forEach {
                list.add(it.url)
            }
            CarPhotoBrowseActivity.startPhotoBrowseActivity(context, position, list)
        }
    }

}
