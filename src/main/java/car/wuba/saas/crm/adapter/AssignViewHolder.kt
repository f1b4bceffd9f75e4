/*
 * Fills one timeline row for an assignment-type Follow with its titles, change text, time and
 * sales name. The first row shows a start icon, and every later row shows a dot and a connecting
 * line.
 */
package car.wuba.saas.crm.adapter

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import car.wuba.saas.crm.databinding.CrmDetailCustomerAssignItemBinding
import car.wuba.saas.crm.model.Follow

class AssignViewHolder(private val viewBinding: CrmDetailCustomerAssignItemBinding) :
    RecyclerView.ViewHolder(viewBinding.root) {
    fun bindData(follow: Follow, position: Int) {
        with(viewBinding) {
            tvTitle.text = follow.typeTitle
            tvChildTitle.text = follow.typeChildTitle
            tvDetailContent.text = follow.changeText
            tvDetailCreateTime.text = follow.createTime
            saleName.text = follow.saleName
            // Both branches set all three views, so a recycled holder never keeps the wrong
            // marker. For example, a holder moved from row 0 to row 3 hides the icon and shows the
            // dot and line again.
            if (position == 0) {
                imageStartIcon.visibility = View.VISIBLE
                ivPoint.visibility = View.INVISIBLE
                line1.visibility = View.INVISIBLE
            } else {
                imageStartIcon.visibility = View.INVISIBLE
                ivPoint.visibility = View.VISIBLE
                line1.visibility = View.VISIBLE
            }
        }

    }
}
