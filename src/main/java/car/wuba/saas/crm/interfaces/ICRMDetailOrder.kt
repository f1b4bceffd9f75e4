/*
 * Order view: it renders one item with a has-more flag, an empty state, or an error.
 */
package car.wuba.saas.crm.interfaces

import car.wuba.saas.crm.model.OrderListBean

interface ICRMDetailOrder {
    fun updateDataView(data: OrderListBean.OrderItemBean?, hasMore: Boolean)

    fun updateNoDataView()

    fun showErrorMsg(errorMsg: String?)
}
