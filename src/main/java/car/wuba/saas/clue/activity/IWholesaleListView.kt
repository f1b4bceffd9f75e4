/*
 * Declares what a wholesale list screen exposes: car type, merId, context, loading helper, refresh
 * layout, and a hideButton callback.
 */
package car.wuba.saas.clue.activity

import android.content.Context
import car.wuba.saas.ui.loading.WhiteBGViewHelper
import com.scwang.smartrefresh.layout.SmartRefreshLayout

interface IWholesaleListView {
    val carType: String
    val viewContext: Context
    val viewCtrl: WhiteBGViewHelper
    fun hideButton()
    val merId: String
    val refreshLayout: SmartRefreshLayout
}
