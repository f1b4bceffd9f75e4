package car.wuba.saas.stock.contact

import car.wuba.saas.stock.model.CarStockListBean

/**
 * List contract; updateList replaces the data for a refresh, while appendList adds a next page.
 */
interface ICarStockList {
    fun updateList(data: List<CarStockListBean.ListItemBean>)

    fun appendList(data: List<CarStockListBean.ListItemBean>)

    fun showErrorMsg(errorMsg: String?)

    /**
     * Ends the refresh indicator, including after an error.
     */
    fun cancelRefresh()

}
