/*
 * Listener for history items: one call passes a chosen key, the other asks to clean history.
 */
package car.wuba.saas.stock.adapter

interface OnHistoryItemOperateListener{

    fun onKeySelected(key:String)

    fun onCleanHistory()
}
