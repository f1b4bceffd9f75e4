/*
 * Builds a home-screen auction strip that lays out auction entries two per row, each row inflated
 * from the same layout and passed to addScrollView. setDatas drives the flow: the parent class
 * takes the list, updateLayout turns it into rows, then startAnim runs. Each half-row shows a
 * rounded logo loaded with Glide, a title, and a price label whose wording depends on the
 * startPrice string. A tap on a half-row opens its clickUrl through the router and records an
 * analytics event. With a null or empty list, a blank row is added instead, both from updateLayout
 * and on attach.
 */
package air.com.wuba.cardealertong.car.android.homev5.view.widget

import air.com.wuba.cardealertong.R
import air.com.wuba.cardealertong.car.android.common.AnalyticsTracker
import air.com.wuba.cardealertong.car.android.homev5.model.bean.HomeAuctionBean
import air.com.wuba.cardealertong.car.android.router.RouterReceiverJumpHelper
import air.com.wuba.cardealertong.car.android.utils.ClickUtils
import air.com.wuba.cardealertong.common.utils.RoundCornerTransform

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.bumptech.glide.Glide

/**
 * 首页-拍卖
 */
class AuctionImageScrollView : ScrollTipView<HomeAuctionBean.AuctionHot?> {
    /**
     * Loaded in init and applied only to the two price TextViews of each row, so every row of this
     * view shares one instance.
     */
    private var typeface: Typeface? = null

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }

    private fun init(context: Context) {
        // Both constructors call this, so the font is ready before any setDatas call can build
        // rows.
        typeface = Typeface.createFromAsset(context.assets,"don58-Medium_V1.4.ttf")
    }

    /**
     * updateLayout reads mDatas, so it runs after super.setDatas; startAnim comes last, once the
     * rows have been added.
     */
    override fun setDatas(datas: List<HomeAuctionBean.AuctionHot?>?) {
        super.setDatas(datas)
        updateLayout()
        startAnim()
    }

    @SuppressLint("SetTextI18n")
    private fun updateLayout() {
        if (mDatas != null && mDatas.isNotEmpty()) {
            // i advances by 2, so item i fills the left half and item i+1 the right; for 5 items
            // the rows are (0,1), (2,3) and (4), and the last row's right half is hidden.
            var i = 0
            while (i < mDatas.size) {
                val layout : LinearLayout = View.inflate(context, R.layout.layout_home_auction_cars, null) as LinearLayout
                var ll : RelativeLayout = layout.findViewById(R.id.left)!!
                var ll1 : RelativeLayout = layout.findViewById(R.id.right)!!
                val ivLeft = layout.findViewById<ImageView>(R.id.iv_left)!!
                val tvLeftTitle = layout.findViewById<TextView>(R.id.tv_left_title)!!
                val tvLeftContent = layout.findViewById<TextView>(R.id.tv_left_content)!!
                val tvLeftDesc = layout.findViewById<TextView>(R.id.tv_left_desc)!!

                tvLeftContent.setTypeface(typeface)

                //左侧拍卖信息
                if (i < mDatas.size) {
                    // Entries must be non-null, because the !! throws on a null item in the list.
                    val item: HomeAuctionBean.AuctionHot = mDatas.get(i)!!

                    Glide.with(context)
                        .load(item.logo)
                        .placeholder(R.drawable.cst_homepage_default_auction_icon)
                        .error(R.drawable.cst_homepage_default_auction_icon)
                        .transform(RoundCornerTransform(context, 2))
                        .into(ivLeft)
                    tvLeftTitle.text = item.hotName

                    //若无起拍价，显示“无底价”；若起拍价为0，显示“--”
                    if (TextUtils.isEmpty(item.startPrice) || TextUtils.equals(item.startPrice, "0") || TextUtils.equals(item.startPrice, "0.0") || TextUtils.equals(item.startPrice, "0.00")) {
                        tvLeftContent.visibility = View.GONE
                        tvLeftDesc.text = "无底价"
                        if (TextUtils.equals(item.startPrice, "0")) {
                            tvLeftContent.visibility = View.VISIBLE
                            tvLeftDesc.text = "起拍价"
                            tvLeftContent.text = "--"
                        }
                    }else{
                        tvLeftContent.visibility = View.VISIBLE
                        tvLeftDesc.text = "起拍价"
                        tvLeftContent.text = item.startPrice + "万"
                    }

                    // The URL is kept in the view's tag and read back inside the listener. The
                    // jump is skipped if clickUrl is null.
                    ll.tag = item.clickUrl
                    // The listener takes the URL from the tag, but the analytics entrance still
                    // uses the item.hotName captured here.
                    ll.setOnClickListener {
                        // A tap that ClickUtils reports as a fast double click does nothing at
                        // all, neither the jump nor the event.
                        if (!ClickUtils.isFastDoubleClick()) {
                            val url = it.tag as? String
                            if (url != null) RouterReceiverJumpHelper.jumpWithJMPManager(url)

                            //埋点
                            var map : HashMap<String,String> = HashMap()
                            map["entrance"] = "首页拍卖模块-"+item.hotName
                            AnalyticsTracker.trackEvent(context,"sypaimai",map)
                        }
                    }
                }

                //右侧拍卖信息
                val ivRight = layout.findViewById<ImageView>(R.id.iv_right)!!
                val tvRightTitle = layout.findViewById<TextView>(R.id.tv_right_title)!!
                val tvRightContent = layout.findViewById<TextView>(R.id.tv_right_content)!!
                val tvRightDesc = layout.findViewById<TextView>(R.id.tv_right_desc)!!

                tvRightContent.setTypeface(typeface)

                // Only the right half needs a bounds check, because the last row of an odd-length
                // list has no partner item.
                if (i + 1 < mDatas.size) {
                    // The same non-null rule as for the left item applies here.
                    val item: HomeAuctionBean.AuctionHot = mDatas.get(i + 1)!!

                    Glide.with(context)
                        .load(item.logo)
                        .placeholder(R.drawable.cst_homepage_default_auction_icon)
                        .error(R.drawable.cst_homepage_default_auction_icon)
                        .transform(RoundCornerTransform(context, 2))
                        .into(ivRight)
                    tvRightTitle.text = item.hotName

                    //若无起拍价，显示“无底价”；若起拍价为0，显示“--”
                    if (TextUtils.isEmpty(item.startPrice) || TextUtils.equals(item.startPrice, "0") || TextUtils.equals(item.startPrice, "0.0") || TextUtils.equals(item.startPrice, "0.00")) {
                        tvRightContent.visibility = View.GONE
                        tvRightDesc.text = "无底价"
                        if (TextUtils.equals(item.startPrice, "0")) {
                            tvRightContent.visibility = View.VISIBLE
                            tvRightDesc.text = "起拍价"
                            tvRightContent.text = "--"
                        }
                    }else{
                        tvRightContent.visibility = View.VISIBLE
                        tvRightDesc.text = "起拍价"
                        tvRightContent.text = item.startPrice + "万"
                    }

                    ll1.tag = item.clickUrl
                    // Mirrors the left listener: double-tap guard, tag-based jump, then the
                    // sypaimai event with this item's hotName.
                    ll1.setOnClickListener {
                        if (!ClickUtils.isFastDoubleClick()) {
                            val url = it.tag as? String
                            if (url != null) RouterReceiverJumpHelper.jumpWithJMPManager(url)

                            //埋点
                            var map : HashMap<String,String> = HashMap()
                            map["entrance"] = "首页拍卖模块-"+item.hotName
                            AnalyticsTracker.trackEvent(context,"sypaimai",map)
                        }
                    }
                } else {
                    ll1.visibility = View.GONE // 右侧无数据时隐藏
                }
                // Each row is passed on as soon as it is filled, so rows are added in list order.
                addScrollView(layout)
                i += 2
            }
        } else {

            // With a null or empty list, one unfilled row is added so the strip still has content;
            // only the fonts are set on it.
            val layout : LinearLayout = View.inflate(context, R.layout.layout_home_auction_cars, null) as LinearLayout
            val tvRightContent = layout.findViewById<TextView>(R.id.tv_right_content)!!
            val tvLeftContent = layout.findViewById<TextView>(R.id.tv_left_content)!!

            tvRightContent.setTypeface(typeface)
            tvLeftContent.setTypeface(typeface)

            addScrollView(layout)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // This runs on every attach and adds its blank row whenever the list is null or empty,
        // regardless of rows already added. Unlike the empty branch of updateLayout, it sets no
        // fonts.
        if (mDatas == null || mDatas.isEmpty()) {
            val layout : LinearLayout = View.inflate(context, R.layout.layout_home_auction_cars, null) as LinearLayout
            addScrollView(layout)
        }
    }
}
