/*
 * Binds the clue section of the client detail list: with no clues it shows the empty view,
 * otherwise it fills a vertical list through CRMNewDetailUserClueAdapter with nested scrolling
 * off.
 */
package car.wuba.saas.crm.adapter

import android.content.Context
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import car.wuba.saas.crm.databinding.CrmDetailUserClueBinding
import car.wuba.saas.crm.model.CRMDetailResultBeanV2.RespDataEntity

class UserClueViewHolder(private val viewBinding: CrmDetailUserClueBinding) : RecyclerView.ViewHolder(viewBinding.root) {

    private val mCtx: Context = viewBinding.root.context

    fun bindData(detailData: RespDataEntity) {
        val binding = viewBinding
        // Null and empty clue lists both take the empty path, and there the list's adapter and
        // layout manager stay as they were.
        if (detailData.clues.isNullOrEmpty()) {
            binding.llClueEmpty.visibility = View.VISIBLE
        } else {
            binding.crmDetailUserClueList.layoutManager = LinearLayoutManager(mCtx)
            binding.crmDetailUserClueList.adapter = CRMNewDetailUserClueAdapter(detailData.clues!!)
            binding.crmDetailUserClueList.isNestedScrollingEnabled = false
            binding.llClueEmpty.visibility = View.GONE
        }
    }
}
