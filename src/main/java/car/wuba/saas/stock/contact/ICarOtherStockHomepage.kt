/*
 * Declares a contract whose only member returns an Android Context.
 */
package car.wuba.saas.stock.contact

import android.content.Context

interface ICarOtherStockHomepage  {

    fun getContext(): Context
}
