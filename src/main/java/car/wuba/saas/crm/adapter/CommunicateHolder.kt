/*
 * Fills the follow-up log section of a customer detail page. With no log entries it shows a
 * placeholder that opens the follow-up screen for this customer. Otherwise it puts the entries in
 * a nested vertical list.
 */
package car.wuba.saas.crm.adapter

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import car.wuba.saas.crm.databinding.CrmDetailCommunicateV2Binding
import car.wuba.saas.crm.model.CRMDetailResultBeanV2
import car.wuba.saas.crm.view.activity.CRMFollowUpActivity

class CommunicateHolder(private val viewBinding: CrmDetailCommunicateV2Binding) :
    RecyclerView.ViewHolder(viewBinding.root) {

    private val mCtx: Context = viewBinding.root.context

    fun bindData(detailData: CRMDetailResultBeanV2.RespDataEntity) {
        viewBinding.apply {
            // A null log and an empty log are handled the same way.
            if (detailData.operateLog.isNullOrEmpty()) {
                llGjEmpty.visibility = View.VISIBLE
                llGjEmpty.setOnClickListener {
                    CRMFollowUpActivity.jumpToCRMFollowUpActivity(
                        mCtx,
                        detailData.customerId?.toString()
                    )
                }
            } else {
                // A new layout manager and adapter are created on every bind.
                customerFollowList.layoutManager = LinearLayoutManager(mCtx)
                customerFollowList.adapter =
                    CRMDetailCommunicateAdapter(detailData.operateLog!!)
                // Turned off so the inner list does not scroll on its own inside the outer
                // scrolling page.
                customerFollowList.isNestedScrollingEnabled = false
                llGjEmpty.visibility = View.GONE
            }
        }

    }
}
