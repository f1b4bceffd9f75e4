/*
 * Binds a follow-up entry of the timeline: titles, follow content, time and sale name. Position 0
 * shows the start icon, while later rows show the dot and connecting line.
 */
package car.wuba.saas.crm.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import car.wuba.saas.crm.databinding.CrmDetailCustomerFollowItemBinding
import car.wuba.saas.crm.model.Follow

class FollowViewHolder(private val viewBinding: CrmDetailCustomerFollowItemBinding) :
    RecyclerView.ViewHolder(viewBinding.root) {

    fun bindData(follow: Follow, position: Int) = viewBinding.let {
        it.tvTitle.text = follow.typeTitle
        it.tvChildTitle.text = follow.typeChildTitle
        it.tvDetailContent.text = follow.followContent
        it.tvDetailCreateTime.text = follow.createTime
        it.saleName.text = follow.saleName
        // Only the adapter position passed in decides the marker. INVISIBLE keeps the layout width
        // the same in both cases, and every bind resets all three views.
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
