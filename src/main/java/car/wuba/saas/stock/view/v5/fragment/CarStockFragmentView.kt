/*
 * Stock home fragment view contract: it supplies the top, cell, table and background views,
 * refresh layout, pager and context as nullable properties, alongside a non-null Fragment. Callers
 * can finish refreshing, jump pages with a query JSON string, and get a ViewModel of a requested
 * class from getActivityViewModel, which returns a non-null T.
 */
package car.wuba.saas.stock.view.v5.fragment

import android.content.Context
import android.widget.ImageView

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.viewpager.widget.ViewPager

import car.wuba.saas.baseRes.BaseView
import car.wuba.saas.stock.view.v5.widgets.HomeTableLayout
import car.wuba.saas.stock.view.v5.widgets.HomeTopCellView
import car.wuba.saas.stock.view.v5.widgets.HomeTopView

import com.scwang.smartrefresh.layout.SmartRefreshLayout

interface CarStockFragmentView : BaseView {

    val topView: HomeTopView?

    val topCellView: HomeTopCellView?

    val tableLayout: HomeTableLayout?

    val topBackgroundView: ImageView?

    val refreshLayout: SmartRefreshLayout?
    val fragment: Fragment
    val viewPager: ViewPager?
    val context: Context?
    fun finishRefresh()
    fun jumpCurrentPage(queryJSON: String)
    fun <T : ViewModel> getActivityViewModel(modelClass: Class<T>): T

}
