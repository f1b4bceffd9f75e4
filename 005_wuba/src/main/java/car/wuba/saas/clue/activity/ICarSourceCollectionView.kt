/*
 * Contract for a car-source collection screen: it exposes its context, loading-view helper,
 * refresh layout and car type, and accepts selection-count and view-state changes.
 */
package car.wuba.saas.clue.activity

import android.content.Context
import car.wuba.saas.ui.loading.WhiteBGViewHelper
import com.scwang.smartrefresh.layout.SmartRefreshLayout

interface ICarSourceCollectionView {
    /**
     * 获取页面上下文
     */
    val viewContext: Context?
    fun getViewCtrl(): WhiteBGViewHelper?
    fun getRefreshLayout(): SmartRefreshLayout?
    fun onItemSelectChange(size: Int)
    fun getCarType(): String?
    fun changeViewState(changeState: Boolean)
}
