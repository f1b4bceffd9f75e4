/*
 * Holder that always shows one fixed badge drawable in a bare ImageView. It ignores the bound tag
 * data and position.
 */
package air.com.wuba.cardealertong.car.android.presenter.common

import air.com.wuba.cardealertong.R

import air.com.wuba.cardealertong.car.android.util.DisplayUtil

import android.content.Context
import android.widget.ImageView

class ImageTagHolder(context: Context?) : MainDrawerBaseViewHolder<CstLabelTagAdapter.ITagModule>(ImageView(context)) {
    override fun onBindViewHolder(dataBean: CstLabelTagAdapter.ITagModule?, position: Int) {
        val imageView = itemView as ImageView
        // Top padding of 8 dp, converted to pixels, is set again on every bind.
        imageView.setPadding(0, DisplayUtil.dp2px(8), 0, 0)
        imageView.setImageResource(R.drawable.cst_personal_fangxin_car_icon)
    }
}
