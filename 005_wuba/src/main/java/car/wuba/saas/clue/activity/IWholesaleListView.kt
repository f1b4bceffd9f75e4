/*
 * Wholesale list screen contract: it exposes context, loading helper, refresh layout, car type and
 * a non-null getMerId value, and can hide a button.
 */
package car.wuba.saas.clue.activity

import android.content.Context
import car.wuba.saas.ui.loading.WhiteBGViewHelper
import com.scwang.smartrefresh.layout.SmartRefreshLayout

interface IWholesaleListView {
    fun getViewContext(): Context?
    fun getViewCtrl(): WhiteBGViewHelper?
    fun getRefreshLayout(): SmartRefreshLayout?
    fun getCarType(): String?
    fun getMerId(): String

    fun hideButton()
}
