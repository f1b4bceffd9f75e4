/*
 * Binds a tag model to a text label. It renders the text as HTML and parses the colour strings
 * into colours. It builds a rounded, bordered background in code. A click logs an analytics event
 * and then runs the model's jump URL. With null data nothing is touched, so the view keeps what it
 * showed before.
 */
package air.com.wuba.cardealertong.car.android.presenter.common

import air.com.wuba.cardealertong.R

import air.com.wuba.cardealertong.car.android.common.CSTJMPManager

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.Html
import android.view.View
import android.widget.TextView

import car.wuba.com.analytics.analytics.agent.AnalyticsAgent

class NormalTagHolder(context: Context?) :
        MainDrawerBaseViewHolder<CstLabelTagAdapter.ITagModule>(View.inflate(context, R.layout.cst_tag_item_layout, null)) {

    override fun onBindViewHolder(dataBean: CstLabelTagAdapter.ITagModule?, position: Int) {
        val tvTagContent = itemView.findViewById<TextView>(R.id.tv_tag_content)
        if (dataBean != null) {
            tvTagContent.text = Html.fromHtml(dataBean.text)
            // Color.parseColor throws IllegalArgumentException for strings it cannot parse, such
            // as an empty one.
            tvTagContent.setTextColor(Color.parseColor(dataBean.textColor))

            val gradientDrawable = GradientDrawable()
            // Radius is 2 raw pixels, not dp, and the stroke below is 1 pixel wide.
            gradientDrawable.cornerRadius = 2f

            gradientDrawable.setColor(Color.parseColor(dataBean.backgroundColor))
            gradientDrawable.setStroke(1, Color.parseColor(dataBean.borderColor))
            tvTagContent.background = gradientDrawable
            // The lambda captures this dataBean, so each rebind replaces the listener with one for
            // the current item.
            tvTagContent.setOnClickListener {
                val instance = AnalyticsAgent.getInstance()
                instance.onEvent(itemView.context, dataBean.eventId)
                CSTJMPManager.executeCommonJump(dataBean.jumpUrl)
            }
        }
    }
}
