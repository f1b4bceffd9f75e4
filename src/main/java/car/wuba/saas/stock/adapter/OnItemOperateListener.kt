/*
 * Generic listener: each click reports a type string together with a value of type T.
 */
package car.wuba.saas.stock.adapter

interface OnItemOperateListener<T> {

    fun onItemClick(type: String, value: T)
}
