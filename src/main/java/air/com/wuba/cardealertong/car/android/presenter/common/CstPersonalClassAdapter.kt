/*
 * Lists selectable classes (IClassModule) in a single layout. Each bind compares the item's
 * getClassType with the current selection from CateTypeSelectedUtils.getSelectType. That
 * comparison sets the title colour, the icon and the icon background to either the selected or the
 * unselected look. The VIP tag's visibility comes from isClassVIP for the current User. Tapping
 * the icon reports the item to the listener. The adapter does not change the selection itself, so
 * styles change only when rows are bound again.
 */
package air.com.wuba.cardealertong.car.android.presenter.common

import air.com.wuba.cardealertong.R
import air.com.wuba.cardealertong.car.android.stock.isClassVIP

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import car.wuba.saas.baseRes.user.User

import com.dortefen.android.library.biztools.CateTypeSelectedUtils

/**
 * The listener may be null, in which case icon taps do nothing.
 */
class CstPersonalClassAdapter(
    var dataList: ArrayList<IClassModule> = ArrayList(),
    val listener: IClassClickListener?
) :
    RecyclerView.Adapter<MainDrawerBaseViewHolder<IClassModule>>() {

    interface IClassClickListener {
        fun onClassClick(data: IClassModule)
    }


    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): MainDrawerBaseViewHolder<IClassModule> {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.cst_personal_class_item_layout, parent, false)
        val holder: MainDrawerBaseViewHolder<IClassModule> =
            object : MainDrawerBaseViewHolder<IClassModule>(view) {
                override fun onBindViewHolder(dataBean: IClassModule?, position: Int) {
                    // A null item binds nothing to the row.
                    if (dataBean != null) {
                        val selectType = dataBean.getClassType()
                        itemView.let {
                            it.findViewById<TextView>(R.id.tv_tag_content)?.let {
                                it.text = dataBean.getClassTitle()
                                // The title uses the selected colour only when this item's type
                                // equals the stored selection, and the default colour otherwise.
                                it.setTextColor(
                                    it.context.resources.getColor(
                                        if (CateTypeSelectedUtils.getSelectType(it.context) == selectType)
                                            R.color.color_DB9C4A else
                                            R.color.color_333333
                                    )
                                )
                            }
                            // INVISIBLE, rather than GONE, keeps the tag's space, so rows with and
                            // without the VIP tag keep the same layout.
                            it.findViewById<View>(R.id.iv_class_tag)?.let {
                                it.visibility =
                                    if (isClassVIP(User.getInstance(), selectType)) View.VISIBLE else View.INVISIBLE
                            }
                            it.findViewById<ImageView>(R.id.view_class_icon)?.let {
                                // Each of the four listed types has its own pair of unselected and
                                // selected drawables. Any other type sets no image during this
                                // bind.
                                when (selectType) {
                                    4291 -> {
                                        it.setImageResource(
                                            if (CateTypeSelectedUtils.getSelectType(it.context) != selectType)
                                                R.drawable.cst_class_gcc_icon else
                                                R.drawable.cst_class_gcc_selected
                                        )
                                    }
                                    4292 -> {
                                        it.setImageResource(
                                            if (CateTypeSelectedUtils.getSelectType(it.context) != selectType)
                                                R.drawable.cst_class_hc_icon else
                                                R.drawable.cst_class_hc_selected
                                        )
                                    }
                                    4293 -> {
                                        it.setImageResource(
                                            if (CateTypeSelectedUtils.getSelectType(it.context) != selectType)
                                                R.drawable.cst_class_kc_icon else
                                                R.drawable.cst_class_kc_selected
                                        )
                                    }
                                    29 -> {
                                        it.setImageResource(
                                            if (CateTypeSelectedUtils.getSelectType(it.context) != selectType)
                                                R.drawable.cst_class_esc_icon else
                                                R.drawable.cst_class_esc_selected
                                        )
                                    }
                                }
                                // Only the icon view is clickable, not the whole row. Because the
                                // listener is attached inside this let, a layout without
                                // view_class_icon gets no click handling.
                                it.setOnClickListener {
                                    listener?.onClassClick(dataBean)
                                }
                            }
                            // The same selection test as above, here choosing between the
                            // unselected and selected rounded borders behind the icon.
                            it.findViewById<View>(R.id.view_class_icon_bg)?.let {
                                it.setBackgroundResource(
                                    if (CateTypeSelectedUtils.getSelectType(itemView.context) != selectType)
                                        R.drawable.border_f8_corner_30 else
                                        R.drawable.border_ccaa7f_corner_30
                                )
                            }

                        }
                    }
                }

            }
        return holder
    }


    override fun getItemCount(): Int {
        return dataList!!.size
    }

    override fun onBindViewHolder(
        holder: MainDrawerBaseViewHolder<IClassModule>,
        position: Int
    ) {

        // All view work happens in the anonymous holder; this method only passes the item and its
        // position.
        holder.onBindViewHolder(dataList?.get(position), position)
    }


}
