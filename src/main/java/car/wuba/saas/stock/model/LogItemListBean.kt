/*
 * Declares a source of BrowserLogItem lists paired with an integer holder type.
 */
package car.wuba.saas.stock.model

interface LogItemListBean {

    fun getItemList(): List<BrowserLogItem>

    fun getItemHolderType(): Int

}
