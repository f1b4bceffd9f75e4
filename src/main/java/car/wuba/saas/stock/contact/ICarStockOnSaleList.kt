/*
 * Mirrors ICarStockList's four members for on-sale listings: the full list, an appended page,
 * error text and refresh cancellation.
 */
package car.wuba.saas.stock.contact

import car.wuba.saas.stock.model.CarStockListBean

interface ICarStockOnSaleList {
    fun updateList(data: List<CarStockListBean.ListItemBean>)

    fun appendList(data: List<CarStockListBean.ListItemBean>)

    fun showErrorMsg(errorMsg: String?)

    fun cancelRefresh()

}
