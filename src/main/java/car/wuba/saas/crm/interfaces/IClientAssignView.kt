/*
 * Assignment view: it toggles loading, toasts errors, receives a nullable sale list and reports
 * the assigned count.
 */
package car.wuba.saas.crm.interfaces

import car.wuba.saas.crm.model.SaleListResponse

interface IClientAssignView {
    fun showLoading()
    fun dismissLoading()
    fun toastError(errorMsg: String?)
    fun getSaleList(saleList: List<SaleListResponse.Sale?>?)
    fun assignSuccess(successCount: Int)
}
