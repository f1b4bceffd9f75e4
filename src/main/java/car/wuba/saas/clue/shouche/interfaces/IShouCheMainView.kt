/*
 * Contract the main screen implements; ShouCheMainPresenter casts getAc() to FragmentActivity,
 * reads the pager's current item and treats the refresh layout as optional.
 */
package car.wuba.saas.clue.shouche.interfaces

import android.app.Activity
import androidx.viewpager.widget.ViewPager
import com.google.android.material.appbar.AppBarLayout
import com.scwang.smartrefresh.layout.SmartRefreshLayout

/**
 * @Des 首页view
 */
interface IShouCheMainView {

    fun getAc(): Activity

    fun getViewPager(): ViewPager

    fun getRefreshLayout(): SmartRefreshLayout?

    fun getAppBarLayout(): AppBarLayout

}
