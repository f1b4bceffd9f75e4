/*
 * Lets callers refresh the view, apply a nullable filter tag, reset, and read the stock type.
 */
package car.wuba.saas.stock.view.v5.fragment

import car.wuba.saas.stock.view.v5.bean.StockJumpBean

interface CarStockRefreshFilterView {
    fun refreshView()
    fun refreshFilter(data: StockJumpBean.FilterTagBean?)
    fun reset()
    fun toGetStockType(): String?
}
