/*
 * Binds a tag model to the VIP label layout. Null text hides the label. Otherwise the text is set
 * as plain text, not HTML, with parsed text and background colours. A 1-pixel border and corners
 * of 2 dp converted to pixels are also applied.
 */
package air.com.wuba.cardealertong.car.android.presenter.common

import air.com.wuba.cardealertong.R

import air.com.wuba.cardealertong.car.android.util.DisplayUtil

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.TextView

class VIPTagHolder(context: Context?) : MainDrawerBaseViewHolder<CstLabelTagAdapter.ITagModule>(View.inflate(context, R.layout.cst_tag_vip_item_layout, null)) {

    override fun onBindViewHolder(dataBean: CstLabelTagAdapter.ITagModule?, position: Int) {
        if (dataBean != null) {
            // A nullable lookup lets binding return quietly if the inflated layout lacks this id.
            val tvTagContent: TextView? = itemView.findViewById(R.id.tv_tag_content)
            if (tvTagContent == null) {
                return
            }
            val text = dataBean.text
            // Visibility is set in both branches because a reused holder may still be hidden from
            // an earlier null-text item.
            if (text == null) {
                tvTagContent.visibility = View.GONE
                return
            } else {
                tvTagContent.visibility = View.VISIBLE
            }
            tvTagContent.text = text


            // Color.parseColor throws for colour strings it cannot parse.
            tvTagContent.setTextColor(Color.parseColor(dataBean.textColor))
            val gradientDrawable = GradientDrawable()
            gradientDrawable.cornerRadius = DisplayUtil.dp2pxFloat(2f)
            gradientDrawable.setColor(Color.parseColor(dataBean.backgroundColor))
            gradientDrawable.setBounds(1, 1, 1, 1)
            gradientDrawable.setStroke(1, Color.parseColor(dataBean.borderColor))
            tvTagContent.background = gradientDrawable
        }


    }
}
