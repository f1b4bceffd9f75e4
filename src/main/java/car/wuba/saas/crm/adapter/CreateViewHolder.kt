/*
 * Binds a customer-creation entry of the timeline: titles, time and sale name. The first row marks
 * the start of the timeline with an icon in place of the dot and hides the connecting line.
 */
package car.wuba.saas.crm.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import car.wuba.saas.crm.databinding.CrmDetailCustomerCreateItemBinding
import car.wuba.saas.crm.model.Follow

class CreateViewHolder(private val viewBinding: CrmDetailCustomerCreateItemBinding) :
    RecyclerView.ViewHolder(viewBinding.root) {

    fun bindData(follow: Follow, position: Int) = viewBinding.let {
        it.tvTitle.text = follow.typeTitle
        it.tvChildTitle.text = follow.typeChildTitle
        it.tvDetailCreateTime.text = follow.createTime

        it.saleName.text = follow.saleName
        // INVISIBLE, not GONE, keeps each view's space, so rows stay aligned whichever marker
        // shows. Both branches set all three views, so recycled rows are reset.
        when (position) {
            0 -> {
                it.imageStartIcon.visibility = View.VISIBLE
                it.ivPoint.visibility = View.INVISIBLE
                it.line1.visibility = View.INVISIBLE
            }
            else -> {
                it.imageStartIcon.visibility = View.INVISIBLE
                it.ivPoint.visibility = View.VISIBLE
                it.line1.visibility = View.VISIBLE
            }
        }
    }
}
