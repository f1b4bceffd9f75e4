/*
 * Supplies a new WorkOrderListAdapter on each call, built from the presenter itself and the
 * fragment context of its view, cast to WorkOrderListView.
 */
package car.wuba.saas.crm.presenter

import car.wuba.saas.crm.adapter.WorkOrderListAdapter
import car.wuba.saas.crm.interfaces.WorkOrderListView

/**
 * 工单列表adapter的提供器
 */
internal class WorkOrderListAdapterProvider(private val presenter: WorkOrderListPresenter) : () -> WorkOrderListAdapter {
    override fun invoke(): WorkOrderListAdapter {
        return WorkOrderListAdapter((presenter.view as WorkOrderListView).getFragmentContext(), presenter)
    }
}
