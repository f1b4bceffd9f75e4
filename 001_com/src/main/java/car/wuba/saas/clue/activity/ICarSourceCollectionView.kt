package car.wuba.saas.clue.activity

import android.content.Context
import car.wuba.saas.ui.loading.WhiteBGViewHelper
import com.scwang.smartrefresh.layout.SmartRefreshLayout

/**
 * Collection screen contract; context and refresh layout are nullable, so callers must handle
 * their absence.
 */
interface ICarSourceCollectionView {
    val carType: String
    val viewContext: Context?
    fun onItemSelectChange(size: Int)
    val refreshLayout: SmartRefreshLayout?
    val viewCtrl: WhiteBGViewHelper
    fun changeViewState(changeState: Boolean)
}
