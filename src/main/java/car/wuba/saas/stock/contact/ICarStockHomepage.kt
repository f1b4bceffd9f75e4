/*
 * Homepage view contract that takes five stock counts in one call and a nullable other count, and
 * supplies a Context and an Int category id.
 */
package car.wuba.saas.stock.contact

import android.content.Context

interface ICarStockHomepage {

    fun updateAmount(allStock: Int, wubaStock: Int, onSale: Int, soldOut: Int, unSync: Int)

    fun updateOtherAmount(wubaStock: Int?)

    fun getThisContext(): Context

    fun showErrorMsg(errorMsg: String?)

    fun getCateId(): Int
}
