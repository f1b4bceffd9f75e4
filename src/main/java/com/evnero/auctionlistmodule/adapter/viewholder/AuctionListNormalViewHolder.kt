/*
 * Binds one channel item to a list row, filling in the status tag, the name line, the progress
 * count and bar, the bidding count and the attention text. The row's click opens the matching car
 * list. updateData runs the steps in a fixed order. It also replaces the click listener on every
 * bind, so a recycled row opens the item it currently shows. tableTypeId is fixed for each holder
 * and picks both the unit suffix and the jump method. Login and deposit flags from MMKVUtils
 * decide whether the counts appear. Each step sets visibility explicitly, so values left over from
 * a recycled row never stay visible.
 */
package com.evnero.auctionlistmodule.adapter.viewholder

import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import car.wuba.saas.ui.span.SpanUtils
import com.alibaba.android.arouter.launcher.ARouter
import com.solrino.base.provider.ICarListJumpService
import com.solrino.base.sharedpreferences.MMKVUtils
import com.solrino.base.utils.DensityUtil
import com.evnero.auctionlistmodule.R
import com.evnero.auctionlistmodule.bean.ChannelListBean
import com.evnero.auctionlistmodule.utils.ViewUtils
import com.evnero.auctionlistmodule.view.CustomProgressBar

class AuctionListNormalViewHolder(private val tableTypeId: Int, itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * 字体
     */
    private val mTypeFace by lazy {
        // The typeface is loaded from assets once per holder, the first time updateCount needs it;
        // only the bidding count uses it.
        Typeface.createFromAsset((itemView.context).assets, "don58-Medium_V1.4.ttf")
    }

    private val mUnit by lazy {
        // Type 2 matches the package branch in jump2CarList, and every other type shares the other
        // suffix.
        if (tableTypeId == 2) "包" else "辆"
    }

    private val mCarListJumpService by lazy {
        // The service is resolved through ARouter on first use, which is the first click. The cast
        // throws if navigation returns an object that is not an ICarListJumpService.
        ARouter.getInstance().build("/detail/jump").navigation() as ICarListJumpService
    }

    fun updateData(chanelItem: ChannelListBean.ChannelTimeListBean.ChanelItemsBean) {
        updateChannelStatus(chanelItem)
        updateName(chanelItem)
        updateProgress(chanelItem)
        updateCount(chanelItem)
        // This must run after updateProgress, because it reads the progress bar visibility that
        // updateProgress has just set.
        updateAttention(chanelItem)
        //跳转车源列表页
        itemView.setOnClickListener { jump2CarList(chanelItem) }
    }

    /**
     * 专场状态标签
     */
    private fun updateChannelStatus(chanelItem: ChannelListBean.ChannelTimeListBean.ChanelItemsBean) {
        // Statuses 0, 1 and 2 each get their own tag. Any other value falls back to the same tag
        // as status 1.
        when (chanelItem.channelStatus) {
            0 -> itemView.findViewById<ImageView>(R.id.ivChannelStatus)!!.setImageResource(R.drawable.auctionlist_tag_offer)
            1 -> itemView.findViewById<ImageView>(
                R.id.ivChannelStatus
            )!!.setImageResource(R.drawable.auctionlist_tag_wait_for_increase) //等待加价
            2 -> itemView.findViewById<ImageView>(
                R.id.ivChannelStatus
            )!!.setImageResource(R.drawable.auctionlist_tag_increasing) //竞价中
            else -> itemView.findViewById<ImageView>(
                R.id.ivChannelStatus
            )!!.setImageResource(R.drawable.auctionlist_tag_wait_for_increase)
        }
    }

    /**
     * 专场 (标签 车场 车场名)
     */
    private fun updateName(chanelItem: ChannelListBean.ChannelTimeListBean.ChanelItemsBean) {
        // The name is built as channelHour, then " | " in the split colour, then an optional
        // partner mark, then cityName, a space and channelName. With isPartner 1 the mark sits
        // directly before cityName with no space.
        val stringBuilder = SpannableStringBuilder(chanelItem.channelHour)
        stringBuilder.append(
            SpanUtils(itemView.context).append(" | ").setForegroundColor(
                ContextCompat.getColor(itemView.context, R.color.auctionlist_split)
            ).create()
        )
        if (chanelItem.isPartner == 1) {
            stringBuilder.append("[小圈]")
        }
        stringBuilder.append(chanelItem.cityName).append(" ").append(chanelItem.channelName)
        itemView.findViewById<TextView>(R.id.tvName)!!.text = stringBuilder
    }

    /**
     * 进度条
     */
    private fun updateProgress(chanelItem: ChannelListBean.ChannelTimeListBean.ChanelItemsBean) {
        //是否登录
        if (!MMKVUtils.get().getBoolean("ISLOGIN", false)) {
            // When logged out, the count text and bar are both hidden and no counts are written.
            ViewUtils.setVisibility(
                View.GONE,
                itemView.findViewById<TextView>(R.id.auctionlistCount),
                itemView.findViewById<CustomProgressBar>(R.id.auctionlistProgressbar)
            )
            return
        }

        //是否缴纳保证金
        if (!MMKVUtils.get().getBoolean("have_deposit")) {
            ViewUtils.setVisibility(
                View.GONE,
                itemView.findViewById<TextView>(R.id.auctionlistCount),
                itemView.findViewById<CustomProgressBar>(R.id.auctionlistProgressbar)
            )
            return
        }

        //是否显示进度条
        if (chanelItem.channelStatus != 2) {
            ViewUtils.setVisibility(
                View.GONE,
                itemView.findViewById<TextView>(R.id.auctionlistCount),
                itemView.findViewById<CustomProgressBar>(R.id.auctionlistProgressbar)
            )
            return
        }
        // Example: with hasBidingCount 3, allCount 10 and tableTypeId 2, this gives "已拍3/10包",
        // where only the 3 is shown in the count colour.
        val stringBuilder =
            SpannableStringBuilder("已拍").append(SpanUtils(itemView.context).append(chanelItem.hasBidingCount.toString()).setForegroundColor(
                ContextCompat.getColor(
                    itemView.context, R.color.auctionlist_count
                )
            ).create()).append("/").append(chanelItem.allCount.toString())
                .append(mUnit)
        itemView.findViewById<TextView>(R.id.auctionlistCount)!!.text = stringBuilder
        itemView.findViewById<CustomProgressBar>(R.id.auctionlistProgressbar)!!.setProgress(chanelItem.hasBidingCount, chanelItem.allCount)
        // Visibility is set explicitly because a recycled row may have been hidden by an earlier
        // bind that returned early.
        ViewUtils.setVisibility(
            View.VISIBLE,
            itemView.findViewById<TextView>(R.id.auctionlistCount),
            itemView.findViewById<CustomProgressBar>(R.id.auctionlistProgressbar)
        )
    }

    /**
     * 竞价车数量
     */
    private fun updateCount(chanelItem: ChannelListBean.ChannelTimeListBean.ChanelItemsBean) {
        //是否登录
        if (!MMKVUtils.get().getBoolean("ISLOGIN", false)) {
            // Unlike updateProgress, this step checks only the login flag, so the count shows
            // without a deposit.
            itemView.findViewById<TextView>(R.id.tvCount)!!.visibility = View.GONE
            return
        }
        // Example: bidingCount 5 with type 0 gives "5辆", where the 5 is size 18 in the asset
        // typeface and the unit keeps the default style.
        val stringBuilder = SpanUtils(itemView.context).append(chanelItem.bidingCount.toString()).setTypeface(
            mTypeFace
        ).setFontSize(18, true).create()
        stringBuilder.append(mUnit)
        itemView.findViewById<TextView>(R.id.tvCount)!!.visibility = View.VISIBLE
        itemView.findViewById<TextView>(R.id.tvCount)!!.text = stringBuilder
    }

    /**
     * 我的关注
     */
    private fun updateAttention(chanelItem: ChannelListBean.ChannelTimeListBean.ChanelItemsBean) {
        itemView.findViewById<TextView>(R.id.tvAttention)!!.text = "我的关注：" + chanelItem.attentionCount
        val layoutParams = itemView.findViewById<TextView>(R.id.tvAttention)!!.layoutParams as ConstraintLayout.LayoutParams
        // The bottom margin is 11 dip when the progress bar is showing and 13.5 dip otherwise.
        // This depends on updateProgress having run first in the same bind.
        if (itemView.findViewById<CustomProgressBar>(R.id.auctionlistProgressbar)!!.visibility == View.VISIBLE) {
            layoutParams.bottomMargin = DensityUtil.dip2px(itemView.context, 11F)
        } else {
            layoutParams.bottomMargin = DensityUtil.dip2px(itemView.context, 13.5F)
        }
        // The params object is assigned back to the view so that the changed margin is applied.
        itemView.findViewById<TextView>(R.id.tvAttention)!!.layoutParams = layoutParams
    }

    /**
     * 前往对应车源列表页
     */
    private fun jump2CarList(chanelItem: ChannelListBean.ChannelTimeListBean.ChanelItemsBean) {
        // Types 0, 1 and 2 map to the single, other and package list jumps. Any other type makes
        // the click do nothing.
        when (tableTypeId) {
            0 -> mCarListJumpService.jump2SingleCarList(
                itemView.context, chanelItem.channelId, chanelItem.channelName, chanelItem.isPartner
            )
            1 -> mCarListJumpService.jump2OtherCarList(
                itemView.context, chanelItem.channelId, chanelItem.channelName, chanelItem.isPartner
            )
            2 -> mCarListJumpService.jump2PackageCarList(
                itemView.context, chanelItem.channelId, chanelItem.channelName, chanelItem.isPartner
            )
        }
    }
}
