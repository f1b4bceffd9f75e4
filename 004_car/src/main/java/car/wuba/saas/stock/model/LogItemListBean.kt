/*
 * Describes one log list as nullable BrowserLogItem entries plus an integer holder type.
 */
package car.wuba.saas.stock.model

interface LogItemListBean {

    fun getItemList() : List<BrowserLogItem>?

    fun getItemHolderType(): Int

}
