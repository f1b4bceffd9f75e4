/*
 * Fills the car source detail header row from a CarSourceItemModel whose areaBody is converted to
 * CarTitleAreModel. It sets the title, publish time, brand text and logo, a colored source label
 * and a row of price cells. Each bind rebuilds the price row from scratch, inflating one weighted
 * cell per price entry with dividers between them. Cells that have a URL log an analytics event
 * and route to that URL when tapped.
 */
package car.wuba.saas.clue.adapter.holder

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import car.wuba.com.analytics.analytics.agent.AnalyticsAgent
import car.wuba.saas.clue.R
import car.wuba.saas.clue.bean.CSPriceModel
import car.wuba.saas.clue.bean.CarSourceItemModel
import car.wuba.saas.clue.bean.CarTitleAreModel
import car.wuba.saas.clue.common.AnalyticsEvent
import car.wuba.saas.clue.router.ClueRouterParams
import car.wuba.saas.image.GlideLoader
import car.wuba.saas.router.Router
import car.wuba.saas.tools.DensityUtil
import car.wuba.saas.tools.StringUtils

import com.dortefen.android.library.utils.GlideDisplayerUtils

class CSDHeaderViewHolder(val context: Context, parent: ViewGroup) : CSDViewHolder<CarSourceItemModel>(LayoutInflater.from(context).inflate(R.layout.clue_car_source_detail_header_view, parent, false)) {
    override fun onCreated(data: CarSourceItemModel?, position: Int) {
        super.onCreated(data, position)
        // Binding stops when data, its areaBody or the converted model is null, so the views keep
        // whatever they showed before.
        val headerViewModel = data?.areaBody?.toJavaObject(CarTitleAreModel::class.java) ?: return
        //车型名称
        itemView.findViewById<TextView>(R.id.tv_title)!!.text = headerViewModel.carModel
        //发布时间
        itemView.findViewById<TextView>(R.id.tv_publish_time)!!.text = "${headerViewModel.time}发布"
        //品牌车系
        itemView.findViewById<TextView>(R.id.tv_brand)!!.text = "${headerViewModel.brandSeries}"
        GlideLoader.getInstance().buildDisplayer(GlideDisplayerUtils.getDefaultDisplayer())
                .displayImage(itemView.findViewById<ImageView>(R.id.iv_brand)!!, headerViewModel.brandImage)
        //来源
        val tvPublishSource = itemView.findViewById<TextView>(R.id.tv_publish_source)!!
        val publishSource = headerViewModel.source
        // An empty source hides the label but keeps its space, and the text below is still set.
        if (StringUtils.isEmpty(publishSource)) tvPublishSource.visibility = View.INVISIBLE
        val sourceStart = "来源: "
        val spannableSting = SpannableString(sourceStart + publishSource)
        // Colors only the source value. For source "abc", the 4-character prefix plus the value
        // gives length 7, so the span covers 4 to 7.
        spannableSting.setSpan(ForegroundColorSpan(Color.parseColor("#C38231")), spannableSting.length - publishSource.length, spannableSting.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        tvPublishSource.text = spannableSting

        // The custom font is loaded from assets on every bind.
        val typeFace = Typeface.createFromAsset(context.assets, "don58-Medium_V1.4.ttf")
        val priceLayout = itemView.findViewById<LinearLayout>(R.id.ll_price_layout)!!
        // Clears the previous cells so that a rebind does not append a second set.
        priceLayout.removeAllViews()

        val array = headerViewModel.dataArray
        val lastIndex = array.size - 1
        // For three entries lastIndex is 2, which gives cell, divider, cell, divider, cell. An
        // empty array adds nothing.
        array.forEachIndexed { index, model ->
            val pm = model as CSPriceModel
            val priceItem = View.inflate(context, R.layout.clue_car_source_detail_price_layout, null)
            priceItem.findViewById<TextView>(R.id.tv_price_title)!!.text = pm.title
            val tvPrice = priceItem.findViewById<TextView>(R.id.tv_price)!!
            tvPrice.typeface = typeFace //定制数字字体
            var value = pm.value
            // An empty value shows a fixed placeholder text instead.
            if (StringUtils.isEmpty(value)) value = "暂无"
            tvPrice.text = value
            // Entries with code salePrice get the highlight color on both the value and the
            // description.
            if (pm.code == "salePrice") {
                tvPrice.setTextColor(tvPrice.context.resources.getColor(R.color.color_FF552E))
            }
            val tvDesc = priceItem.findViewById<TextView>(R.id.tv_price_desc)!!
            // INVISIBLE hides an empty description while keeping its space in the cell.
            if (StringUtils.isEmpty(pm.desc)) {
                tvDesc.visibility = View.INVISIBLE
            } else {
                tvDesc.visibility = View.VISIBLE
                tvDesc.text = pm.desc
            }
            if (pm.code == "salePrice") {
                tvDesc.setTextColor(tvDesc.context.resources.getColor(R.color.color_FF552E))
            }
            if (!StringUtils.isEmpty(pm.url)) {
                priceItem.findViewById<View>(R.id.iv_price_arrow)!!.visibility = View.VISIBLE
                // The lambda parameter is the clicked View, so context.context is that view's
                // Context, not the holder's field.
                priceItem.setOnClickListener { context ->
                    AnalyticsAgent.getInstance().onEvent(context.context, AnalyticsEvent.CSDAnalyticsEvent.appraisePrice)
                    Router.get().route(ClueRouterParams.MAINSERVICE_URL, "jumpWithImplicit", pm.url)
                }
            } else {
                priceItem.findViewById<View>(R.id.iv_price_arrow)!!.visibility = View.GONE
            }

            // The first cell centers vertically only, and the rest center both ways.
            priceItem.findViewById<RelativeLayout>(R.id.rl_price_layout)!!.gravity = if (index == 0) Gravity.CENTER_VERTICAL else Gravity.CENTER

            priceItem.findViewById<RelativeLayout>(R.id.rl_price_layout)!!.layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
            // Zero width with weight 1 splits the row equally among the cells, while the 1dp
            // dividers keep a fixed width.
            val itemParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT)
            itemParams.weight = 1f
            priceLayout.addView(priceItem, itemParams)
            if (index < lastIndex) {
                val line = View(context)
                line.setBackgroundResource(R.drawable.clue_car_source_detail_item_bottom_line)
                val lineParams = LinearLayout.LayoutParams(DensityUtil.dip2px(context, 1f), LinearLayout.LayoutParams.MATCH_PARENT)
                priceLayout.addView(line, lineParams)
            }
        }
    }
}
