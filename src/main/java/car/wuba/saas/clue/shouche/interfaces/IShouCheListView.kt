/*
 * Contract a list screen implements so other code can reach its activity, tips list, drop-down
 * menu, adapter and fragment manager, and show or close a loading view.
 */
package car.wuba.saas.clue.shouche.interfaces

import android.app.Activity
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import car.wuba.saas.clue.shouche.adapter.ShouCheListAdapter
import car.wuba.saas.clue.shouche.widgets.dropmenu.DropDownMenu
import car.wuba.saas.ui.loading.WhiteBGViewHelper

/**
 * @Des 首页的viewpager + fragment
 */
interface IShouCheListView {

    fun getAc(): Activity

    //切换数据状态的控制器
    fun getVaryViewHelperController(): WhiteBGViewHelper?

    //顶部tips
    fun getRVTips(): RecyclerView

    fun getDropDownMenu(): DropDownMenu

    fun getType(): String?

    fun getAdapter(): ShouCheListAdapter

    /**
     * May return null, as may the state helper and the type, so callers must handle each case.
     */
    fun getMyFragmentManager(): FragmentManager?

    fun showLoadingView()

    fun closeLoadingView()

}
