/*
 * List screen contract that gives callers its drop-down menu, ShouCheListAdapter, tips
 * RecyclerView, activity, fragment manager and loading helper, all of them nullable. It also
 * returns a type string and has paired calls to show and close the loading page.
 */
package car.wuba.saas.clue.shouche.interfaces

import android.app.Activity
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import car.wuba.saas.clue.shouche.adapter.ShouCheListAdapter
import car.wuba.saas.ui.loading.WhiteBGViewHelper
import car.wuba.saas.ui.widgets.dropmenu.DropDownMenu

interface IShouCheListView {
    val dropDownMenu: DropDownMenu?
    val adapter: ShouCheListAdapter?
    fun getRVTips(): RecyclerView?
    val ac: Activity?
    val myFragmentManager: FragmentManager?
    val varyViewHelperController: WhiteBGViewHelper?
    fun getType(): String?

    /**
     * 关闭加载页
     */
    fun closeLoadingView()

    /**
     * 显示加载页
     */
    fun showLoadingView()
}
