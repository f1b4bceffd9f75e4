/*
 * Declares a provider of tab title items and of a list of LogItemListBean entries.
 */
package car.wuba.saas.stock.model

import car.wuba.saas.ui.viewpagerindicator.TabTitleItem

interface StockLogInfoBean {
    fun getLogTitleList():List<TabTitleItem>

    fun getLogListBean():List<LogItemListBean>
}
