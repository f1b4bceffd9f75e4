/*
 * Contract whose only member hands an Android Context to callers.
 */
package car.wuba.saas.stock.contact

import android.content.Context

interface ICarOtherStockHomepage {

    fun getContext(): Context
}
