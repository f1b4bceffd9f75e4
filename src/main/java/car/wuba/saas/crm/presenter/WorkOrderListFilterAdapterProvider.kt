/*
 * Builds a new WorkOrderListFilterAdapter each time it is invoked, using the fragment context of
 * the presenter's view, which must be a WorkOrderListView or the cast throws.
 */
package car.wuba.saas.crm.presenter

import car.wuba.saas.crm.adapter.WorkOrderListFilterAdapter
import car.wuba.saas.crm.interfaces.WorkOrderListView

/**
 * 工单列表筛选adapter的提供器
 */
internal class WorkOrderListFilterAdapterProvider(private val presenter: WorkOrderListPresenter) : () -> WorkOrderListFilterAdapter  {
    override fun invoke(): WorkOrderListFilterAdapter {
        return WorkOrderListFilterAdapter((presenter.view as WorkOrderListView).getFragmentContext())
    }
}
