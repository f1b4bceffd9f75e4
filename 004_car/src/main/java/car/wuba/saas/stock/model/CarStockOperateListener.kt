/*
 * Callback that receives an action string and a stock bean, either of which may be null.
 */
package car.wuba.saas.stock.model

interface CarStockOperateListener {

    fun onAction(action: String?,carStockBean: CarStockBean?)
}
