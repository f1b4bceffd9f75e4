/*
 * Shows one basic info entry as a single-line TextView, with the title in the default grey and the
 * value in a darker color.
 */
package car.wuba.saas.clue.adapter.holder

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.ViewGroup
import android.widget.TextView

import car.wuba.saas.clue.R
import car.wuba.saas.clue.bean.BasicInfoItemModel
import car.wuba.saas.tools.DensityUtil

class CSDBasicInfoItemHolder(context: Context, parent: ViewGroup) :
    CSDViewHolder<BasicInfoItemModel>(TextView(context).apply {
        /**
         * The view is built in code: one line ending in an ellipsis, 14sp text, full width and
         * 32dp tall.
         */
        setLines(1)
        ellipsize = TextUtils.TruncateAt.END
        textSize = 14f
        setTextColor(context.resources.getColor(R.color.color_999999))
        layoutParams = ViewGroup.LayoutParams(-1, DensityUtil.dip2px(context, 32f))
    }) {

    override fun onCreated(data: BasicInfoItemModel?, position: Int) {
        super.onCreated(data, position)
        // A null entry leaves whatever text the recycled view last showed.
        if (null == data) return

        val tv = itemView as TextView
        val sourceStr = data.value
        val spanString = SpannableString("${data.title}  $sourceStr")
        // The span covers only the value. For title "A" and value "BC" the text is "A  BC" (length
        // 5), so the span runs from 5 - 2 = 3 to 5.
        spanString.setSpan(ForegroundColorSpan(tv.context.resources.getColor(R.color.color_333333)), spanString.length - sourceStr.length, spanString.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        tv.text = spanString
    }
}
