/*
 * Declares a callback that receives an action string together with the CarStockBean it applies to.
 */
package car.wuba.saas.stock.model

interface CarStockOperateListener {
    fun onAction(action :String, carStockBean : CarStockBean)
}
