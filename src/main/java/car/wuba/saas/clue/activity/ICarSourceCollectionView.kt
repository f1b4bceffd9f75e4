/*
 * Declares what a car-source collection screen provides: car type, context, refresh layout,
 * loading helper, and callbacks for selection count and view state.
 */
package car.wuba.saas.clue.activity

import android.content.Context
import car.wuba.saas.ui.loading.WhiteBGViewHelper
import com.scwang.smartrefresh.layout.SmartRefreshLayout

interface ICarSourceCollectionView {
    fun getCarType(): String
    fun getViewContext(): Context?
    fun onItemSelectChange(size: Int)
    fun getRefreshLayout(): SmartRefreshLayout?
    fun getViewCtrl(): WhiteBGViewHelper
    fun changeViewState(changeState: Boolean)
}
